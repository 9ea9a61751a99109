/*
 * Background thread that turns the bank account form into a new FolderData of type 11 and inserts
 * it through the activity's dispatcher. It sends messages 1 and 2 on the activity's handler before
 * and after the insert so progress can be shown and hidden. It then passes the returned list to
 * showDeleteErrors and closes the activity with RESULT_OK.
 */
package unnamed;

import android.app.Activity;

import com.daltatia.wallet.records.ui.RecordBankAccountActivity;

import java.util.List;

/**
 * This thread saves a new bank account record
 */
class BankAccountUpdateThread extends Thread {

    final BankAccountUpdateListener owner;

    BankAccountUpdateThread(BankAccountUpdateListener o) {
        owner = o;
    }

    @Override
    public void run() {
        // No id is set; the new record gets its id from insert. The parent comes from
        // the activity.
        FolderData details = new FolderData();

        details.setType(11);
        details.setTitle(RecordBankAccountActivity.getTitleField(owner.activity).getText().toString());
        details.setParentId(RecordBankAccountActivity.getParentFolderId(owner.activity));
        details.setNotes(RecordBankAccountActivity.getNoteField(owner.activity).getText().toString());
        // account details

        details.setUserId(RecordBankAccountActivity.getUserIdField(owner.activity).getText().toString());
        details.setAccountNumber(RecordBankAccountActivity.getAccountNumberField(owner.activity).getText().toString());
        details.setAccountHolder(RecordBankAccountActivity.getAccountHolderField(owner.activity).getText().toString());
        details.setAccountHolder2(RecordBankAccountActivity.getAccountHolder2Field(owner.activity).getText().toString());
        details.setNotes(RecordBankAccountActivity.getNoteField(owner.activity).getText().toString());

        // The label is set before message 1 is sent, so a handler that reads pendingMessage for
        // that message sees the new text.
        owner.activity.pendingMessage = "Encrypting document";
        owner.activity.handler.sendEmptyMessage(1);

        // Blocks this thread until the insert returns; the resulting list goes to
        // showDeleteErrors.
        List errors = RecordBankAccountActivity.getDispatcher(owner.activity).insert(details);

        owner.activity.handler.sendEmptyMessage(2);

        owner.activity.showDeleteErrors(errors);
        owner.activity.setResult(Activity.RESULT_OK);
        owner.activity.finish();
    }
}
