/*
 * Background thread that rebuilds an internet record of type 1 from the form fields and sends it
 * to the dispatcher's update. Handler messages 1 and 2 are sent before and after the call for
 * progress display. The result list then goes to showDeleteErrors, and the activity finishes with
 * RESULT_OK.
 */
package unnamed;

import android.app.Activity;

import com.daltatia.wallet.records.ui.RecordInternetActivity;

import java.util.List;

class InternetRecordUpdateThread extends Thread {
   final InternetRecordUpdateClickListener owner;

   InternetRecordUpdateThread(InternetRecordUpdateClickListener o) {
      owner = o;
   }

   @Override
   public void run() {
      // The id comes from the record being edited, so the update targets that row.
      DocumentRecord details = new DocumentRecord();
      details.setId(owner.record.getId());
      details.setType(1);
      details.setTitle(RecordInternetActivity.getTitleEdit(owner.activity).getText().toString());
      // Unlike the id, the parent comes from the activity rather than from the edited record.
      details.setParentId(RecordInternetActivity.getParentFolderId(owner.activity));
      details.setUrl(RecordInternetActivity.getUrlEdit(owner.activity).getText().toString());
      details.setUsername(RecordInternetActivity.getUserEdit(owner.activity).getText().toString());
      details.setPassword(RecordInternetActivity.getPassEdit(owner.activity).getText().toString());
      details.setNotes(RecordInternetActivity.getNoteEdit(owner.activity).getText().toString());

      owner.activity.pendingMessage = "Encrypting document";
      owner.activity.handler.sendEmptyMessage(1);

      List errors = RecordInternetActivity.getDispatcher(owner.activity).update(details);

      // Message 2 is sent before the activity finishes, so progress is cleared even when the list
      // holds errors.
      owner.activity.handler.sendEmptyMessage(2);

      owner.activity.showDeleteErrors(errors);
      owner.activity.setResult(Activity.RESULT_OK);
      owner.activity.finish();
   }
}
