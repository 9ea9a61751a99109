/*
 * Dialog button handler that deletes the wallet with the stored id through the activity's wallet
 * repository. It then clears the selected wallet and reloads the wallets, so nothing stays
 * selected after the deletion.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltatia.wallet.records.ui.WalletListActivity;

public class WalletDeleteListener implements DialogInterface.OnClickListener {
    final WalletListActivity activity;
    final long walletId;
    public WalletDeleteListener(WalletListActivity activity, long walletId){
        this.activity = activity;
        this.walletId = walletId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WalletListActivity.getWalletRepository(activity).deleteById(walletId);
        WalletListActivity.setSelectedWallet(activity, null);
        WalletListActivity.reloadWallets(activity);
    }
}
