/*
 * Click handler that saves a new bank-account record. It checks that the title field is not empty
 * and, if so, starts a BankAccountSaveThread with itself as host; otherwise it shows the collected
 * errors in a toast.
 */
package unnamed;

import android.view.View;

import com.daltatia.R;
import com.daltatia.wallet.records.ui.RecordBankAccountActivity;

/** 
 * BankAccountSaveListener
 */
public class BankAccountSaveListener implements View.OnClickListener
{

	final RecordBankAccountActivity activity;

	final FolderData record;

	public BankAccountSaveListener(RecordBankAccountActivity a, FolderData record)
	{
		this.activity = a;
		this.record = record;
	}

	public void onClick(View view)
	{
		FormValidator v = new FormValidator();

		v.validateRequired(RecordBankAccountActivity.getTitleField(activity),
				activity.getResources().getString(R.string.title), activity);

		/* Process form if all fields validate OK */
		if (!v.hasError)
		{
			new BankAccountSaveThread(this).start();
		}
		else
		{
			v.showErrors(activity);
		}
	}
}
