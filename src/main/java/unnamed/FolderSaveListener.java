/*
 * Save handler for the folder edit form. It first requires the name field. On success it builds a
 * new RecordItem that copies the edited folder's id, parent and wallet and takes the name and
 * notes from the form. It writes that item through the folder DAO and finishes with RESULT_OK and
 * an ACTION_EDIT intent. On failure it shows the validator's errors and keeps the screen open.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.daltatia.R;
import com.daltatia.wallet.records.ui.FolderActivity;
import com.daltatia.wallet.records.ui.FolderRecordActivity;

public class FolderSaveListener implements View.OnClickListener {

    final FolderActivity activity;
    final RecordItem folder;

    public FolderSaveListener(FolderActivity activity, RecordItem folder) {
        this.activity = activity;
        this.folder = folder;
    }

    @Override
    public void onClick(View v) {
        FormValidator formValidator = new FormValidator();
        formValidator.validateRequired(FolderActivity.getNameField(activity), activity.getResources().getString(R.string.lbName), activity);

        if (!formValidator.hasError) {
            // Validated form

            RecordItem selectedFolder = new RecordItem();
            // The stored folder object is left unchanged; only the new copy carries the edited
            // text.
            selectedFolder.setId(folder.getId());
            selectedFolder.setParentId(folder.getParentId());
            selectedFolder.setWalletId(folder.getWalletId());
            selectedFolder.setName(FolderActivity.getNameField(activity).getText().toString());
            selectedFolder.setNotes(FolderActivity.getDescField(activity).getText().toString());

            // Refresh the data
            FolderActivity.getFolderDao(activity).update(selectedFolder);

            // Redirects to FolderRecordActivity

            Intent intent = new Intent(activity, FolderRecordActivity.class);
            intent.setAction(Intent.ACTION_EDIT);

            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();

        } else {
            // Display errors
            formValidator.showErrors(activity);
        }
    }
}
