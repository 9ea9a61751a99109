/*
 * Long-click callback of a WalletListActivity that clears its selected wallet and calls
 * DaltaTiaApp.enforceTimeout. It returns false so that the long click is not consumed.
 */
package unnamed;

import android.view.View;

import com.daltatia.android.DaltaTiaApp;
import com.daltatia.wallet.records.ui.WalletListActivity;

public class WalletListLongClickListener implements View.OnLongClickListener {
	final WalletListActivity activity;


	public WalletListLongClickListener(WalletListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		WalletListActivity.setSelectedWallet(activity, null);

		DaltaTiaApp.enforceTimeout(activity);
		return false;
	}
}
