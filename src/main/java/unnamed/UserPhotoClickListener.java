/*
 * Click handler for the user form's photo that starts UserPhotoSwitcherActivity for a result; the
 * picked image comes back as a content URI in the result intent's action.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.daltatia.wallet.users.ui.UserActivity;
import com.daltatia.wallet.users.ui.UserPhotoSwitcherActivity;

public class UserPhotoClickListener implements View.OnClickListener {

	final UserActivity activity;

	public UserPhotoClickListener(UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The picked photo comes back to UserActivity's onActivityResult under request code 1.
		Intent intent = new Intent(activity, UserPhotoSwitcherActivity.class);
		activity.startActivityForResult(intent, 1);
	}
}
