/*
 * Discard button on the internet record screen. It ends the activity with RESULT_CANCELED, exactly
 * as the cancel button does, so no edits are kept.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.daltatia.wallet.records.ui.RecordInternetActivity;

public class InternetRecordDiscardListener implements View.OnClickListener {
   final RecordInternetActivity activity;

   public InternetRecordDiscardListener(RecordInternetActivity a) {
      this.activity = a;
   }

   @Override
   public void onClick(View view) {
      activity.setResult(Activity.RESULT_CANCELED);
      activity.finish();
   }
}
