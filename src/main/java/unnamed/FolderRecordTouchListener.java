/*
 * Touch callback that calls hideDetails(false) on each touch event of any action. It returns false
 * so that the view still handles the touch itself.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.daltatia.wallet.records.ui.FolderRecordActivity;

public class FolderRecordTouchListener implements View.OnTouchListener {
	final FolderRecordActivity activity;


	public FolderRecordTouchListener(FolderRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		FolderRecordActivity.hideDetails(activity, false);
		return false;
	}
}
