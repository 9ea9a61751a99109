/*
 * Handles keyboard or trackball selection in the folder-and-record list of a FolderRecordActivity;
 * selections that arrive while the list is in touch mode are ignored.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.daltatia.android.DaltaTiaApp;
import com.daltatia.wallet.records.ui.FolderRecordActivity;

public class FolderRecordItemSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {
	final FolderRecordActivity activity;


	public FolderRecordItemSelectedListener(FolderRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView parent, View v, int position, long id) {
		if (!FolderRecordActivity.getFoldersAndRecordsList(activity).isInTouchMode()) {


			Log.d("DaltaTia", "Selected:" + id);

			/**
			 * Nao permite navegar na lista de itens quando a sessao estiver expirada
			 */
			if ((position > 0) || (!DaltaTiaApp.isExpired())) {
				Object item = FolderRecordActivity.getItems(activity).get(position);
				FolderRecordActivity.pickItem(activity, item);
				// Here this always passes true, because the touch-mode check above has already
				// passed.
				FolderRecordActivity.displayDetails(activity, !FolderRecordActivity.getFoldersAndRecordsList(activity).isInTouchMode());
			} else {
				// Reached only for position 0 while the session is expired; positions above 0 are
				// still picked when expired.
				FolderRecordActivity.hideDetails(activity, false);
			}

			// The position is stored in both branches, so selectedPosition follows the highlighted
			// row even when no details are shown.
			activity.selectedPosition = position;
		}
	}


	@Override
	public void onNothingSelected(AdapterView parent) {
		// Losing the selection clears both the record and the folder, so neither keeps pointing at
		// a row.
		FolderRecordActivity.setSelectedRecord(activity, null);
		FolderRecordActivity.setSelectedFolder(activity, null);

		Log.d("DaltaTia", "Empty selection.");
	}
}
