package unnamed;

import android.content.DialogInterface;

import com.daltatia.android.DaltaTiaApp;
import com.daltatia.wallet.records.ui.FolderRecordActivity;

public class FolderRecordDeleteListener implements DialogInterface.OnClickListener {

   /**
    * record is the entry confirmed for deletion in this dialog.
    */
   final FolderRecordActivity activity;
   final Record record;

   public FolderRecordDeleteListener(FolderRecordActivity a, Record i) {
      activity = a;
      record = i;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // clear the app's selection if it refers to the deleted record
      if (record.getId().equals(DaltaTiaApp.getSelectedId())) {
         DaltaTiaApp.clearSelection();
      }
      // call delete method of record store and recreate record list
      FolderRecordActivity.getDispatcher(activity).delete(record);
      // The selection is cleared and the list reloaded so the deleted entry disappears.
      FolderRecordActivity.setSelectedRecord(activity, null);
      FolderRecordActivity.refreshItems(activity);
   }
}
