/*
 * Lists the stored wallets and starts the add, edit, delete and open actions for them, putting an
 * authentication activity in front of each action where one is needed. onCreate builds the list
 * rows from walletRepository and RecordLookup. When no advanced user exists, onCreate also
 * authenticates against the first wallet at once. Each action starts another activity with a
 * request code: 0 for the editor, 1 to open a wallet, 2 to add, 3 to delete, 4 to edit, and 5 and
 * 6 for the folder views. onActivityResult dispatches on that code and usually rebuilds the list
 * afterwards. selectedWallet and methodIds are the state shared between the launching methods and
 * onActivityResult, and both are kept across recreation.
 */
package com.daltatia.wallet.records.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.daltatia.R;
import com.daltatia.android.DaltaTiaApp;
import com.daltatia.android.ui.BaseActivity;
import com.daltatia.android.ui.ImageSwitcherMenuActivity;
import com.daltatia.biometrics.ui.AuthenticationWizardActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.UserDao;
import unnamed.DocumentDao;
import unnamed.Document;
import unnamed.SortableItem;
import unnamed.RecordLookup;
import unnamed.ServiceLocator;
import unnamed.WalletItemClickListener;
import unnamed.WalletListLongClickListener;
import unnamed.WalletListDialogClickListener;
import unnamed.WalletLongClickListener;
import unnamed.WalletListCancelListener;
import unnamed.WalletListDeleteConfirmListener;
import unnamed.WalletListAdapter;
import unnamed.WalletDeleteListener;
import unnamed.WalletSelectionListener;

public class WalletListActivity extends BaseActivity {	

	/**
	 * Documents appended in the same loop that adds the adapter rows; loadWallets replaces this
	 * list each time it runs.
	 */
	private List wallets;
	private ListView walletList;
	private DocumentDao walletRepository;
	private WalletListAdapter walletAdapter;	
	/**
	 * Method ids of the wallet being opened. launchAuthentication sets them and onActivityResult
	 * case 1 checks them; they stay null until a wallet is opened.
	 */
	private long[] methodIds;
	/**
	 * Wallet the menus and actions work on. A null value hides edit and delete in the options menu
	 * and offers only add in the context menu.
	 */
	private Document selectedWallet = null;
	LinearLayout mainLayout;
	LinearLayout emptyLayout;	

	/**
	 * Static accessors let code that holds an activity reference reach its private fields and
	 * methods.
	 */
	public static List getWallets(WalletListActivity activity) {
		return activity.wallets;
	}

	public static void setSelectedWallet(WalletListActivity activity, Object wallet) {
		activity.selectedWallet = (Document) wallet;
	}

	public static ListView getWalletList(WalletListActivity activity) {
		return activity.walletList;
	}

	public static boolean selectWalletFrom(WalletListActivity activity, Object object) {
		return activity.selectWalletFrom(object);
	}

	public static void launchAuthentication(WalletListActivity activity) {
		activity.launchAuthentication();
	}

	public static void authenticateForAction(WalletListActivity activity, int requestCode) {
		activity.authenticateForAction(requestCode);
	}

	public static DocumentDao getWalletRepository(WalletListActivity activity) {
		return activity.walletRepository;
	}

	public static void reloadWallets(WalletListActivity activity) {
		activity.refreshList();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		walletRepository = (DocumentDao)ServiceLocator.resolve(DocumentDao.class);
		// Without an advanced user, the first stored wallet is selected and authenticated for with
		// request code 5. On success, onActivityResult opens that wallet's folders directly.
		if(!new UserDao().hasAdvancedUser()){
			selectedWallet = (Document)walletRepository.findAll().get(0);
			authenticateForAction(5);
		}
		// loadWallets uses emptyLayout and walletAdapter, so both must be assigned before it
		// runs.
		setContentView(R.layout.wallets_layout);
		mainLayout = (LinearLayout)findViewById(R.id.mainLayout);
		emptyLayout = (LinearLayout)findViewById(R.id.emptyLayout);
		walletList = (ListView) findViewById(R.id.walletList);
		registerForContextMenu(mainLayout);
		walletAdapter = new WalletListAdapter(this, 20);
		loadWallets();
		walletList.setAdapter(walletAdapter);
		walletList.setOnItemSelectedListener(new WalletSelectionListener(this));
	    mainLayout.setOnLongClickListener(new WalletListLongClickListener(this));
	    walletList.setOnItemClickListener(new WalletItemClickListener(this));      	
		walletList.setOnItemLongClickListener(new WalletLongClickListener(this));  
	}
    
