/*
 * Send handler for the mail record form that requires the title field. On success it starts a
 * RecordMailThread that is given this listener, so the work runs off the click. Otherwise it shows
 * the errors.
 */
package unnamed;

import android.view.View;

import com.daltatia.R;
import com.daltatia.wallet.records.ui.RecordMailActivity;

public class RecordMailSendListener implements View.OnClickListener {

    final RecordMailActivity activity;
    /**
     * Held here so the started thread can reach the record through this listener.
     */
    final RecordDetails record;

    public RecordMailSendListener(RecordMailActivity activity, RecordDetails record) {
        this.activity = activity;
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        FormValidator formValidator = new FormValidator();
        formValidator.validateRequired(RecordMailActivity.getTitleEdit(activity), activity.getResources().getString(R.string.title), activity);

        // No guard exists against repeated taps, so each valid click starts a separate thread.
        if (!formValidator.hasError) {
            // Validated form
            new RecordMailThread(this).start();

        } else {
            // Display errors
            formValidator.showErrors(activity);
        }
    }
}
