/*
 * Click handler that runs the export activity's static runExport helper and only then finishes the
 * activity, so the export call completes before the screen closes.
 */
package unnamed;

import android.view.View;

import com.daltatia.encryption.ui.ExportActivity;

public class ExportCloseListener implements View.OnClickListener {

    final ExportActivity activity;

    public ExportCloseListener(ExportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ExportActivity.runExport(activity);
        activity.finish();
    }
}
