package unnamed;

import android.app.Activity;
import android.view.View;

import com.daltatia.eula.EulaActivity;

/**
 * Finishes an Eula activity when a user has declined. 
 * @see EulaActivity
 *
 */
public class EulaDeclineListener implements View.OnClickListener {

	final EulaActivity activity;
	/**
	 * Create an EulaDeclineListener for specified activity.
	 * @param activity the parent activity that manages this listener.
	 */
	public EulaDeclineListener(EulaActivity activity) {
		this.activity = activity;
	}
	/**
	 * Finishes the activity.
	 */
	@Override
	public void onClick(View view) {
		// Unlike the accept listener, this leaves SHOW_EULA as it was and only returns
		// RESULT_CANCELED to the caller.
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();		
	}
}
