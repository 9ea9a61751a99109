/*
 * Cancel button on the internet record screen. It sets RESULT_CANCELED so the caller sees that
 * nothing was saved, then finishes the activity.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.daltatia.wallet.records.ui.RecordInternetActivity;

public class InternetRecordCancelListener implements View.OnClickListener {
   final RecordInternetActivity activity;

   public InternetRecordCancelListener(RecordInternetActivity a) {
      this.activity = a;
   }

   @Override
   public void onClick(View view) {
      activity.setResult(Activity.RESULT_CANCELED);
      activity.finish();
   }
}
