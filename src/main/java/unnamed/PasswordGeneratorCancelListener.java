/*
 * Closes the password generator without calling setResult, so the caller gets the default
 * RESULT_CANCELED and no "PASSWORD" extra.
 */
package unnamed;

import android.view.View;

import com.daltatia.encryption.ui.PasswordGeneratorActivity;

public class PasswordGeneratorCancelListener implements View.OnClickListener {

    final PasswordGeneratorActivity activity;

    public PasswordGeneratorCancelListener(PasswordGeneratorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
