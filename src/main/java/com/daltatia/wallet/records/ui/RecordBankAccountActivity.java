/*
 * Runs the form for a bank-account record: title, user id, account number, two account holders and
 * notes, split across an info tab and a notes tab. onCreate creates a dispatcher, builds the tabs
 * and binds the views. It then gives the save and cancel buttons create or edit listeners
 * according to the intent action, and calls the base setupTabs. Edit mode fills the fields from a
 * serialized FolderData passed in the intent. Apart from the base class's current-tab handling, no
 * instance state is saved here, and static getters expose the fields, dispatcher and parent folder
 * id.
 */
package com.daltatia.wallet.records.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TabHost;

import com.daltatia.R;

import unnamed.FolderData;
import unnamed.RecordDispatcher;
import unnamed.BankAccountSaveListener;
import unnamed.BankAccountCancelListener;
import unnamed.BankAccountUpdateListener;
import unnamed.BankAccountDismissListener;

/**
 * Like the bank-access form, it relies on RecordBaseActivity for the progress dialog, tab state
 * and tab highlighting.
 */
public class RecordBankAccountActivity extends RecordBaseActivity {

	private EditText titleField, userIdField, accountNumberField, accountHolderField, accountHolder2Field,
			noteField;
	private ImageButton saveButton, cancelButton;
	private long parentFolderId;

	public static EditText getTitleField(RecordBankAccountActivity activity) {
		return activity.titleField;
	}

	public static EditText getUserIdField(RecordBankAccountActivity activity) {
		return activity.userIdField;
	}

	public static EditText getAccountNumberField(RecordBankAccountActivity activity) {
		return activity.accountNumberField;
	}

	public static EditText getAccountHolderField(RecordBankAccountActivity activity) {
		return activity.accountHolderField;
	}

	public static EditText getAccountHolder2Field(RecordBankAccountActivity activity) {
		return activity.accountHolder2Field;
	}

	public static EditText getNoteField(RecordBankAccountActivity activity) {
		return activity.noteField;
	}

	private RecordDispatcher dispatcher;

	public static RecordDispatcher getDispatcher(RecordBankAccountActivity activity) {
		return activity.dispatcher;
	}

	public static long getParentFolderId(RecordBankAccountActivity activity) {
		return activity.parentFolderId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.record_bank_account_base);
		dispatcher = new RecordDispatcher(this);
		// Views and tabHost are bound first, because mode setup attaches listeners to the buttons
		// and setupTabs needs tabHost.
		bindViews();

		// Any other intent action leaves the fields empty and the buttons with no listeners.
		if (getIntent().getAction().equals(Intent.ACTION_INSERT)) {
			setupCreateMode();
		} else if (getIntent().getAction().equals(Intent.ACTION_EDIT)) {
			setupEditMode();
		}
		// Runs last, after the mode listeners are set. It builds the attachment adapter, colors
		// tab 0 and starts listening for tab changes.
		setupTabs();
	}

	

	private void bindViews() {

		// Content ids and titles are parallel arrays; the loop below reads exactly two entries
		// from each.
		int[] tabContentIds = new int[] { R.id.infoTab, R.id.notesTab };
		String tabTitles[] = new String[] { getResources().getString(R.string.infoTab),
				getResources().getString(R.string.notesTab) };

		tabHost = (TabHost) findViewById(R.id.tabs);
		tabHost.setup();
		for (int i = 0; i < 2; i++) {

			TabHost.TabSpec tabSpec = tabHost.newTabSpec(Integer.toString(i));
			tabSpec.setContent(tabContentIds[i]);
			tabSpec.setIndicator(tabTitles[i]);
			tabHost.addTab(tabSpec);
		}
		tabHost.setCurrentTab(0);
		titleField = (EditText) findViewById(R.id.title);

		userIdField = (EditText) findViewById(R.id.userId);
		accountNumberField = (EditText) findViewById(R.id.accountNumber);
		accountHolderField = (EditText) findViewById(R.id.accountHolder);
		accountHolder2Field = (EditText) findViewById(R.id.accountHolder2);
		noteField = (EditText) findViewById(R.id.note);

		saveButton = (ImageButton) findViewById(R.id.saveRecordBt);
		cancelButton = (ImageButton) findViewById(R.id.cancelRecordBt);

		// -1 when the intent carries no ID_PARENT_FOLDER extra.
		parentFolderId = getIntent().getLongExtra("ID_PARENT_FOLDER", -1L);
	}

	private void setupEditMode() {

		if (getIntent().getAction().equals(Intent.ACTION_EDIT)) {
			// The record under RECORD_SELECTED must deserialize as FolderData; its fields are
			// copied one by one into the matching inputs.
			FolderData selectedRecord = (FolderData) getIntent().getSerializableExtra("RECORD_SELECTED");
			titleField.setText(selectedRecord.getTitle());
			userIdField.setText(selectedRecord.getUserId());
			accountNumberField.setText(selectedRecord.getAccountNumber());
			accountHolderField.setText(selectedRecord.getAccountHolder());
			accountHolder2Field.setText(selectedRecord.getAccountHolder2());
			noteField.setText(selectedRecord.getNotes());

			// Edit mode gives the save listener the loaded record, while create mode's listeners
			// below receive only the activity.
			saveButton.setOnClickListener(new BankAccountSaveListener(this, selectedRecord));
			cancelButton.setOnClickListener(new BankAccountCancelListener(this));
		}
	}

	private void setupCreateMode() {
		saveButton.setOnClickListener(new BankAccountUpdateListener(this));
		cancelButton.setOnClickListener(new BankAccountDismissListener(this));
	}

}
