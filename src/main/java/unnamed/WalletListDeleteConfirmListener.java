package unnamed;

import android.content.DialogInterface;

import com.daltatia.wallet.records.ui.WalletListActivity;

public class WalletListDeleteConfirmListener implements DialogInterface.OnClickListener {

   final WalletListActivity activity;
   final int requestCode;

   public WalletListDeleteConfirmListener(WalletListActivity a, int i) {
      this.activity = a;
      this.requestCode = i;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // Confirming does not delete directly; the action for requestCode goes through authentication
      // first.
      WalletListActivity.authenticateForAction(activity, requestCode);
   }
}
