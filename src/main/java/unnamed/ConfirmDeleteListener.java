/*
 * Dialog callback bound to one FolderRecordActivity and one RecordItem folder; every button routed
 * to it acts on that folder, because the which argument is never checked.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltatia.wallet.records.ui.FolderRecordActivity;

public class ConfirmDeleteListener implements android.content.DialogInterface.OnClickListener {
	final FolderRecordActivity activity;
	final RecordItem folder;

	public ConfirmDeleteListener(FolderRecordActivity activity, RecordItem folder) {
		this.activity = activity;
		this.folder = folder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Deletes the folder, then clears the selected folder, then reloads the list.
		FolderRecordActivity.getFolderDao(activity).delete(folder);
		// The selection is cleared before the refresh, so the reloaded list is not left with the
		// removed folder as the activity's selected folder.
		FolderRecordActivity.setSelectedFolder(activity, null);
		FolderRecordActivity.refreshItems(activity);
	}
}
