/*
 * Builds a new record from the document form on a background thread, inserts it through the
 * activity's dispatcher, then shows any returned errors and closes the activity. Handler message 1
 * is sent after pendingMessage is set and before the insert, and message 2 is sent after the
 * insert returns.
 */
package unnamed;

import android.app.Activity;

import com.daltatia.wallet.records.ui.RecordDocumentActivity;

import java.util.List;

class DocumentEncryptThread extends Thread {
    final DocumentSaveClickListener owner;

    DocumentEncryptThread(DocumentSaveClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        RecordPosition record = new RecordPosition();

        record.setType(12);
        record.setTitle(RecordDocumentActivity.getTitleEdit(owner.activity).getText().toString());
        record.setParentId((RecordDocumentActivity.getParentFolderId(owner.activity)));
        record.setNotes(RecordDocumentActivity.getNoteEdit(owner.activity).getText().toString());

        // The document type is stored as the spinner's position index, so reordering the spinner
        // entries changes what each stored value means.
        record.setDocumentType(RecordDocumentActivity.getTypeSpinner(owner.activity).getSelectedItemPosition());

        owner.activity.pendingMessage = "Encrypting document";
        owner.activity.handler.sendEmptyMessage(1);
        List errorMessages = RecordDocumentActivity.getDispatcher(owner.activity).insert(record);

        owner.activity.handler.sendEmptyMessage(2);

        owner.activity.showDeleteErrors(errorMessages);

        // RESULT_OK is set and the activity finishes even when the insert returned error messages.
        owner.activity.setResult(Activity.RESULT_OK);
        owner.activity.finish();
    }
}
