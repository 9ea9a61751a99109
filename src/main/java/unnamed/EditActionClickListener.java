/*
 * On click, opens the credit-card activity's card-type dialog with Intent.ACTION_EDIT as the
 * action string that the dialog is given.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.daltatia.wallet.records.ui.RecordCreditCardActivity;

public class EditActionClickListener implements View.OnClickListener {
    final RecordCreditCardActivity activity;
    public EditActionClickListener(RecordCreditCardActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        RecordCreditCardActivity.showCardTypeDialog(activity, Intent.ACTION_EDIT);
    }
}
