/*
 * Cancel button callback for a FolderActivity that ends the screen without saving anything.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.daltatia.wallet.records.ui.FolderActivity;

public class FolderCancelClickListener implements View.OnClickListener {
	final FolderActivity activity;


	public FolderCancelClickListener(FolderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The result is set before finish so that the launching activity receives RESULT_CANCELED.
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
