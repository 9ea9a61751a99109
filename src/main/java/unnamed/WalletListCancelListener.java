/*
 * Dialog button handler that holds the wallet list activity. Its onClick body is empty, so
 * choosing this button triggers only the dialog's own behaviour.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltatia.wallet.records.ui.WalletListActivity;

public class WalletListCancelListener implements DialogInterface.OnClickListener {

    final WalletListActivity activity;

    public WalletListCancelListener(WalletListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
