/*
 * On click, validates the credit-card form. Only if validate returns true does it build the card
 * record, insert it through the activity's dispatcher and finish with RESULT_OK; otherwise the
 * screen stays open.
 */
package unnamed;

import android.view.View;

import com.daltatia.wallet.records.ui.RecordCreditCardActivity;

public class SaveCardClickListener implements View.OnClickListener {
    final RecordCreditCardActivity activity;
    public SaveCardClickListener(RecordCreditCardActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(RecordCreditCardActivity.validate(activity)){
            // Month and year text are joined with no separator, so "07" and "29" give "0729".
            String expDate = RecordCreditCardActivity.getExpirationMonthField(activity).getText().toString()
                    + RecordCreditCardActivity.getExpirationYearField(activity).getText().toString();
                RecordCreditCardActivity.getDispatcher(activity).insert(RecordCreditCardActivity.buildCardRecord(activity, expDate));
                activity.setResult(RecordCreditCardActivity.RESULT_OK);
                activity.finish();
        }

    }
}
