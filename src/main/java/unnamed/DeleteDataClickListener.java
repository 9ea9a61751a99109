/*
 * Starts the screen for deleting user information from the settings screen, and launches it for a
 * result so the settings activity is called back when it closes.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.daltatia.security.DeleteUserInformationActivity;
import com.daltatia.setting.ui.SettingOptionsActivity;

public class DeleteDataClickListener implements View.OnClickListener {
    final SettingOptionsActivity activity;

    public DeleteDataClickListener(SettingOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, DeleteUserInformationActivity.class);
        // The activity gets 4 back as the request code when that screen finishes, so this value
        // must match the one the activity checks.
        activity.startActivityForResult(intent, 4);
    }
}
