/*
 * Dialog button handler that clears the keep-popup flag, increments the activity's signature count
 * and then selects signature method 2L. The order matters: the selection runs only after both
 * changes are made.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltatia.biometrics.ui.EnrollmentActivity;

public class EnrollmentResetListener implements DialogInterface.OnClickListener {
    final EnrollmentActivity activity;
    public EnrollmentResetListener(EnrollmentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EnrollmentActivity.setShowKeepPopup(activity, false);
        EnrollmentActivity.incrementNumSignatures(activity);
        activity.onSignatureMethodSelected(2L);
    }
}
