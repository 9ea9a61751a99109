/*
 * Shows one folder of a wallet as a list and lets the user browse, inspect and change its
 * contents. A ".." row, the subfolders and then the records are added in the same order to the
 * adapter and to the items list, so a row position also indexes items. Selecting a row sets
 * selectedFolder, selectedRecord and folderSelected through selectItem, and those fields decide
 * the details panel, the visible menu entries and the target of edit, delete and cut. Edits run in
 * other activities started for a result, and onActivityResult reloads the list. The static
 * accessors let the separate listener classes read and drive this private state.
 */
package com.daltatia.wallet.records.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.daltatia.R;
import com.daltatia.android.DaltaTiaApp;
import com.daltatia.android.ui.BaseActivity;
import com.daltatia.android.ui.ImageSwitcherMenuActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.DocumentRecord;
import unnamed.FolderItemClickListener;
import unnamed.ConfirmDeleteListener;
import unnamed.RecordTypeSelectListener;
import unnamed.FolderRecordTouchListener;
import unnamed.FolderRecordDialogListener;
import unnamed.FolderRecordLongClickListener;
import unnamed.FolderRecordClickListener;
import unnamed.FolderRecordItemSelectedListener;
import unnamed.FolderData;
import unnamed.FolderRecordItemLongClickListener;
import unnamed.RecordItem;
import unnamed.RecordDispatcher;
import unnamed.DocumentDao;
import unnamed.NoteRecord;
import unnamed.IconItem;
import unnamed.Document;
import unnamed.CardAdapter;
import unnamed.NoteRecord2;
import unnamed.Record;
import unnamed.FolderRecordCancelListener;
import unnamed.FolderRecordDeleteListener;
import unnamed.RecordPosition;
import unnamed.RecordDao3;
import unnamed.SimpleRecord;
import unnamed.UserBean;
import unnamed.ServiceLocator;
import unnamed.RecordDetails;

public class FolderRecordActivity extends BaseActivity {

	/**
	 * Title text taken from the "FOLDER_PATH" extra; onResume replaces it with ".." when the root
	 * folder is shown.
	 */
	private String folderPath;
	private LinearLayout mainLayout;
	private ListView foldersAndRecordsList;
	private LinearLayout layoutDescription;
	private LinearLayout layoutFolder;
	private LinearLayout layoutRecordInternet;
	private LinearLayout layoutRecordMail;
	private LinearLayout layoutRecordNotes;
	private LinearLayout layoutRecordCreditCard;
	private TextView elementNameText;
	private TextView elementDescriptionText;

	private TextView urlText;
	private TextView usernameText;
	private TextView passwordText;

	private TextView passAccountText;
	private TextView mailAccountText;
	/**
	 * Replaced by a fresh CardAdapter on every reload, because loadItems only appends rows.
	 */
	private CardAdapter itemAdapter;
	private RecordDao3 folderDao;
	/**
	 * Loaded by id from the "ID_WALLET" extra. onCreate and onResume read it without a null check,
	 * so callers must supply that extra.
	 */
	private Document wallet;
	private UserBean session;
	/**
	 * Selection state written by selectItem. A folder pick clears selectedRecord and a record pick
	 * clears selectedFolder, so at most one of the two is set after selectItem handles a folder or
	 * a record.
	 */
	private RecordItem selectedFolder;
	private Record selectedRecord;
	/**
	 * True when the current selection is a folder, including the ".." row. Edit and delete use it
	 * to choose between the folder and record paths.
	 */
	private boolean folderSelected;
	private LinearLayout layoutRecordBankAccess;
	private LinearLayout layoutRecordBankAccount;
	private TextView notesText;
	private TextView cardNumberText;
	private TextView cardNameText;
	private TextView expirationDateText;
	private TextView cvcText;
	private TextView pinText;
	private TextView urlBAccessText;
	private TextView userIdBAccessText;
	private TextView passBAccessText;
	private TextView operationKeyText;
	/**
	 * -------------------------------------------------------- Campi del conto corrente
	 * --------------------------------------------------------
	 */
	private TextView userIdBAccountText;
	private TextView accountNumberText;
	private TextView accountHolderText;
	private LinearLayout layoutRecordDocument;
	private TextView documentTypeText;
	/**
	 * Loads the records of a folder, and single records by id and type, as their typed subclasses.
	 */
	private RecordDispatcher dispatcher;
	/**
	 * Raw list that runs in parallel with the adapter rows. It holds RecordItem folders, including
	 * the ".." entry, and Record records.
	 */
	private List items;
	/**
	 * Id of the folder being listed. It stays null until onCreate falls back to the wallet's root
	 * folder, and is unboxed in onResume and loadItems.
	 */
	private Long parentFolderId = null;
	/**
	 * Restored as the list selection when an edit result comes back in onActivityResult.
	 */
	public int selectedPosition = 0;

	// --------------------------------------------------------------------------------------------
	// Accessors used by the listener classes

	public static RecordItem setSelectedFolder(FolderRecordActivity activity, RecordItem folder) {
		activity.selectedFolder = folder;
		return folder;
	}

	public static Record setSelectedRecord(FolderRecordActivity activity, Record record) {
		activity.selectedRecord = record;
		return record;
	}

