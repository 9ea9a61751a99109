/*
 * Click handler that opens PasswordGeneratorActivity for a result with request code 1, which tells
 * its result apart from the second generator button's code 2.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.daltatia.encryption.ui.PasswordGeneratorActivity;
import com.daltatia.wallet.records.ui.RecordBankAccessActivity;

public class OpenPasswordGeneratorClickListener implements View.OnClickListener {

	final RecordBankAccessActivity activity;
	
	public OpenPasswordGeneratorClickListener(RecordBankAccessActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent i = new Intent(this.activity, PasswordGeneratorActivity.class);
		this.activity.startActivityForResult(i, 1);
	}

}
