/*
 * Click handler that leaves the bank-account record screen with RESULT_CANCELED, so the caller
 * gets no result and nothing is saved.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.daltatia.wallet.records.ui.RecordBankAccountActivity;

public class BankAccountCancelListener implements View.OnClickListener
{

	final RecordBankAccountActivity activity;

	public BankAccountCancelListener(RecordBankAccountActivity a)
	{
		this.activity = a;
	}

	public void onClick(View view)
	{
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
