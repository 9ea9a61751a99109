/*
 * Click handler that closes the wallet screen by finishing WalletActivity, without setting a
 * result.
 */
package unnamed;

import android.view.View;

import com.daltatia.wallet.records.ui.WalletActivity;

public class WalletCloseClickListener implements View.OnClickListener {

	final WalletActivity activity;
	
	public WalletCloseClickListener(WalletActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		this.activity.finish();
	}

}
