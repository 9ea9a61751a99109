/*
 * Shows a yes/no screen about a verification outcome. It reads an int under EVENT_ID from the
 * launch extras to choose the accepted or rejected message, and copies the sample and template
 * strings into eventParams. Clicks go to two listener classes, which read resultCode, eventName,
 * eventParams and the event names through the static accessors.
 */
package com.daltatia.biometrics.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.daltatia.R;
import com.daltatia.android.ui.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import unnamed.FlurryEventClickListener;
import unnamed.FlurryFeedbackClickListener;

public class FlurryAgentActivity extends BaseActivity {

    /**
     * Launch-extra key and its two recognised values: 0 for rejected and 1 for accepted.
     */
    public static String eventIdKey = "EVENT_ID";
    public static int resultRejected = 0;
    public static int resultAccepted = 1;
    public static String apiKey = "YOUR_FLURRY_API_KEY";

    /**
     * Event names, exposed only through the static getters below.
     */
    private static String eventFalseReject = "EVENT_FALSE_REJECT";
    private static String eventRightReject = "EVENT_RIGHT_REJECT";
    private static String eventFalseAccept = "EVENT_FALSE_ACCEPT";
    private static String eventRightAccept = "EVENT_RIGHT_ACCEPT";

    public static String keyTemplate = "KEY_TEMPLATE";
    public static String keySample = "KEY_SAMPLE";

    private int resultCode;
    private String eventName;
    private Map eventParams;

    public static int getResultCode(FlurryAgentActivity activity) {
        return activity.resultCode;
    }

    public static String getEventRightAccept() {
        return eventRightAccept;
    }

    public static String setEventName(FlurryAgentActivity activity, String name) {
        activity.eventName = name;
        return name;
    }

    public static String getEventName(FlurryAgentActivity activity) {
        return activity.eventName;
    }

    public static Map getEventParams(FlurryAgentActivity activity) {
        return activity.eventParams;
    }

    public static String getEventRightReject() {
        return eventRightReject;
    }

    public static String getEventFalseAccept() {
        return eventFalseAccept;
    }

    public static String getEventFalseReject() {
        return eventFalseReject;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.flurry_dialog);
        TextView textView = (TextView) findViewById(R.id.flurry_message);
        Button yes = (Button) findViewById(R.id.buttonOk);
        Button no = (Button) findViewById(R.id.buttonCancel);

        // The launching intent must carry extras; any value other than 0 or 1 leaves the message
        // text as the layout defines it.
        resultCode = getIntent().getExtras().getInt(eventIdKey);

        if (resultCode == resultAccepted) {
            textView.setText(R.string.flurry_accepted);
        } else if (resultCode == resultRejected) {
            textView.setText(R.string.flurry_rejected);
        }

        // Missing sample or template extras are stored as null values under their keys.
        eventParams = new HashMap();
        eventParams.put(keySample, getIntent().getExtras().getString(keySample));
        eventParams.put(keyTemplate, getIntent().getExtras().getString(keyTemplate));

        yes.setOnClickListener(new FlurryEventClickListener(this));
        no.setOnClickListener(new FlurryFeedbackClickListener(this));
    }
}
