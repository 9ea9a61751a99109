/*
 * Update button handler for an existing document. It holds the RecordPosition being edited and
 * checks that the title is filled. It then starts a DocumentEncryptThread2 with itself as owner,
 * or shows the validation errors when the title is missing.
 */
package unnamed;

import android.view.View;

import com.daltatia.R;
import com.daltatia.wallet.records.ui.RecordDocumentActivity;

public class DocumentUpdateClickListener implements View.OnClickListener {
	final RecordDocumentActivity activity;
	final RecordPosition document;

	public DocumentUpdateClickListener(RecordDocumentActivity a, RecordPosition r) {
		this.activity = a;
		this.document = r;
	}

	@Override
	public void onClick(View view) {
		FormValidator v = new FormValidator();
		v.validateRequired(RecordDocumentActivity.getTitleEdit(activity), activity.getResources().getString(R.string.title), activity);

		if (!v.hasError) {

			Thread t = new DocumentEncryptThread2(this);
			t.start();

		} else {
			v.showErrors(activity);
		}
	}
}
