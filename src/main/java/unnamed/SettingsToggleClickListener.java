/*
 * Flips the settings activity's normal-user flag on each click, then refreshes the profile icon
 * and the delete button.
 */
package unnamed;

import android.view.View;

import com.daltatia.setting.ui.SettingOptionsActivity;

public class SettingsToggleClickListener implements View.OnClickListener {
    final SettingOptionsActivity activity;

    public SettingsToggleClickListener(SettingOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SettingOptionsActivity.setNormalUser(activity, !SettingOptionsActivity.getNormalUser(activity)); // toggle value
        // The refreshes run after the toggle, so both read the new flag value.
        SettingOptionsActivity.updateProfileIcon(activity);
        SettingOptionsActivity.updateDeleteButton(activity);
    }
}