	@Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    	super.onRestoreInstanceState(savedInstanceState);    	
    	// Restores what onSaveInstanceState wrote, so a result delivered after recreation still
    	// sees the wallet and method ids it was started for.
    	methodIds = savedInstanceState.getLongArray("statusCurrentMethods");
    	selectedWallet = (Document)savedInstanceState.getSerializable("statusCurrentWalletSelecte");
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	outState.putLongArray("statusCurrentMethods", methodIds);
    	outState.putSerializable("statusCurrentWalletSelecte", selectedWallet);
	}	

	/**
	 * Needs a non-null selectedWallet. Its method ids are kept in methodIds for the permission
	 * check in onActivityResult case 1, and the wizard receives the wallet's name and its
	 * or-authentication flag.
	 */
	private void launchAuthentication() {	
		methodIds = ((RecordLookup)ServiceLocator.resolve(RecordLookup.class)).listMethodIds(selectedWallet.getId());
		Intent infoIntent = new Intent(this, AuthenticationWizardActivity.class);
		infoIntent.putExtra("BIOMETRIC_METHODS", methodIds);
		infoIntent.putExtra("OR_AUTHENTICATION", selectedWallet.isOrAuthentication());
		infoIntent.putExtra("ELEMENT_TO_ACCESS", selectedWallet.getName() + " Wallet");		
		startActivityForResult(infoIntent, 1);
	}

	/**
	 * Request code 2 (add) needs no wallet, so it always asks for method 2 with or-authentication
	 * off. Any other code uses the selected wallet's methods and flag, so selectedWallet must be
	 * set. Unlike launchAuthentication, this method does not store the ids in methodIds.
	 */
	private void authenticateForAction(int requestCode) {
		RecordLookup dao = (RecordLookup)ServiceLocator.resolve(RecordLookup.class);
		long[] methods = {2L};
		boolean orAuthentication = false;
		if(requestCode != 2){
			methods = dao.listMethodIds(selectedWallet.getId());
			orAuthentication = selectedWallet.isOrAuthentication();
		}
		Intent infoIntent = new Intent(this, AuthenticationWizardActivity.class);
		infoIntent.putExtra("BIOMETRIC_METHODS", methods);
		infoIntent.putExtra("ELEMENT_TO_ACCESS", "Wallets");	
		infoIntent.putExtra("OR_AUTHENTICATION", orAuthentication);	
		startActivityForResult(infoIntent, requestCode);
	}
	
    /**
     * Returns true when the object is not a Document and leaves the selection unchanged. A
     * Document becomes the selection and the method returns false.
     */
    private boolean selectWalletFrom(Object object) {    	
    	boolean notWallet = true; 
    	if(object instanceof Document){
    		selectedWallet = (Document)object;
    		notWallet = false; 
    	}
    	return notWallet;
    }	 

	private void loadWallets() {
		List items = walletRepository.findAll();
		wallets = new ArrayList();
		if(!items.isEmpty()){
			// The empty-state layout shows only when no
			// wallet is stored.
			emptyLayout.setVisibility(View.GONE);
			// For each wallet the method ids are looked up once and feed both the status icon and
			// the method icon strip.
			Iterator iterator = items.iterator();
			Document wallet = null;
			long[] methods = null;
			while(iterator.hasNext()){			
				wallet = (Document)iterator.next();
				methods = ((RecordLookup)ServiceLocator.resolve(RecordLookup.class)).listMethodIds(wallet.getId());
				walletAdapter.addItem(new SortableItem(wallet.getName(), wallet.getDescription(), getWalletIcon(methods, wallet.isOrAuthentication()), buildMethodIcons(methods, wallet.isOrAuthentication())));
				wallets.add(wallet);
			}
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns the open icon when DaltaTiaApp.hasPermissions accepts the wallet's methods under its
	 * or/and flag, otherwise the closed icon.
	 */
	private Drawable getWalletIcon(long[] methods, boolean orAuthentication) {
		Drawable icon = getResources().getDrawable(R.drawable.wallet_closed_list);
		if(DaltaTiaApp.hasPermissions(methods, orAuthentication)) 
			icon = getResources().getDrawable(R.drawable.wallet_open_list);
		return icon;
	}

	/**
	 * A connector icon (or or and, in the SecureBox variant when that theme is loaded) goes before
	 * every method after the first, and only method 2 adds an icon of its own. Example: methods
	 * {2, 2} with orAuthentication true give [signature, or, signature], and methods {2, 5} give
	 * [signature, or].
	 */
	private List buildMethodIcons(long[] methods, boolean orAuthentication) {
		List icons = new ArrayList();
		for(int i = 0; i < methods.length; i++){
			// Since i % 1 is always 0, this test holds for every index after the first.
			if(i != 0 && (i % 1) == 0){
				if(orAuthentication){
					if(DaltaTiaApp.loadTheme() == R.style.SecureBox)
						icons.add(getResources().getDrawable(R.drawable.or));
					else
						icons.add(getResources().getDrawable(R.drawable.or_default));
				} else {
					if(DaltaTiaApp.loadTheme() == R.style.SecureBox)
						icons.add(getResources().getDrawable(R.drawable.and));
					else
						icons.add(getResources().getDrawable(R.drawable.and_default));
				}					
			}
			switch((int)methods[i]){						
				case 2: icons.add(getResources().getDrawable(R.drawable.signature_method));
										break;
			}
		}
		return icons;
	}
	
	/**
	 * A new adapter is created because loadWallets only appends.
	 */
	private void refreshList(){
		walletAdapter = new WalletListAdapter(this, 20);
		loadWallets();
		walletList.setAdapter(walletAdapter);
	}

	@Override
    public boolean onCreateOptionsMenu(final Menu menu) {		
		super.onCreateOptionsMenu(menu);
	    MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.wallet_menu, menu);
        return true;
    }	
	
	@Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        Log.d("DaltaTia", "onPrepareOptionsMenu Wallet");
        boolean returnValue = super.onPrepareOptionsMenu(menu);                
        // Edit and delete are hidden while no wallet is selected, since both actions read
        // selectedWallet.
        boolean enabled = true;
        if(selectedWallet == null)
        	enabled = false;
        MenuItem menuItem = menu.findItem(R.id.editWallet);
        menuItem.setVisible(enabled);	
        menuItem = menu.findItem(R.id.deleteWallet);
        menuItem.setVisible(enabled);
        return returnValue;    
	}

	@Override
    public boolean onMenuItemSelected(final int featureId, final MenuItem item) {
        boolean returnValue = false;
        Intent intent;
        // Add, edit and delete go through performWalletAction with request codes 2, 4 and 3. Items
        // not handled here are passed to the superclass.
        switch (item.getItemId()) {
    		case R.id.mainMenuOption: intent = new Intent(this, ImageSwitcherMenuActivity.class);
        		  				  	// CLEAR_TOP returns to an existing instance of the menu
        		  				  	// activity instead of stacking a new one.
        		  				  	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);       		  	
        		  					startActivity(intent);        		  					 
        		  					returnValue = true;
        		  					break;        		  	        		
            case R.id.addWallet:	
            			  performWalletAction(2);
                          returnValue = true;
                          break;            
            case R.id.editWallet: performWalletAction(4);
                          returnValue = true;
                          break;	                         
	        case R.id.deleteWallet: performWalletAction(3);
						  returnValue = true;
						  break;
  		}
        if(!returnValue)
        	returnValue = super.onMenuItemSelected(featureId, item);        
        return returnValue;    
	}	
	
	// 2 = add, 3 = delete, 4 = edit; without a login the user is asked to authenticate first
	private void performWalletAction(int requestCode) {
		// When the user is not logged in, a warning dialog is shown and its OK listener is handed
		// the request code. A logged-in user goes straight to the action, and for add the current
		// selectedWallet, which may be null, becomes the editor's WALLET_SELECTED extra.
		if(!DaltaTiaApp.isLoggedIn()){
    		new AlertDialog.Builder(this)
				    		.setIcon(R.drawable.warningicon2)
				    		.setTitle(R.string.authenticationTitle)
				    		.setMessage(R.string.warningOptionWallet)
				    		.setPositiveButton(R.string.ok, new WalletListDeleteConfirmListener(this, requestCode))
				    		.setNegativeButton(R.string.cancel, new WalletListDialogClickListener(this))
				    		.show();
        } else {
			switch(requestCode){
				case 3: confirmDeleteWallet();
									break;
				case 4: openWalletEditor(Intent.ACTION_EDIT, selectedWallet);
								  break;
				case 2: openWalletEditor(Intent.ACTION_INSERT, selectedWallet);
					 			  break;
			}
        }
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu,
	                                View v,
	                                ContextMenu.ContextMenuInfo menuInfo) {
	    // The context item ids 0, 1 and 2 map in onContextItemSelected to edit (4), delete (3) and
	    // add (2).
	    menu.setHeaderTitle("Context menu");
	    if(selectedWallet == null)
	    	menu.add(Menu.FIRST, 2, 0, R.string.add);
	    else {
		    menu.add(Menu.NONE, 0, 0, R.string.edit);
		    menu.add(Menu.NONE, 1, 1, R.string.delete);
	    }
	}

	@Override
	public boolean onContextItemSelected(MenuItem aItem) {
	    boolean returnValue = false;
	    switch (aItem.getItemId()) {
            case 1: performWalletAction(3);
						  returnValue = true;
						  break;
            case 0: performWalletAction(4);
                          returnValue = true;
                          break;
            case 2: performWalletAction(2);
                          returnValue = true;
                          break;
  		} 
        return returnValue;
	}	

	/**
	 * The wallet id is read now and handed to the delete listener, so the dialog acts on this
	 * wallet even if the selection changes while it is open.
	 */
	private void confirmDeleteWallet() {
		String message = (String) getResources().getText(R.string.warningDeleteWallet);
		long walletId = selectedWallet.getId();
		new AlertDialog.Builder(this)
					    		.setIcon(R.drawable.warningicon2)
					    		.setTitle(R.string.delete)
					    		.setMessage(message)
					    		.setPositiveButton(R.string.ok, new WalletDeleteListener(this, walletId))
					    		.setNegativeButton(R.string.cancel, new WalletListCancelListener(this))
					    		.show();
	}
	
	/**
	 * Editor results return with request code 0, which no case handles, so only the list refresh
	 * at the end of onActivityResult runs.
	 */
	private void openWalletEditor(String intentAction, Document wallet){
		Intent infoIntent = new Intent(this, WalletActivity.class);	
		infoIntent.putExtra("WALLET_SELECTED", wallet);
		infoIntent.setAction(intentAction);
		startActivityForResult(infoIntent, 0);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
        super.onActivityResult(requestCode, resultCode, data);
		// For codes 2, 3 and 4, success continues the pending action and failure closes this
		// activity without a refresh. On success the follow-up activity is started before
		// refreshList runs below.
		switch(requestCode)
		{
			case 2:
				if (resultCode == RESULT_OK) 
					openWalletEditor(Intent.ACTION_INSERT, selectedWallet);
				else {
					finish();
					return;
				}
				break;
			case 3:
				if (resultCode == RESULT_OK) 
					confirmDeleteWallet();
				else {
					finish();
					return;
				}
				break;
			case 4:
				if (resultCode == RESULT_OK) 
					openWalletEditor(Intent.ACTION_EDIT, selectedWallet);
				else {
					finish();
					return;
				}
				break;
			// On success, the permission check uses the methodIds stored by launchAuthentication.
			// The folder view started here uses request code 5, so its return is handled by case
			// 5. A cancel closes this activity with RESULT_CANCELED, and any other result code
			// only refreshes the list.
			case 1:
				if (resultCode == RESULT_OK) {					
					if(DaltaTiaApp.hasPermissions(methodIds, selectedWallet.isOrAuthentication())){
						Intent infoIntent = new Intent(this, FolderRecordActivity.class);
						infoIntent.putExtra("FOLDER_PATH", "..");
						infoIntent.putExtra("ID_WALLET", selectedWallet.getId());								
						startActivityForResult(infoIntent, 5);
					}			
				} else
					if(resultCode == RESULT_CANCELED){
						setResult(RESULT_CANCELED);
						finish();		
					}				
			    break;	
			// Handles the startup authentication and also folder views opened from case 1. With
			// success and permission for method 2, the first wallet's folders open with code 6;
			// otherwise the activity closes unless an advanced user exists. Both paths return
			// before refreshList.
			case 5:
				if (resultCode == RESULT_OK && DaltaTiaApp.hasPermission(2L)) {
					selectedWallet = (Document)walletRepository.findAll().get(0);
					Intent infoIntent = new Intent(this, FolderRecordActivity.class);
					infoIntent.putExtra("FOLDER_PATH", "..");
					infoIntent.putExtra("ID_WALLET", selectedWallet.getId());	
					startActivityForResult(infoIntent, 6);
					return;
				}
				if(!new UserDao().hasAdvancedUser())
					finish();
				return;
			case 6:
				// After the folder view opened by case 5, a session that is not advanced ends this
				// activity; an advanced session gets the refreshed list.
				if(!DaltaTiaApp.getSession().isAdvanced())
					finish();
				break;
		 }
		// Reached by codes 0, 1 and 6 and by successful 2, 3 and 4.
		refreshList();
	}
	 
}
