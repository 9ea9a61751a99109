/*
 * Shows the user's settings only after authentication: onCreate reads any saved state, makes sure
 * a database exists and starts AuthenticationWizardActivity with request code 3. Only an OK result
 * for a session holding permission 2L leads to initAfterAuthentication, which loads the session
 * user and its stored setting, builds three tabs (inactivity time, user profile, storage) and then
 * applies saved values. The initialized flag marks that the views exist; before it is set,
 * onSaveInstanceState writes nothing. Saving writes the timeout, user fields, advanced flag and
 * theme, returning result 14 when the theme changed. External listeners reach the private state
 * through the static methods at the end.
 */
package com.daltatia.setting.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.daltatia.R;
import com.daltatia.android.DaltaTiaApp;
import com.daltatia.android.ui.BaseActivity;
import com.daltatia.android.ui.ImageSwitcherMenuActivity;
import com.daltatia.biometrics.ui.AuthenticationWizardActivity;

import unnamed.CalibrationParams;
import unnamed.DatabaseManager;
import unnamed.DeleteDataClickListener;
import unnamed.FileDao;
import unnamed.PagingConfig;
import unnamed.PhotoClickListener;
import unnamed.SettingDao;
import unnamed.SettingItemSelectedListener;
import unnamed.SettingOptionsExitListener;
import unnamed.SettingOptionsFinishListener;
import unnamed.SettingOptionsNoOpListener;
import unnamed.SettingsFirstActionClickListener;
import unnamed.SettingsSecondActionClickListener;
import unnamed.SettingsToggleClickListener;
import unnamed.UserBean;
import unnamed.UserDao;
import unnamed.UserStore;
import unnamed.WalletMigrator;

public class SettingOptionsActivity extends BaseActivity implements ViewSwitcher.ViewFactory {

	private TabHost settingsTabs;
	private TimePicker timePicker;
	private Button deleteUserInfoButton;
	private CalibrationParams locationInfo;
	/**
	 * Set in initAfterAuthentication before initialized becomes true, so the unboxing in
	 * onSaveInstanceState's putLong always meets a value.
	 */
	private Long actualSettingId;
	/**
	 * Holds the inactivity timeout in minutes; the time picker shows it split into hours and
	 * minutes.
	 */
	private PagingConfig inactivitySettings;
	private FileDao settingsRepository;
	private UserStore userDao;
	private UserBean userProfile;
	/**
	 * True for a normal user, false for an advanced one; saving stores its negation as the user's
	 * advanced flag.
	 */
	private boolean isNormalUser = true;
	private boolean initialized = false;
	private EditText usernameField;
	private EditText firstNameField;
	private EditText lastNameField;
	private ImageButton userPhotoButton;
	private ImageButton okButton;
	private ImageButton cancelButton;
	private ImageButton userProfileButton;
	private String photoUri;
	private Spinner themeSpinner;
	/**
	 * The fields from savedHour to statusCurrentPhotoUri carry bundle values from onCreate until
	 * restoreState applies them to the views.
	 */
	private int savedHour;
	private int savedMinute;
	private int savedTab = 0; /* Default tab showed first. */
	private boolean restoring = false;
	private boolean savedNormalUser = true;
	private String statusCurrentUserName;
	private String statusCurrentUserFirstName;
	private String statusCurrentUserLastName;
	private String statusCurrentPhotoUri;
	/**
	 * Spinner index of the theme: saveChanges maps 0 to the default style and any other index to
	 * SecureBox. Starting from the app's current index means an untouched spinner counts as no
	 * theme change.
	 */
	private int themePosition = DaltaTiaApp.getThemeIndex();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These values are only stored here. The restoring flag makes restoreState apply them once
		// the views are built after authentication. A bundle saved before then holds none of them.
		if (savedInstanceState != null && savedInstanceState.containsKey("statusCurrentHour")) {
			savedHour = savedInstanceState.getInt("statusCurrentHour");
			savedMinute = savedInstanceState.getInt("statusCurrentMinute");
			savedTab = savedInstanceState.getInt("statusCurrentTab");
			savedNormalUser = savedInstanceState.getBoolean("statusCurrentNormalUser");
			statusCurrentUserName = savedInstanceState.getString("statusCurrentUserName");
			statusCurrentUserFirstName = savedInstanceState.getString("statusCurrentUserFirstName");
			statusCurrentUserLastName = savedInstanceState.getString("statusCurrentUserLastName");
			statusCurrentPhotoUri = savedInstanceState.getString("statusCurrentPhotoUri");
			actualSettingId = savedInstanceState.getLong("actualSettingId");
			themePosition = savedInstanceState.getInt("statusThemePosition");
			restoring = true;
		}
		// Asks DatabaseManager for a database only when the app has none yet, before any DAO is
		// created.
		if (DaltaTiaApp.getDatabase() == null) {
			DatabaseManager.forContext(this);
		}

