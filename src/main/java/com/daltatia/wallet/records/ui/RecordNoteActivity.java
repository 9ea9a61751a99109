/*
 * Edit screen for a plain note with only a title and a body. onCreate binds the views, then acts
 * on the intent action. For a new note it titles the screen add_record and attaches save and
 * cancel listeners. For ACTION_EDIT it loads the NoteRecord2 from the RECORD_SELECTED extra,
 * titles the screen edit and attaches listeners bound to that note. The static accessors give the
 * two fields, the dispatcher and the parent folder id to code holding the activity.
 */
package com.daltatia.wallet.records.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TabHost;

import com.daltatia.R;

import unnamed.NoteBackListener;
import unnamed.NoteCancelListener;
import unnamed.NoteRecord2;
import unnamed.NoteSaveClickListener;
import unnamed.NoteSaveListener;
import unnamed.RecordDispatcher;

public class RecordNoteActivity extends RecordBaseActivity {
	
	private RecordDispatcher dispatcher; 

	private ImageButton saveButton;
	private ImageButton cancelButton;

	// Note Activity variables
	private EditText titleEdit;
	private EditText noteEdit;
	
	private long parentFolderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.record_note_base);

		dispatcher = new RecordDispatcher(this);

		bindViews();
		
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

		// Lists both tab contents, but the loop below stops at length - 1. With length 2 that is a
		// single pass with index 0, so only infoTab with tag "0" is added.
		int[] TabChildIds = new int[] { R.id.infoTab, R.id.notesTab }; 

		String[] tabTitles = new String[] { getResources()
				.getString(R.string.infoTab),
				getResources().getString(R.string.notesTab) };
		tabHost = (TabHost) findViewById(R.id.tabs);
		tabHost.setup();
		// Notes only show the info tab
		for (int index = 0; index < TabChildIds.length - 1; index++) {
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
		
		// createFromAsset reads fonts/ardley.ttf from the app's assets, and the same typeface is
		// applied to both the title and the note field.
		Typeface robotoCondensed = Typeface.createFromAsset(getAssets(), "fonts/ardley.ttf");
		titleEdit.setTypeface(robotoCondensed);
		noteEdit.setTypeface(robotoCondensed);

		saveButton = (ImageButton) findViewById(R.id.saveRecordBt);
		cancelButton = (ImageButton) findViewById(R.id.cancelRecordBt);


		// -1 when ID_PARENT_FOLDER is missing.
		parentFolderId = getIntent().getLongExtra("ID_PARENT_FOLDER", -1);

	}

	private void bindNewRecordButtons() {
		
		setTitle(R.string.add_record);

		saveButton.setOnClickListener(new NoteSaveClickListener(this));
		cancelButton.setOnClickListener(new NoteCancelListener(this));

	}

	private void loadRecord() {

		if( getIntent().getAction()
				.equals(Intent.ACTION_EDIT) ){

			NoteRecord2 record = (NoteRecord2) getIntent().getSerializableExtra(
					"RECORD_SELECTED");

			setTitle(R.string.edit);
			// toString is called on both getters, so the loaded record must carry non-null title
			// and note values.
			titleEdit.setText(record.getTitle().toString());
			noteEdit.setText(record.getNote().toString());

			// Bind event buttons 
			saveButton.setOnClickListener(new NoteSaveListener(this, record));
			cancelButton.setOnClickListener(new NoteBackListener(this));

		}

	}

	// Getters

	public static EditText getTitleEdit(RecordNoteActivity r) {
		return r.titleEdit;
	}

	public static EditText getNoteEdit(RecordNoteActivity r) {
		return r.noteEdit;
	}

	public static RecordDispatcher getDispatcher(RecordNoteActivity r) {
		return r.dispatcher;
	}

	public static long getParentFolderId(RecordNoteActivity r) {
		return r.parentFolderId;
	}
	
	
}
