/*
 * On click, calls the settings activity's static saveSettings helper; the listener holds the
 * activity only to pass it along.
 */
package unnamed;

import android.view.View;

import com.daltatia.setting.ui.SettingOptionsActivity;

public class SettingsFirstActionClickListener implements View.OnClickListener {
    final SettingOptionsActivity activity;

    public SettingsFirstActionClickListener(SettingOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SettingOptionsActivity.saveSettings(activity);
    }
}
