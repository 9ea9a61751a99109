package unnamed;

import android.app.Activity;
import android.view.View;

import com.daltatia.wallet.records.ui.RecordCreditCardActivity;

/**
 * Manages the responses to the Save button for RecordCreditCardActivity that allows editing an existing record.
 * After saving this finishes the activity.
 * @see RecordCreditCardActivity
 *
 */
public class SaveRecordClickListener implements View.OnClickListener{
	final RecordCreditCardActivity activity;
	final SimpleRecord record; 
	/**
	 * Create a SaveRecordClickListener for a particular activity.
	 * @param parent the activity for which the listener responds
	 * @param record the record to be edited by this activity
	 */
	public SaveRecordClickListener(RecordCreditCardActivity parent, SimpleRecord record) {
		this.activity = parent;
		this.record = record;
	}
	/**
	 * Validates the edited fields and saves the changes in the current record.
	 */
	@Override
	public void onClick(View view) {
		// When validation fails, nothing is saved and the activity stays open. The record's id is
		// copied onto the card built from the form so that update rewrites the existing rows.
		// RESULT_OK is set only after the update.
		if (RecordCreditCardActivity.validate(activity)){
			RecordCreditCardActivity.getCardRecord(activity).setId(record.getId());
			RecordCreditCardActivity.getDispatcher(activity).update(RecordCreditCardActivity.getCardRecord(activity));
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}				
	}		
}
