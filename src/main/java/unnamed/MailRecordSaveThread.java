/*
 * Background thread that collects the mail form (title, username, password, the SMTP, POP and IMAP
 * fields, and notes) into a new RecordDetails of type 9. It inserts the record through the
 * activity's dispatcher. No id is set, and the parent comes from the activity. Messages 1 and 2 on
 * the activity's handler are sent before and after the insert. The result list then goes to
 * showDeleteErrors, and the activity closes with RESULT_OK.
 */
package unnamed;

import android.app.Activity;

import com.daltatia.wallet.records.ui.RecordMailActivity;

import java.util.List;

/**
 * This thread saves a new email record
 */
class MailRecordSaveThread extends Thread {

   final RecordMailClickListener owner;

   MailRecordSaveThread(RecordMailClickListener o) {
      owner = o;
   }

   @Override
   public void run() {
      RecordDetails details = new RecordDetails();

      details.setType(9);
      details.setTitle(RecordMailActivity.getTitleEdit(owner.activity).getText().toString());
      details.setParentId(RecordMailActivity.getParentFolderId(owner.activity));

      details.setUsername(RecordMailActivity.getUserEdit(owner.activity).getText().toString());
      details.setPassword(RecordMailActivity.getPassEdit(owner.activity).getText().toString());

      details.setSmtp(RecordMailActivity.getSmtpEdit(owner.activity).getText().toString());
      details.setPop(RecordMailActivity.getPopEdit(owner.activity).getText().toString());
      details.setImap(RecordMailActivity.getImapEdit(owner.activity).getText().toString());

      details.setNotes(RecordMailActivity.getNoteEdit(owner.activity).getText().toString());

      owner.activity.pendingMessage = "Encrypting document";
      // The label is set before message 1, so it is in place when that message is handled.
      owner.activity.handler.sendEmptyMessage(1);

      List errors = RecordMailActivity.getDispatcher(owner.activity).insert(details);

      owner.activity.handler.sendEmptyMessage(2);

      owner.activity.showDeleteErrors(errors);
      owner.activity.setResult(Activity.RESULT_OK);
      owner.activity.finish();
   }
}
