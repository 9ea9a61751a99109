/*
 * Click callback that reports a Flurry event for a FlurryAgentActivity and then closes the
 * activity. The activity's result code picks either the right-accept or the right-reject event
 * name, which is stored back on the activity and read again for the send and the log line.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.daltatia.biometrics.ui.FlurryAgentActivity;
import com.flurry.android.FlurryAgent;

public class FlurryEventClickListener implements View.OnClickListener {
	final FlurryAgentActivity activity;

	public FlurryEventClickListener(FlurryAgentActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {

		// If the code is neither accepted nor rejected, the event name the activity already holds
		// is sent unchanged.
		if (FlurryAgentActivity.getResultCode(activity) == FlurryAgentActivity.resultAccepted) {
			FlurryAgentActivity.setEventName(activity, FlurryAgentActivity.getEventRightAccept());
		} else if (FlurryAgentActivity.getResultCode(activity) == FlurryAgentActivity.resultRejected) {
			FlurryAgentActivity.setEventName(activity, FlurryAgentActivity.getEventRightReject());
		}
		FlurryAgent.onEvent(FlurryAgentActivity.getEventName(activity), FlurryAgentActivity.getEventParams(activity));
		Log.d("DaltaTia", FlurryAgentActivity.getEventName(activity) + " sended");
		activity.finish();
	}
}
