/*
 * Runs the form for a bank-access record: title, user id, password, URL, operation key and notes,
 * split across an info tab and a notes tab. onCreate creates a dispatcher, builds the tabs and
 * binds the views. It then wires the generator and show/hide buttons, picks create or edit
 * listeners from the intent action, and calls the base setupTabs last. onActivityResult copies a
 * returned PASSWORD extra into the password field for request code 1 and into the operation key
 * field for code 2. The visibility flags of both toggles are saved and reapplied across
 * recreation, and static getters expose the fields, dispatcher and parent folder id to other
 * classes.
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

import unnamed.OpenPasswordGeneratorClickListener;
import unnamed.RecordBankAccessSaveClickListener;
import unnamed.OpenSecondPasswordGeneratorClickListener;
import unnamed.RecordDispatcher;
import unnamed.RecordBankAccessSubmitClickListener;
import unnamed.RecordBankAccessConfirmClickListener;
import unnamed.RecordBankAccessCancelClickListener;
import unnamed.RecordBankAccessPromptClickListener;
import unnamed.CloseRecordClickListener;
import unnamed.NoteRecord;

/**
 * Inherits the tabHost field, the progress dialog, the current-tab save and restore, and
 * setPasswordVisible from RecordBaseActivity.
 */
public class RecordBankAccessActivity extends RecordBaseActivity {

	private EditText titleField, userIdField, passField, urlField, opKeyField, noteField;
	private ToggleButton showPassToggle, showOpKeyToggle;
	private ImageButton passGenButton, opKeyGenButton, saveButton, cancelButton;
	/**
	 * -1 when the launching intent carries no ID_PARENT_FOLDER extra.
	 */
	private long parentFolderId;

	public static ToggleButton getShowPassToggle(RecordBankAccessActivity activity) {
		return activity.showPassToggle;
	}

	public static EditText getPassField(RecordBankAccessActivity activity) {
		return activity.passField;
	}

	public static ToggleButton getShowOpKeyToggle(RecordBankAccessActivity activity) {
		return activity.showOpKeyToggle;
	}

	public static EditText getOpKeyField(RecordBankAccessActivity activity) {
		return activity.opKeyField;
	}

	public static EditText getTitleField(RecordBankAccessActivity activity) {
		return activity.titleField;
	}

	public static EditText getUrlField(RecordBankAccessActivity activity) {
		return activity.urlField;
	}

	public static EditText getUserIdField(RecordBankAccessActivity activity) {
		return activity.userIdField;
	}

	public static EditText getNoteField(RecordBankAccessActivity activity) {
		return activity.noteField;
	}

	/**
	 * Created in onCreate with this activity before any view is bound, so listeners can reach it
	 * through getDispatcher.
	 */
	private RecordDispatcher dispatcher;

	public static RecordDispatcher getDispatcher(RecordBankAccessActivity activity) {
		return activity.dispatcher;
	}

	public static long getParentFolderId(RecordBankAccessActivity activity) {
		return activity.parentFolderId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.record_bank_access_base);
		// Order matters: bindViews binds the views and tabHost that the listener and mode
		// setup use, and the base setupTabs needs tabHost built.
		dispatcher = new RecordDispatcher(this);
		bindViews();
		setupGenerateListeners();

		if (getIntent().getAction().equals(Intent.ACTION_INSERT)) {
			setupCreateMode();
		} else if (getIntent().getAction().equals(Intent.ACTION_EDIT)) {
			setupEditMode();
		}
		// Runs after the mode setup and highlights tab 0. The base onPostCreate runs later and may
		// switch to a saved tab, so a restored tab wins over this default.
		setupTabs();

		// The saved flags reapply each toggle's label and the masking of its field. On first
		// creation, both fields keep the transformation their layout defines.
		if (savedInstanceState != null) {
			setPasswordVisible(savedInstanceState.getBoolean("showPassword"), showPassToggle, passField);
			setPasswordVisible(savedInstanceState.getBoolean("showOpKey"), showOpKeyToggle, opKeyField);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// These keys must match the ones read in onCreate; a missing key reads back as false,
		// which masks the field.
		outState.putBoolean("showPassword", showPassToggle.isChecked());
		outState.putBoolean("showOpKey", showOpKeyToggle.isChecked());

		// The base class adds the current tab index to the same bundle.
		super.onSaveInstanceState(outState);
	}

	


