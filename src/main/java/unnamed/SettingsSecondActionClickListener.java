/*
 * On click, passes the settings activity to its static confirmCancel helper; the listener keeps no
 * other state.
 */
package unnamed;

import android.view.View;

import com.daltatia.setting.ui.SettingOptionsActivity;

public class SettingsSecondActionClickListener implements View.OnClickListener {
    final SettingOptionsActivity activity;

    public SettingsSecondActionClickListener(SettingOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SettingOptionsActivity.confirmCancel(activity);
    }
}
