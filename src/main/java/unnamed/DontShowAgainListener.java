package unnamed;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.daltatia.R;
import com.daltatia.wallet.users.ui.UserPhotoSwitcherActivity;

/**
 * Responds to the warning dialog's button and stores whether the warning should be shown again.
 *
 */
public class DontShowAgainListener implements DialogInterface.OnClickListener {
	final UserPhotoSwitcherActivity activity;
	/**
	 * Create a DontShowAgainListener corresponding to a particular activity. 
	 */
	public DontShowAgainListener(UserPhotoSwitcherActivity activity) {
		this.activity = activity;
	}
	/**
	 * Caches the preference.
	 */
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		// Runs for any button, since whichButton is ignored. With no dialog the flag is left
		// unchanged. A checked box means "don't show", hence the negation.
		if (UserPhotoSwitcherActivity.getWarningDialog(activity)!=null) {
			CheckBox dontShowAgain = (CheckBox) UserPhotoSwitcherActivity.getWarningDialog(activity).findViewById(R.id.warningShowAgain);
			UserPhotoSwitcherActivity.setShowWarning(activity, !dontShowAgain.isChecked());
		}
	}
}
