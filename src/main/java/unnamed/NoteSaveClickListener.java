/*
 * Click handler that checks the note title is filled in, using the localized title string as the
 * field label. On success it starts DocumentEncryptThread3 with this listener; otherwise the
 * validator shows its errors on the activity.
 */
package unnamed;

import android.view.View;

import com.daltatia.R;
import com.daltatia.wallet.records.ui.RecordNoteActivity;

public class NoteSaveClickListener implements View.OnClickListener {

    final RecordNoteActivity activity;

    public NoteSaveClickListener(RecordNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        FormValidator validator = new FormValidator();

        // validate mandatory fields
        validator.validateRequired(RecordNoteActivity.getTitleEdit(activity), activity.getResources().getString(R.string.title), activity);

        if (!validator.hasError) {
            // The save runs on its own thread, so the click returns at once. The thread reaches
            // the activity through this listener.
            new DocumentEncryptThread3(this).start();
        } else {
            validator.showErrors(activity);
        }
    }
}
