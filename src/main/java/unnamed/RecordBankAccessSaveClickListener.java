/*
 * Click handler that shows or hides the password field according to the show-password toggle. It
 * passes the toggle's checked state, the toggle itself and the password field to
 * setPasswordVisible.
 */
package unnamed;

import android.view.View;

import com.daltatia.wallet.records.ui.RecordBankAccessActivity;

public class RecordBankAccessSaveClickListener implements View.OnClickListener {
	
	final RecordBankAccessActivity activity;
	
	public RecordBankAccessSaveClickListener(RecordBankAccessActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		this.activity.setPasswordVisible(
			RecordBankAccessActivity.getShowPassToggle(this.activity).isChecked(), 
			RecordBankAccessActivity.getShowPassToggle(this.activity), 
			RecordBankAccessActivity.getPassField(this.activity));
	}

}
