/*
 * Click handler that cancels the bank-access record screen: it sets RESULT_CANCELED before
 * finishing, so the caller receives a cancel result.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.daltatia.wallet.records.ui.RecordBankAccessActivity;

public class CloseRecordClickListener implements View.OnClickListener {

	final RecordBankAccessActivity activity;
	
	public CloseRecordClickListener(RecordBankAccessActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		this.activity.setResult(Activity.RESULT_CANCELED);
		this.activity.finish();
	}

}
