/*
 * Handles taps in a folder listing by the tapped item's type. A RecordItem named ".." finishes the
 * current level. Any other RecordItem opens a new FolderRecordActivity one level deeper. A Record
 * is reloaded through the dispatcher and opened for editing. Any other item only has its position
 * stored.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.daltatia.wallet.records.ui.FolderRecordActivity;

public class FolderItemClickListener implements AdapterView.OnItemClickListener {

    final FolderRecordActivity activity;

    public FolderItemClickListener(FolderRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
        // The row id is only logged; the item is looked up by list position.
        Log.d("DaltaTia", "Clicked:" + id);
        // Stored before the type check, so the position is kept on every branch, including "..".
        activity.selectedPosition = pos;
        Object item = FolderRecordActivity.getItems(activity).get(pos);
        if (item instanceof RecordItem) {
            // come back from folder one level up
            if (((RecordItem) item).getName().equals("..")) {
                activity.finish();
            } else {
                // open the clicked folder
                Intent intent = new Intent(activity, FolderRecordActivity.class);
                // The child path is the current path plus "/" plus the folder name, e.g. "/Home"
                // and "Bank" give "/Home/Bank".
                intent.putExtra("FOLDER_PATH", FolderRecordActivity.getFolderPath(activity) + "/" + ((RecordItem) item).getName());
                intent.putExtra("PARENT_FOLDER_KEY", ((RecordItem) item).getId());
                intent.putExtra("ID_WALLET", FolderRecordActivity.getWallet(activity).getId());

                activity.startActivity(intent);
            }
        } else {
            // load the selected record and open it for editing

            if (item instanceof Record) {

                Record record = (Record) item;

                // Only the id and type of the listed item are used; the record stored as selected
                // is the one returned by getRecord.
                FolderRecordActivity.setSelectedRecord(activity, FolderRecordActivity.getDispatcher(activity).getRecord(record.getId(), record.getType()));

                FolderRecordActivity.editRecord(activity);
            }
        }

    }
}
