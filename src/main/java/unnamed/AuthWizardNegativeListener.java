/*
 * Click handler that closes the authentication wizard through the wizard class's static
 * dismissAuthentication helper and passes false as the outcome.
 */
package unnamed;

import android.view.View;

import com.daltatia.biometrics.ui.AuthenticationWizardActivity;

public class AuthWizardNegativeListener implements View.OnClickListener {

    final AuthenticationWizardActivity activity;

    public AuthWizardNegativeListener(AuthenticationWizardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The positive listener makes this same call with true.
        AuthenticationWizardActivity.dismissAuthentication(activity,false);
    }
}