	public static List getItems(FolderRecordActivity activity) {
		return activity.items;
	}

	/**
	 * Forwards to startRecordActivity, which adds the current parent folder id to the intent.
	 */
	public static void openRecordActivity(FolderRecordActivity activity, String action,
			Record record, Class recordActivity, int recordRequestCode) {
		activity.startRecordActivity(action, record, recordActivity, recordRequestCode);
	}

	public static void displayDetails(FolderRecordActivity activity, boolean show) {
		activity.showDetails(show);
	}

	public static boolean pickItem(FolderRecordActivity activity, Object item) {
		return activity.selectItem(item);
	}

	public static String getFolderPath(FolderRecordActivity activity) {
		return activity.folderPath;
	}

	public static void hideDetails(FolderRecordActivity activity, boolean showDescription) {
		activity.hideDetailLayouts(showDescription);
	}

	public static Document getWallet(FolderRecordActivity activity) {
		return activity.wallet;
	}

	public static RecordDispatcher getDispatcher(FolderRecordActivity activity) {
		return activity.dispatcher;
	}

	public static void editRecord(FolderRecordActivity activity) {
		activity.editSelectedRecord();
	}

	public static ListView getFoldersAndRecordsList(FolderRecordActivity activity) {
		return activity.foldersAndRecordsList;
	}

	public static UserBean getSession(FolderRecordActivity activity) {
		return activity.session;
	}

	public static RecordDao3 getFolderDao(FolderRecordActivity activity) {
		return activity.folderDao;
	}

	public static void refreshItems(FolderRecordActivity activity) {
		activity.reloadItems();
	}

	@Override
	protected void onDestroy() {

		// Each listener was built holding this activity, so they and the adapter are detached
		// before the activity is destroyed.
		foldersAndRecordsList.setOnItemClickListener(null);
		foldersAndRecordsList.setOnItemLongClickListener(null);
		foldersAndRecordsList.setOnItemSelectedListener(null);
		foldersAndRecordsList.setAdapter(null);
		itemAdapter.setActivity(null);
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.folder_records);

		Bundle extras = getIntent().getExtras();

		// Both DAOs come from the ServiceLocator rather than being constructed here.
		folderDao = (RecordDao3) ServiceLocator.resolve(RecordDao3.class);
		DocumentDao documentDao = (DocumentDao) ServiceLocator.resolve(DocumentDao.class);

		dispatcher = new RecordDispatcher();

		// Extras are optional, and each key is read only when it is present. Without
		// "PARENT_FOLDER_KEY" the activity shows the wallet root.
		if (extras != null) {
			if (extras.getSerializable("PARENT_FOLDER_KEY") != null) {
				parentFolderId = (Long) extras.getSerializable("PARENT_FOLDER_KEY");
			}
			if (extras.getSerializable("FOLDER_PATH") != null) {
				folderPath = (String) extras.getSerializable("FOLDER_PATH");
			}
			if (extras.getSerializable("ID_WALLET") != null) {
				wallet = documentDao
						.findById(((Long) extras.getSerializable("ID_WALLET")).longValue());
			}
		}

		// The adapter must exist before loadItems runs, because loadItems adds rows to it.
		itemAdapter = new CardAdapter(this, 20);

		// Views are bound after setContentView and before any listener, detail or load call uses
		// them.
		bindViews();

		// The context menu hangs on the main layout. Its entries depend on the selection made
		// through the list listeners.
		this.registerForContextMenu(mainLayout);
		foldersAndRecordsList.setOnItemClickListener(new FolderItemClickListener(this));
		foldersAndRecordsList
				.setOnItemSelectedListener(new FolderRecordItemSelectedListener(this));

		session = DaltaTiaApp.getSession();

		// With no parent folder extra, the wallet's root folder is listed.
		if (parentFolderId == null) {
			parentFolderId = wallet.getRootFolderId();
		}
		// With no session, loadItems is skipped and items stays null until reloadItems runs in
		// onResume.
		if (session != null) {
			loadItems(wallet, parentFolderId);
		}

		foldersAndRecordsList.setAdapter(itemAdapter);
		foldersAndRecordsList
				.setOnItemLongClickListener(new FolderRecordItemLongClickListener(this));

		mainLayout.setOnLongClickListener(new FolderRecordLongClickListener(this));
		layoutDescription.setOnClickListener(new FolderRecordClickListener(this));
		layoutDescription.setOnTouchListener(new FolderRecordTouchListener(this));

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every return to the activity. The list is rebuilt each time, so changes made
		// elsewhere appear.
		TextView titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText(folderPath);
		reloadItems();

