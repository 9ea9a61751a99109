/*
 * Edits the profile of the session user or, when there is no session, collects data for a new
 * user. saveUser builds a UserBean from the form. A new user is inserted and given default
 * settings, plus a default wallet with four folders for a normal user or for an advanced user who
 * ticked the checkbox. An existing user is updated and becomes the session. normalUser and
 * photoUri survive recreation through the saved instance state, and a picked photo arrives in
 * onActivityResult under request code 1.
 */
package com.daltatia.wallet.users.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.daltatia.R;
import com.daltatia.android.DaltaTiaApp;
import com.daltatia.android.ui.BaseActivity;

import unnamed.FolderSqlDao;
import unnamed.RecordItem;
import unnamed.SettingDao;
import unnamed.UserStore;
import unnamed.DocumentDao;
import unnamed.Document;
import unnamed.WalletDao2;
import unnamed.RecordDao3;
import unnamed.UserCancelListener;
import unnamed.UserSaveListener;
import unnamed.UserModeToggleListener;
import unnamed.UserPhotoClickListener;
import unnamed.UserBean;
import unnamed.ServiceLocator;
import unnamed.PagingConfig;

public class UserActivity extends BaseActivity implements ViewSwitcher.ViewFactory {

	private EditText usernameField;
	private EditText firstNameField;
	private EditText lastNameField;
	/**
	 * Id of the session user; null means saveUser inserts a new user instead of updating.
	 */
	private Long userId;
	private ImageButton okButton;
	private ImageButton cancelButton;
	private ImageButton profileButton;
	private ImageButton photoButton;
	/**
	 * Photo content URI as a string. A null value leaves the bean's photo unset.
	 */
	private String photoUri;
	/**
	 * True for normal profile mode; saveUser stores the negation as the advanced flag.
	 */
	private boolean normalUser = true;
	private CheckBox defaultStructureCheck;	

	/**
	 * Static accessors let code that holds an activity reference reach private fields and
	 * saveUser.
	 */
	public static boolean isNormalUser(UserActivity activity) {
		return activity.normalUser;
	}

	public static void setNormalUser(UserActivity activity, boolean normalUser) {
		activity.normalUser = normalUser;
	}

	public static ImageButton getProfileButton(UserActivity activity) {
		return activity.profileButton;
	}

	public static CheckBox getDefaultStructureCheck(UserActivity activity) {
		return activity.defaultStructureCheck;
	}

	public static EditText getUsernameField(UserActivity activity) {
		return activity.usernameField;
	}

	public static UserBean buildUser(UserActivity activity) {
		return activity.saveUser();
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userdata);
	    
