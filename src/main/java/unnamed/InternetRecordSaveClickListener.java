/*
 * Save button for a new internet record. The title field is required. Only when it passes does an
 * InternetRecordSaveThread start to save off the UI thread; otherwise the validator's errors are
 * shown and nothing is saved.
 */
package unnamed;

import android.view.View;

import com.daltatia.R;
import com.daltatia.wallet.records.ui.RecordInternetActivity;

public class InternetRecordSaveClickListener implements View.OnClickListener {
   final RecordInternetActivity activity;

   public InternetRecordSaveClickListener(RecordInternetActivity a) {
      this.activity = a;
   }

   @Override
   public void onClick(View view) {
      FormValidator v = new FormValidator();
      v.validateRequired(RecordInternetActivity.getTitleEdit(activity), activity.getResources().getString(R.string.title),
            activity);

      if (!v.hasError) {

         Thread t = new InternetRecordSaveThread(this);
         t.start();

      } else {
         v.showErrors(activity);
      }
   }
}
