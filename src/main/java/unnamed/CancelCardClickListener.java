/*
 * Cancels the credit-card screen on click: it sets RESULT_CANCELED and finishes the activity, so
 * the caller gets a cancel and nothing is saved here.
 */
package unnamed;

import android.view.View;

import com.daltatia.wallet.records.ui.RecordCreditCardActivity;

public class CancelCardClickListener implements View.OnClickListener {
    final RecordCreditCardActivity activity;
    public CancelCardClickListener(RecordCreditCardActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(RecordCreditCardActivity.RESULT_CANCELED);
        activity.finish();
    }
}
