/*
 * Save button callback for a FolderActivity. It requires a name, builds a RecordItem from the form
 * and from the activity's parent folder and wallet ids, and inserts the item through the folder
 * DAO. It then returns RESULT_OK with an ACTION_INSERT intent and closes the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.daltatia.R;
import com.daltatia.wallet.records.ui.FolderActivity;
import com.daltatia.wallet.records.ui.FolderRecordActivity;

public class FolderSaveClickListener implements View.OnClickListener {
	final FolderActivity activity;


	public FolderSaveClickListener(FolderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		FormValidator validator = new FormValidator();
		validator.validateRequired(FolderActivity.getNameField(activity), activity.getResources().getString(R.string.lbName), activity);

		// On a validation error nothing is inserted and the activity stays open; the errors are
		// shown instead.
		if (!validator.hasError) {
			RecordItem folder = new RecordItem();
			folder.setName(FolderActivity.getNameField(activity).getText().toString());
			folder.setNotes(FolderActivity.getDescField(activity).getText().toString());
			folder.setParentId(FolderActivity.getParentFolderId(activity));
			folder.setWalletId(FolderActivity.getWalletId(activity));

			FolderActivity.getFolderDao(activity).insert(folder);

			// The ACTION_INSERT action on the result intent marks this result as a newly inserted
			// folder.
			Intent intent = new Intent(activity, FolderRecordActivity.class);
			intent.setAction(Intent.ACTION_INSERT);
			activity.setResult(Activity.RESULT_OK, intent);

			activity.finish();
		} else {
			validator.showErrors(activity);
		}
	}
}
