/*
 * Click handler that disables the confirm button and then starts AuthenticationWizardActivity for
 * a result with request code 0. The extras carry the activity's biometric methods, the element
 * name "Delete" and a false AUTENTICATION_REQUIRED flag.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.daltatia.biometrics.ui.AuthenticationWizardActivity;
import com.daltatia.security.DeleteUserInformationActivity;

public class DeleteInfoAuthListener implements View.OnClickListener {

    final DeleteUserInformationActivity activity;

    public DeleteInfoAuthListener(DeleteUserInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Disabled before the wizard is launched, so the button stays unusable while the wizard is
        // open.
        DeleteUserInformationActivity.getConfirmButton(activity).setEnabled(false);

        Intent authIntent = new Intent(activity,AuthenticationWizardActivity.class);
        authIntent.putExtra("BIOMETRIC_METHODS", DeleteUserInformationActivity.getBiometricMethods(activity));
        authIntent.putExtra("ELEMENT_TO_ACCESS", "Delete");
        authIntent.putExtra("AUTENTICATION_REQUIRED", false);

        activity.startActivityForResult(authIntent, 0);
    }
}
