package unnamed;

import android.content.DialogInterface;

import com.daltatia.wallet.records.ui.FolderRecordActivity;

public class ConfirmDeleteListener implements android.content.DialogInterface.OnClickListener {
	final FolderRecordActivity activity;
	final RecordItem item;

	public ConfirmDeleteListener(FolderRecordActivity activity, RecordItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Deletes the item, then clears the selected folder, then reloads the list.
		FolderRecordActivity.getFolderDao(activity).delete(item);
		FolderRecordActivity.setSelectedFolder(activity, null);
		FolderRecordActivity.refreshItems(activity);
	}
}
