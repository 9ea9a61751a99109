/*
 * Click handler that closes the user screen with RESULT_CANCELED and no Intent data, so none of
 * the entered values are returned.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.daltatia.wallet.users.ui.UserActivity;

/** 
 * UserCancelListener
 */
public class UserCancelListener implements View.OnClickListener {
	
	final UserActivity activity;
	
	public UserCancelListener(UserActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}

}
