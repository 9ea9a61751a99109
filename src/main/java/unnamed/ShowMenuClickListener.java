package unnamed;

import android.view.View;

import com.daltatia.android.ui.ImageSwitcherMenuActivity;

/**
 * Launches the selected entry of the main menu when clicked.
 * @see ImageSwitcherMenuActivity
 *
 */
public class ShowMenuClickListener implements View.OnClickListener {
		final ImageSwitcherMenuActivity activity;
		/**
		 * Create a ShowMenuClickListener corresponding to a particular activity
		 * @param activity the parent activity that creates the main menu
		 */
		public ShowMenuClickListener(ImageSwitcherMenuActivity activity) {
			this.activity = activity;
		}
		/**
		 * Launches the selected menu entry.
		 */
		@Override
		public void onClick(View view) {
			// The view is ignored, so the activity's current selection decides what starts.
			// RefreshMenuClickListener does the same.
			ImageSwitcherMenuActivity.launchSelected(activity);

		}
}
