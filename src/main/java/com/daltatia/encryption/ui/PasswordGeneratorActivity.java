/*
 * Lets the user pick character classes and a length for a password, and keeps a star rating of its
 * strength current as those options change. The widgets are private fields looked up once in
 * onCreate. The static getters and refreshStrength let the listener classes attached there read
 * those widgets and recompute the rating. No password is built here; this class only holds the
 * widgets and computes the rating.
 */
package com.daltatia.encryption.ui;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;

import com.daltatia.R;
import com.daltatia.android.ui.BaseActivity;

import unnamed.LengthTextWatcher;
import unnamed.PasswordGenerateListener;
import unnamed.PasswordGeneratorCancelListener;
import unnamed.PasswordOptionChangeListener;

public class PasswordGeneratorActivity extends BaseActivity {

	private CheckBox lowerCheck, upperCheck, numbersCheck, specialsCheck;
	private RatingBar ratingBar;
	private EditText lengthEdit;

	public static CheckBox getLowerCheck(PasswordGeneratorActivity passwordGeneratorActivity) {
		return passwordGeneratorActivity.lowerCheck;
	}
	
	public static CheckBox getUpperCheck(PasswordGeneratorActivity passwordGeneratorActivity) {
		return passwordGeneratorActivity.upperCheck;
	}
	
	public static CheckBox getNumbersCheck(PasswordGeneratorActivity passwordGeneratorActivity) {
		return passwordGeneratorActivity.numbersCheck;
	}
	
	public static CheckBox getSpecialsCheck(PasswordGeneratorActivity passwordGeneratorActivity) {
		return passwordGeneratorActivity.specialsCheck;
	}
	
	public static EditText getLengthEdit(PasswordGeneratorActivity passwordGeneratorActivity) {
		return passwordGeneratorActivity.lengthEdit;
	}
	
	/**
	 * Static wrapper so outside classes can trigger the private rating update.
	 */
	public static void refreshStrength(PasswordGeneratorActivity passwordGeneratorActivity) {
		passwordGeneratorActivity.updateStrengthRating();
	}

	public static RatingBar getRatingBar(
			PasswordGeneratorActivity passwordGeneratorActivity) {
		return passwordGeneratorActivity.ratingBar;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.password_generator);

		lengthEdit = (EditText) findViewById(R.id.editLength);
		lowerCheck = (CheckBox) findViewById(R.id.checkLower);
		upperCheck = (CheckBox) findViewById(R.id.checkUpper);
		numbersCheck = (CheckBox) findViewById(R.id.checkNumbers);
		specialsCheck = (CheckBox) findViewById(R.id.checkSpecials);
		ratingBar = (RatingBar) findViewById(R.id.ratingbarPass);
		Button generateButton = (Button) findViewById(R.id.generateBt);
		Button cancelButton = (Button) findViewById(R.id.cancelPassBt);

		// Runs only after every field is assigned, because the rating reads all of them. It sets
		// the rating bar from the layout's starting values before any listener is attached.
		updateStrengthRating();
		
		generateButton.setOnClickListener(new PasswordGenerateListener(this));
		cancelButton.setOnClickListener(new PasswordGeneratorCancelListener(this));
		lengthEdit.addTextChangedListener(new LengthTextWatcher(this));
		// One listener instance is shared by all four checkboxes.
		PasswordOptionChangeListener listener = new PasswordOptionChangeListener(this);
		lowerCheck.setOnCheckedChangeListener(listener);
		upperCheck.setOnCheckedChangeListener(listener);
		numbersCheck.setOnCheckedChangeListener(listener);
		specialsCheck.setOnCheckedChangeListener(listener);
	}

	/** Rates the password strength from the chosen character classes and the length. */
	private void updateStrengthRating() {
		try {
			// An empty or non-numeric length makes parseInt throw, which skips the rest of the
			// update and leaves the previous rating shown.
			int lengthValue = Integer.parseInt(lengthEdit.getText().toString());
			int value = 0;
			if(lowerCheck.isChecked()) {
				value += 2;
			}
			if(upperCheck.isChecked()) {
				value += 2;
			}
			if(numbersCheck.isChecked()) {
				value += 2;
			}
			if(specialsCheck.isChecked()) {
				// Special characters weigh twice as much as each of the other classes.
				value += 4;
			}
			value = value*lengthValue;
			// Example: lower, upper and numbers checked with length 8 gives (2+2+2)*8 = 48, a
			// rating of 4.8. All four classes at length 10 give 10*10/10 = 10. With no class
			// checked the rating is 0 whatever the length.
			float ratingValue = ((float)value)/10.0F;
			ratingBar.setRating(ratingValue);
		} catch (Exception e) {
			// The catch is broad, so any failure in the update is logged with this same length
			// warning.
			Log.w("DaltaTia", "Lengh password is 0");
		}
	}
}
