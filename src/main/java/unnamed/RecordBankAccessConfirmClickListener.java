/*
 * Click handler that saves a bank-access record. It requires the title field to be filled and,
 * when that passes, starts a BankAccessSaveThread given this listener, which carries the activity
 * and the record. When the title is missing, the validator's errors are shown on the activity and
 * nothing is saved.
 */
package unnamed;

import android.view.View;

import com.daltatia.R;
import com.daltatia.wallet.records.ui.RecordBankAccessActivity;

public class RecordBankAccessConfirmClickListener implements View.OnClickListener {

	final RecordBankAccessActivity activity;
	final NoteRecord record;
	
	public RecordBankAccessConfirmClickListener(RecordBankAccessActivity activity, NoteRecord record)
	{
		this.activity = activity;
		this.record = record;
	}
	
	@Override
	public void onClick(View v) {
		FormValidator validator = new FormValidator();
		validator.validateRequired(RecordBankAccessActivity.getTitleField(activity), activity.getResources().getString(R.string.title), activity);
		if (!(validator.hasError)) {
			new BankAccessSaveThread(this).start();
		} else {
			validator.showErrors(activity);
		}
	}

}
