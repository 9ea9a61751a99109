/*
 * Long-click callback that drops the activity's selected folder and record, calls
 * DaltaTiaApp.enforceTimeout and hides the details.
 */
package unnamed;

import android.view.View;

import com.daltatia.android.DaltaTiaApp;
import com.daltatia.wallet.records.ui.FolderRecordActivity;

public class FolderRecordLongClickListener implements View.OnLongClickListener {
	final FolderRecordActivity activity;


	public FolderRecordLongClickListener(FolderRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		FolderRecordActivity.setSelectedFolder(activity, null);
		FolderRecordActivity.setSelectedRecord(activity, null);

		DaltaTiaApp.enforceTimeout(activity);
		FolderRecordActivity.hideDetails(activity, false);
		// Returning false leaves the long click unconsumed, so other long-click handling can still
		// run.
		return false;

	}
}
