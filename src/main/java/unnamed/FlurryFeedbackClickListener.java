/*
 * Click callback that reports a Flurry feedback event for a FlurryAgentActivity and then closes
 * the activity. An accepted result code stores the false-accept event name on the activity and a
 * rejected one stores false-reject. That name is then read back for the send and the log line.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.daltatia.biometrics.ui.FlurryAgentActivity;
import com.flurry.android.FlurryAgent;

public class FlurryFeedbackClickListener implements View.OnClickListener {
	final FlurryAgentActivity activity;

	public FlurryFeedbackClickListener(FlurryAgentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// Any other result code leaves the previously stored event name in place, and that name is
		// sent as is.
		if (FlurryAgentActivity.getResultCode(activity) == FlurryAgentActivity.resultAccepted) {
			FlurryAgentActivity.setEventName(activity, FlurryAgentActivity.getEventFalseAccept());
		} else if (FlurryAgentActivity.getResultCode(activity) == FlurryAgentActivity.resultRejected) {
			FlurryAgentActivity.setEventName(activity, FlurryAgentActivity.getEventFalseReject());
		}
		FlurryAgent.onEvent(FlurryAgentActivity.getEventName(activity), FlurryAgentActivity.getEventParams(activity));
		Log.d("DaltaTia", FlurryAgentActivity.getEventName(activity) + " sended");
		activity.finish();
	}
}
