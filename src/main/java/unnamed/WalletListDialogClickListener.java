/*
 * Dialog click listener for the wallet list screen. Its onClick body is empty, so a button press
 * in that dialog runs no code here.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltatia.wallet.records.ui.WalletListActivity;

public class WalletListDialogClickListener implements DialogInterface.OnClickListener {

	final WalletListActivity activity;
	
	public WalletListDialogClickListener(WalletListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
