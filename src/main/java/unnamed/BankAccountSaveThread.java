package unnamed;

import android.app.Activity;

import com.daltatia.wallet.records.ui.RecordBankAccountActivity;

import java.util.List;

/**
 * This thread saves the changes to an existing bank account record
 */
class BankAccountSaveThread extends Thread {

   final BankAccountSaveListener owner;

   BankAccountSaveThread(BankAccountSaveListener o) {
      owner = o;
   }

   /**
    * Runs off the UI thread. The id and parent come from the edited record, so the save overwrites
    * the record being edited. The user id is stored in the URL column.
    */
   @Override
   public void run() {
      FolderData details = new FolderData();

      details.setType(11);
      details.setTitle(RecordBankAccountActivity.getTitleField(owner.activity).getText().toString());
      details.setId(owner.record.getId());
      details.setParentId(owner.record.getParentId());
      details.setUserId(RecordBankAccountActivity.getUserIdField(owner.activity).getText().toString());
      details.setAccountNumber(RecordBankAccountActivity.getAccountNumberField(owner.activity).getText().toString());
      details.setAccountHolder(RecordBankAccountActivity.getAccountHolderField(owner.activity).getText().toString());
      details.setAccountHolder2(RecordBankAccountActivity.getAccountHolder2Field(owner.activity).getText().toString());
      details.setNotes(RecordBankAccountActivity.getNoteField(owner.activity).getText().toString());

      owner.activity.pendingMessage = "Encrypting document";
      // pendingMessage is set first because message 1 makes the handler read it into the progress
      // label.
      owner.activity.handler.sendEmptyMessage(1);

      List errors = RecordBankAccountActivity.getDispatcher(owner.activity).update(details);

      owner.activity.handler.sendEmptyMessage(2);

      // The result is OK and the activity finishes even when errors were returned.
      owner.activity.showDeleteErrors(errors);
      owner.activity.setResult(Activity.RESULT_OK);
      owner.activity.finish();
   }
}
