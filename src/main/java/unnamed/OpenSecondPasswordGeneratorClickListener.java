/*
 * Click handler that opens PasswordGeneratorActivity for a result with request code 2, which tells
 * its result apart from the first generator button's code 1 on the same activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.daltatia.encryption.ui.PasswordGeneratorActivity;
import com.daltatia.wallet.records.ui.RecordBankAccessActivity;

public class OpenSecondPasswordGeneratorClickListener implements View.OnClickListener {

	final RecordBankAccessActivity activity;
	
	public OpenSecondPasswordGeneratorClickListener(RecordBankAccessActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent i = new Intent(this.activity, PasswordGeneratorActivity.class);
		this.activity.startActivityForResult(i, 2);
	}

}
