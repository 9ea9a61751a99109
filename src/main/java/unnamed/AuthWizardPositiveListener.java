/*
 * Click handler that closes the authentication wizard through the wizard class's static
 * dismissAuthentication helper and passes true as the outcome.
 */
package unnamed;

import android.view.View;

import com.daltatia.biometrics.ui.AuthenticationWizardActivity;

public class AuthWizardPositiveListener implements View.OnClickListener {

    final AuthenticationWizardActivity activity;

    public AuthWizardPositiveListener(AuthenticationWizardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the flag differs from the negative listener, which passes false.
        AuthenticationWizardActivity.dismissAuthentication(activity,true);
    }
}
