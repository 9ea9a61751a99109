/*
 * Receives broadcasts and ignores them: onReceive has an empty body, so delivery has no effect.
 */
package com.daltatia.security;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, final Intent intent) {
	}

}
