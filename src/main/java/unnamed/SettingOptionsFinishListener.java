/*
 * Dialog button handler that finishes the settings screen without setting a result, so the caller
 * gets the default RESULT_CANCELED.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltatia.setting.ui.SettingOptionsActivity;

public class SettingOptionsFinishListener implements DialogInterface.OnClickListener {

    final SettingOptionsActivity activity;

    public SettingOptionsFinishListener(SettingOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
