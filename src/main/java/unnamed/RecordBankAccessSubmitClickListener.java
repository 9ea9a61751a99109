/*
 * Click handler that shows or hides the operation-key field according to its toggle. It passes the
 * toggle's checked state, the toggle and the op-key field to setPasswordVisible.
 */
package unnamed;

import android.view.View;

import com.daltatia.wallet.records.ui.RecordBankAccessActivity;

public class RecordBankAccessSubmitClickListener implements View.OnClickListener {

	final RecordBankAccessActivity activity;
	
	public RecordBankAccessSubmitClickListener(RecordBankAccessActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		this.activity.setPasswordVisible(
			RecordBankAccessActivity.getShowOpKeyToggle(this.activity).isChecked(), 
			RecordBankAccessActivity.getShowOpKeyToggle(this.activity), 
			RecordBankAccessActivity.getOpKeyField(activity));
	}

}
