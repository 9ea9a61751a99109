/*
 * Click handler that requires the title field to be filled. When that passes, it starts a
 * BankAccessEncryptThread given this listener, so that work runs on a separate thread. Otherwise
 * it shows the validator's errors.
 */
package unnamed;

import android.view.View;

import com.daltatia.R;
import com.daltatia.wallet.records.ui.RecordBankAccessActivity;

public class RecordBankAccessPromptClickListener implements View.OnClickListener {

	final RecordBankAccessActivity activity;
	
	public RecordBankAccessPromptClickListener(RecordBankAccessActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		FormValidator validator = new FormValidator();
		validator.validateRequired(RecordBankAccessActivity.getTitleField(activity), this.activity.getResources()
			.getString(R.string.title), activity);
		if (! validator.hasError) {
			new BankAccessEncryptThread(this).start();
		} else {
			validator.showErrors(activity);
		}
	}

}
