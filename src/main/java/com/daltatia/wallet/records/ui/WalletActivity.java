/*
 * Dialog for creating or editing a wallet: its name, description, AND/OR authentication choice and
 * the biometric methods it requires. onCreate binds the views and resolves the stores through
 * ServiceLocator. It then lists each method from methodRepo in the ListView with its check state
 * and attaches save and close listeners. Those listeners can reach the private save and update
 * paths through the static wrappers at the end. Both paths validate the name, require the
 * signature box, build a method id array, write a Document through walletDao and finish the
 * activity.
 */
package com.daltatia.wallet.records.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.daltatia.R;
import com.daltatia.android.DaltaTiaApp;
import com.daltatia.android.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BiometricMethod;
import unnamed.CardAdapter;
import unnamed.DocumentDao;
import unnamed.Document;
import unnamed.FormValidator;
import unnamed.IconItem;
import unnamed.RecordStore;
import unnamed.ServiceLocator;
import unnamed.UserBean;
import unnamed.WalletCloseClickListener;
import unnamed.RecordLookup;
import unnamed.WalletSaveClickListener;

public class WalletActivity extends BaseActivity {
	
	private RecordStore methodRepo;
	private CardAdapter methodAdapter;
	/**
	 * Parallel to the adapter's items: loadMethods appends each BiometricMethod here in the same
	 * order as its IconItem.
	 */
	private List methods;
	private ListView methodsList;
	/**
	 * Set only under ACTION_EDIT and null for new wallets; loadMethods checks for null to leave
	 * every box unchecked.
	 */
	private Document selectedWallet;
	private RadioButton andAuthRadio;
	private RadioButton orAuthRadio;
	private CheckBox irisCheck;
	private CheckBox signatureCheck;
	private UserBean session;
	private EditText nameEdit;
	private EditText descEdit;
	private ImageButton saveButton;
	private ImageButton cancelButton;
	
