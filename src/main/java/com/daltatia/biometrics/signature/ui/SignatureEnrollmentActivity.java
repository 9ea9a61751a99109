/*
 * Captures a signature for enrollment and returns it only if FeatureCombiner does not judge its
 * event chain too short. The launching intent's action and its SIGNATURE_ENROLLMENT_PROGRESS count
 * are forwarded to the capture activity. A rejected sample relaunches capture with action
 * SIGNATURE_TOO_SIMPLE, which keeps this activity open until an acceptable signature or a cancel
 * arrives.
 */
package com.daltatia.biometrics.signature.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.daltatia.biometrics.signature.acquisition.ui.SignatureAcquisitionActivity;

import unnamed.FeatureCombiner;
import unnamed.GestureFeatures;

public class SignatureEnrollmentActivity extends Activity {
	private static final int ACQUIRE_SIGNATURE = 6;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			String action = getIntent().getAction();
			startAcquisitionWithAction(action);
		}
	}

	private void startAcquisitionWithAction(String action) {
		Intent intent = new Intent(this, SignatureAcquisitionActivity.class);
		intent.setAction(action);
		// Bundle.getInt yields 0 when the key is absent, so extras without a progress value
		// forward 0.
		if (getIntent().getExtras() != null) {
			int repetitions = getIntent().getExtras().getInt("SIGNATURE_ENROLLMENT_PROGRESS");
			intent.putExtra("SIGNATURE_ENROLLMENT_PROGRESS", repetitions);
		}
		startActivityForResult(intent, ACQUIRE_SIGNATURE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
		super.onActivityResult(requestCode, resultCode, resultData);
		switch (requestCode) {
		case ACQUIRE_SIGNATURE:
			if (resultCode != RESULT_OK) {
				setResult(resultCode);
				finish();
			} else {
				Intent intent = new Intent();
				GestureFeatures sigData = (GestureFeatures) resultData.getExtras().getSerializable("SIGNATURE_DATA_KEY");
				FeatureCombiner fCombiner = new FeatureCombiner();

				// Breaking here leaves the activity running without a result; the relaunched
				// capture reports back through this same method.
				if (fCombiner.isChainShortEnough(sigData)) {
					startAcquisitionWithAction("SIGNATURE_TOO_SIMPLE");
					break;
				}
				intent.putExtra("SIGNATURE_DATA_KEY", sigData);

				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		default:
			break;
		}
	}
}
