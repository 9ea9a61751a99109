/*
 * Background thread that builds a RecordPosition of type 12 from the document form plus the
 * original document's id and parent. It passes the object to the dispatcher's update and finishes
 * the activity with RESULT_OK. Handler messages 1 and 2 bracket the update, and the returned list
 * goes to showDeleteErrors.
 */
package unnamed;

import android.app.Activity;

import com.daltatia.wallet.records.ui.RecordDocumentActivity;

import java.util.List;

class DocumentEncryptThread2 extends Thread {

    final DocumentUpdateClickListener task;

    DocumentEncryptThread2(DocumentUpdateClickListener task) {
        this.task = task;
    }

    public void run() {
        // build object with user data
        RecordPosition updatedDocument = new RecordPosition();

        // set data
        updatedDocument.setType(12);
        updatedDocument.setTitle(RecordDocumentActivity.getTitleEdit(task.activity).getText().toString());
        // Id and parent come from the listener's original document, not from the form, so the
        // update targets the existing record and keeps it in its folder.
        updatedDocument.setId(task.document.getId());
        updatedDocument.setParentId(task.document.getParentId());
        updatedDocument.setNotes(RecordDocumentActivity.getNoteEdit(task.activity).getText().toString());
        // Stores the spinner's selected position, so the type is an index into the spinner's
        // entries. With nothing selected, this is -1 (AdapterView.INVALID_POSITION).
        updatedDocument.setDocumentType(RecordDocumentActivity.getTypeSpinner(task.activity).getSelectedItemPosition());

        task.activity.pendingMessage = "Encrypting document";
        task.activity.handler.sendEmptyMessage(1);

        // update record
        List deletionErrors = RecordDocumentActivity.getDispatcher(task.activity).update(updatedDocument);

        task.activity.handler.sendEmptyMessage(2);

        task.activity.showDeleteErrors(deletionErrors);

        task.activity.setResult(Activity.RESULT_OK);
        // The result is set first, so the caller receives RESULT_OK when this activity closes.
        task.activity.finish();
    }
}
