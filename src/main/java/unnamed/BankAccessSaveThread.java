/*
 * Builds a type-10 NoteRecord on this background thread from the bank-access form fields of the
 * listener's activity, then saves it through the activity's dispatcher with update. Message 1 goes
 * to the activity's handler before the save and message 2 after it. The errors from update are
 * then passed to showDeleteErrors, and the activity finishes with RESULT_OK whatever those errors
 * hold.
 */
package unnamed;

import com.daltatia.wallet.records.ui.RecordBankAccessActivity;

import java.util.List;

class BankAccessSaveThread extends Thread {
    final RecordBankAccessConfirmClickListener source;
    BankAccessSaveThread(RecordBankAccessConfirmClickListener source){
        super();
        this.source=source;
    }

    @Override
    public void run() {
        NoteRecord record = new NoteRecord();
        record.setType(10);
        record.setTitle(RecordBankAccessActivity.getTitleField(source.activity).getText().toString());
        // The id and parent id are copied from the record the listener holds, so update gets that
        // record's identity together with the form's current values.
        record.setId(source.record.getId());
        record.setParentId(source.record.getParentId());
        record.setUrl(RecordBankAccessActivity.getUrlField(source.activity).getText().toString());
        record.setUserId(RecordBankAccessActivity.getUserIdField(source.activity).getText().toString());
        record.setPassword(RecordBankAccessActivity.getPassField(source.activity).getText().toString());
        record.setOperationKey(RecordBankAccessActivity.getOpKeyField(source.activity).getText().toString());
        record.setNotes(RecordBankAccessActivity.getNoteField(source.activity).getText().toString());
        source.activity.pendingMessage="Encrypting document";
        source.activity.handler.sendEmptyMessage(1);
        List errors = RecordBankAccessActivity.getDispatcher(source.activity).update(record);
        source.activity.handler.sendEmptyMessage(2);
        source.activity.showDeleteErrors(errors);
        source.activity.setResult(RecordBankAccessActivity.RESULT_OK);
        source.activity.finish();
    }
}
