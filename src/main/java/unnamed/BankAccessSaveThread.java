package unnamed;

import com.daltatia.wallet.records.ui.RecordBankAccessActivity;

import java.util.List;

/**
 * Builds a type 10 NoteRecord from the bank access form and saves it on this thread. Progress goes
 * through the activity's handler.
 */
class BankAccessSaveThread extends Thread {
    final RecordBankAccessConfirmClickListener source;
    BankAccessSaveThread(RecordBankAccessConfirmClickListener source){
        super();
        this.source=source;
    }

    @Override
    public void run() {
        NoteRecord record = new NoteRecord();
        String title;
        String title2;
        String body;
        String author;
        String location;
        String notes;
        record.setType(10);
        title = RecordBankAccessActivity.getTitleField(source.activity).getText().toString();
        record.setTitle(title);
        // Id and parent id come from the listener's record, not from the form.
        record.setId(source.noteRecord.getId());
        record.setParentId(source.noteRecord.getParentId());
        // URL maps to title2, user id to body, password to author and operation key to location.
        title2 = RecordBankAccessActivity.getUrlField(source.activity).getText().toString();
        record.setTitle2(title2);
        body = RecordBankAccessActivity.getUserIdField(source.activity).getText().toString();
        record.setBody(body);
        author = RecordBankAccessActivity.getPassField(source.activity).getText().toString();
        record.setAuthor(author);
        location = RecordBankAccessActivity.getOpKeyField(source.activity).getText().toString();
        record.setLocation(location);
        notes = RecordBankAccessActivity.getNoteField(source.activity).getText().toString();
        record.setNotes(notes);
        // pendingMessage is set before message 1 so it is there when that message is handled.
        // Messages 1 and 2 bracket the save.
        source.activity.pendingMessage="Encrypting document";
        source.activity.handler.sendEmptyMessage(1);
        List errors = RecordBankAccessActivity.getController(source.activity).update(record);
        source.activity.handler.sendEmptyMessage(2);
        source.activity.showDeleteErrors(errors);
        // The activity finishes with RESULT_OK whatever errors holds.
        source.activity.setResult(RecordBankAccessActivity.RESULT_OK);
        source.activity.finish();
    }
}
