/*
 * Click handler that closes the folder screen with RESULT_CANCELED and no result intent, ignoring
 * which view was clicked.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.daltatia.wallet.records.ui.FolderActivity;

public class FolderCancelListener implements View.OnClickListener {

    final FolderActivity activity;

    public FolderCancelListener(FolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
