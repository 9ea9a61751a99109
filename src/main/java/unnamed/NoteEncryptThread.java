package unnamed;

import android.app.Activity;

import com.daltatia.wallet.records.ui.RecordNoteActivity;

import java.util.List;

/**
 * Saves the note in the database. 
 * Notifies RecordNoteActivity about saving process.
 */
class NoteEncryptThread extends Thread {
	final NoteSaveListener listener;

	/**
	 * Constructs an encryption thread object.
	 * @param listener the listener holding the note and its activity
	 */
	NoteEncryptThread(NoteSaveListener listener) {
		super();
		this.listener = listener;
	}

	/**
	 * Builds the note from the activity's fields, encrypts it while reporting progress
	 * to the activity's handler, and finishes the activity.
	 */
	@Override
	public void run() {
		// Runs off the UI thread. pendingMessage is set before message 1 is sent so the handler
		// can read it. Messages 1 and 2 bracket the update call, which blocks until it
		// returns. The note keeps the id of listener.note.
		NoteRecord2 nr = new NoteRecord2();
		nr.setId(listener.note.getId());
		nr.setType(2);
		nr.setParentId(RecordNoteActivity.getParentFolderId(listener.activity));
		nr.setTitle(RecordNoteActivity.getTitleEdit(
				listener.activity).getText().toString());
		nr.setNote(RecordNoteActivity.getNoteEdit(
				listener.activity).getText().toString());
		listener.activity.pendingMessage = "Encrypting document";
		listener.activity.handler.sendEmptyMessage(1);
		List errorList = RecordNoteActivity.getDispatcher(listener.activity).update(nr);
		listener.activity.handler.sendEmptyMessage(2);
		listener.activity.showDeleteErrors(errorList);
		listener.activity.setResult(Activity.RESULT_OK);
		listener.activity.finish();
	}

}
