/*
 * Holds a FolderRecordActivity for a dialog button callback, but the click handler's body is
 * empty, so a click runs no code of its own.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltatia.wallet.records.ui.FolderRecordActivity;

public class FolderRecordDialogListener implements android.content.DialogInterface.OnClickListener {
	final FolderRecordActivity activity;


	public FolderRecordDialogListener(FolderRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
