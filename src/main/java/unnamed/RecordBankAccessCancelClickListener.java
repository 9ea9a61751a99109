/*
 * Click handler that cancels the bank-access screen: it sets RESULT_CANCELED before finishing, the
 * same two steps CloseRecordClickListener takes.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.daltatia.wallet.records.ui.RecordBankAccessActivity;

public class RecordBankAccessCancelClickListener implements View.OnClickListener {

	final RecordBankAccessActivity activity;
	
	public RecordBankAccessCancelClickListener(RecordBankAccessActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		this.activity.setResult(Activity.RESULT_CANCELED);
		this.activity.finish();
	}

}