	private void bindViews() {

		// Content ids and titles are parallel arrays, so index 0 pairs the info tab with its
		// title. The loop bound of 2 must match their length.
		int[] tabContentIds = new int[] { R.id.infoTab, R.id.notesTab };
		String tabTitles[] = new String[] { getResources().getString(R.string.infoTab),
				getResources().getString(R.string.notesTab) };

		tabHost = (TabHost) findViewById(R.id.tabs);
		tabHost.setup();
		for (int i = 0; i < 2; i++) {

			// Tab tags are the index as text, "0" and "1".
			TabHost.TabSpec tabSpec = tabHost.newTabSpec(Integer.toString(i));
			tabSpec.setContent(tabContentIds[i]);
			tabSpec.setIndicator(tabTitles[i]);
			tabHost.addTab(tabSpec);
		}
		tabHost.setCurrentTab(0);
		titleField = (EditText) findViewById(R.id.title);
		userIdField = (EditText) findViewById(R.id.userId);
		passField = (EditText) findViewById(R.id.pass);
		urlField = (EditText) findViewById(R.id.url);
		opKeyField = (EditText) findViewById(R.id.operationKey);
		noteField = (EditText) findViewById(R.id.note);

		saveButton = (ImageButton) findViewById(R.id.saveRecordBt);
		cancelButton = (ImageButton) findViewById(R.id.cancelRecordBt);
		passGenButton = (ImageButton) findViewById(R.id.btPassGen);
		showPassToggle = (ToggleButton) findViewById(R.id.btShowHidePass);
		opKeyGenButton = (ImageButton) findViewById(R.id.btOpKeyGen);
		showOpKeyToggle = (ToggleButton) findViewById(R.id.btShowHideOpKey);

		parentFolderId = getIntent().getLongExtra("ID_PARENT_FOLDER", -1L);
	}

	private void setupGenerateListeners() {
		passGenButton.setOnClickListener(new OpenPasswordGeneratorClickListener(this));
		showPassToggle.setOnClickListener(new RecordBankAccessSaveClickListener(this));
		opKeyGenButton.setOnClickListener(new OpenSecondPasswordGeneratorClickListener(this));
		showOpKeyToggle.setOnClickListener(new RecordBankAccessSubmitClickListener(this));
	}

	/**
	 * Fills the form from the record under RECORD_SELECTED.
	 */
	private void setupEditMode() {

		// The guard repeats onCreate's check, so a call under any other action leaves the form
		// empty and the buttons without listeners.
		if (getIntent().getAction().equals(Intent.ACTION_EDIT)) {
			NoteRecord selectedRecord = (NoteRecord) getIntent().getSerializableExtra("RECORD_SELECTED");
			titleField.setText(selectedRecord.getTitle());
			userIdField.setText(selectedRecord.getUserId());
			passField.setText(selectedRecord.getPassword());
			urlField.setText(selectedRecord.getUrl());
			opKeyField.setText(selectedRecord.getOperationKey());
			noteField.setText(selectedRecord.getNotes());

			// In edit mode the save listener receives the loaded NoteRecord; in create mode the
			// save listener receives only the activity.
			saveButton.setOnClickListener(new RecordBankAccessConfirmClickListener(this, selectedRecord));
			cancelButton.setOnClickListener(new RecordBankAccessCancelClickListener(this));
		}
	}

	private void setupCreateMode() {
		// Create mode leaves every field as the layout defines it and gives the listeners no
		// record.
		saveButton.setOnClickListener(new RecordBankAccessPromptClickListener(this));
		cancelButton.setOnClickListener(new CloseRecordClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// Only request codes 1 and 2 change anything. Any other code, or a result that is not
		// RESULT_OK, leaves both fields as they were.
		switch (requestCode) {
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				// A result whose intent carries no extras is ignored. When extras exist without a
				// PASSWORD key, getString returns null and that is passed to setText.
				if (intent.getExtras() != null) {
					String password = intent.getExtras().getString("PASSWORD");
					passField.setText(password);
				}
			}
			break;
		case 2:
			if (resultCode == Activity.RESULT_OK) {
				if (intent.getExtras() != null) {
					String password = intent.getExtras().getString("PASSWORD");
					opKeyField.setText(password);
				}
			}
			break;
		default:
			break;
		}

	}
}
