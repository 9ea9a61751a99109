/*
 * Click handler that opens UserPhotoSwitcherActivity for a result from the settings screen, so
 * that the photo picked there can be handed back to that screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.daltatia.setting.ui.SettingOptionsActivity;
import com.daltatia.wallet.users.ui.UserPhotoSwitcherActivity;

public class PhotoClickListener implements View.OnClickListener {

	final SettingOptionsActivity activity;

	public PhotoClickListener(SettingOptionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The picked photo comes back to SettingOptionsActivity's onActivityResult under request
		// code 1.
		Intent intent = new Intent(activity, UserPhotoSwitcherActivity.class);
		activity.startActivityForResult(intent, 1);
	}
}
