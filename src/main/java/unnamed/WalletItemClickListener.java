/*
 * Handles a tap in the wallet list. It takes the wallet at the tapped list position, not the
 * logged row id, and stores it as the selected wallet before launching authentication. An element
 * that is not a Document makes the cast throw ClassCastException.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.daltatia.wallet.records.ui.WalletListActivity;

public class WalletItemClickListener implements AdapterView.OnItemClickListener {

    final WalletListActivity activity;

    public WalletItemClickListener(WalletListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
        Log.d("DaltaTia", "Wallet Clicked:" + id);
        Document wallet = (Document) WalletListActivity.getWallets(activity).get(pos);
        WalletListActivity.setSelectedWallet(activity, wallet);
        WalletListActivity.launchAuthentication(activity);
    }
}
