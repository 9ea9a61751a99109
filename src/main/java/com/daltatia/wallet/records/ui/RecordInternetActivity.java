/*
 * Edit screen for an internet login record with title, URL, user, password and note fields, plus a
 * password generator button and a show/hide toggle. onCreate binds the views, attaches the
 * password listeners, then branches on the intent action. ACTION_INSERT wires save and cancel
 * listeners for a new record. ACTION_EDIT loads the DocumentRecord from the RECORD_SELECTED extra
 * into the form and wires update and discard listeners bound to it. The toggle state survives
 * recreation through the showPassword key, and a password returned under request code 1 replaces
 * the password field.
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

import unnamed.DocumentRecord;
import unnamed.InternetRecordCancelListener;
import unnamed.InternetRecordCheckboxListener;
import unnamed.InternetRecordDiscardListener;
import unnamed.InternetRecordPasswordGenListener;
import unnamed.InternetRecordSaveClickListener;
import unnamed.InternetRecordUpdateClickListener;
import unnamed.RecordDispatcher;

public class RecordInternetActivity extends RecordBaseActivity {
	
	private RecordDispatcher dispatcher; 
	
	private ImageButton saveButton;
	private ImageButton cancelButton;
	private ImageButton passGenButton;
		
	private ToggleButton showHidePassToggle;

	// Internet Activity variables
	private EditText titleEdit;
	private EditText urlEdit;
	private EditText userEdit;
	private EditText passEdit;
	private EditText noteEdit;
	
	/**
	 * Taken from ID_PARENT_FOLDER; -1 when the extra is absent.
	 */
	private long parentFolderId;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.record_internet_base);

		dispatcher = new RecordDispatcher(this);
		
		bindViews();
		
		// Must follow bindViews, because the generator button and the show/hide toggle are
		// still null before it runs.
		bindPassButtons();
		
		if( getIntent().getAction()
				        .equals(Intent.ACTION_INSERT) )
		   bindNewRecordButtons();
	    else 
	   if( getIntent().getAction()
	        .equals(Intent.ACTION_EDIT) )
	   	  loadRecord();
	   
	    setupTabs();
	   
	    // Restores visibility only on recreation, after the fields have been filled; on a first
	    // launch nothing is changed here.
	    if( savedInstanceState != null )
	    	setPasswordVisible(savedInstanceState.getBoolean("showPassword"), showHidePassToggle, passEdit);


	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState){
		
		// Written under showPassword, the key onCreate reads back to call setPasswordVisible.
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
		// Adds both tabs; each tag is the index as a string, "0" for info and "1" for notes.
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
		urlEdit = (EditText) findViewById(R.id.url);
		userEdit = (EditText) findViewById(R.id.user);
		passEdit = (EditText) findViewById(R.id.pass);
		noteEdit = (EditText) findViewById(R.id.note);

		saveButton = (ImageButton) findViewById(R.id.saveRecordBt);
		cancelButton = (ImageButton) findViewById(R.id.cancelRecordBt);
		
		passGenButton = (ImageButton) findViewById(R.id.btPassGen);
		
		showHidePassToggle = (ToggleButton) findViewById(R.id.btShowHidePass);

		parentFolderId = getIntent().getLongExtra("ID_PARENT_FOLDER", -1);

	}
	
	private void bindPassButtons(){
		
		 passGenButton.setOnClickListener(new InternetRecordPasswordGenListener(this));
		 
		 showHidePassToggle.setOnClickListener(new InternetRecordCheckboxListener(this));
	}

	private void loadRecord() {

		// Same ACTION_EDIT test as onCreate, so the method does nothing under other actions.
		if( getIntent().getAction()
				.equals(Intent.ACTION_EDIT) ){

			DocumentRecord record = (DocumentRecord) getIntent().getSerializableExtra(
					"RECORD_SELECTED");

			titleEdit.setText(record.getTitle());
			urlEdit.setText(record.getUrl());
			userEdit.setText(record.getUsername());
			passEdit.setText(record.getPassword());
			noteEdit.setText(record.getNotes());

			// Bind event buttons 
			saveButton.setOnClickListener(new InternetRecordUpdateClickListener(this, record));
			cancelButton.setOnClickListener(new InternetRecordDiscardListener(this));

		}

	}

	private void bindNewRecordButtons() {
		
		// New records pair the save listener with InternetRecordCancelListener, while edits use
		// InternetRecordDiscardListener.
		saveButton.setOnClickListener(new InternetRecordSaveClickListener(this));
		
		cancelButton.setOnClickListener(new InternetRecordCancelListener(this));

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Only request code 1 is handled; other codes do nothing beyond the base call.
	    switch(requestCode) {
	        case 1 : {
	            // Needs RESULT_OK and a non-null extras bundle, so a cancelled result leaves the
	            // current password text untouched; a bundle without PASSWORD passes null to
	            // setText.
	            if (resultCode == Activity.RESULT_OK && data.getExtras() != null) {
	                passEdit.setText(data.getExtras().getString("PASSWORD"));
	            }       
	            break;
	        }
	    }
	}
	
	// Getters
	public static EditText getTitleEdit(RecordInternetActivity r){
		return r.titleEdit;
	}
	
	public static EditText getUrlEdit(RecordInternetActivity r){
		return r.urlEdit;
	}
	
	public static EditText getUserEdit(RecordInternetActivity r){
		return r.userEdit;
	}
	
	public static EditText getPassEdit(RecordInternetActivity r){
		return r.passEdit;
	}
	
	public static EditText getNoteEdit(RecordInternetActivity r){
		return r.noteEdit;
	}
	
	public static ToggleButton getShowHidePassToggle(RecordInternetActivity r){
		return r.showHidePassToggle;
	}
	
	public static RecordDispatcher getDispatcher(RecordInternetActivity r){
		return r.dispatcher;
	}

	public static long getParentFolderId(RecordInternetActivity r){
		return r.parentFolderId;
	}
	
	
}
