/*
 * Dialog button handler whose click takes no action, so choosing it leaves the settings screen
 * open and its result unchanged.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltatia.setting.ui.SettingOptionsActivity;

public class SettingOptionsNoOpListener implements DialogInterface.OnClickListener {

    final SettingOptionsActivity activity;

    public SettingOptionsNoOpListener(SettingOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // no-op
    }
}
