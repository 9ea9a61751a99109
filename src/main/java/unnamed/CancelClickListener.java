package unnamed;

import android.app.Activity;
import android.view.View;

import com.daltatia.wallet.records.ui.RecordCreditCardActivity;

/**
 * Stops a RecordCreditCardActivity when cancel is clicked.
 * @see RecordCreditCardActivity
 *
 */
public class CancelClickListener implements View.OnClickListener {
	final RecordCreditCardActivity activity;
	/**
	 * Create a CancelClickListener for the RecordCreditCardActivity.
	 * @param parent the activity to be terminated
	 */
	public CancelClickListener(RecordCreditCardActivity parent) {
		this.activity = parent;
	}
	@Override
	public void onClick(View view) {
		// Nothing is written here. The caller gets only RESULT_CANCELED, with no data Intent.
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();						
	}

}
