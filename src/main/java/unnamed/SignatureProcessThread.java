package unnamed;

import android.util.Log;

import com.daltatia.biometrics.signature.acquisition.ui.SignatureAcquisitionActivity;

/**
 * Builds, encodes and renders the signature on this thread, then posts message 2 to the handler.
 */
class SignatureProcessThread extends Thread {

	final SignatureHandler handler;
	
	SignatureProcessThread(SignatureHandler handler){
		this.handler = handler;
	}
	
	@Override
	public void run() {
		// Message 2 is sent only if every step succeeds. On any Throwable the error is logged and
		// the capture ends with result 2, as the back key ends it.
		try {
			SignatureAcquisitionActivity.buildSignatureData(handler.activity);
			SignatureAcquisitionActivity.buildStrokePoints(handler.activity);
			SignatureEncoder encoder = new SignatureEncoder();
			SignatureAcquisitionActivity.setEventChain(handler.activity, encoder.encode(SignatureAcquisitionActivity.getSignatureData(handler.activity)));
			SignatureAcquisitionActivity.setBitmap(handler.activity, SignatureAcquisitionActivity.renderBitmap(handler.activity));
			handler.sendEmptyMessage(2);
		} catch (Throwable th){
			Log.e("DaltaTia", "Error processing Signature!", th);
			handler.post(new Runnable() {
				public void run() {
					handler.activity.setResult(2);
					handler.activity.finish();
				}
			});
		}
	}
	
}
