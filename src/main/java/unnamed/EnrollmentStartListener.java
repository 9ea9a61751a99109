/*
 * On click, sets the enrollment activity's show-popup flag to true before selecting signature
 * method 2L.
 */
package unnamed;

import android.view.View;

import com.daltatia.biometrics.ui.EnrollmentActivity;

public class EnrollmentStartListener implements View.OnClickListener {
    final EnrollmentActivity activity;
    public EnrollmentStartListener(EnrollmentActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        EnrollmentActivity.setShowPopup(activity, true);
        activity.onSignatureMethodSelected(2L);
    }
}
