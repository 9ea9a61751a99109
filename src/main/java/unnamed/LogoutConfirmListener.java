package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.daltatia.android.ui.ImageSwitcherMenuActivity;
import com.daltatia.android.ui.LogoutActivity;

/**
 * Logs out a user by starting a LogoutActivity.
 * @see LogoutActivity
 *
 */
public class LogoutConfirmListener implements DialogInterface.OnClickListener {
	final ImageSwitcherMenuActivity activity;
	/**
	 * Create a LogoutConfirmListener for a particular activity.
	 * @param activity the activity that is being shut down.
	 * @see ImageSwitcherMenuActivity
	 */
	public LogoutConfirmListener(ImageSwitcherMenuActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		// Runs whichever button this listener is attached to. The logout screen is started for a
		// result, so its outcome comes back to the menu activity with request code 2.
		Intent logoutIntent = new Intent(activity,LogoutActivity.class);
		activity.startActivityForResult(logoutIntent,2);		
	}	
}
