/*
 * On click, starts UserActivity from the enrollment activity with startActivityForResult and
 * request code 0. The result therefore comes back to the enrollment activity under code 0.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.daltatia.biometrics.ui.EnrollmentActivity;
import com.daltatia.wallet.users.ui.UserActivity;

public class OpenUserListener implements View.OnClickListener {
    final EnrollmentActivity activity;
    public OpenUserListener(EnrollmentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, UserActivity.class);
        activity.startActivityForResult(intent, 0);
    }
}
