/*
 * Click handler that selects method id 2 in the authentication wizard and stores a position
 * derived from it. It then starts SignatureAuthenticationActivity for a result with request code
 * 1, which Android delivers back to the wizard activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.daltatia.biometrics.signature.ui.SignatureAuthenticationActivity;
import com.daltatia.biometrics.ui.AuthenticationWizardActivity;

public class AuthWizardSignatureListener implements View.OnClickListener {

    final AuthenticationWizardActivity activity;

    public AuthWizardSignatureListener(AuthenticationWizardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AuthenticationWizardActivity.setCurrentMethodId(activity, 2L);
        // Must follow setCurrentMethodId, because the lookup reads back the id just stored. The
        // stored value is that id's index in biometricMethods minus one. If 2 sits at index 1, 0
        // is stored; if 2 is absent, indexOf gives -1 and -2 is stored.
        AuthenticationWizardActivity.setLastMethodOk(
                activity,
                activity.biometricMethods.indexOf(AuthenticationWizardActivity.getCurrentMethodId(activity)) - 1);

        // build intent for the authentication activity
        Intent intent = new Intent(activity, SignatureAuthenticationActivity.class);

        // launch activity to get result
        activity.startActivityForResult(intent, 1);
    }
}
