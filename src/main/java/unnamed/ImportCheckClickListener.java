/*
 * Click handler that passes a checkbox's checked state to ImportActivity.setKeepFile. The clicked
 * view must be a CheckBox, or the cast throws.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.daltatia.encryption.ui.ImportActivity;

public class ImportCheckClickListener implements View.OnClickListener {

	final ImportActivity activity;
	
	public ImportCheckClickListener(ImportActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		ImportActivity.setKeepFile(this.activity, ((CheckBox)v).isChecked());
	}

}
