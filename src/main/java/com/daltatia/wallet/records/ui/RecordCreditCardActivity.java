/*
 * Runs the credit card form. The launching intent's action chooses between inserting a new card
 * and editing a card passed in the intent. Insert first opens a non-cancelable dialog with four
 * card-type buttons, and the form becomes visible only when setupCreateMode or setupEditMode runs.
 * onCardSelection records whether the form has been shown yet. It is saved with the card type and
 * the intent action, so recreation either reopens the chooser or rebuilds the form. validate pads
 * the expiration fields, checks the title, month range and card number, then stores the built
 * record in cardRecord. Static wrappers expose the private steps and fields to the listener
 * classes, which are constructed with this activity.
 */
package com.daltatia.wallet.records.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.daltatia.R;
import com.daltatia.android.ui.BaseActivity;

import unnamed.RecordDispatcher;
import unnamed.CancelClickListener;
import unnamed.SaveRecordClickListener;
import unnamed.CreditCardKeyListener;
import unnamed.SaveCardClickListener;
import unnamed.CancelCardClickListener;
import unnamed.CardChoiceSixClickListener;
import unnamed.CardChoiceFiveClickListener;
import unnamed.CardChoiceSevenClickListener;
import unnamed.CardChoiceEightClickListener;
import unnamed.CheckedClickListener;
import unnamed.EditActionClickListener;
import unnamed.CardNumberValidator;
import unnamed.SimpleRecord;

/**
 * Extends BaseActivity rather than RecordBaseActivity, so it has no tabs or progress dialog. Its
 * own setPasswordVisible masks the PIN field.
 */
public class RecordCreditCardActivity extends BaseActivity {

	private EditText titleField, numberField, cardNameField, expirationMonthField, expirationYearField, cvcField,
			pinField, phoneField;
	private Button saveButton, cancelButton;
	private ToggleButton showPassToggle;
	private ImageButton cardTypesButton;

	/**
	 * Drives the card artwork in applyCardArtwork: 5, 6, 7 and 8 select Visa, Mastercard, generic
	 * and American Express images. 0 and other values leave the backgrounds unchanged.
	 */
	private int cardType = 0;
	private LinearLayout mainLayout;

	/**
	 * Returns the value it was given.
	 */
	public static int setCardType(RecordCreditCardActivity activity, int cardType) {
		activity.cardType = cardType;
		return cardType;
	}

	public static ToggleButton getShowPassToggle(RecordCreditCardActivity activity) {
		return activity.showPassToggle;
	}

	public static void showCardTypeDialog(RecordCreditCardActivity activity, String action) {
		activity.showCardTypeDialog(action);
	}

	public static void setPasswordVisible(RecordCreditCardActivity activity, boolean showPasswordActive) {
		activity.setPasswordVisible(showPasswordActive);
	}

	public static void applyCardArtwork(RecordCreditCardActivity activity) {
		activity.applyCardArtwork();
	}

	public static void onCardActionSelected(RecordCreditCardActivity activity, String action) {
		activity.onCardActionSelected(action);
	}

	public static SimpleRecord buildCardRecord(RecordCreditCardActivity activity, String expirationDate) {
		return activity.buildCardRecord(expirationDate);
	}

	public static boolean validate(RecordCreditCardActivity activity) {
		return activity.validate();
	}

	public static EditText getExpirationMonthField(RecordCreditCardActivity activity) {
		return activity.expirationMonthField;
	}

	public static EditText getExpirationYearField(RecordCreditCardActivity activity) {
		return activity.expirationYearField;
	}

	/**
	 * Stays true until setupCreateMode or setupEditMode runs. When it is saved as true, recreation
	 * reopens the card type chooser instead of the form.
	 */
	private boolean onCardSelection = true;

	/**
	 * Set only when validate succeeds, so it holds the last record that passed validation.
	 */
	private SimpleRecord cardRecord;

	public static SimpleRecord getCardRecord(RecordCreditCardActivity activity) {
		return activity.cardRecord;
	}

