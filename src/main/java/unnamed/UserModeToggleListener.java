/*
 * Click handler that switches the user screen between normal and advanced mode. It swaps the
 * profile button's drawable, shows the default-structure control only in advanced mode, and stores
 * the new mode on the activity.
 */
package unnamed;

import android.view.View;

import com.daltatia.R;
import com.daltatia.wallet.users.ui.UserActivity;

/** 
 * UserModeToggleListener
 */
public class UserModeToggleListener implements View.OnClickListener {
	
	final UserActivity activity;
	
	public UserModeToggleListener(UserActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		if(UserActivity.isNormalUser(activity)){
			UserActivity.getProfileButton(activity).setBackgroundResource(R.drawable.android_advanced_user);
			UserActivity.getDefaultStructureCheck(activity).setVisibility(View.VISIBLE);
			UserActivity.setNormalUser(activity, false);
		}else{
			UserActivity.getProfileButton(activity).setBackgroundResource(R.drawable.android_normal_user);
			// GONE, not INVISIBLE, so the hidden control also gives up its layout space.
			UserActivity.getDefaultStructureCheck(activity).setVisibility(View.GONE);
			UserActivity.setNormalUser(activity, true);
		}
	}

}
