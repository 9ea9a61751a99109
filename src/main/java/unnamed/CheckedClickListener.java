/*
 * On each click, reads the checked state of the credit-card activity's show-password toggle and
 * passes it to setPasswordVisible, so password visibility follows the toggle.
 */
package unnamed;

import android.view.View;

import com.daltatia.wallet.records.ui.RecordCreditCardActivity;

public class CheckedClickListener implements View.OnClickListener {
    final RecordCreditCardActivity activity;
    public CheckedClickListener(RecordCreditCardActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        boolean checked = RecordCreditCardActivity.getShowPassToggle(activity).isChecked();
        RecordCreditCardActivity.setPasswordVisible(activity, checked);
    }
}
