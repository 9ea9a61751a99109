/*
 * Dialog button handler that finishes the settings screen with the custom result code 13,
 * whichever dialog or button fired.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltatia.setting.ui.SettingOptionsActivity;

public class SettingOptionsExitListener implements DialogInterface.OnClickListener {

    final SettingOptionsActivity activity;

    public SettingOptionsExitListener(SettingOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.setResult(13);
        activity.finish();
    }
}
