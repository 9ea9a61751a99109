/*
 * Cancel button for the URL entry screen. It returns RESULT_CANCELED with no data and closes the
 * activity.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.daltatia.android.ui.FileFromUrl;

public class FileFromUrlCancelListener implements View.OnClickListener {
	final FileFromUrl activity;

	public FileFromUrlCancelListener(FileFromUrl a) {
		this.activity = a;
	}

	@Override
	public void onClick(View view) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