	private DocumentDao walletDao;
	private RecordLookup walletMethodDao;
	
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.wallet_dialog);
			
		methodsList = (ListView) findViewById(R.id.bioMethodsList);
		
		// Must precede loadMethods, which needs methodRepo, walletMethodDao and selectedWallet set
		// here; methodAdapter is also created before loadMethods fills it.
		bindViews();
		
		methodAdapter = new CardAdapter(this, 20);
		
		loadMethods();
		
	    methodsList.setAdapter(methodAdapter);
	    
	    session = DaltaTiaApp.getSession();
	    
	    bindCheckBoxes();
	    
	    // Bind event buttons 
	    saveButton.setOnClickListener(new WalletSaveClickListener(this));
	    cancelButton.setOnClickListener(new WalletCloseClickListener(this));
	}
	
	
	private void bindViews(){
		
		nameEdit = (EditText) findViewById(R.id.editNameWallet);
		descEdit = (EditText) findViewById(R.id.editDescWallet);
		
		andAuthRadio = (RadioButton) findViewById(R.id.radioAndAuth);
		orAuthRadio = (RadioButton) findViewById(R.id.radioOrAuth);
		
		if ( getIntent().getAction().equals(Intent.ACTION_EDIT) ){
			
			selectedWallet = (Document) getIntent().getSerializableExtra(
					"WALLET_SELECTED");
			
			nameEdit.setText(selectedWallet.getName());
			descEdit.setText(selectedWallet.getDescription());
			
			// The OR radio mirrors isOrAuthentication, and saving writes orAuthRadio back through
			// setOrAuthentication, so the two must stay consistent.
			andAuthRadio.setChecked(!selectedWallet.isOrAuthentication());
			orAuthRadio.setChecked(selectedWallet.isOrAuthentication());
			
		}else{
			
			// New wallets default to AND authentication.
			andAuthRadio.setChecked(true);
			orAuthRadio.setChecked(false);
		}

		saveButton = (ImageButton) findViewById(R.id.saveWalletBt);
		
		cancelButton = (ImageButton) findViewById(R.id.cancelWalletBt);
		
		methodRepo = (RecordStore) ServiceLocator.resolve(RecordStore.class);
		
		walletDao = (DocumentDao) ServiceLocator.resolve(DocumentDao.class);
		
		walletMethodDao = (RecordLookup) ServiceLocator.resolve(RecordLookup.class);
	}

	private void saveWallet(){
		
		bindCheckBoxes();
		
		FormValidator validator = new FormValidator();
		
		validator.validateRequired(nameEdit, "Name", this);
		
		// Only the signature box gates saving; with it unchecked the warning toast shows and
		// nothing is written, whatever the iris box holds.
		if( signatureCheck.isChecked() ){
			
			if(!validator.hasError){
				
				// Ids are fixed by position: iris writes 1 or 0 and signature 2 or 0. For example,
				// iris unchecked and signature checked gives {0, 2}.
				long irisMethod = (irisCheck.isChecked()? 1L : 0L);
				long signatureMethod = (signatureCheck.isChecked()? 2L : 0L);
				
				long[] methods = { irisMethod , signatureMethod };
				
				Document wallet = new Document();
				wallet.setName(nameEdit.getText().toString());
				wallet.setDescription(descEdit.getText().toString());
				wallet.setOrAuthentication(orAuthRadio.isChecked());
				wallet.setUserId(session.getUserId());
				
				walletDao.insert(wallet, methods);
				
				finish();
			}
			
			else
				validator.showErrors(this);
		}	
		else
			Toast.makeText(this, getResources().getString(R.string.warningMarkMethod), Toast.LENGTH_SHORT).show();
	}
	
	
	/**
	 * findViewWithTag searches the list's current child views, so save and update call this again
	 * to read the boxes present at click time.
	 */
	private void bindCheckBoxes(){
		irisCheck = (CheckBox) methodsList.findViewWithTag("checkIris");
		signatureCheck = (CheckBox) methodsList.findViewWithTag("checkSignature");
	}
	
	
	private void updateWallet(){
		
		bindCheckBoxes();
		
		FormValidator validator = new FormValidator();
		
		validator.validateRequired(nameEdit, "Name", this);
		
		if( signatureCheck.isChecked() ){
			
			if(!validator.hasError){
				
				long irisMethod = (irisCheck.isChecked()? 1L : 0L);
				long signatureMethod = (signatureCheck.isChecked()? 2L : 0L);
				
				long[] methods = { irisMethod , signatureMethod };
				
				Document wallet = new Document();
				// Id and root folder come from the wallet loaded under ACTION_EDIT, so this path
				// needs selectedWallet to be set.
				wallet.setId(selectedWallet.getId());
				wallet.setRootFolderId(selectedWallet.getRootFolderId());
				wallet.setName(nameEdit.getText().toString());
				wallet.setDescription(descEdit.getText().toString());
				wallet.setOrAuthentication(orAuthRadio.isChecked());
				wallet.setUserId(session.getUserId());
				
				walletDao.update(wallet, methods);
				
				finish();
			}
			
			else
				validator.showErrors(this);
		}	
		else
			Toast.makeText(this, "You must mark at least one biometric method", Toast.LENGTH_SHORT).show();
	}
	
	
	
	private void loadMethods(){
		
		methods = new ArrayList();
		
		for(BiometricMethod method : (List<BiometricMethod>) methodRepo.findMethods(false)){
			
			boolean checked = false;
			
			if( selectedWallet != null ){
				
				// In edit mode a box starts checked only if walletMethodDao links this wallet id
				// to the method id.
				checked = walletMethodDao.contains(selectedWallet.getId(), method.getMethodId());
			}
			
			methodAdapter.addItem(new IconItem(method.getMethodName(), 
					getResources().getDrawable(getMethodIcon(method.getMethodId())), true, checked));
			
			methods.add(method);
		}
		
	}

	
	private int getMethodIcon(long methodId){
		
		int iconResourceId;
		
		// Method id 2 maps to the signature icon and every other id, for example 1, to the iris
		// icon; the long is narrowed to int for the switch.
		switch((int) methodId){
			
			case 2 : iconResourceId = R.drawable.signature_method_32;
				                              break;
			
			default : iconResourceId = R.drawable.iris_method_32;
		}
		
		return iconResourceId;
	}
	
	
	/**
	 * Static entry points let code holding the activity run the private save and update paths.
	 */
	public static void saveWalletFromActivity(WalletActivity r){
		r.saveWallet();
	}
	
	public static void updateWalletFromActivity(WalletActivity r){
		r.updateWallet();
	}
}
