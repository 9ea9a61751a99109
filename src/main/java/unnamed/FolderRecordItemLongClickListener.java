/*
 * Long-press handler for the list in a FolderRecordActivity that maps the pressed row to its entry
 * in the activity's items.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.daltatia.wallet.records.ui.FolderRecordActivity;

public class FolderRecordItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
	final FolderRecordActivity activity;


	public FolderRecordItemLongClickListener(FolderRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View v, int position, long id) {

		Log.d("DaltaTia", "Long Clicked:" + id);
		Object item = FolderRecordActivity.getItems(activity).get(position);
		activity.selectedPosition = position;
		// pickItem's boolean becomes this method's return value, which tells the list whether the
		// long press was consumed.
		return FolderRecordActivity.pickItem(activity, item);        
	}
}
