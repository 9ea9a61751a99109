/*
 * Dialog click listener for the signature capture screen. Its onClick body is empty, so choosing a
 * dialog button runs no code here.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltatia.biometrics.signature.acquisition.ui.SignatureAcquisitionActivity;

public class SignatureDialogClickListener implements DialogInterface.OnClickListener {

	final SignatureAcquisitionActivity activity;
	
	public SignatureDialogClickListener(SignatureAcquisitionActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