		// At the root the stored folderPath becomes "..", so getFolderPath returns ".." from then
		// on and the title reads "../".
		if (parentFolderId.longValue() == wallet.getRootFolderId()) {
			folderPath = "..";
			titleText.setText(folderPath + "/");
		}

	}

	/**
	 * Caches every view used by the details panels. The label views are looked up later, in
	 * applyTypeface.
	 */
	private void bindViews() {
		mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
		foldersAndRecordsList = (ListView) findViewById(R.id.foldersAndRecordsList);

		layoutDescription = (LinearLayout) findViewById(R.id.layoutDescription);
		layoutFolder = (LinearLayout) findViewById(R.id.layoutFolder);
		elementNameText = (TextView) findViewById(R.id.elementName);
		elementDescriptionText = (TextView) findViewById(R.id.elementDescription);

		layoutRecordInternet = (LinearLayout) findViewById(R.id.layoutRecordInternet);
		layoutRecordMail = (LinearLayout) findViewById(R.id.layoutRecordMail);
		layoutRecordNotes = (LinearLayout) findViewById(R.id.layoutRecordN);
		layoutRecordCreditCard = (LinearLayout) findViewById(R.id.layoutRecordCCard);
		layoutRecordBankAccess = (LinearLayout) findViewById(R.id.layoutRecordBankAccess);
		layoutRecordBankAccount = (LinearLayout) findViewById(R.id.layoutRecordBankAccount);
		layoutRecordDocument = (LinearLayout) findViewById(R.id.layoutRecordDocument);

		urlText = (TextView) findViewById(R.id.urlText);
		usernameText = (TextView) findViewById(R.id.usernameText);
		passwordText = (TextView) findViewById(R.id.passwordText);

		mailAccountText = (TextView) findViewById(R.id.mailAccount);
		passAccountText = (TextView) findViewById(R.id.passAccount);

		urlBAccessText = (TextView) findViewById(R.id.urlBAccess);
		userIdBAccessText = (TextView) findViewById(R.id.userIdBAccess);
		passBAccessText = (TextView) findViewById(R.id.passBAccess);
		operationKeyText = (TextView) findViewById(R.id.operationKey);

		userIdBAccountText = (TextView) findViewById(R.id.userIdBAccount);
		accountNumberText = (TextView) findViewById(R.id.accountNumber);
		accountHolderText = (TextView) findViewById(R.id.accountHolder);

		cardNumberText = (TextView) findViewById(R.id.cardNumberText);
		cardNameText = (TextView) findViewById(R.id.cardNameText);
		expirationDateText = (TextView) findViewById(R.id.expirationDateText);
		cvcText = (TextView) findViewById(R.id.cvcText);
		pinText = (TextView) findViewById(R.id.pinText);

		notesText = (TextView) findViewById(R.id.notesText);

		documentTypeText = (TextView) findViewById(R.id.documentTypeText);
	}

	// --------------------------------------------------------------------------------------------

	/** Returns true when the selected item is the ".." entry leading back to the parent. */
	private boolean selectItem(Object item) {
		// For a folder row, the stored folder is fetched again by id so the details show saved
		// values. For a record row, the record is fetched by id and type, which yields the
		// subclass that showDetails casts to. Any other object leaves the state unchanged and
		// returns false.
		boolean goBack;
		if (item instanceof RecordItem) {
			selectedRecord = null;
			folderSelected = true;
			// The ".." row carries the parent's id, so it is told by its own name.
			if (((RecordItem) item).getName().equals("..")) {
				selectedFolder = (RecordItem) item;
				goBack = true;
			} else {
				selectedFolder = folderDao.findById(((RecordItem) item).getId());
				goBack = false;
			}
		} else {
			if (item instanceof Record) {
				selectedRecord = dispatcher.getRecord(((Record) item).getId(),
						((Record) item).getType());
				folderSelected = false;
				selectedFolder = null;
				goBack = false;
			} else {
				goBack = false;
			}
		}
		return goBack;
	}

	// --------------------------------------------------------------------------------------------

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// Entries use id 2 and 3 for add, 0 for edit, 1 for delete, 4 for cut and 5 for paste,
		// which onContextItemSelected switches on.
		menu.setHeaderTitle(this.getResources().getString(R.string.contextMenu));

		// item ids: 0 edit, 1 delete, 2 add folder, 3 add record, 4 cut, 5 paste
		if ((selectedFolder == null) && (selectedRecord == null)
				|| ((folderSelected) && (selectedFolder.getName().equals("..")))) {
			// With nothing selected or the ".." row selected, only the add entries are offered,
			// since the parent link cannot be edited, deleted or cut.
			menu.add(1, 2, 0, R.string.add_folder);
			menu.add(1, 3, 1, R.string.add_record);
		} else {
			menu.add(0, 2, 0, R.string.add_folder);
			menu.add(0, 3, 1, R.string.add_record);
			menu.add(0, 0, 2, R.string.edit);
			menu.add(0, 1, 3, R.string.delete);
			menu.add(1, 4, 4, R.string.cut);
		}
		// Paste is offered whenever DaltaTiaApp holds a cut selection, whatever is selected here.
		if (!DaltaTiaApp.hasNoSelection()) {
			menu.add(1, 5, 3, R.string.paste);
		}
	}

	// --------------------------------------------------------------------------------------------

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean isProcessed;

		// The ids match those added in onCreateContextMenu. Edit and delete rely on folderSelected
		// and the selection fields set by selectItem.
		switch (item.getItemId()) {
		case 0: // edit
			if (folderSelected) {
				startFolderActivity(Intent.ACTION_EDIT, selectedFolder);
			} else {
				editSelectedRecord();
			}
			isProcessed = true;
			break;
		case 1: // delete
			if (folderSelected) {
				confirmDeleteFolder();
			} else {
				confirmDeleteRecord();
			}
			isProcessed = true;
			break;
		case 2: // add folder
			startFolderActivity(Intent.ACTION_INSERT, null);
			// startActivityForResult returns at once, so this reload happens before the folder
			// activity finishes; the OK result reloads again under request code 5.
			reloadItems();
			isProcessed = true;
			break;
		case 3: // add record
			showAddRecordDialog();
			isProcessed = true;
			break;
		case 4: // cut
			cutSelected();
			isProcessed = true;
			break;
		case 5: // paste
			pasteSelected();
			isProcessed = true;
			break;
		default:
			isProcessed = false;
			break;
		}
		return isProcessed;

	}

	// ---------------------------------------------------------
	private void cutSelected() {
		// Stores an (id, type) pair as the app-wide cut selection, with folders checked first and
		// given type 0. For example, folder 42 gives (42, 0), a record with id 7 and type 5 gives
		// (7, 5), and no selection gives (0, 0).
		long idSelected;
		int typeSelected;
		if (selectedFolder != null) {
			idSelected = selectedFolder.getId();
			typeSelected = 0;
		} else {
			if (selectedRecord != null) {
				typeSelected = selectedRecord.getType();
				idSelected = selectedRecord.getId();
			} else {
				idSelected = 0;
				typeSelected = 0;

			}
		}
		DaltaTiaApp.setSelection(Long.valueOf(idSelected), typeSelected);
	}

	// -------------------------------------------------
	private void pasteSelected() {
		// Moves whatever DaltaTiaApp holds as the cut selection into the folder on screen, then
		// rebuilds the list so the moved item appears.
		DaltaTiaApp.applyToSelection(this.parentFolderId);
		reloadItems();
	}

	// ---------------------------------------------------------
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.folder_record_menu, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		Log.d("DaltaTia", "onPrepareOptionsMenu FoldersAndRecords");

		boolean result = super.onPrepareOptionsMenu(menu);

		// True when something is selected and it is not the ".." row. When folderSelected is true,
		// selectedFolder was set in the same selectItem call. Example: selecting ".." gives false,
		// which hides edit, delete and cut.
		boolean isSelected = ((selectedFolder != null) || (selectedRecord != null))
				&& ((!folderSelected) || (!selectedFolder.getName().equals("..")));

		MenuItem editMenuOption = menu.findItem(R.id.editMenuOption);
		MenuItem deleteMenuOption = menu.findItem(R.id.deleteMenuOption);
		MenuItem cutMenuOption = menu.findItem(R.id.cutMenuOption);
		MenuItem pasteMenuOption = menu.findItem(R.id.pasteMenuOption);

		menu.findItem(R.id.addRecord).setVisible(true);
		editMenuOption.setVisible(isSelected);
		deleteMenuOption.setVisible(isSelected);
		cutMenuOption.setVisible(isSelected);
		// Paste visibility depends only on the app-wide cut selection.
		pasteMenuOption.setVisible(!DaltaTiaApp.hasNoSelection());

		return result;
	}

	// ----------------------------------------------------------------------
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		boolean result = false;
		// Unlike the context menu, adding a folder here does not reload at once. The list is
		// refreshed by onActivityResult or onResume.
		switch (item.getItemId()) {
		case R.id.addFolder:
			startFolderActivity(Intent.ACTION_INSERT, null);
			result = true;
			break;
		case R.id.addRecord:
			showAddRecordDialog();
			result = true;
			break;
		case R.id.editMenuOption:
			if (folderSelected) {
				startFolderActivity(Intent.ACTION_EDIT, selectedFolder);
			} else {
				editSelectedRecord();
			}
			result = true;
			break;
		case R.id.deleteMenuOption:
			if (folderSelected) {
				confirmDeleteFolder();
			} else {
				confirmDeleteRecord();
			}
			result = true;
			break;
		case R.id.mainMenuOption:
			// FLAG_ACTIVITY_CLEAR_TOP brings an existing main menu activity to the front and
			// finishes the activities above it in the task.
			Intent intentMain = new Intent(this, ImageSwitcherMenuActivity.class);
			intentMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentMain);
			result = true;
			break;

		case R.id.cutMenuOption:
			cutSelected();
			result = true;
			break;
		case R.id.pasteMenuOption:
			pasteSelected();

			result = true;
			break;
		default:
			// Unhandled ids go to the base class so inherited menu handling still works.
			result = super.onMenuItemSelected(featureId, item);
			break;
		}
		return result;
	}

	// ----------------------------------------------------------------------
	private void showDetails(boolean show) {
		// Folders use index 0. Records use the type index, which picks both the panel here and the
		// fonts in applyTypeface.
		int index = 0;
		// Every panel is hidden first so that only the one for the current selection ends up
		// visible. layoutDescription is shown even when nothing is selected or show is false.
		hideDetailLayouts(true);

		if (((selectedRecord != null) || (selectedFolder != null)) && show) {
			if (selectedRecord == null) {
				index = 0;
				layoutFolder.setVisibility(View.VISIBLE);

				elementNameText.setText(this.getResources().getString(R.string.nameRecord) + ": "
						+ selectedFolder.getName());
				elementDescriptionText.setText(selectedFolder.getNotes());

			} else {
				// toRecordTypeIndex folds the card types 5 to 8 into 4, so every card variant uses
				// the credit card panel. A type with no case below shows no panel.
				index = toRecordTypeIndex(selectedRecord.getType());
				switch (index) {
				case 1:
					// internet record
					DocumentRecord internetRecord = (DocumentRecord) selectedRecord;

					urlText.setText(internetRecord.getUrl());
					usernameText.setText(internetRecord.getUsername());
					passwordText.setText(internetRecord.getPassword());

					layoutRecordInternet.setVisibility(View.VISIBLE);
					break;
				case 2:
					// note record
					NoteRecord2 noteRecord = (NoteRecord2) selectedRecord;
					notesText.setText(noteRecord.getNote());

					layoutRecordNotes.setVisibility(View.VISIBLE);
					break;
				case 4:
					// credit card record
					SimpleRecord creditCardRecord = (SimpleRecord) selectedRecord;

					cardNumberText.setText(creditCardRecord.getCardNumber());
					cardNameText.setText(creditCardRecord.getCardName());

					// expiration date is stored as MMYY
					if ((creditCardRecord.getExpirationDate() != null)
							&& (creditCardRecord.getExpirationDate().length() > 0)) {
						// The stored MMYY text is split into month and year. For example, "0927"
						// becomes "09/27". Any non-empty value must have at least four characters
						// for substring to succeed.
						expirationDateText.setText(creditCardRecord.getExpirationDate().substring(0, 2)
								+ "/" + creditCardRecord.getExpirationDate().substring(2, 4));
					} else {
						expirationDateText.setText(creditCardRecord.getExpirationDate());
					}

					cvcText.setText(creditCardRecord.getCvc());
					pinText.setText(creditCardRecord.getPin());

					layoutRecordCreditCard.setVisibility(View.VISIBLE);
					break;
				case 9:
					// mail record
					RecordDetails mailRecord = (RecordDetails) selectedRecord;

					mailAccountText.setText(mailRecord.getUsername());
					passAccountText.setText(mailRecord.getPassword());

					layoutRecordMail.setVisibility(View.VISIBLE);
					break;
				case 10:
					// bank access record
					NoteRecord bankAccessRecord = (NoteRecord) selectedRecord;

					urlBAccessText.setText(bankAccessRecord.getUrl());
					userIdBAccessText.setText(bankAccessRecord.getUserId());
					passBAccessText.setText(bankAccessRecord.getPassword());
					operationKeyText.setText(bankAccessRecord.getOperationKey());

					layoutRecordBankAccess.setVisibility(View.VISIBLE);
					break;
				case 11:
					// bank account record
					FolderData bankAccountRecord = (FolderData) selectedRecord;

					userIdBAccountText.setText(bankAccountRecord.getUserId());
					accountNumberText.setText(bankAccountRecord.getAccountNumber());
					accountHolderText.setText(bankAccountRecord.getAccountHolder());

					layoutRecordBankAccount.setVisibility(View.VISIBLE);
					break;
				case 12:
					// document record
					RecordPosition documentRecord = (RecordPosition) selectedRecord;

					// The record's document type is used as an index into Record.TYPE_NAMES.
					documentTypeText.setText(Record.TYPE_NAMES[documentRecord.getDocumentType()]);

					layoutRecordDocument.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
			}
			// -------------------------------------------------- Fine switch
			applyTypeface(index, "fonts/ardley.ttf");
		}
	}

	// ----------------------------------------------------------------______------

	private void hideDetailLayouts(boolean showFolderDetail) {
		// The parameter controls only the outer description container. showDetails passes true,
		// and reloadItems passes false so the whole details area disappears after a rebuild,
		// although the selection fields are not cleared.
		layoutFolder.setVisibility(View.GONE);

		layoutRecordInternet.setVisibility(View.GONE);
		layoutRecordMail.setVisibility(View.GONE);

		layoutRecordCreditCard.setVisibility(View.GONE);
		layoutRecordNotes.setVisibility(View.GONE);

		layoutRecordBankAccess.setVisibility(View.GONE);
		layoutRecordBankAccount.setVisibility(View.GONE);
		layoutRecordDocument.setVisibility(View.GONE);

		if (showFolderDetail) {
			layoutDescription.setVisibility(View.VISIBLE);
		} else {
			layoutDescription.setVisibility(View.GONE);
		}
	}

	/**
	 * Values use the regular style of the asset font and their labels use its bold style. Label
	 * views are looked up on each call instead of being cached.
	 */
	private void applyTypeface(int index, String fontpath) {

		TextView labelUrl;
		TextView labelUsername;
		TextView labelPassword;

		TextView labelMailAccount;
		TextView labelPassAccount;

		TextView labelNumber;
		TextView labelOwner;
		TextView labelExpires;
		TextView labelCCV;
		TextView labelPin;
		TextView labelNotes;

		TextView labelUrlBAccess;
		TextView labelUserIdBAccess;
		TextView labelPassBAccess;
		TextView labelOperationKey;

		TextView labelUserIdBAccount;
		TextView labelAccountNumber;
		TextView labelAccountHolder;

		TextView labelDocumentType;

		// The font is loaded from the app's assets on every call.
		Typeface font = Typeface.createFromAsset(getAssets(), fontpath);

		switch (index) {
		case 1: // internet --------------------------------------------------------------------
			urlText.setTypeface(font);
			usernameText.setTypeface(font);
			passwordText.setTypeface(font);

			labelUrl = (TextView) findViewById(R.id.labelUrl);
			labelUsername = (TextView) findViewById(R.id.labelUsername);
			labelPassword = (TextView) findViewById(R.id.labelPassword);

			labelUrl.setTypeface(font, Typeface.BOLD);
			labelUsername.setTypeface(font, Typeface.BOLD);
			labelPassword.setTypeface(font, Typeface.BOLD);
			break;
		case 2: // note ---------------------------------------------------------------------------
			notesText.setTypeface(font);
			labelNotes = (TextView) findViewById(R.id.labelNotes);
			labelNotes.setTypeface(font, Typeface.BOLD);
			break;

		case 4: // credit card ---------------------------------------------------------------------
			cardNumberText.setTypeface(font);
			cardNameText.setTypeface(font);
			expirationDateText.setTypeface(font);
			cvcText.setTypeface(font);
			pinText.setTypeface(font);

			labelNumber = (TextView) findViewById(R.id.labelNumber);
			labelOwner = (TextView) findViewById(R.id.labelOwner);
			labelExpires = (TextView) findViewById(R.id.labelExpires);
			labelCCV = (TextView) findViewById(R.id.labelCPV);
			labelPin = (TextView) findViewById(R.id.labelPin);

			labelNumber.setTypeface(font, Typeface.BOLD);
			labelOwner.setTypeface(font, Typeface.BOLD);
			labelExpires.setTypeface(font, Typeface.BOLD);
			labelCCV.setTypeface(font, Typeface.BOLD);
			labelPin.setTypeface(font, Typeface.BOLD);

			break;

		case 9: // mail ---------------------------------------------------------------------------
			mailAccountText.setTypeface(font);
			passAccountText.setTypeface(font);

			labelMailAccount = (TextView) findViewById(R.id.labelMailAccount);
			labelPassAccount = (TextView) findViewById(R.id.labelPassAccount);

			labelMailAccount.setTypeface(font, Typeface.BOLD);
			labelPassAccount.setTypeface(font, Typeface.BOLD);
			break;

		case 10: // bank access --------------------------------------------------------------------
			urlBAccessText.setTypeface(font);
			userIdBAccessText.setTypeface(font);
			passBAccessText.setTypeface(font);
			operationKeyText.setTypeface(font);

			labelUrlBAccess = (TextView) findViewById(R.id.labelUrlBAccess);
			labelUserIdBAccess = (TextView) findViewById(R.id.labelUserIdBAccess);
			labelPassBAccess = (TextView) findViewById(R.id.labelPassBAccess);
			labelOperationKey = (TextView) findViewById(R.id.labelOperationKey);

			labelUrlBAccess.setTypeface(font, Typeface.BOLD);
			labelUserIdBAccess.setTypeface(font, Typeface.BOLD);
			labelPassBAccess.setTypeface(font, Typeface.BOLD);
			labelOperationKey.setTypeface(font, Typeface.BOLD);
			break;

		case 11: // bank account ------------------------------------------------------------------
			userIdBAccountText.setTypeface(font);
			accountNumberText.setTypeface(font);
			accountHolderText.setTypeface(font);

			labelUserIdBAccount = (TextView) findViewById(R.id.labelUserIdBAccount);
			labelAccountNumber = (TextView) findViewById(R.id.labelAccountNumber);
			labelAccountHolder = (TextView) findViewById(R.id.labelAccountHolder);

			labelUserIdBAccount.setTypeface(font, Typeface.BOLD);
			labelAccountNumber.setTypeface(font, Typeface.BOLD);
			labelAccountHolder.setTypeface(font, Typeface.BOLD);
			break;

		// Document records also style the folder name and description fields, because this case
		// falls through into case 0.
		case 12: // document ---------------------------------------------------------------------------
			documentTypeText.setTypeface(font);
			labelDocumentType = (TextView) findViewById(R.id.labelDocumentType);
			labelDocumentType.setTypeface(font, Typeface.BOLD);
			// falls through to the folder fields

		case 0: // folder
			elementNameText.setTypeface(font);
			elementDescriptionText.setTypeface(font);
			break;

		default:
			break;
		}
	}

	private void loadItems(Document wallet, Long parentFolderId) {
		// A new items list is made on each call, but the adapter is not cleared. Callers therefore
		// pass through a freshly created adapter, as onCreate and reloadItems do, to avoid
		// duplicate rows.
		items = new ArrayList();

		// Read again from DaltaTiaApp; this local variable hides the session field.
		UserBean session = DaltaTiaApp.getSession();

		if (session != null) {
			// Below the wallet root the ".." entry is built from the parent folder. At the root it
			// is added only for advanced sessions, and there it uses the root folder's id with a
			// null parent id.
			if (parentFolderId.longValue() != wallet.getRootFolderId()) {
				// The ".." row takes the id of the current folder's parent. For example, inside
				// folder 42 whose parent is 17, the row carries id 17. Its notes name the folder
				// being left.
				RecordItem parentFolder = folderDao.findById(parentFolderId);
				RecordItem parent = new RecordItem();
				parent.setId(parentFolder.getParentId());
				parent.setName("..");
				parent.setNotes(this.getResources().getString(R.string.parentFolderDesc) + " ("
						+ parentFolder.getName() + ")");
				items.add(parent);
				itemAdapter.addItem(new IconItem(parent.getName(), this.getResources().getDrawable(
						R.drawable.folder_list), false, false));
			} else {
				// At the root, non-advanced sessions get no ".." row, so the first row is a folder
				// or a record.
				if (session.isAdvanced()) {
					RecordItem rootFolder = folderDao.findById(parentFolderId);
					RecordItem parent = new RecordItem();
					parent.setId(rootFolder.getId());
					parent.setParentId(null);
					parent.setName("..");
					parent.setNotes(this.getResources().getString(R.string.parentWalletDesc) + " ("
							+ wallet.getName() + ")");
					items.add(parent);
					itemAdapter.addItem(new IconItem(parent.getName(), this.getResources()
							.getDrawable(R.drawable.wallet_list), false, false));
				}
			}

			// Subfolders are filtered by wallet id and parent folder, and records by parent folder
			// only. Folders always come before records in the rows.
			List<RecordItem> folders = folderDao.listByParent(Long.valueOf(wallet.getId()),
					parentFolderId);

			if (!folders.isEmpty()) {
				for (RecordItem item : folders) {
					itemAdapter.addItem(new IconItem(item.getName(), this.getResources()
							.getDrawable(R.drawable.folder_list), false, false));
					items.add(item);
				}
			}

			List<Record> records = dispatcher.getRecords(parentFolderId);

			if (!records.isEmpty()) {
				for (Record record : records) {
					items.add(record);
					itemAdapter.addItem(new IconItem(record.getTitle(), this.getResources()
							.getDrawable(getRecordIcon(record)), false, false, null));
				}
			}
		}
	}

	/**
	 * Card types 5 to 8 keep separate icons here, unlike toRecordTypeIndex. Unknown types fall
	 * back to the note icon.
	 */
	private int getRecordIcon(Record record) {
		int resourceId;
		switch (record.getType()) {
		case 2:
			resourceId = R.drawable.note;
			break;
		case 3:
			resourceId = R.drawable.card;
			break;
		case 5:
			resourceId = R.drawable.creditcard_visa;
			break;
		case 6:
			resourceId = R.drawable.creditcard_mastercard;
			break;
		case 8:
			resourceId = R.drawable.creditcard_american_express;
			break;
		case 7:
			resourceId = R.drawable.creditcard_other;
			break;
		case 1:
			resourceId = R.drawable.internet;
			break;
		case 10:
			resourceId = R.drawable.bank_access;
			break;
		case 11:
			resourceId = R.drawable.bank_account;
			break;
		case 9:
			resourceId = R.drawable.mail;
			break;
		case 12:
			resourceId = getGenericIcon(record);
			break;
		default:
			resourceId = R.drawable.note;
			break;
		}

		return resourceId;
	}

	private int getGenericIcon(Record record) {

		// The record argument is not read, so every document record gets the same icon.
		return R.drawable.generic;
	}

	private void reloadItems() {
		// A new adapter is needed because loadItems only appends. Setting it on the list replaces
		// the old rows.
		itemAdapter = new CardAdapter(this, 20);
		this.loadItems(wallet, parentFolderId);
		foldersAndRecordsList.setAdapter(itemAdapter);
		hideDetailLayouts(false);
	}

	private void confirmDeleteFolder() {

		String msg = this.getResources().getString(R.string.warningDeleteFolder);

		String title = this.getResources().getString(R.string.delete);

		// The folder selected at this moment is handed to the confirm listener, so a later change
		// of selection does not change what gets deleted.
		new AlertDialog.Builder(this)
				.setIcon(R.drawable.warningicon2)
				.setTitle(title)
				.setMessage(msg)
				.setPositiveButton(R.string.ok,
						new ConfirmDeleteListener(this, selectedFolder)).setNegativeButton(
						R.string.cancel,
						new FolderRecordDialogListener(this)).show();
	}

	private void showAddRecordDialog() {
		// The choices come from the R.array.records resource, and RecordTypeSelectListener handles
		// the choice.
		new AlertDialog.Builder(this)
				.setTitle(R.string.add_record_title)
				.setItems(R.array.records,
						new RecordTypeSelectListener(this))
				.show();
	}

	/**
	 * -------------------------------------------------------------------- toRecordTypeIndex
	 * Maps all credit card types (5-8) to the generic credit card index 4.
	 * --------------------------------------------------------------------
	 */

	private int toRecordTypeIndex(long recordType) {
		int recordIndex;

		// Example: type 6 gives 4, and type 9 stays 9. The long is cast to int before the switch.
		switch ((int) recordType) {
		case 5:
		case 6:
		case 7:
		case 8:
			recordIndex = 4;
			break;
		default:
			recordIndex = (int) recordType;
			break;
		}
		return recordIndex;
	}

	// -----------------------------------------------------------------------------------
	// ------------------------------ EDIT CONTAINER RECORD
	// -----------------------
	// -----------------------------------------------------------------------------------

	private void editSelectedRecord() {
		/** ----------------------- Check the type of record to be edited ------------------- */
		Class activityClassToStart = null;
		int requestCode = 0;

		// selectedRecord must be set. The request codes are note 6, card 4, internet 7, mail 9,
		// bank access 10, bank account 11 and document 12, and each falls in the record group of
		// onActivityResult.
		switch (toRecordTypeIndex(selectedRecord.getType())) {
		case 2:
			activityClassToStart = RecordNoteActivity.class;
			requestCode = 6;
			break;
		case 4:
			activityClassToStart = RecordCreditCardActivity.class;
			requestCode = 4;
			break;
		case 1:
			activityClassToStart = RecordInternetActivity.class;
			requestCode = 7;
			break;
		case 9:
			activityClassToStart = RecordMailActivity.class;
			requestCode = 9;
			break;
		case 10:
			activityClassToStart = RecordBankAccessActivity.class;
			requestCode = 10;
			break;
		case 11:
			activityClassToStart = RecordBankAccountActivity.class;
			requestCode = 11;
			break;
		case 12:
			activityClassToStart = RecordDocumentActivity.class;
			requestCode = 12;
			break;
		default:
			break;
		}
		// A type with no editor leaves the class null, and nothing is started.
		if (activityClassToStart != null) {
			startRecordActivity(Intent.ACTION_EDIT, selectedRecord, activityClassToStart,
					requestCode);
		}
	}

	// ------------------------------ END OF EDIT RECORD ---------------------------------

	// -----------------------------------------------------------------------------------

	private void startRecordActivity(String action, Record record, Class recordActivity,
			int recordRequestCode) {

		// The current folder id and the record travel as extras. onActivityResult later checks the
		// returned intent's action to tell an edit from an insert.
		Intent intent = new Intent(this, recordActivity);

		intent.putExtra("ID_PARENT_FOLDER", parentFolderId);
		intent.putExtra("RECORD_SELECTED", record);

		intent.setAction(action);
		startActivityForResult(intent, recordRequestCode);
	}

	/**
	 * Passing null as the folder means a new folder. The result
	 * comes back under request code 5.
	 */
	private void startFolderActivity(String action, RecordItem folder) {
		Intent intent = new Intent(this, FolderActivity.class);
		// ATTENZIONE: qui da capire perchè passiamo parentFolderId
		intent.putExtra("ID_PARENT_FOLDER", parentFolderId);
		intent.putExtra("FOLDER_SELECTED", folder);
		// The wallet id is passed with the folder so the folder activity knows which wallet it
		// works in.
		intent.putExtra("ID_WALLET", wallet.getId());
		intent.setAction(action);
		// Request code 5 is the folder branch of onActivityResult.
		startActivityForResult(intent, 5);
	}

	private void confirmDeleteRecord() {

		// The title carries the whole prompt, built from the alert text and the record's title; no
		// separate message is set.
		String msg = this.getResources().getText(R.string.alert_delete_dialog) + " the record "
				+ selectedRecord.getTitle() + " ?";

		new AlertDialog.Builder(this)
				.setIcon(R.drawable.warningicon2)
				.setTitle(msg)
				.setPositiveButton(R.string.ok,
						new FolderRecordDeleteListener(this, selectedRecord))
				.setNegativeButton(R.string.cancel, new FolderRecordCancelListener(this)).show();
	}

	// -----------------------------------------------------------------------------------------
	// ----------------------------- TO MANAGE THE RESULT OF AN ACTIVITY ------------------
	// -----------------------------------------------------------------------------------------

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// An expired app state cancels and closes this activity whatever the request was.
		if (DaltaTiaApp.isExpired()) {
			this.setResult(RESULT_CANCELED);
			this.finish();
		} else {

			switch (requestCode) {
			case 3:
				if (resultCode == RESULT_OK) {
					// An OK result for request code 3 also finishes this activity.
					this.finish();
				}
				break;
			case 4:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
				// record activities
				if (resultCode == RESULT_OK) {
					reloadItems();
					// An edit result restores the list position and calls selectItem on the old
					// selection, so the record is fetched again from dispatcher and the details
					// show the saved values. An insert result only reloads the list.
					if ((data != null) && (data.getAction().equals(Intent.ACTION_EDIT))) {
						foldersAndRecordsList.setSelection(selectedPosition);
						selectItem(selectedRecord);
						showDetails(true);
					}
				}
				break;
			case 5:
				// folder activity
				if (resultCode == RESULT_OK) {
					reloadItems();
					if ((data != null) && (data.getAction().equals(Intent.ACTION_EDIT))) {
						foldersAndRecordsList.setSelection(selectedPosition);
						// The folder is fetched again by id through selectItem, so the details
						// show the saved name and notes. A selected ".." row is kept as it is.
						selectItem(selectedFolder);
						showDetails(true);
					}
				}
				break;
			default:
				break;
			}
		}
	}

	// -----------------------------------------------------------------------------------------

}
