/*
 * Dialog button handler that sets the enrollment activity's keep-popup flag to true and then
 * selects signature method 2L. The flag is set first, so the selection runs with it already true.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltatia.biometrics.ui.EnrollmentActivity;

public class EnrollmentConfirmListener implements DialogInterface.OnClickListener {
    final EnrollmentActivity activity;
    public EnrollmentConfirmListener(EnrollmentActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        EnrollmentActivity.setShowKeepPopup(activity, true);
        activity.onSignatureMethodSelected(2L);
    }
}
