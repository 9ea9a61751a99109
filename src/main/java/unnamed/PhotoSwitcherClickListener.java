package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.daltatia.wallet.users.ui.UserPhotoSwitcherActivity;

/**
 * Returns the selected photo as the result of the activity.
 * @see UserPhotoSwitcherActivity
 *
 */
public class PhotoSwitcherClickListener implements View.OnClickListener {
	final UserPhotoSwitcherActivity activity;
	/**
	 * Create a PhotoSwitcherClickListener for the specified activity.
	 * 
	 * @param activity the parent activity that manages the clicks
	 */
	public PhotoSwitcherClickListener(UserPhotoSwitcherActivity activity) {
		this.activity = activity;
	}
	/**
	 * Respond to the click on a particular photo and pass its URI and id as the result
	 */
	@Override
	public void onClick(View view) {
		// The photo is chosen by the activity's selected position, not by the clicked view. Its
		// content URI goes back as the action and its id under PICTURE_ID_KEY. With no photos a
		// click does nothing.
		if (UserPhotoSwitcherActivity.getPhotoUris(activity).isEmpty())
			return;
		Log.i(getClass().getName(), "Position "+UserPhotoSwitcherActivity.getSelectedPosition(activity)+"clicked.");
		Intent selectionIntent = new Intent();
		selectionIntent.setAction(UserPhotoSwitcherActivity.getPhotoUris(activity).get(UserPhotoSwitcherActivity.getSelectedPosition(activity)).toString());
		selectionIntent.putExtra("PICTURE_ID_KEY", (String) UserPhotoSwitcherActivity.getPhotoIds(activity).get(UserPhotoSwitcherActivity.getSelectedPosition(activity)));
		activity.setResult(Activity.RESULT_OK, selectionIntent);
		activity.finish();
	}

}
