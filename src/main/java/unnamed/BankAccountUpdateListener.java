/*
 * Click handler for editing an existing bank-account record. It requires a non-empty title, then
 * hands the work to a BankAccountUpdateThread hosted by this listener; otherwise it shows the
 * validation errors in a toast.
 */
package unnamed;

import android.view.View;

import com.daltatia.R;
import com.daltatia.wallet.records.ui.RecordBankAccountActivity;

public class BankAccountUpdateListener implements View.OnClickListener
{

	final RecordBankAccountActivity activity;

	public BankAccountUpdateListener(RecordBankAccountActivity a)
	{
		this.activity = a;
	}

	public void onClick(View view)
	{
		FormValidator v = new FormValidator();

		v.validateRequired(RecordBankAccountActivity.getTitleField(activity),
				activity.getResources().getString(R.string.title), activity);

		/* Process form if all fields validate OK */
		if (!v.hasError)
		{
			new BankAccountUpdateThread(this).start();
		}
		else
		{
			v.showErrors(activity);
		}
	}

};
