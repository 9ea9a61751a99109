/*
 * Edit screen for a document record. onCreate inflates the layout, binds the views and tabs, fills
 * the type spinner, then branches on the intent action. ACTION_INSERT attaches save and discard
 * listeners for a new record. ACTION_EDIT reads the serialized RecordPosition from the
 * RECORD_SELECTED extra, copies its fields into the form and attaches update and cancel listeners
 * bound to that record; any other action leaves both buttons without listeners. The static
 * accessors hand the form widgets, dispatcher, parent folder id and default type to code that
 * holds the activity.
 */
package com.daltatia.wallet.records.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TabHost;

import com.daltatia.R;

import unnamed.DocumentCancelListener;
import unnamed.DocumentDiscardListener;
import unnamed.DocumentSaveClickListener;
import unnamed.DocumentUpdateClickListener;
import unnamed.RecordDispatcher;
import unnamed.RecordPosition;

public class RecordDocumentActivity extends RecordBaseActivity {

	private RecordDispatcher dispatcher; 

	private ImageButton saveButton;
	private ImageButton cancelButton;

	// Document Activity variables
	private EditText titleEdit;
	private Spinner typeSpinner;
	private EditText noteEdit;
	
	/**
	 * Parent folder read from the ID_PARENT_FOLDER extra, or -1 when the intent carries none.
	 */
	private long parentFolderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.record_document_base);

		dispatcher = new RecordDispatcher(this);

		bindViews();
		
		// The adapter must be set before a stored record selects its type
		setupTypeSpinner();
		
		if( getIntent().getAction()
				.equals(Intent.ACTION_INSERT) )
		   bindNewRecordButtons();
	    else 
	   if( getIntent().getAction()
	        .equals(Intent.ACTION_EDIT) )
	      loadRecord();

	    setupTabs();

	}

	private void bindViews() {

		// Parallel to tabTitles: entry i is the content view of the tab whose tag is the string of
		// i and whose label is tabTitles[i], so both arrays must keep the same length and order.
		int[] TabChildIds = new int[] { R.id.infoTab, R.id.notesTab }; 

		String[] tabTitles = new String[] { getResources()
				.getString(R.string.infoTab),
				getResources().getString(R.string.notesTab) };
		tabHost = (TabHost) findViewById(R.id.tabs);
		// setup() must run before addTab on a TabHost obtained through findViewById.
		tabHost.setup();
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
		
		noteEdit = (EditText) findViewById(R.id.note);
		
		typeSpinner = (Spinner) findViewById(R.id.spinner_document);

		saveButton = (ImageButton) findViewById(R.id.saveRecordBt);
		cancelButton = (ImageButton) findViewById(R.id.cancelRecordBt);


		parentFolderId = getIntent().getLongExtra("ID_PARENT_FOLDER", -1);

	}
	
	private void setupTypeSpinner(){
		
		// Create an ArrayAdapter using the string array and a default spinner layout
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
		        R.array.document_type_options, android.R.layout.simple_spinner_item);
		
		// Specify the layout to use when the list of choices appears
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 
		// Apply the adapter to the spinner
		typeSpinner.setAdapter(adapter);
		
		// Index 0 selects the first entry of document_type_options, so new records start on that
		// type.
		int defaultType = getDefaultType();
		
		typeSpinner.setSelection(defaultType);
	}
	
	private int getDefaultType(){
		return 0;
	}

	private void loadRecord() {

		// Repeats the caller's ACTION_EDIT test, so a call under any other action changes nothing.
		if( getIntent().getAction()
				.equals(Intent.ACTION_EDIT) ){

			RecordPosition record = (RecordPosition) getIntent().getSerializableExtra(
					"RECORD_SELECTED");
		
			titleEdit.setText(record.getTitle());
			noteEdit.setText(record.getNotes());
			// The stored document type is used directly as a spinner index and must lie within the
			// options array.
			typeSpinner.setSelection(record.getDocumentType());

			// Bind event buttons 
			saveButton.setOnClickListener(new DocumentUpdateClickListener(this, record));
			cancelButton.setOnClickListener(new DocumentCancelListener(this));

		}

	}

	private void bindNewRecordButtons() {
		
		// A new record gets a save listener built without a record, unlike the edit path, which
		// passes the loaded record to its update listener.
		saveButton.setOnClickListener(new DocumentSaveClickListener(this));
		cancelButton.setOnClickListener(new DocumentDiscardListener(this));

	}
	
	
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		Log.d("DaltaTia", "onPrepareOptionsMenu RecordDocumentActivity");
		
		boolean flag = super.onPrepareOptionsMenu(menu);
		
		// The add option is shown only while attachmentAdapter holds no items; for example, after
		// one attachment it is hidden. The flag from the base class is returned unchanged.
		if( !attachmentAdapter.isEmpty() ){
			
			menu.findItem(R.id.addMenuOption).setVisible(false);
		}
		else{
			
			menu.findItem(R.id.addMenuOption).setVisible(true);
		}

		return flag;
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		
		// Mirrors the options menu: once any attachment exists, the context item with id 105 is
		// removed.
		if( !attachmentAdapter.isEmpty() )
			menu.removeItem(105);
	}

	// Getters
	public static EditText getTitleEdit(RecordDocumentActivity r) {
		return r.titleEdit;
	}

	public static EditText getNoteEdit(RecordDocumentActivity r) {
		return r.noteEdit;
	}

	public static Spinner getTypeSpinner(RecordDocumentActivity r) {
		return r.typeSpinner;
	}

	public static RecordDispatcher getDispatcher(RecordDocumentActivity r) {
		return r.dispatcher;
	}

	public static long getParentFolderId(RecordDocumentActivity r) {
		return r.parentFolderId;
	}
	
	public static int getDefaultTypeOf(RecordDocumentActivity r){
		return r.getDefaultType();
	}
	
}
