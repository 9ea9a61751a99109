/*
 * Click handler that ends the note activity and reports RESULT_CANCELED to whoever started it for
 * a result.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.daltatia.wallet.records.ui.RecordNoteActivity;

public class NoteCancelListener implements View.OnClickListener {

    final RecordNoteActivity activity;

    public NoteCancelListener(RecordNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Set before finish, because a result set afterwards would not reach the caller.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
