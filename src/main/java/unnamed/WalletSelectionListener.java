/*
 * Tracks the selected wallet for WalletListActivity: a selection stores the wallet at the chosen
 * position, and an empty selection stores null.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.daltatia.wallet.records.ui.WalletListActivity;

public class WalletSelectionListener implements AdapterView.OnItemSelectedListener {
    final WalletListActivity activity;

    public WalletSelectionListener(WalletListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Selection events are ignored while the list is in touch mode, so the stored wallet then
        // keeps its previous value.
        if (!WalletListActivity.getWalletList(activity).isInTouchMode()) {
            Log.d("DaltaTia", "Wallet List Selected:" + id);
            // The adapter position indexes the activity's wallet list directly, so both must keep
            // the same order; the logged id is the adapter's row id.
            Object wallet = WalletListActivity.getWallets(activity).get(position);
            WalletListActivity.setSelectedWallet(activity, wallet);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        WalletListActivity.setSelectedWallet(activity, null);
        Log.d("DaltaTia", "Empty selection Wallet.");
    }
}
