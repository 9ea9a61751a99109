/*
 * Shows a form for creating or editing a folder, and the launching intent's action decides which
 * mode applies. onCreate sets the layout and binds the views. It also reads the parent folder id
 * and wallet id from the intent and resolves a RecordDao3 from the service locator. It then sets
 * up save and cancel listeners that differ by mode, and each listener is given this activity. Edit
 * mode also fills the name and description from the folder passed in the intent. The static
 * getters expose the fields, ids and DAO to other classes.
 */
package com.daltatia.wallet.records.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageButton;

import com.daltatia.R;
import com.daltatia.android.ui.BaseActivity;

import unnamed.FolderCancelListener;
import unnamed.FolderSaveListener;
import unnamed.FolderSaveClickListener;
import unnamed.FolderCancelClickListener;
import unnamed.RecordItem;
import unnamed.RecordDao3;
import unnamed.ServiceLocator;

public class FolderActivity extends BaseActivity {

	private Long parentFolderId, walletId;
	private EditText nameField, descField;
	private ImageButton saveButton, cancelButton;	
	private RecordDao3 folderDao;

	public static EditText getNameField(FolderActivity activity) {
		return activity.nameField;
	}

	public static EditText getDescField(FolderActivity activity) {
		return activity.descField;
	}

	public static Long getParentFolderId(FolderActivity activity) {
		return activity.parentFolderId;
	}

	public static Long getWalletId(FolderActivity activity) {
		return activity.walletId;
	}

	public static RecordDao3 getFolderDao(FolderActivity activity) {
		return activity.folderDao;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.folder_add_edit);
		bindViews();
		

		// Any action other than insert or edit leaves the default title, empty fields and buttons
		// with no listeners.
		if (getIntent().getAction().equals(Intent.ACTION_INSERT)) {
			setupInsertMode();
		} else if (getIntent().getAction().equals(Intent.ACTION_EDIT)) {
			setupEditMode();
		}

	}

	

	
	private void bindViews() {
		nameField = (EditText) findViewById(R.id.nameFolder);
		descField = (EditText) findViewById(R.id.descFolder);
		
		saveButton = (ImageButton) findViewById(R.id.saveFolderBt);
		cancelButton = (ImageButton) findViewById(R.id.cancelFolderBt);

		// Both ids become -1 when the intent lacks the extra. They are boxed into Long, so they
		// are not null after this point.
		parentFolderId = getIntent().getLongExtra("ID_PARENT_FOLDER", -1L);
		walletId = getIntent().getLongExtra("ID_WALLET", -1L);
		// The DAO comes from the service locator rather than being built here. It is cast to the
		// concrete RecordDao3 type.
		folderDao = (RecordDao3) ServiceLocator.resolve(RecordDao3.class);
	}

	private void setupInsertMode() {
		setTitle(R.string.createFolder);
		saveButton.setOnClickListener(new FolderSaveClickListener(this));
		cancelButton.setOnClickListener(new FolderCancelClickListener(this));
	}

	private void setupEditMode() {
		
		setTitle(R.string.editFolder);
		// Edit mode expects a serialized RecordItem under FOLDER_SELECTED. The save listener
		// receives that folder, while the insert-mode save listener receives only the activity.
		RecordItem selectedFolder = (RecordItem) getIntent().getSerializableExtra("FOLDER_SELECTED");
		nameField.setText(selectedFolder.getName().toString());
		descField.setText(selectedFolder.getNotes().toString());
		saveButton.setOnClickListener(new FolderSaveListener(this, selectedFolder));
		cancelButton.setOnClickListener(new FolderCancelListener(this));
	}
}
