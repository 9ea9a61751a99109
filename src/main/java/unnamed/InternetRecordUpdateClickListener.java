/*
 * Update button for an existing internet record. It holds the DocumentRecord being edited so the
 * update thread can reuse its id. It checks that the title is filled, then starts an
 * InternetRecordUpdateThread, or shows the errors instead.
 */
package unnamed;

import android.view.View;

import com.daltatia.R;
import com.daltatia.wallet.records.ui.RecordInternetActivity;

public class InternetRecordUpdateClickListener implements View.OnClickListener {
	final RecordInternetActivity activity;
	final DocumentRecord record;

	public InternetRecordUpdateClickListener(RecordInternetActivity a, DocumentRecord r) {
		this.activity = a;
		this.record = r;
	}

	@Override
	public void onClick(View view) {
		FormValidator v = new FormValidator();
		v.validateRequired(RecordInternetActivity.getTitleEdit(activity), activity.getResources().getString(R.string.title), activity);

		if (!v.hasError) {

			Thread t = new InternetRecordUpdateThread(this);
			t.start();

		} else {
			v.showErrors(activity);
		}
	}
}
