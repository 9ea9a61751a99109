/*
 * Cancel button handler for the document record screen. It reports RESULT_CANCELED to the caller
 * and finishes the activity without saving anything.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.daltatia.wallet.records.ui.RecordDocumentActivity;

public class DocumentCancelListener implements View.OnClickListener {
   final RecordDocumentActivity activity;

   public DocumentCancelListener(RecordDocumentActivity a) {
      this.activity = a;
   }

   @Override
   public void onClick(View view) {
      activity.setResult(Activity.RESULT_CANCELED);
      activity.finish();
   }
}
