/*
 * Click handler that opens the password generator for a result with request code 1. When
 * generation succeeds, the generator returns the password in the "PASSWORD" extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.daltatia.encryption.ui.PasswordGeneratorActivity;
import com.daltatia.wallet.records.ui.RecordMailActivity;

public class OpenPasswordGeneratorListener implements View.OnClickListener {

    final RecordMailActivity activity;

    public OpenPasswordGeneratorListener(RecordMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PasswordGeneratorActivity.class);
        activity.startActivityForResult(intent, 1);
    }
}
