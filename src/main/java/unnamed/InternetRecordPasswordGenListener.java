/*
 * Opens the password generator activity and waits for its result.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.daltatia.encryption.ui.PasswordGeneratorActivity;
import com.daltatia.wallet.records.ui.RecordInternetActivity;

public class InternetRecordPasswordGenListener implements View.OnClickListener {

   final RecordInternetActivity activity;

   public InternetRecordPasswordGenListener(RecordInternetActivity a) {
      this.activity = a;
   }

   @Override
   public void onClick(View view) {
      Intent i = new Intent(activity, PasswordGeneratorActivity.class);
      // The generator's reply comes back to this activity's onActivityResult, tagged with request
      // code 1.
      activity.startActivityForResult(i, 1);
   }
}
