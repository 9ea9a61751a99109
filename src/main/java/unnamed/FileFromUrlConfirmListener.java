/*
 * Confirm button for the URL entry screen. It validates the newImageURL field as a URL under the
 * label Path. On success it returns the text to the caller as the FILE_URL extra with RESULT_OK.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.daltatia.R;
import com.daltatia.android.ui.FileFromUrl;

public class FileFromUrlConfirmListener implements View.OnClickListener {
   final FileFromUrl activity;

   public FileFromUrlConfirmListener(FileFromUrl a) {
      this.activity = a;
   }

   @Override
   public void onClick(View view) {
       EditText urlEdit = (EditText) activity.findViewById(R.id.newImageURL);
       
      FormValidator v = new FormValidator();
      v.validateUrl(urlEdit, "Path", activity);

      if (!v.hasError) {
         // pass result back to calling activity
         Intent i = new Intent();
         // The text is passed exactly as typed, without trimming.
         i.putExtra("FILE_URL", urlEdit.getText().toString());
         activity.setResult(Activity.RESULT_OK, i);
         activity.finish();

      } else {
         v.showErrors(activity);
      }
   }
}
