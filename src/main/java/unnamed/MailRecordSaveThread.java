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
      // Type 9 with no id set, so insert creates a new record.
      RecordDetails details = new RecordDetails();

      details.setType(9);
      details.setTitle(RecordMailActivity.getTitleEdit(owner.activity).getText().toString());
      details.setParentId(RecordMailActivity.getParentFolderId(owner.activity));

      // The user field goes into subject, pass into body, SMTP into recipient, POP into sender and
      // IMAP into tag. Reading the record back must use the same mapping.
      details.setSubject(RecordMailActivity.getUserEdit(owner.activity).getText().toString());
      details.setBody(RecordMailActivity.getPassEdit(owner.activity).getText().toString());

      details.setRecipient(RecordMailActivity.getSmtpEdit(owner.activity).getText().toString());
      details.setSender(RecordMailActivity.getPopEdit(owner.activity).getText().toString());
      details.setTag(RecordMailActivity.getImapEdit(owner.activity).getText().toString());

      details.setNotes(RecordMailActivity.getNoteEdit(owner.activity).getText().toString());

      owner.activity.pendingMessage = "Encrypting document";
      owner.activity.handler.sendEmptyMessage(1);

      List errors = RecordMailActivity.getDbHelper(owner.activity).insert(details);

      owner.activity.handler.sendEmptyMessage(2);

      // The result is OK and the activity finishes even if errors were returned.
      owner.activity.showDeleteErrors(errors);
      owner.activity.setResult(Activity.RESULT_OK);
      owner.activity.finish();
   }
}
