package com.daltatia;

import com.daltatia.android.DaltaTiaApp;

import org.robolectric.RuntimeEnvironment;

import unnamed.DatabaseManager;

/** Resets DaltaTiaApp's static state between tests, the way the app itself clears it. */
public final class AppState {
    private AppState() {
    }

    /** Clears session, selection, splash flag and timeout; drops the database, opening a fresh one if asked. */
    public static void reset(boolean withDatabase) {
        DaltaTiaApp.clearSession();
        DaltaTiaApp.clearSelection();
        DaltaTiaApp.setSplashShown(false);
        DaltaTiaApp.setTimeoutMinutes(0);
        DaltaTiaApp.setDatabase(null);
        if (withDatabase)
            DatabaseManager.forContext(RuntimeEnvironment.getApplication());
    }
}
