/*
 * Click callback that calls the activity's hideDetails with false on every click, whatever view
 * was clicked.
 */
package unnamed;

import android.view.View;

import com.daltatia.wallet.records.ui.FolderRecordActivity;

public class FolderRecordClickListener implements View.OnClickListener {
	final FolderRecordActivity activity;


	public FolderRecordClickListener(FolderRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		FolderRecordActivity.hideDetails(activity, false);
	}
}
