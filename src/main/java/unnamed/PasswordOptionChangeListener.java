/*
 * Refreshes the shown password strength on each change of any button it is attached to, ignoring
 * which button changed and its new state.
 */
package unnamed;

import android.widget.CompoundButton;

import com.daltatia.encryption.ui.PasswordGeneratorActivity;

public class PasswordOptionChangeListener implements CompoundButton.OnCheckedChangeListener {

    final PasswordGeneratorActivity activity;

    public PasswordOptionChangeListener(PasswordGeneratorActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PasswordGeneratorActivity.refreshStrength(activity);
    }
}
