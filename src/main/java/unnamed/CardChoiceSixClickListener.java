/*
 * On click, sets the credit-card activity's card type to 6, applies the card artwork, passes the
 * stored action to onCardActionSelected and then dismisses the choice dialog. The type is set
 * first, so both later calls run with type 6 in place.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.daltatia.wallet.records.ui.RecordCreditCardActivity;

public class CardChoiceSixClickListener implements View.OnClickListener {
    final RecordCreditCardActivity activity;
    /**
     * The action string given at construction is passed on unchanged.
     */
    final String action;
    final Dialog dialog;
    public CardChoiceSixClickListener(RecordCreditCardActivity activity, String action, Dialog dialog){
        this.activity=activity;
        this.action=action;
        this.dialog=dialog;
    }
    @Override
    public void onClick(View v) {
        RecordCreditCardActivity.setCardType(activity, 6);
        RecordCreditCardActivity.applyCardArtwork(activity);
        RecordCreditCardActivity.onCardActionSelected(activity, action);
        dialog.dismiss();
    }
}
