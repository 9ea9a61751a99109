/*
 * Launches signature capture and authenticates the captured sample against stored templates.
 * onCreate starts the capture activity. Its result arrives in onActivityResult, which hands the
 * sample to matchSignature or, on any other result code, returns that code. matchSignature scans
 * stored profiles with method id 2, checking duration, trait count and point count, then the event
 * chain's edit distance, and stops at the first profile that passes. The outcome goes back to the
 * caller in the result intent, with the template and sample strings and, on success, the key and
 * user id.
 */
package com.daltatia.biometrics.signature.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.daltatia.android.DaltaTiaApp;
import com.daltatia.biometrics.signature.acquisition.ui.SignatureAcquisitionActivity;
import com.daltatia.biometrics.ui.FlurryAgentActivity;

import java.util.Iterator;
import java.util.List;

import unnamed.BiometricTemplateDao;
import unnamed.Crypto;
import unnamed.FeatureCombiner;
import unnamed.NamedValue;
import unnamed.Profile;
import unnamed.GestureFeatures;

public class SignatureAuthenticationActivity extends Activity {
	private static final int ACQUIRE_SIGNATURE = 6;
	/**
	 * Each tolerance bounds a relative difference, |template − sample| / template, so 0.30 accepts
	 * values within 30% of the stored one; the edit distance from FeatureCombiner is compared
	 * directly against levenshteinThreshold.
	 */
	private static float levenshteinThreshold = 0.30F;
	private static float durationTolerance = 0.30F;
	private static float traitsTolerance = 0.30F;
	private static float pointsTolerance = 0.30F;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Capture is launched only on a fresh start; after recreation the capture activity is
		// already running and its result is delivered to the new instance, so launching again
		// would start a second capture.
		if (savedInstanceState == null) {
			Intent intent = new Intent(this, SignatureAcquisitionActivity.class);
			startActivityForResult(intent, ACQUIRE_SIGNATURE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
		super.onActivityResult(requestCode, resultCode, resultData);
		switch (requestCode) {
		case ACQUIRE_SIGNATURE:
			if (resultCode == RESULT_OK) {
				// The capture activity returns its GestureFeatures under SIGNATURE_DATA_KEY.
				GestureFeatures sample = (GestureFeatures) resultData.getExtras().getSerializable("SIGNATURE_DATA_KEY");
				matchSignature(sample);
			} else {
				setResult(resultCode);
				finish();
			}
			break;
		default:
			break;
		}
	}

	private void matchSignature(GestureFeatures sample) {
		BiometricTemplateDao templateDao = new BiometricTemplateDao();
		List<Profile> profiles = templateDao.findAll();
		final String FEATURE_EVENT_CHAIN = "FEATURE_EVENT_CHAIN";
		final String FEATURE_DURATION = "FEATURE_DURATION";
		final String FEATURE_NUM_POINTS = "FEATURE_NUM_POINTS";
		final String FEATURE_NUM_TRAITS = "FEATURE_NUM_TRAITS";
		FeatureCombiner featureCombiner = new FeatureCombiner();

		// The four features are read from the sample's feature map as NamedValue entries;
		// sampleString joins them as chain|points|duration|traits, the same field order in which
		// stored template strings are split below.
		String sampleChainString = (String) ((NamedValue) sample.getFeatures().get(FEATURE_EVENT_CHAIN)).getValue();
		int samplePoints = (Integer) ((NamedValue) sample.getFeatures().get(FEATURE_NUM_POINTS)).getValue();
		int sampleDuration = (Integer) ((NamedValue) sample.getFeatures().get(FEATURE_DURATION)).getValue();
		int sampleTraits = (Integer) ((NamedValue) sample.getFeatures().get(FEATURE_NUM_TRAITS)).getValue();
		StringBuffer sampleBuffer = new StringBuffer();
		sampleBuffer.append(sampleChainString).append("|").append(samplePoints).append("|")
				.append(sampleDuration).append("|").append(sampleTraits);
		String sampleString = sampleBuffer.toString();

		// templateString keeps the last method-2 template examined, so a failed match still
		// reports a template string, empty if no profile had method id 2.
		Long userId = null;
		boolean authenticated = false;
		Iterator<Profile> iProfile = profiles.iterator();
		String biometricKey = null;
		String templateString = "";
		// Stops at the first matching profile; profiles with other method ids are skipped without
		// changing templateString.
		while (!authenticated && iProfile.hasNext()) {
			Profile template = iProfile.next();
			if (template.getMethodId() == 2) {
				templateString = template.getTemplate();
				String[] stringParts = templateString.split("\\|");
				String templateChainString = stringParts[0];
				int templatePoints = Integer.parseInt(stringParts[1]);
				int templateDuration = Integer.parseInt(stringParts[2]);
				int templateTraits = Integer.parseInt(stringParts[3]);

				// Example: stored duration 1000 and sample 1250 give 250/1000 = 0.25, within 0.30;
				// a sample of 1400 gives 0.40 and is rejected. A stored value of 0 makes the float
				// division yield Infinity or NaN, and both fail the comparison.
				float diffDuration = Math.abs(templateDuration - sampleDuration)
						/ (float) templateDuration;
				boolean durationCloseEnough = diffDuration <= durationTolerance;

				if (durationCloseEnough) {
					float diffTraits = Math.abs(templateTraits - sampleTraits)
							/ (float) templateTraits;
					boolean traitsCloseEnough = diffTraits <= traitsTolerance;

					if (traitsCloseEnough) {
						float diffPoints = Math.abs(templatePoints - samplePoints)
								/ (float) templatePoints;
						boolean pointsCloseEnough = diffPoints <= pointsTolerance;

						// The edit distance is computed only after all three count checks pass, so
						// the cheaper tests filter first.
						if (pointsCloseEnough) {
							float levdit = featureCombiner.editDistance(templateChainString, sampleChainString);

							if (levdit <= levenshteinThreshold) {
								authenticated = true;
								userId = template.getUserId();
								// The key from Crypto.installKey becomes a String here and is
								// later turned into a char array for the Crypto profile, as well
								// as returned as the BIOMETRIC_KEY extra.
								biometricKey = new String(Crypto.installKey(this));
								Log.i("DaltaTia", "User authenticated. Method Signature.  Levenshtein distance: " + levdit);
								Log.i("DaltaTia", "User authenticated. Method Signature. Duration diff: " + diffDuration 
										+ " Num traits diff: " + diffTraits 
										+ " Num points diff: " + diffPoints
										+ "Levenshtein distance: " + levdit);
							} else
								Log.w("DaltaTia", "User NOT authenticated. Method Signature. Levenshtein distance: " + levdit);
						} else
							Log.w("DaltaTia", "User NOT authenticated. Method Signature. Num points too different: " + diffPoints);
					} else
						Log.w("DaltaTia", "User NOT authenticated. Method Signature. Num traits too different: " + diffTraits);
				}	else
					Log.w("DaltaTia", "User NOT authenticated. Method Signature. Duration too different: " + diffDuration);
			}
		}
		
		// Template and sample strings are returned whether or not a profile matched, so the caller
		// can pass them to its result screen in both cases.
		Intent featureMatch = new Intent();
		featureMatch.putExtra(FlurryAgentActivity.keyTemplate, templateString);
		featureMatch.putExtra(FlurryAgentActivity.keySample, sampleString);
		if (authenticated) {
			DaltaTiaApp.setProfile(new Crypto(biometricKey.toCharArray()));
			featureMatch.putExtra("BIOMETRIC_KEY", biometricKey);
			featureMatch.putExtra("USER_ID", userId);
			this.setResult(RESULT_OK, featureMatch);
		} else {
			DaltaTiaApp.recycleSecondBitmap();
			this.setResult(RESULT_CANCELED, featureMatch);
		}
		finish();
	}

}
