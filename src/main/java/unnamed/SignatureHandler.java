/*
 * Message handler that drives the end of a signature capture on a SignatureAcquisitionActivity.
 * Message 1, which SignatureView posts after a stroke ends, stops input, logs the point count,
 * stroke count and duration, computes the bounds and starts a SignatureProcessThread built on this
 * handler. Message 2 packs the captured features into a GestureFeatures extra and finishes the
 * activity with RESULT_OK. Message 3 only redraws the signature view.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.daltatia.android.DaltaTiaApp;
import com.daltatia.biometrics.signature.acquisition.ui.SignatureAcquisitionActivity;

import java.util.HashMap;
import java.util.Map;

public class SignatureHandler extends Handler {
	final SignatureAcquisitionActivity activity;


	public SignatureHandler(SignatureAcquisitionActivity activity) {
		// The no-argument Handler constructor binds to the Looper of the creating thread, so the
		// handler must be built on the UI thread for its view calls to be valid.
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any other what value is ignored.
		switch (msg.what) {
			// Message 1 always follows an endStroke, which stores at least one point or leaves the
			// count at its cap, so index pointCount - 1 is valid. For example, first and last
			// timestamps of 1000 and 3400 log a duration of 2400 ms.
			case 1:
				// stop the acquisition
				SignatureAcquisitionActivity.setEnabled(activity, false);

				// log
				Log.i("DaltaTia",
						"Signature acquired. Total points: " + SignatureAcquisitionActivity.getPointCount(activity)
								+ ", Total traits:" + SignatureAcquisitionActivity.getStrokeCount(activity)
								+ ", Duration: " +
								(SignatureAcquisitionActivity.getTimestamps(activity)[SignatureAcquisitionActivity.getPointCount(activity) - 1] - SignatureAcquisitionActivity.getTimestamps(activity)[0])
								+ " ms."
				);

				// calculate the bounds of the signature and force a redraw
				SignatureAcquisitionActivity.setBounds(activity, SignatureAcquisitionActivity.computeBounds(activity));

				// The redraw comes after setBounds so that onDraw paints the new bounds rectangle.
				SignatureAcquisitionActivity.getSignatureView(activity).invalidate();

				// start the processing thread
				new SignatureProcessThread(this).start();
				break;

			case 2:
				Intent returnIntent = new Intent();

				DaltaTiaApp.setFirstBitmap(SignatureAcquisitionActivity.getBitmap(activity));
				// Both app-level bitmap slots receive the same bitmap read from the activity.
				DaltaTiaApp.setSecondBitmap(SignatureAcquisitionActivity.getBitmap(activity));


				GestureFeatures gestureData = new GestureFeatures();

				// Each entry is keyed by the same string as its NamedValue's name, so a feature
				// can be found by name.
				Map features = new HashMap();

				{
					NamedValue nv = new NamedValue();
					nv.setName("FEATURE_EVENT_CHAIN");
					nv.setValue(SignatureAcquisitionActivity.getEventChain(activity));
					features.put("FEATURE_EVENT_CHAIN", nv);
				}
				{
					NamedValue nv = new NamedValue();
					nv.setName("FEATURE_NUM_POINTS");
					nv.setValue(SignatureAcquisitionActivity.getPointCount(activity));
					features.put("FEATURE_NUM_POINTS", nv);
				}
				{
					NamedValue nv = new NamedValue();
					nv.setName("FEATURE_DURATION");
					// The long timestamp span is cast to int. For example, timestamps of 1000 and
					// 3400 give 2400.
					nv.setValue((int) (SignatureAcquisitionActivity.getTimestamps(activity)[SignatureAcquisitionActivity.getPointCount(activity)-1] - SignatureAcquisitionActivity.getTimestamps(activity)[0]));
					features.put("FEATURE_DURATION", nv);
				}
				{
					NamedValue nv = new NamedValue();
					nv.setName("FEATURE_NUM_TRAITS");
					nv.setValue(SignatureAcquisitionActivity.getStrokeCount(activity));
					features.put("FEATURE_NUM_TRAITS", nv);
				}


				gestureData.setFeatures(features);

				// The caller reads the features back from the result intent under
				// SIGNATURE_DATA_KEY.
				returnIntent.putExtra("SIGNATURE_DATA_KEY", gestureData);

				// The result is set before finish so that the launching activity receives
				// RESULT_OK with the data.
				activity.setResult(Activity.RESULT_OK, returnIntent);

				activity.finish();

				break;

			case 3:
				// update the display
				SignatureAcquisitionActivity.getSignatureView(activity).invalidate();
				break;
		}
	}
}
