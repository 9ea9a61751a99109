/*
 * View click listener that keeps one DeleteUserInformationActivity and forwards every click to a
 * static helper of that activity class. The clicked view is ignored.
 */
package unnamed;

import android.view.View;

import com.daltatia.security.DeleteUserInformationActivity;

public class DeleteInfoCancelListener implements View.OnClickListener {

    final DeleteUserInformationActivity activity;

    public DeleteInfoCancelListener(DeleteUserInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This click runs deleteUserInformation on the owning activity.
        DeleteUserInformationActivity.deleteUserInformation(activity);
    }
}
