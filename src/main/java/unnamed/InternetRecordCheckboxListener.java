/*
 * Show/hide password toggle handler. On each click it passes the toggle's current checked state,
 * the toggle itself and the password field to the activity's setPasswordVisible.
 */
package unnamed;

import android.view.View;

import com.daltatia.wallet.records.ui.RecordInternetActivity;

public class InternetRecordCheckboxListener implements View.OnClickListener {

   final RecordInternetActivity activity;

   public InternetRecordCheckboxListener(RecordInternetActivity a) {
      this.activity = a;
   }

   @Override
   public void onClick(View view) {
      activity.setPasswordVisible(RecordInternetActivity.getShowHidePassToggle(activity).isChecked(),
            RecordInternetActivity.getShowHidePassToggle(activity), RecordInternetActivity.getPassEdit(activity));
   }
}
