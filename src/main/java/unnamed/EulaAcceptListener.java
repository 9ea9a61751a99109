package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

import com.daltatia.android.DaltaTiaApp;
import com.daltatia.eula.EulaActivity;

/**
 * Allows a user to proceed to DaltaTia after accepting its license agreement.
 * Saves the acceptance in the shared preferences.
 * @see EulaActivity
 *
 */
public class EulaAcceptListener implements View.OnClickListener{

	final EulaActivity activity;
	/**
	 * Create an EulaAcceptListener for specified activity
	 */
	public EulaAcceptListener(EulaActivity activity) {
		this.activity = activity;
	}
	/**
	 * Stores that the agreement need not be shown again and finishes the activity.
	 */
	@Override
	public void onClick(View view) {
		SharedPreferences.Editor sharedEditor = DaltaTiaApp.getPreferences().edit();
		// commit writes synchronously, so SHOW_EULA is stored as false before the caller receives
		// RESULT_OK.
		sharedEditor.putBoolean("SHOW_EULA", false);
		sharedEditor.commit();
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
