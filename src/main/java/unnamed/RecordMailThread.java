/*
 * Background thread that saves the mail record being edited. It copies the screen's fields into a
 * new RecordDetails of type 9 that keeps the edited record's id and parent id, and passes it to
 * the dispatcher's update. Around the update it sends handler messages 1 and 2. It then hands the
 * returned list to showDeleteErrors and finishes the activity with RESULT_OK.
 */
package unnamed;

import android.app.Activity;

import com.daltatia.wallet.records.ui.RecordMailActivity;

import java.util.List;

class RecordMailThread extends Thread {

	final RecordMailSendListener owner;
	
	RecordMailThread(RecordMailSendListener theOwner)
	{
		this.owner = theOwner;
	}
	
    public void run() {
    	
    	RecordDetails record = new RecordDetails();
    	// Type 9 makes RecordDispatcher route this record to the NoteStore DAO.
    	record.setType(9);
    	record.setTitle(RecordMailActivity.getTitleEdit(this.owner.activity).getText().toString());
    	record.setId(owner.record.getId());
    	record.setParentId(this.owner.record.getParentId());
    	record.setUsername(RecordMailActivity.getUserEdit(this.owner.activity).getText().toString());
		record.setPassword(RecordMailActivity.getPassEdit(this.owner.activity).getText().toString());
		record.setSmtp(RecordMailActivity.getSmtpEdit(this.owner.activity).getText().toString());
		record.setPop(RecordMailActivity.getPopEdit(this.owner.activity).getText().toString());
		record.setImap(RecordMailActivity.getImapEdit(this.owner.activity).getText().toString());
		record.setNotes(RecordMailActivity.getNoteEdit(this.owner.activity).getText().toString());
    	
		this.owner.activity.pendingMessage = "Encrypting document";
		this.owner.activity.handler.sendEmptyMessage(1);
    	List errors = RecordMailActivity.getDispatcher(this.owner.activity).update(record);
		this.owner.activity.handler.sendEmptyMessage(2);
		
		this.owner.activity.showDeleteErrors(errors);
		
		this.owner.activity.setResult(Activity.RESULT_OK);
		this.owner.activity.finish();
    	
    }	

}
