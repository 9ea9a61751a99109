/*
 * Holds the folder record activity it was built for. Its click handler has an empty body, so
 * choosing this button changes no record or selection.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltatia.wallet.records.ui.FolderRecordActivity;

/**
 * Dialog button listener that takes no action.
 */
public class FolderRecordCancelListener implements DialogInterface.OnClickListener {

   final FolderRecordActivity activity;

   public FolderRecordCancelListener(FolderRecordActivity a) {
      this.activity = a;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
   }
}
