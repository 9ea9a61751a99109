/*
 * Handles key events on a dialog over the credit-card activity. The Back key dismisses the stored
 * dialog and finishes the activity with RESULT_CANCELED; other keys are ignored.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.daltatia.wallet.records.ui.RecordCreditCardActivity;

public class CreditCardKeyListener implements DialogInterface.OnKeyListener{
    final RecordCreditCardActivity activity;
    final Dialog dialog;
    public CreditCardKeyListener(RecordCreditCardActivity activity, Dialog dialog){
        this.activity=activity;
        this.dialog=dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch(keyCode){
            case android.view.KeyEvent.KEYCODE_BACK:{
                this.dialog.dismiss();
                this.activity.setResult(RecordCreditCardActivity.RESULT_CANCELED);
                this.activity.finish();
            }break;
        }
        // Returns false for every key, Back included, so the event is never reported as consumed.
        return false;
    }
}
