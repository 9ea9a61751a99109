/*
 * View click listener holding one DeleteUserInformationActivity. Each click, whichever view was
 * clicked, is forwarded to a static helper of that activity class.
 */
package unnamed;

import android.view.View;

import com.daltatia.security.DeleteUserInformationActivity;

public class DeleteInfoConfirmListener implements View.OnClickListener {

    final DeleteUserInformationActivity activity;

    public DeleteInfoConfirmListener(DeleteUserInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This click runs cancel on the owning activity.
        DeleteUserInformationActivity.cancel(activity);
    }
}
