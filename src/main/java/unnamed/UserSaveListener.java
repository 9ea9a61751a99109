/*
 * Click handler that requires a non-empty username. It then returns a UserBean built by the
 * activity, in an Intent extra under USER_BEAN_KEY, with RESULT_OK; otherwise it shows the errors
 * in a toast and the screen stays open.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.daltatia.wallet.users.ui.UserActivity;

public class UserSaveListener implements View.OnClickListener {
	
	final UserActivity activity;

	public UserSaveListener(UserActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {

		FormValidator validator = new FormValidator();
		validator.validateRequired(UserActivity.getUsernameField(activity), "Username", activity);
		
		if (!validator.hasError){
			UserBean bean = UserActivity.buildUser(activity);
			Intent i = new Intent();
			i.putExtra("USER_BEAN_KEY", bean);
			activity.setResult(Activity.RESULT_OK, i);
			activity.finish();
			
		}else{
			validator.showErrors(activity);
		}

	}

}
