/*
 * Click handler that acts on the intent's action. ACTION_INSERT saves a new wallet, ACTION_EDIT
 * updates the existing one, and any other action does nothing. An intent with no action throws at
 * the equals call.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.daltatia.wallet.records.ui.WalletActivity;

public class WalletSaveClickListener implements View.OnClickListener {

	final WalletActivity activity;
	
	public WalletSaveClickListener(WalletActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.getIntent().getAction().equals(Intent.ACTION_INSERT)) {
			WalletActivity.saveWalletFromActivity(activity);
		} else if(activity.getIntent().getAction().equals(Intent.ACTION_EDIT)) { 
			WalletActivity.updateWalletFromActivity(activity);
		}
	}

}
