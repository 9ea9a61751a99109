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

	final FolderData controller;

	public BankAccountSaveListener(RecordBankAccountActivity a, FolderData c)
	{
		this.activity = a;
		this.controller = c;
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
