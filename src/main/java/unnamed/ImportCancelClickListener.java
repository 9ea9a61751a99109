/*
 * Click handler that closes the import screen by finishing ImportActivity, without setting a
 * result.
 */
package unnamed;

import android.view.View;

import com.daltatia.encryption.ui.ImportActivity;

public class ImportCancelClickListener implements View.OnClickListener {

	final ImportActivity activity;
	
	public ImportCancelClickListener(ImportActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		this.activity.finish();
	}

}
