/*
 * Ends the session without any UI. super.onCreate runs the timeout check first, then clearSession
 * drops user, profile and permissions. Both cached bitmaps are recycled and RESULT_OK is returned,
 * which makes the menu's request code 2 handler exit the process.
 */
package com.daltatia.android.ui;

import android.os.Bundle;
import android.util.Log;

import com.daltatia.android.DaltaTiaApp;

public class LogoutActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaltaTiaApp.clearSession();
        Log.d("DaltaTia", "Secure Locations alerts proximities stopped");
        setResult(RESULT_OK);
        DaltaTiaApp.recycleSecondBitmap();
        DaltaTiaApp.recycleFirstBitmap();
        Log.d("DaltaTia", "Clipboard pictures have been recycled");
        LogoutActivity.this.finish();
    }
}
