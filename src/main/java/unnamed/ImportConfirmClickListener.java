/*
 * Click handler that runs the import through ImportActivity.runImport and finishes the activity
 * only after that call returns.
 */
package unnamed;

import android.view.View;

import com.daltatia.encryption.ui.ImportActivity;

public class ImportConfirmClickListener implements View.OnClickListener {

	final ImportActivity activity;
	
	public ImportConfirmClickListener(ImportActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		ImportActivity.runImport(this.activity);
		this.activity.finish();
	}

}