	/**
	 * Boxed from getLongExtra; it is -1 when the intent has no ID_PARENT_FOLDER.
	 */
	private Long parentFolderId;

	private RecordDispatcher dispatcher;

	/**
	 * Holds the most recently shown chooser so onDestroy can dismiss it.
	 */
	private Dialog cardTypeDialog;

	public static RecordDispatcher getDispatcher(RecordCreditCardActivity activity) {
		return activity.dispatcher;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the no-argument constructor, unlike the other record forms, which pass the
		// activity.
		dispatcher = new RecordDispatcher();
		// bindViews calls setContentView again with the form layout, so every view bound here
		// comes from that layout and not from this one.
		setContentView(R.layout.creditcard_types);
		// bindViews sets the form layout and binds the views, so it must precede setupButtonListeners
		// and any mode setup.
		bindViews();
		setupButtonListeners();
		if (savedInstanceState != null) {
			// Restores the chosen type before either branch, so the artwork and the card number
			// check use it.
			cardType = savedInstanceState.getInt("statusCardType");
			onCardSelection = savedInstanceState.getBoolean("statusOnCreditCardSelection");
			if (onCardSelection) {
				// The chooser is always reopened for insert, whatever action was saved.
				showCardTypeDialog(Intent.ACTION_INSERT);
			} else {
				String action = savedInstanceState.getString("statusAction");
				// Insert reapplies the restored card artwork before the create listeners are
				// attached. Edit refills the fields from the intent's record, so cardType is taken
				// from that record again.
				if (action.equals(Intent.ACTION_INSERT)) {
					applyCardArtwork();
					setupCreateMode();
				} else if (action.equals(Intent.ACTION_EDIT)) {
					setupEditMode();
				}
				// PIN visibility is restored only when the form is showing.
				setPasswordVisible(savedInstanceState.getBoolean("showPassword"));
			}
		} else {
			if (getIntent().getAction().equals(Intent.ACTION_INSERT)) {
				showCardTypeDialog(Intent.ACTION_INSERT);
			} else if (getIntent().getAction().equals(Intent.ACTION_EDIT)) {
				setupEditMode();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// A card type dialog still showing goes with this screen; a recreated one opens its own.
		if (cardTypeDialog != null)
			cardTypeDialog.dismiss();
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The toggle flag is written only when the toggle was bound; a missing key reads back as
		// false, which masks the PIN.
		if (showPassToggle != null)
			outState.putBoolean("showPassword", showPassToggle.isChecked());
		// The intent action is saved so that onCreate can choose the matching mode without reading
		// the intent again.
		outState.putString("statusAction", getIntent().getAction());

		outState.putInt("statusCardType", cardType);
		outState.putBoolean("statusOnCreditCardSelection", onCardSelection);
	}

	
	private void setupButtonListeners() {
		cardTypesButton.setOnClickListener(new EditActionClickListener(this));
		showPassToggle.setOnClickListener(new CheckedClickListener(this));
	}

	private void showCardTypeDialog(String action) {
		// The chooser is inflated from creditcard_types, the same layout onCreate first sets as
		// the content view.
		Dialog dialog = new Dialog(this);
		cardTypeDialog = dialog;
		dialog.setContentView(R.layout.creditcard_types);
		dialog.setTitle(R.string.creditCardTypes);
		// Neither an outside touch nor the back key closes the chooser. The key listener also
		// receives the dialog.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		ImageButton visaButton = (ImageButton) dialog.findViewById(R.id.cardVisa);
		ImageButton americanExpressButton = (ImageButton) dialog.findViewById(R.id.cardAmerican);
		ImageButton mastercardButton = (ImageButton) dialog.findViewById(R.id.cardMasterCard);
		ImageButton otherButton = (ImageButton) dialog.findViewById(R.id.cardOthers);
		
		// Each choice listener receives the action and the dialog.
		visaButton.setOnClickListener(new CardChoiceFiveClickListener(this, action, dialog));
		mastercardButton.setOnClickListener(new CardChoiceSixClickListener(this, action, dialog));
		americanExpressButton.setOnClickListener(new CardChoiceEightClickListener(this, action, dialog));
		otherButton.setOnClickListener(new CardChoiceSevenClickListener(this, action, dialog));
		
		dialog.setOnKeyListener(new CreditCardKeyListener(this, dialog));
		dialog.show();
	}

	private void onCardActionSelected(String action) {
		// A null action or any action other than insert does nothing.
		if (action != null && action.equals(Intent.ACTION_INSERT)) {
			setupCreateMode();
		}
	}

	private void applyCardArtwork() {
		// Both panels are looked up in the form layout that bindViews sets.
		LinearLayout front = (LinearLayout) findViewById(R.id.frontCard);
		LinearLayout back = (LinearLayout) findViewById(R.id.backCard);
		// Any value other than 5, 6, 7 or 8 leaves the button and both card backgrounds as they
		// were.
		switch (cardType) {
		case 5:

			cardTypesButton.setBackgroundResource(R.drawable.creditcard_visa_slim);
			front.setBackgroundResource(R.drawable.visa_background_front);
			back.setBackgroundResource(R.drawable.visa_background_back);
			break;
		case 6:
			cardTypesButton.setBackgroundResource(R.drawable.creditcard_mastercard_slim);
			front.setBackgroundResource(R.drawable.mastercard_background_front);
			back.setBackgroundResource(R.drawable.mastercard_background_back);
			break;
		case 7:
			cardTypesButton.setBackgroundResource(R.drawable.creditcard_other_slim);
			front.setBackgroundResource(R.drawable.box_card_other);
			back.setBackgroundResource(R.drawable.box_card_other);
			break;
		case 8:
			cardTypesButton.setBackgroundResource(R.drawable.creditcard_american_express_slim);
			front.setBackgroundResource(R.drawable.amex_background_front);
			back.setBackgroundResource(R.drawable.amex_background_back);
			break;
		default:
			break;
		}
	}

	private void bindViews() {
		setContentView(R.layout.record_creditcard_add_edit);
		mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
		titleField = (EditText) findViewById(R.id.title);
		numberField = (EditText) findViewById(R.id.cardNumber);
		cardNameField = (EditText) findViewById(R.id.cardName);
		expirationMonthField = (EditText) findViewById(R.id.expirationMonth);
		expirationYearField = (EditText) findViewById(R.id.expirationYear);
		cvcField = (EditText) findViewById(R.id.cvc);
		pinField = (EditText) findViewById(R.id.pin);
		phoneField = (EditText) findViewById(R.id.phoneNumber);
		cardTypesButton = (ImageButton) findViewById(R.id.cardTypes);
		saveButton = (Button) findViewById(R.id.saveRecordBt);
		cancelButton = (Button) findViewById(R.id.cancelRecordBt);
		showPassToggle = (ToggleButton) findViewById(R.id.btShowHidePass);
		parentFolderId = getIntent().getLongExtra("ID_PARENT_FOLDER", -1L);
	}

	/**
	 * Stops at the first group with errors and shows them in a long toast. For title "Work", month
	 * "3", year "7" and no number, the month becomes "03", the year "07", and the range check
	 * passes. The number check is skipped, and cardRecord gets expiration "0307", so the method
	 * returns true.
	 */
	private boolean validate() {
		boolean go;
		CardNumberValidator v = new CardNumberValidator();
		v.validateRequired(titleField, getResources().getString(R.string.cardDescription), this);
		if (!v.hasError) {
			v = normalizeExpiration(v);
			// An empty card number skips the type-specific number check entirely.
			if (numberField.getText().toString().length() > 0)
				v.validate(numberField, cardType, this);
			if (!v.hasError) {
				// Month and year are joined after padding and stored as the record's expiration date:
				// month "3" and year "7" become "0307".
				String expirationDate = expirationMonthField.getText().toString()
						+ expirationYearField.getText().toString();
				cardRecord = buildCardRecord(expirationDate);
				go = true;
			} else {
				v.showErrorsWithDuration(this, Toast.LENGTH_LONG);
				go = false;
			}
		} else {
			v.showErrorsWithDuration(this, Toast.LENGTH_LONG);
			go = false;
		}
		return go;
	}

	private void setupCreateMode() {
		// Clearing the flag makes a later recreation rebuild the form instead of reopening the
		// chooser.
		onCardSelection = false;
		mainLayout.setVisibility(View.VISIBLE);

		saveButton.setOnClickListener(new SaveCardClickListener(this));
		cancelButton.setOnClickListener(new CancelCardClickListener(this));
	}

	private CardNumberValidator normalizeExpiration(CardNumberValidator v) {

		// Only a single character is padded: "3" becomes "03", while "" and "12" stay unchanged.
		// The padded text is written back into the fields, so the user sees it.
		if (expirationMonthField.getText().toString().length() == 1) {
			expirationMonthField.setText("0" + expirationMonthField.getText().toString());
		}
		if (expirationYearField.getText().toString().length() == 1) {
			expirationYearField.setText("0" + expirationYearField.getText().toString());
		}
		// Only the month is range-checked, 1 to 12 inclusive. The same validator is returned so
		// validate can keep reading its errors.
		v.validateIntRange(expirationMonthField, "Expiration month", this, 1, 12);
		return v;
	}

	private void fillFields(SimpleRecord record) {
		titleField.setText(record.getTitle());
		numberField.setText(record.getCardNumber());
		cardNameField.setText(record.getCardName());
		// The expiration date holds month then year as built above: "0327" splits into "03" and "27". A
		// value of two characters or fewer leaves the expiration fields untouched.
		if (record.getExpirationDate().length() > 2) {
			expirationMonthField.setText(record.getExpirationDate().substring(0, 2));
			expirationYearField.setText(record.getExpirationDate().substring(2, record.getExpirationDate().length()));
		}
		phoneField.setText(record.getPhoneNumber());
		cvcField.setText(record.getCvc());
		pinField.setText(record.getPin());

		// The card type comes from the stored record, and the artwork follows it.
		cardType = record.getType();
		applyCardArtwork();
	}

	private SimpleRecord buildCardRecord(String expirationDate) {
		// parentFolderId is -1 when the intent had none.
		SimpleRecord r = new SimpleRecord();
		// The record type is the current cardType, which is 0 if no type was set.
		r.setType(cardType);
		r.setTitle(titleField.getText().toString());
		r.setParentId(
				parentFolderId);
		r.setCardNumber(numberField.getText().toString());
		r.setCardName(cardNameField.getText().toString());
		r.setExpirationDate(expirationDate);
		r.setCvc(cvcField.getText().toString());
		r.setPin(pinField.getText().toString());
		r.setPhoneNumber(phoneField.getText().toString());
		return r;
	}


	private void setupEditMode() {

		onCardSelection = false;
		mainLayout.setVisibility(View.VISIBLE);
		// Expects a serialized SimpleRecord under RECORD_SELECTED; the edit save listener receives
		// this same record.
		SimpleRecord record = (SimpleRecord) getIntent().getSerializableExtra("RECORD_SELECTED");
		fillFields(record);
		// These locals shadow the fields but look up the same button ids in the form layout.
		Button saveButton = (Button) findViewById(R.id.saveRecordBt);
		Button cancelButton = (Button) findViewById(R.id.cancelRecordBt);
		saveButton.setOnClickListener(new SaveRecordClickListener(this, record));
		cancelButton.setOnClickListener(new CancelClickListener(this));
	}

	/**
	 * Acts on the PIN field and the show/hide toggle; masking applies whenever the flag is false.
	 */
	private void setPasswordVisible(boolean showPasswordActive) {

		if (showPasswordActive) {

			showPassToggle.setText(R.string.hidePass);
			pinField.setTransformationMethod(null);
		} else {

			showPassToggle.setText(R.string.showPass);
			pinField.setTransformationMethod(new PasswordTransformationMethod());
		}

	}
}
