/*
 * Dialog button handler that clears the enrollment activity's show-popup flag, then launches the
 * signature activity with the "SIGNATURE_TRAINING_MODE" string. The flag is cleared before the
 * launch.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltatia.biometrics.ui.EnrollmentActivity;

public class EnrollmentTrainingListener implements DialogInterface.OnClickListener {
    final EnrollmentActivity activity;
    public EnrollmentTrainingListener(EnrollmentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EnrollmentActivity.setShowPopup(activity, false);
        EnrollmentActivity.invokeLaunchSignatureActivity(activity, "SIGNATURE_TRAINING_MODE");
    }
}
