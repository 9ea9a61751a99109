/*
 * Edit screen for a mail account record holding title, user, password, SMTP, POP, IMAP and note
 * fields, alongside a password generator button and a show/hide toggle. onCreate binds the views
 * and password listeners, then picks the button listeners from the intent action. ACTION_INSERT
 * gets the click and cancel listeners for a new record. ACTION_EDIT first copies the RecordDetails
 * from the RECORD_SELECTED extra into the form, then gets the send and close listeners tied to
 * that record. Toggle state is kept across recreation under showPassword, and onActivityResult
 * writes a returned password into the password field.
 */
package com.daltatia.wallet.records.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TabHost;
import android.widget.ToggleButton;

import com.daltatia.R;

import unnamed.OpenPasswordGeneratorListener;
import unnamed.RecordDetails;
import unnamed.RecordDispatcher;
import unnamed.RecordMailCancelListener;
import unnamed.RecordMailClickListener;
import unnamed.RecordMailCloseListener;
import unnamed.RecordMailOptionsListener;
import unnamed.RecordMailSendListener;

public class RecordMailActivity extends RecordBaseActivity {
	
	private RecordDispatcher dispatcher; 
	
	private ImageButton saveButton;
	private ImageButton cancelButton;
	private ImageButton passGenButton;
		
	private ToggleButton showHidePassToggle;

	// Mail Activity variables
	private EditText titleEdit;
	private EditText userEdit;
	private EditText passEdit;
	/**
	 * Server fields filled from getSmtp, getPop and getImap in edit mode and left empty for a new
	 * record.
	 */
	private EditText smtpEdit;
	private EditText popEdit;
	private EditText imapEdit;
	private EditText noteEdit;
	
	/**
	 * -1 when the intent has no ID_PARENT_FOLDER extra.
	 */
	private long parentFolderId;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.record_mail_base);

		dispatcher = new RecordDispatcher(this);
		
		bindViews();
		
		// Must follow bindViews, which assigns the generator button and the toggle that get
		// listeners here.
		bindPassButtons();
		
		if( getIntent().getAction()
        .equals(Intent.ACTION_INSERT) )
		   bindNewRecordButtons();
	    else 
	   if( getIntent().getAction()
	        .equals(Intent.ACTION_EDIT) )
	   	  loadRecord();
	   
	    setupTabs();
	   
	    // A non-null bundle means recreation; the saved toggle state is reapplied only after
	    // loadRecord has set the password text.
	    if( savedInstanceState != null )
	    	setPasswordVisible(savedInstanceState.getBoolean("showPassword"), showHidePassToggle, passEdit);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState){
		
		// Stores the toggle's checked state for the restore step at the end of onCreate.
		outState.putBoolean("showPassword", showHidePassToggle.isChecked());
		super.onSaveInstanceState(outState);
	}
	
	private void bindViews() {

		int[] TabChildIds = new int[] { R.id.infoTab, R.id.notesTab }; 

		String[] tabTitles = new String[] { getResources()
				.getString(R.string.infoTab),
				getResources().getString(R.string.notesTab) };
		tabHost = (TabHost) findViewById(R.id.tabs);
		tabHost.setup();
		// Registers the info and notes tabs with tags "0" and "1"; tabHost.setup() above has to
		// come first.
		for (int index = 0; index < TabChildIds.length; index++) {
			TabHost.TabSpec tabSpec = tabHost.newTabSpec(Integer
					.toString(index));
			tabSpec.setContent(TabChildIds[index]);
			tabSpec.setIndicator(tabTitles[index]);
			tabHost.addTab(tabSpec);
		}

		tabHost.setCurrentTab(0);

		// Bind controls variables

		titleEdit = (EditText) findViewById(R.id.title);
		userEdit = (EditText) findViewById(R.id.user);
		passEdit = (EditText) findViewById(R.id.pass);
		smtpEdit = (EditText) findViewById(R.id.smtp);
		popEdit = (EditText) findViewById(R.id.pop);
		imapEdit = (EditText) findViewById(R.id.imap);
		noteEdit = (EditText) findViewById(R.id.note);

		saveButton = (ImageButton) findViewById(R.id.saveRecordBt);
		cancelButton = (ImageButton) findViewById(R.id.cancelRecordBt);
		
		passGenButton = (ImageButton) findViewById(R.id.btPassGen);
		
		showHidePassToggle = (ToggleButton) findViewById(R.id.btShowHidePass);

		parentFolderId = getIntent().getLongExtra("ID_PARENT_FOLDER", -1);

	}
	
	private void bindPassButtons(){
		
		 passGenButton.setOnClickListener(new OpenPasswordGeneratorListener(this));
		 
		 showHidePassToggle.setOnClickListener(new RecordMailOptionsListener(this));
	}

	private void loadRecord() {

		// This guard duplicates the onCreate branch; under ACTION_INSERT the form stays empty.
		if( getIntent().getAction()
				.equals(Intent.ACTION_EDIT) ){

			// The cast must match the class the caller serialized, or it throws
			// ClassCastException; this screen expects RecordDetails, where the internet screen
			// expects DocumentRecord.
			RecordDetails record = (RecordDetails) getIntent().getSerializableExtra(
					"RECORD_SELECTED");

			titleEdit.setText(record.getTitle());
			userEdit.setText(record.getUsername());
			passEdit.setText(record.getPassword());
			smtpEdit.setText(record.getSmtp());
			popEdit.setText(record.getPop());
			imapEdit.setText(record.getImap());
			noteEdit.setText(record.getNotes());

			// Bind event buttons 
			saveButton.setOnClickListener(new RecordMailSendListener(this, record));
			cancelButton.setOnClickListener(new RecordMailCloseListener(this));

		}

	}

	private void bindNewRecordButtons() {
		
		// Unlike the edit path, these listeners are built from the activity alone, without a
		// record.
		saveButton.setOnClickListener(new RecordMailClickListener(this));
		cancelButton.setOnClickListener(new RecordMailCancelListener(this));

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Handles request code 1 only. When the result is RESULT_OK with extras, the PASSWORD
	    // string replaces the password text; otherwise the field keeps its value.
	    switch(requestCode) {
	        case 1 : {
	            if (resultCode == Activity.RESULT_OK && data.getExtras() != null) {
	                passEdit.setText(data.getExtras().getString("PASSWORD"));
	            }       
	            break;
	        }
	    }
	}

	
	// Getters
	public static EditText getTitleEdit(RecordMailActivity r){
		return r.titleEdit;
	}
	
	public static EditText getUserEdit(RecordMailActivity r){
		return r.userEdit;
	}
	
	public static EditText getPassEdit(RecordMailActivity r){
		return r.passEdit;
	}
	
	public static EditText getSmtpEdit(RecordMailActivity r){
		return r.smtpEdit;
	}

	public static EditText getPopEdit(RecordMailActivity r){
		return r.popEdit;
	}	
	
	public static EditText getImapEdit(RecordMailActivity r){
		return r.imapEdit;
	}
	
	public static EditText getNoteEdit(RecordMailActivity r){
		return r.noteEdit;
	}
	
	public static ToggleButton getShowHidePassToggle(RecordMailActivity r){
		return r.showHidePassToggle;
	}
	
	public static RecordDispatcher getDispatcher(RecordMailActivity r){
		return r.dispatcher;
	}

	public static long getParentFolderId(RecordMailActivity r){
		return r.parentFolderId;
	}
	
	
	
	
}
