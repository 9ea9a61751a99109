/*
 * Runs a two-step screen for wiping the user's data: a confirm step whose button goes to an
 * authentication listener, and a next step shown only after request code 0 returns RESULT_OK. The
 * click listeners sit outside the class and reach back in through the static accessors, which
 * expose the confirm button and the biometric methods and trigger cancelling or deletion. Deletion
 * tells the app its database is removed, clears the session and the database reference, then
 * finishes with RESULT_OK. Cancelling finishes with RESULT_CANCELED.
 */
package com.daltatia.security;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.daltatia.R;
import com.daltatia.android.DaltaTiaApp;
import com.daltatia.android.ui.BaseActivity;

import unnamed.DeleteInfoAuthListener;
import unnamed.DeleteInfoCancelListener;
import unnamed.DeleteInfoConfirmListener;

public class DeleteUserInformationActivity extends BaseActivity {

	private Button confirmButton;
	private ImageButton cancelButton;
	private ImageButton okButton;
	private LinearLayout confirmLayout;
	private LinearLayout nextStepLayout;

	/**
	 * Read by the confirm listener through getBiometricMethods: the signature method, the one the
	 * wizard can authenticate.
	 */
	private long[] biometricMethods = {2L};

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Blurs whatever lies behind, so the screen shows as an overlay on the previous activity.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

		setContentView(R.layout.delete_user_information);

		confirmButton = (Button) findViewById(R.id.buttonConfirm);
		cancelButton = (ImageButton) findViewById(R.id.buttonCancel);
		okButton = (ImageButton) findViewById(R.id.buttonOk);
		nextStepLayout = (LinearLayout) findViewById(R.id.nextStepLayout);
		confirmLayout = (LinearLayout) findViewById(R.id.confirmLayout);

		confirmButton.setOnClickListener(new DeleteInfoAuthListener(this));

		cancelButton.setOnClickListener(new DeleteInfoConfirmListener(this));
		okButton.setOnClickListener(new DeleteInfoCancelListener(this));   

    	}
	
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 0:
			// Any result other than RESULT_OK keeps the confirm step on screen and only turns its
			// button back on.
			if (resultCode == Activity.RESULT_OK) {
				showNextStep();
			} else {
				confirmButton.setEnabled(true);
			}
			break;
		}
	}

	private void showNextStep() {

		// GONE removes the confirm layout from the layout pass, so the next-step layout takes its
		// space instead of sitting below an empty gap.
		nextStepLayout.setVisibility(View.VISIBLE);
		confirmLayout.setVisibility(View.GONE);
	}
	
	private void removeUserInformation() {

		DaltaTiaApp.onDatabaseRemoved(true);

		DaltaTiaApp.clearSession();

		DaltaTiaApp.setDatabase(null);

		  // The empty intent gives the caller a non-null data argument in its onActivityResult.
		  setResult(Activity.RESULT_OK,new Intent());
		  finish();
	}

	private void finishCancelled() {
		setResult(Activity.RESULT_CANCELED,new Intent());
		finish();
	}

	// Accessors for the click listeners.
	public static Button getConfirmButton(DeleteUserInformationActivity activity) {
		return activity.confirmButton;
	}

	public static long[] getBiometricMethods(DeleteUserInformationActivity activity) {
		return activity.biometricMethods;
	}

	public static void cancel(DeleteUserInformationActivity activity) {
		activity.finishCancelled();
	}

	public static void deleteUserInformation(DeleteUserInformationActivity activity) {
		activity.removeUserInformation();
	}
}
