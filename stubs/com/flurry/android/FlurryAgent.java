/*
 * Stand-in for the Flurry analytics SDK, which no package registry serves here. It keeps only the
 * three static members the app calls and logs what it is given; it sends nothing over the network.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {
    private static final String TAG = "FlurryAgent";

    private FlurryAgent() {
    }

    public static void onStartSession(Context context, String apiKey) {
        Log.i(TAG, "start session " + apiKey + " for " + context);
    }

    public static void onEndSession(Context context) {
        Log.i(TAG, "end session for " + context);
    }

    public static void onEvent(String eventId, Map parameters) {
        Log.i(TAG, "event " + eventId + " " + parameters);
    }
}
