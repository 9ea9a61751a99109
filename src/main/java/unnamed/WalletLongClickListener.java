package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.daltatia.wallet.records.ui.WalletListActivity;

/**
 * Responds to long-clicks on wallets. 
 * See WalletListActivity for more information.
 *
 */
public class WalletLongClickListener implements AdapterView.OnItemLongClickListener {
	final WalletListActivity activity;
	/**
	 * Create a WalletLongClickListener corresponding to a particular activity.
	 * @param activity the parent activity the listener responds to
	 */
	public WalletLongClickListener(WalletListActivity activity) {
		this.activity = activity;
	}
	/**
	 * Passes the long-clicked wallet to WalletListActivity.selectWalletFrom().
	 */
	@Override
	public boolean onItemLongClick(AdapterView parent, View v, int pos, long id) {
		Log.d("DaltaTia","Wallet long Clicked:"+id);
		// pos indexes the activity's wallet list, so that list must match the adapter's order. The
		// id is only logged. Returning true consumes the long click.
		Object wallet = WalletListActivity.getWallets(activity).get(pos);
		return WalletListActivity.selectWalletFrom(activity, wallet);

	}
}