        okButton = (ImageButton) findViewById(R.id.buttonOk);
        cancelButton = (ImageButton) findViewById(R.id.buttonCancel);
		profileButton = (ImageButton) findViewById(R.id.buttonUserProfile);
        photoButton = (ImageButton) findViewById(R.id.userPhoto);
        usernameField = (EditText) findViewById(R.id.username);
        firstNameField = (EditText) findViewById(R.id.firstName);
        lastNameField = (EditText) findViewById(R.id.lastName);
        defaultStructureCheck = (CheckBox) findViewById(R.id.checkDefaultEstructure);
        photoButton.setOnClickListener(new UserPhotoClickListener(this));
        okButton.setOnClickListener(new UserSaveListener(this));	        
        cancelButton.setOnClickListener(new UserCancelListener(this));
		profileButton.setOnClickListener(new UserModeToggleListener(this));
	    UserBean user = DaltaTiaApp.getSession();
	    // Without a session, userId stays null and the form starts empty, which makes saveUser
	    // take the insert path.
	    if(user != null){
		    	userId = user.getUserId();
		    	fillForm(user);
	    }
	    // Saved state overrides the photo and profile mode set by fillForm. GONE hides and VISIBLE shows
	    // the default-structure checkbox, which only advanced mode offers.
	    if(savedInstanceState != null){
	    	photoUri = savedInstanceState.getString("statusPhotoUri");
			if(photoUri != null)
				photoButton.setImageURI(Uri.parse(photoUri));
			else
				photoButton.setImageResource(R.drawable.nophoto);
			normalUser = savedInstanceState.getBoolean("statusNormalUser");
			if(normalUser){
				profileButton.setBackgroundResource(R.drawable.android_normal_user);
				defaultStructureCheck.setVisibility(View.GONE);
			} else {
				profileButton.setBackgroundResource(R.drawable.android_advanced_user);
				defaultStructureCheck.setVisibility(View.VISIBLE);
			}
	    }		
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	outState.putString("statusPhotoUri", photoUri);
    	outState.putBoolean("statusNormalUser", normalUser);
	}
    
	private void fillForm(UserBean user) {
		usernameField.setText(user.getUsername());
		// saveUser reads the name fields back from the same ids.
		if(user.getFirstName() != null)
			firstNameField.setText(user.getFirstName());
		if(user.getLastName() != null)
			lastNameField.setText(user.getLastName());
		// The user photo holds the photo URI string, kept as photoUri unless a new photo is picked.
		photoUri = user.getUserPhoto();
		if(photoUri != null)
			photoButton.setImageURI(Uri.parse(photoUri));
		// An advanced user's profile button is disabled and unfocusable, so the mode cannot be
		// switched back to normal.
		if(user.isAdvanced()){
			normalUser = false;
			profileButton.setEnabled(false);
			profileButton.setFocusable(false);
		}	
    }
	
	private UserBean saveUser() {
    	UserBean user = new UserBean();		
		user.setUsername(((EditText) findViewById(R.id.username)).getText().toString());
		user.setFirstName(((EditText) findViewById(R.id.firstName)).getText().toString());
		user.setLastName(((EditText) findViewById(R.id.lastName)).getText().toString()); 
		if(photoUri != null)
			user.setUserPhoto(photoUri);
		user.setAdvanced(!normalUser);
		UserStore userDao = (UserStore)ServiceLocator.resolve(UserStore.class);
		if(userId == null){
			// createDefaultWallet reads user.getUserId(), so it runs after insert. The insert
			// path does not replace the session.
			userDao.insert(user);
			createDefaultWallet(user);
		} else {
			user.setUserId(userId);
			userDao.update(user);
			DaltaTiaApp.setSession(user);
		}	
		return user;
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	     switch(requestCode) {
			case 1:
				if (resultCode == RESULT_OK) {
				   // The URI is read from the result's action, the form in which
				   // UserPhotoSwitcherActivity returns its choice. A result without extras is
				   // ignored even if it carries an action.
				   Bundle extras = data.getExtras();
				   if (extras != null) {
				        photoUri = data.getAction();
						if(photoUri != null)
							photoButton.setImageURI(Uri.parse(photoUri));
				   }
				}
				break;
	     }
	}
	
	private void createDefaultWallet(UserBean user){
		// The condition reduces to a normal user, or an advanced user with the default-structure
		// checkbox ticked. The new wallet uses or-authentication with method 2 only.
		if(!user.isAdvanced() || (user.isAdvanced() && defaultStructureCheck.isChecked())){
			DocumentDao walletDao = (WalletDao2)ServiceLocator.resolve(DocumentDao.class);
			Document wallet = new Document();
			wallet.setName(getResources().getString(R.string.defaultWalletName));
			wallet.setDescription(getResources().getString(R.string.defaultWalletDesc));
			wallet.setUserId(user.getUserId());
			wallet.setOrAuthentication(true);
			long[] methods = {2L};
			walletDao.insert(wallet, methods);
			
			RecordDao3 folderDao = (FolderSqlDao)ServiceLocator.resolve(RecordDao3.class);
			
			// Creates four folders with the same pattern, each directly under the wallet's root
			// folder.
			RecordItem folder = new RecordItem();
			folder.setName(getResources().getString(R.string.bankingFolderName));
			folder.setNotes(getResources().getString(R.string.bankingFolderDesc));
			// Folders are inserted after the wallet because each reads the wallet's id and parent id.
			folder.setWalletId(wallet.getId());
			folder.setParentId(wallet.getRootFolderId());
			folderDao.insert(folder);
			
			folder = new RecordItem();
			folder.setName(getResources().getString(R.string.internetFolderName));
			folder.setNotes(getResources().getString(R.string.internetFolderDesc));
			folder.setWalletId(wallet.getId());
			folder.setParentId(wallet.getRootFolderId());
			folderDao.insert(folder);
			
			folder = new RecordItem();
			folder.setName(getResources().getString(R.string.personalFolderName));
			folder.setNotes(getResources().getString(R.string.personalFolderDesc));
			folder.setWalletId(wallet.getId());
			folder.setParentId(wallet.getRootFolderId());
			folderDao.insert(folder);
			
			folder = new RecordItem();
			folder.setName(getResources().getString(R.string.workFolderName));
			folder.setNotes(getResources().getString(R.string.workFolderDesc));
			folder.setWalletId(wallet.getId());
			folder.setParentId(wallet.getRootFolderId());
			folderDao.insert(folder);			
			
		}
		// Settings are inserted for every new user, with or without a default wallet. Inactivity
		// time 20 is stored, and the app timeout is set to 20 minutes at once.
		PagingConfig settings = new PagingConfig();
		settings.setUserId(user.getUserId());
		settings.setInactivityTime(20);
		settings.setTrustedPhone(0);
		SettingDao settingDao = new SettingDao();		
		settingDao.insert(settings);
		DaltaTiaApp.setTimeoutMinutes(20L);
	}

	@Override
	public View makeView() {
        // Supplies views for ViewSwitcher.ViewFactory: a text view aligned to the top and centered
        // horizontally.
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        return textView;
	}
    
}
