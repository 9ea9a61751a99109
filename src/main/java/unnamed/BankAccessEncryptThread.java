/*
 * Background thread that copies the bank-access form fields into a NoteRecord of type 10 and
 * inserts it through the activity's dispatcher. Handler messages 1 and 2 are sent before and after
 * the insert. The list returned by insert goes to showDeleteErrors, and then the activity finishes
 * with RESULT_OK.
 */
package unnamed;

import android.app.Activity;

import com.daltatia.wallet.records.ui.RecordBankAccessActivity;

import java.util.List;

class BankAccessEncryptThread extends Thread {

    final RecordBankAccessPromptClickListener task;

    BankAccessEncryptThread(RecordBankAccessPromptClickListener task) {
        this.task = task;
    }

    public void run() {
        // build object with user data
        NoteRecord record = new NoteRecord();

        // get fields
        record.setType(10);
        // Every text field is read as a String through the activity's static getters. An empty
        // field is stored as an empty string, not null.
        record.setTitle(RecordBankAccessActivity.getTitleField(task.activity).getText().toString());
        record.setParentId(RecordBankAccessActivity.getParentFolderId(task.activity));
        record.setUrl(RecordBankAccessActivity.getUrlField(task.activity).getText().toString());
        record.setUserId(RecordBankAccessActivity.getUserIdField(task.activity).getText().toString());
        record.setPassword(RecordBankAccessActivity.getPassField(task.activity).getText().toString());
        record.setOperationKey(RecordBankAccessActivity.getOpKeyField(task.activity).getText().toString());
        record.setNotes(RecordBankAccessActivity.getNoteField(task.activity).getText().toString());

        // pendingMessage is assigned before message 1 is sent, so whatever handles message 1 can
        // already read the new text.
        task.activity.pendingMessage = "Encrypting document";
        task.activity.handler.sendEmptyMessage(1);

        // insert record
        List errors = RecordBankAccessActivity.getDispatcher(task.activity).insert(record);

        // Sent only after insert returns, so messages 1 and 2 bracket the whole dispatcher call.
        task.activity.handler.sendEmptyMessage(2);

        task.activity.showDeleteErrors(errors);

        // setResult comes before finish, because Android delivers a result only if it is set
        // before the activity finishes.
        task.activity.setResult(Activity.RESULT_OK);
        task.activity.finish();
    }
}
