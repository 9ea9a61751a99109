/*
 * On click, saves the signature profile through invokeSaveSignatureProfile and only then finishes
 * the enrollment activity.
 */
package unnamed;

import android.view.View;

import com.daltatia.biometrics.ui.EnrollmentActivity;

public class EnrollmentCancelListener implements View.OnClickListener {

    final EnrollmentActivity activity;
    public EnrollmentCancelListener(EnrollmentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EnrollmentActivity.invokeSaveSignatureProfile(activity);
        activity.finish();
    }
}
