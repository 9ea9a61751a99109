/*
 * Click handler that requires the note title, labelled with the literal "Title". On success it
 * starts NoteEncryptThread with this listener; otherwise the validator's errors are shown on the
 * activity.
 */
package unnamed;

import android.view.View;

import com.daltatia.wallet.records.ui.RecordNoteActivity;

public class NoteSaveListener implements View.OnClickListener {

    final RecordNoteActivity activity;
    /**
     * The note given at construction, which the save thread reaches through this listener.
     */
    final NoteRecord2 note;

    public NoteSaveListener(RecordNoteActivity activity, NoteRecord2 note) {
        this.activity = activity;
        this.note = note;
    }

    @Override
    public void onClick(View v) {

        FormValidator validator = new FormValidator();

        // validate mandatory fields
        validator.validateRequired(RecordNoteActivity.getTitleEdit(activity), "Title", activity);

        if (!validator.hasError) {
            new NoteEncryptThread(this).start();
        } else {
            validator.showErrors(activity);
        }
    }
}
