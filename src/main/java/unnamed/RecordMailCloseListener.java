/*
 * Closes the mail record screen with RESULT_CANCELED and no result intent. It acts exactly like
 * RecordMailCancelListener.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.daltatia.wallet.records.ui.RecordMailActivity;

public class RecordMailCloseListener implements View.OnClickListener {

    final RecordMailActivity activity;

    public RecordMailCloseListener(RecordMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
