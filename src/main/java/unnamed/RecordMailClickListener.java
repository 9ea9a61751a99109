/*
 * On click, checks that the mail record's title field is filled in. If it is, the record is saved
 * on a background thread; if not, the validation errors are shown on the activity.
 */
package unnamed;

import android.view.View;

import com.daltatia.R;
import com.daltatia.wallet.records.ui.RecordMailActivity;

public class RecordMailClickListener implements View.OnClickListener {
    final RecordMailActivity activity;

    public RecordMailClickListener(RecordMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FormValidator validator = new FormValidator();
        validator.validateRequired(RecordMailActivity.getTitleEdit(activity), activity.getResources().getString(R.string.title), activity);

        if (!validator.hasError) {
            // use another thread for record creation
            Thread thread = new MailRecordSaveThread(this);
            thread.start();
        } else {
            validator.showErrors(activity);
        }
    }
}
