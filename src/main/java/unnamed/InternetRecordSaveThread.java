/*
 * Builds a new type-1 DocumentRecord on this background thread from the activity's title, URL,
 * user, password and note fields and its parent folder id, then inserts it through the activity's
 * dispatcher. Message 1 goes to the activity's handler before the insert and message 2 after it.
 * The errors from insert are then passed to showDeleteErrors, and the activity finishes with
 * RESULT_OK.
 */
package unnamed;

import com.daltatia.wallet.records.ui.RecordInternetActivity;

import java.util.List;

class InternetRecordSaveThread extends Thread {
    final InternetRecordSaveClickListener source;
    InternetRecordSaveThread(InternetRecordSaveClickListener source){
        super();
        this.source=source;
    }

    @Override
    public void run() {
        DocumentRecord record = new DocumentRecord();

        record.setType(1);
        record.setTitle(RecordInternetActivity.getTitleEdit(source.activity).getText().toString());

        // No id is set here, because insert creates the record.
        record.setParentId(RecordInternetActivity.getParentFolderId(source.activity));

        record.setUrl(RecordInternetActivity.getUrlEdit(source.activity).getText().toString());
        record.setUsername(RecordInternetActivity.getUserEdit(source.activity).getText().toString());
        record.setPassword(RecordInternetActivity.getPassEdit(source.activity).getText().toString());
        record.setNotes(RecordInternetActivity.getNoteEdit(source.activity).getText().toString());
        source.activity.pendingMessage="Encrypting document";
        source.activity.handler.sendEmptyMessage(1);
        List errors = RecordInternetActivity.getDispatcher(source.activity).insert(record);
        source.activity.handler.sendEmptyMessage(2);
        source.activity.showDeleteErrors(errors);
        source.activity.setResult(RecordInternetActivity.RESULT_OK);
        source.activity.finish();
    }
}
