/*
 * Handler that drives the activity's progress dialog with three message codes. Code 1 shows the
 * dialog with pendingMessage as its label, code 2 dismisses it, and code 3 updates the bar and a
 * size text.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.daltatia.wallet.records.ui.RecordBaseActivity;

public class ProgressHandler extends Handler {

   final RecordBaseActivity activity;
   /**
    * Prevents showing the dialog twice or dismissing it when it is not shown; code 3 is ignored
    * while this is false.
    */
   boolean progressShown = false;

   public ProgressHandler(RecordBaseActivity a) {
      this.activity = a;
   }

   @Override
   public void handleMessage(Message msg) {
      switch (msg.what) {
         case 1:
            activity.progressLabel.setText(activity.pendingMessage);
            if (!progressShown) {
               progressShown = true;
               activity.progressDialog.show();
            }
            break;
         case 2:
            if (progressShown) {
               progressShown = false;
               activity.progressDialog.dismiss();
            }
            break;
         case 3:
            if (progressShown) {
               // The percentage is computed from arg1 done out of arg2 total, before any KB
               // scaling. For example, 512 of 2048 gives 25 and is shown as "0 / 2 KB". arg2 must
               // not be zero.
               int p = msg.arg1 * 100 / msg.arg2;

               if (msg.arg2 >= 1024) {
                  msg.arg1 /= 1024;
                  msg.arg2 /= 1024;
                  activity.progressDetail.setText(msg.arg1 + " / " + msg.arg2 + " KB");
               } else {
                  activity.progressDetail.setText(msg.arg1 + " / " + msg.arg2 + " bytes");
               }
               activity.progressBar.setProgress(p);
            }
            break;
      }
   }
}
