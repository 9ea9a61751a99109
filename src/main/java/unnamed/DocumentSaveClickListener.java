/*
 * Save button handler for a document record. It requires the title field to be filled, then starts
 * a DocumentEncryptThread so the save runs off the UI thread; otherwise it shows the validator's
 * errors.
 */
package unnamed;

import android.view.View;

import com.daltatia.R;
import com.daltatia.wallet.records.ui.RecordDocumentActivity;

public class DocumentSaveClickListener implements View.OnClickListener {
	final RecordDocumentActivity activity;

	public DocumentSaveClickListener(RecordDocumentActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View view) {
		FormValidator v = new FormValidator();
		v.validateRequired(RecordDocumentActivity.getTitleEdit(activity), activity.getResources().getString(R.string.title), activity);

		if (!v.hasError) {

			Thread t = new DocumentEncryptThread(this);
			t.start();

		} else {
			v.showErrors(activity);
		}
	}
}
