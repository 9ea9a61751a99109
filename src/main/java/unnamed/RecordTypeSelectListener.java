/*
 * Dialog list callback of a FolderRecordActivity that opens the editor activity for a new record
 * of the chosen type. The clicked position is turned into an activity class and a request code.
 * Both go to openRecordActivity together with ACTION_INSERT and a null third argument.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.daltatia.wallet.records.ui.FolderRecordActivity;
import com.daltatia.wallet.records.ui.RecordBankAccessActivity;
import com.daltatia.wallet.records.ui.RecordBankAccountActivity;
import com.daltatia.wallet.records.ui.RecordCreditCardActivity;
import com.daltatia.wallet.records.ui.RecordDocumentActivity;
import com.daltatia.wallet.records.ui.RecordInternetActivity;
import com.daltatia.wallet.records.ui.RecordMailActivity;
import com.daltatia.wallet.records.ui.RecordNoteActivity;

public class RecordTypeSelectListener implements android.content.DialogInterface.OnClickListener {
	final FolderRecordActivity activity;


	public RecordTypeSelectListener(FolderRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The null start is never seen by the call below, because every case that does not return
		// sets cls.
		Class cls = null;
		int requestCode;

		// The dialog position picks both the editor activity and its request code, so the
		// order here must match the order of the dialog's list. Positions outside 0 to 6 open
		// nothing.
		switch (which) {
			case 0:
				cls = RecordInternetActivity.class;
				// Each type gets its own request code (7, 9, 6, 4, 10, 11, 12), so a returning
				// result can be matched to the editor that produced it. For example, position 4
				// opens the bank access editor with code 10.
				requestCode = 7;
				break;

			case 1:
				cls = RecordMailActivity.class;
				requestCode = 9;
				break;

			case 2:
				cls = RecordNoteActivity.class;
				requestCode = 6;
				break;

			case 3:
				cls = RecordCreditCardActivity.class;
				requestCode = 4;
				break;
			case 4:
				cls = RecordBankAccessActivity.class;
				requestCode = 10;
				break;
			case 5:
				cls = RecordBankAccountActivity.class;
				requestCode = 11;
				break;
			case 6:
				cls = RecordDocumentActivity.class;
				requestCode = 12;
				break;
			default:
				return;
		}

		// Only positions 0 to 6 reach this line, so cls and requestCode are always set here.
		FolderRecordActivity.openRecordActivity(activity, Intent.ACTION_INSERT, null, cls, requestCode);
	}
}
