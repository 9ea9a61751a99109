/*
 * Click handler that finishes the export activity without any export step, unlike the close
 * handler, which calls runExport first.
 */
package unnamed;

import android.view.View;

import com.daltatia.encryption.ui.ExportActivity;

public class ExportFinishListener implements View.OnClickListener {

    final ExportActivity activity;

    public ExportFinishListener(ExportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
            activity.finish();
    }
}
