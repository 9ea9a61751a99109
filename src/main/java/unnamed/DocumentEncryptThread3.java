/*
 * Background thread that builds a type-2 NoteRecord2 from the note screen's title, parent folder
 * and note text. It inserts the record through the activity's dispatcher, passes the returned
 * errors to the activity, and finishes with RESULT_OK. Handler messages 1 and 2 come before and
 * after the insert, and pendingMessage is set before message 1 is sent.
 */
package unnamed;

import android.app.Activity;

import com.daltatia.wallet.records.ui.RecordNoteActivity;

import java.util.List;

/** 
 * DocumentEncryptThread3
 * 
 * Worker thread that encrypts and saves a new document.
 */
class DocumentEncryptThread3 extends Thread
{

	final NoteSaveClickListener host;

	DocumentEncryptThread3(NoteSaveClickListener host)
	{
		super();
		this.host = host;
	}

	public void run()
	{
		NoteRecord2 nr = new NoteRecord2();
		nr.setType(2);
		nr.setTitle(RecordNoteActivity.getTitleEdit(host.activity).getText().toString());
		nr.setParentId(RecordNoteActivity.getParentFolderId(host.activity));
		nr.setNote(RecordNoteActivity.getNoteEdit(host.activity).getText().toString());

		host.activity.pendingMessage = "Encrypting document";
		host.activity.handler.sendEmptyMessage(1);

		List<String> errors = RecordNoteActivity.getDispatcher(host.activity).insert(nr);

		host.activity.handler.sendEmptyMessage(2);
		host.activity.showDeleteErrors(errors);
		host.activity.setResult(Activity.RESULT_OK);
		host.activity.finish();
	}
};