		/* Ask the user to authenticate before showing the settings. */
		Intent intent = new Intent(this, AuthenticationWizardActivity.class);
		// Method 2L is also the permission checked when request 3 returns.
		long[] biometricMethods = { 2L };
		intent.putExtra("BIOMETRIC_METHODS", biometricMethods);
		intent.putExtra("ELEMENT_TO_ACCESS", "Settings");
		// No settings views are built here; they appear only in initAfterAuthentication.
		startActivityForResult(intent, 3);

	}

	@Override
	protected void onSaveInstanceState(Bundle icicle) {
		super.onSaveInstanceState(icicle);
		// Before authentication the views are null, so nothing is stored; a recreated activity
		// then finds no statusCurrentHour key and leaves restoring false.
		if (initialized) {
			savedHour = timePicker.getCurrentHour();
			savedMinute = timePicker.getCurrentMinute();
			icicle.putInt("statusCurrentHour", savedHour);
			icicle.putInt("statusCurrentMinute", savedMinute);
			savedTab = settingsTabs.getCurrentTab();
			icicle.putInt("statusCurrentTab", savedTab);
			icicle.putBoolean("statusCurrentNormalUser", isNormalUser);
			icicle.putString("statusCurrentUserName", usernameField.getText().toString());
			icicle.putString("statusCurrentUserFirstName", firstNameField.getText().toString());
			icicle.putString("statusCurrentUserLastName", lastNameField.getText().toString());
			icicle.putString("statusCurrentPhotoUri", photoUri);
			icicle.putLong("actualSettingId", actualSettingId);
			icicle.putInt("statusThemePosition", themePosition);
		}
	}

	/**
	 * Must run after initTimePicker, which looks up the spinner and the OK and Cancel buttons, and
	 * after loadUserFields, which looks up the photo, profile and delete buttons.
	 */
	private void setupControls() {

		userPhotoButton.setOnClickListener(new PhotoClickListener(this));

		userProfileButton.setOnClickListener(new SettingsToggleClickListener(this));

		okButton.setOnClickListener(new SettingsFirstActionClickListener(this));

		cancelButton.setOnClickListener(new SettingsSecondActionClickListener(this));

		deleteUserInfoButton.setOnClickListener(new DeleteDataClickListener(this));

		// populate themes list
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.theme_options,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		themeSpinner.setAdapter(adapter);
		// themePosition already holds the bundle value when the activity is recreated, so the
		// restored theme is selected.
		themeSpinner.setSelection(themePosition);

		themeSpinner.setOnItemSelectedListener(new SettingItemSelectedListener(this));

	}

	/**
	 * Called by saveChanges only when the user switches from advanced to normal.
	 */
	protected void migrateDefaultWallet() {
		new WalletMigrator().migrateDefaultWallet();
	}

	/**
	 * Splits the stored minutes into hours and minutes: 135 gives 2 hours (135 / 60) and 15
	 * minutes (135 % 60). Every lookup here depends on the setting having loaded.
	 */
	private void initTimePicker() {
		if (inactivitySettings != null) {
			timePicker = (TimePicker) findViewById(R.id.timePicker);
			timePicker.setIs24HourView(true);
			timePicker.setCurrentHour(inactivitySettings.getInactivityTime() / 60);
			timePicker.setCurrentMinute(inactivitySettings.getInactivityTime() % 60);

			themeSpinner = (Spinner) findViewById(R.id.spinnerTheme);
			okButton = (ImageButton) findViewById(R.id.okSettigns);
			cancelButton = (ImageButton) findViewById(R.id.cancelSettigns);
			if (userProfile != null) {
				// The profile fields are looked up and filled only when a session user exists.
				loadUserFields();
			}
		}
	}

	/**
	 * Fills the profile tab from the session user; a null first name, or a null or empty last name
	 * or photo, leaves that view as the layout defines it.
	 */
	private void loadUserFields() {
		usernameField = (EditText) findViewById(R.id.username);
		firstNameField = (EditText) findViewById(R.id.firstName);
		lastNameField = (EditText) findViewById(R.id.lastName);
		userPhotoButton = (ImageButton) findViewById(R.id.userPhoto);
		userProfileButton = (ImageButton) findViewById(R.id.buttonUserProfile);

		usernameField.setText(userProfile.getUsername());

		if (userProfile.getFirstName() != null) {
			firstNameField.setText(userProfile.getFirstName());
		}

		if (userProfile.getLastName() != null && !userProfile.getLastName().equals("")) {
			lastNameField.setText(userProfile.getLastName());
		}

		if (userProfile.getUserPhoto() != null && !userProfile.getUserPhoto().equals("")) {
			// photoUri starts as the stored photo, so an unchanged photo compares equal in
			// hasUnsavedChanges.
			photoUri = userProfile.getUserPhoto();
			userPhotoButton.setImageURI(Uri.parse(userProfile.getUserPhoto()));
		}

		isNormalUser = !userProfile.isAdvanced();
		// While restoring, the user's earlier on-screen choice wins over the stored advanced flag.
		if (restoring) {
			isNormalUser = savedNormalUser;
		}

		updateProfileIconState();

		deleteUserInfoButton = (Button) findViewById(R.id.buttonDeleteUserInformation);
		updateDeleteButtonState();
	}

	/**
	 * Only an advanced user, with isNormalUser false, gets the delete-data button enabled.
	 */
	private void updateDeleteButtonState() {
		deleteUserInfoButton.setEnabled(!isNormalUser);
	}

	private void updateProfileIconState() {
		if (isNormalUser) {
			userProfileButton.setBackgroundResource(R.drawable.android_normal_user);

		} else {
			userProfileButton.setBackgroundResource(R.drawable.android_advanced_user);
		}
	}

	/**
	 * Builds three icon-only tabs tagged "0" to "2"; drawables[i] and tabsSettings[i] must stay
	 * paired, and the loop bound matches both arrays' length. savedTab is 0 unless a bundle
	 * supplied another.
	 */
	private void setupTabs() {
		int[] drawables = { R.drawable.inactivity_time_tab, R.drawable.user_tab, R.drawable.storage_tab };
		int[] tabsSettings = { R.id.inactivityTimeTab, R.id.editUserTab, R.id.storageSettingsTab };
		settingsTabs = (TabHost) findViewById(R.id.tabs);
		settingsTabs.setup();
		for (int i = 0; i < 3; i++) {
			TabHost.TabSpec spec = settingsTabs.newTabSpec(Integer.toString(i));
			spec.setContent(tabsSettings[i]);
			spec.setIndicator("", getResources().getDrawable(drawables[i]));
			settingsTabs.addTab(spec);
		}
		settingsTabs.setCurrentTab(savedTab);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.setting_options_menu, menu);
		return result;
	}

	/**
	 * With no location there is one add item (group 1, id 0); otherwise edit (id 0) and delete (id
	 * 1) in group 0.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

		menu.setHeaderTitle(getResources().getString(R.string.contextMenu));

		if (locationInfo == null) {
			menu.add(1, 0, 0, R.string.addLocation);
		} else {
			menu.add(0, 0, 0, R.string.editLocation);
			menu.add(0, 1, 1, R.string.deleteLocation);
		}

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean result = true;

		// Ids 0 and 1 report the item as handled; any other id returns false so the event is not
		// consumed.
		switch (item.getItemId()) {

		case 0:
			break;

		case 1:
			break;

		default:
			result = false;
		}

		return result;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean result = true;

		switch (item.getItemId()) {

		case R.id.mainMenuOption:
			Intent i = new Intent(this, ImageSwitcherMenuActivity.class);
			// CLEAR_TOP finishes the activities above an existing menu activity in the task, this
			// one included, instead of stacking a new copy on top.
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			break;		
			
		case R.id.opOkSettings:
			saveChanges();
			break;
			
		case R.id.opCancelSettings:
			confirmDiscard();
			break;

		default:
			result = super.onMenuItemSelected(featureId, item);
		}
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 1:
			// The chosen photo's URI travels in the intent's action string; the extras check only
			// decides whether it is read.
			if (resultCode == RESULT_OK && data.getExtras() != null) {

				photoUri = data.getAction();
				if (photoUri != null) {
					userPhotoButton.setImageURI(Uri.parse(photoUri));
				}
			}
			break;
		case 3:
			// Failed authentication or a session lacking permission 2L closes the screen; the
			// initialized check stops a repeated result from rebuilding views.
			if (resultCode == Activity.RESULT_OK) {
				if (!DaltaTiaApp.hasPermission(2L)) {
					finish();
				} else {
					if (!initialized) {
						initAfterAuthentication();
					}
				}
			} else
				finish();
			break;

		case 4:
			// An OK result shows the warning, whose only button is handled by
			// SettingOptionsExitListener.
			if (resultCode == Activity.RESULT_OK) {
				showDeleteWarning();
			}
			break;
		}
	}

	/**
	 * Order matters: session and setting load before the layout is set, tabs before the picker,
	 * the picker's lookups before setupControls uses those buttons, and restoreState last so saved
	 * values overwrite loaded ones.
	 */
	private void initAfterAuthentication() {
		userProfile = DaltaTiaApp.getSession();
		userDao = new UserDao();
		settingsRepository = new SettingDao();
		inactivitySettings = settingsRepository.load(userProfile.getUserId());
		actualSettingId = inactivitySettings.getId();
		setContentView(R.layout.settings_tabs);
		// Provisional value; loadUserFields replaces it with the profile's flag, or with the saved
		// one while restoring.
		isNormalUser = savedNormalUser;
		setupTabs();
		initTimePicker();
		setupControls();
		restoreState();
	}

	/**
	 * Applies saved values once and then marks the views ready, whether or not anything was
	 * restored.
	 */
	private void restoreState() {
		if (restoring) {
			timePicker.setCurrentHour(savedHour);
			timePicker.setCurrentMinute(savedMinute);
			settingsTabs.setCurrentTab(savedTab);
			usernameField.setText(statusCurrentUserName);
			firstNameField.setText(statusCurrentUserFirstName);
			lastNameField.setText(statusCurrentUserLastName);

			if (statusCurrentPhotoUri != null) {
				userPhotoButton.setImageURI(Uri.parse(statusCurrentPhotoUri));
				photoUri = statusCurrentPhotoUri;
			}

			isNormalUser = savedNormalUser;
			updateProfileIconState();
			// loadUserFields already applied savedNormalUser to the delete button, so this repeats
			// it only for an advanced user.
			if (!isNormalUser) {
				updateDeleteButtonState();
			}
			// Cleared so the saved values are applied a single time.
			restoring = false;
		}
		initialized = true;
	}

	private void showDeleteWarning() {
		// Not cancelable: the back key cannot dismiss it, only its OK button.
		new AlertDialog.Builder(this)
		.setIcon(R.drawable.info)
		.setTitle(R.string.information)
		.setMessage(R.string.warningDeleteUserInformation)
		.setCancelable(false)
		.setPositiveButton(R.string.ok, new SettingOptionsExitListener(this))
		.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back asks before discarding and the D-pad centre saves; both are consumed, and other
		// keys return false without reaching super.
		boolean result = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmDiscard();
			result = true;
		}

		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
			saveChanges();
			result = true;
		}
		return result;
	}

	/**
	 * Closes at once when nothing changed; otherwise the dialog's OK and Cancel buttons go to
	 * SettingOptionsFinishListener and SettingOptionsNoOpListener.
	 */
	private void confirmDiscard() {
		if (hasUnsavedChanges()) {
			new AlertDialog.Builder(this)
			.setIcon(R.drawable.warningicon2)
			.setTitle(R.string.warningUnsaveSettingsMessage)
			.setPositiveButton(R.string.ok, new SettingOptionsFinishListener(this))
			.setNegativeButton(R.string.cancel, new SettingOptionsNoOpListener(this))
			.show();
		} else {
			finish();
		}
	}

	private void saveChanges() {

		// Picker time in minutes: 1 hour 30 minutes gives 90. Zero is refused with a toast and the
		// screen stays open.
		int timeoutValue = timePicker.getCurrentHour() * 60 + timePicker.getCurrentMinute();

		if (timeoutValue == 0) {
			Toast.makeText(this, getResources().getString(R.string.error_inactivity_time), Toast.LENGTH_SHORT).show();
		} else {

			inactivitySettings.setInactivityTime(timeoutValue);
			settingsRepository.update(inactivitySettings);

			UserBean user = DaltaTiaApp.getSession();
			user.setUsername(usernameField.getText().toString());
			user.setFirstName(firstNameField.getText().toString());
			user.setLastName(lastNameField.getText().toString());

			// Holds only when going from advanced to normal: the stored user is advanced while
			// isNormalUser is true. The wallet migrates before the user's flag changes.
			if (isNormalUser != !user.isAdvanced() && isNormalUser) {
				migrateDefaultWallet();
			}

			user.setAdvanced(!isNormalUser);

			// A null photo URI keeps the stored user photo.
			if (photoUri != null) {
				user.setUserPhoto(photoUri);
			}

			userDao.update(user);
			// The app's running timeout takes the minutes just stored.
			DaltaTiaApp.setTimeoutMinutes(inactivitySettings.getInactivityTime());

			// Compared against the app's index before saveTheme runs, so it reflects the spinner
			// change alone.
			boolean themeChanged = themePosition != DaltaTiaApp.getThemeIndex();
			if (themeChanged) {

				// Index 0 maps to R.style.Default, any other to R.style.SecureBox; the caller then
				// sees result code 14, and otherwise gets no result set here.
				if (themePosition == 0) { // default theme
					DaltaTiaApp.saveTheme(R.style.Default);
				} else {
					DaltaTiaApp.saveTheme(R.style.SecureBox);
				}
				// result code for a changed theme
				setResult(14);
			}

			finish();
		}
	}

	/**
	 * Any differing profile field means changes. A null first or last name on the profile never
	 * equals the field text, so it counts as a change, while a null photoUri counts as unchanged.
	 */
	private boolean hasUnsavedChanges() {
		if (usernameField.getText().toString().equals(userProfile.getUsername())
				&& firstNameField.getText().toString().equals(userProfile.getFirstName())
				&& lastNameField.getText().toString().equals(userProfile.getLastName())
				&& (photoUri == null || photoUri.equals(userProfile.getUserPhoto()))
				&& (userProfile.isAdvanced() == !isNormalUser)) {

			// Side effect on the in-memory setting only: a null password-recovery value becomes an
			// empty string, which is not written here.
			if (inactivitySettings.getPassRecovery() == null) {
				inactivitySettings.setPassRecovery("");
			}

			int timeoutValue = timePicker.getCurrentHour() * 60 + timePicker.getCurrentMinute();

			// With all profile fields equal, only the timeout decides: stored 90 against a picker
			// at 1:30 gives false.
			return inactivitySettings.getInactivityTime() != timeoutValue;
		}
		return true;

	}

	@Override
	public View makeView() {

		TextView tv = new TextView(this);
		tv.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		return tv;
	}

	/**
	 * Returns the index it stores; the app's theme changes only when saveChanges compares it.
	 */
	public static int setThemePosition(SettingOptionsActivity settingOptionsActivity, int themePosition) {
		settingOptionsActivity.themePosition = themePosition;
		return themePosition;
	}

	public static boolean getNormalUser(SettingOptionsActivity settingOptionsActivity) {
		return settingOptionsActivity.isNormalUser;
	}

	/**
	 * Changes only the field; the icon and delete button follow once updateProfileIcon and
	 * updateDeleteButton are called.
	 */
	public static boolean setNormalUser(SettingOptionsActivity settingOptionsActivity, boolean isNormal) {
		settingOptionsActivity.isNormalUser = isNormal;
		return isNormal;
	}

	public static void updateDeleteButton(SettingOptionsActivity settingOptionsActivity) {
		settingOptionsActivity.updateDeleteButtonState();
	}

	/**
	 * Same paths as the Back key and the D-pad centre, open to the external listeners.
	 */
	public static void confirmCancel(SettingOptionsActivity settingOptionsActivity) {
		settingOptionsActivity.confirmDiscard();
	}

	public static void updateProfileIcon(SettingOptionsActivity settingOptionsActivity) {
		settingOptionsActivity.updateProfileIconState();
	}

	public static void saveSettings(SettingOptionsActivity settingOptionsActivity) {
		settingOptionsActivity.saveChanges();
	}
}
