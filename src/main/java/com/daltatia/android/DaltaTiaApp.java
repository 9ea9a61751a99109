/*
 * Holds the whole app's shared state in static fields: the database handle, the logged-in user and
 * its Crypto profile, granted authentication-method IDs, the inactivity timer, the selected
 * record, the theme and two cached bitmaps. The Application's onCreate has to run first, since
 * preferences and appContext are only assigned there. A session starts through beginSessionWithId
 * or beginSessionWithIds, which record permission IDs and then call setSession. Activities then
 * call enforceTimeout on lifecycle events, and once the idle time passes timeoutMillis it clears
 * everything through clearSession. Both getSession and setSession refresh lastActivity, so reading
 * the session counts as activity.
 */
package com.daltatia.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.daltatia.R;
import com.daltatia.wallet.ui.SplashActivity;

import java.util.Date;
import java.util.HashMap;

import unnamed.Crypto;
import unnamed.DatabaseManager;
import unnamed.RecordDao3;
import unnamed.RecordDispatcher;
import unnamed.RecordIndex;
import unnamed.RecordItem;
import unnamed.Record;
import unnamed.ServiceLocator;
import unnamed.UserBean;

/**
 * DaltaTia application starting point.
 */
public class DaltaTiaApp extends Application {
    /**
     * Set once in onCreate; every preference helper below reads it, so they fail if called before
     * the Application is created.
     */
    private static SharedPreferences preferences;
    private static DatabaseManager database;
    /**
     * Logged in means both session and profile are non-null; clearSession sets both to null.
     */
    private static UserBean session;
    private static Crypto profile;
    /**
     * Only assigned by getSession, setSession and a non-timed-out isTimedOut, and read only by
     * isTimedOut.
     */
    private static Date lastActivity;
    /**
     * With the default 0, any elapsed millisecond counts as a timeout until setTimeoutMinutes is
     * called.
     */
    private static long timeoutMillis = 0;
    /**
     * isSuspended is true only while this is above zero, and while suspended isTimedOut never
     * reports a timeout.
     */
    private static int suspendCount = 0;
    /**
     * Keys are authentication-method IDs boxed as Long, and a value of Boolean.TRUE means granted.
     */
    private static HashMap permissions = new HashMap();
    /**
     * A null record ID means nothing is selected; applyToSelection uses one lookup for position 0
     * and another for any other position.
     */
    private static RecordIndex selectedEntry = new RecordIndex();
    /**
     * Cached by loadTheme and saveTheme and read by getThemeIndex, so the index reflects the last
     * load or save rather than the stored preference.
     */
    private static int themeId = R.style.SecureBox;
    /**
     * Set by enforceTimeout after a timeout and reset to false by every setSession call.
     */
    private static boolean expired = false;
    private static Bitmap firstBitmap, secondBitmap;
    private static Context appContext;
    private static boolean appFlag = false;
    private static boolean splashShown = false;

    @Override
    public void onCreate() {
        super.onCreate();

        // Turns off the system-wide option that briefly shows each typed password character.
        Settings.System.putInt(getContentResolver(), Settings.System.TEXT_SHOW_PASSWORD, 0);

        // Must be assigned before removePreference runs, because that method reads it through
        // getPreferences.
        preferences = getSharedPreferences("DaltaTiaPrefs", Context.MODE_PRIVATE);
        // Drops any SHOW_SPLASH flag left by an earlier run, on each process start.
        removePreference("SHOW_SPLASH");
        appContext = getApplicationContext();
    }

    public static DatabaseManager getDatabase() {
        return database;
    }

    public static void setDatabase(final DatabaseManager database) {
        DaltaTiaApp.database = database;
    }

    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        return super.getSharedPreferences(name, mode);
    }

    public static SharedPreferences getPreferences() {
        return preferences;
    }

    public static UserBean getSession() {
        // Each read also counts as user activity and pushes the timeout forward.
        lastActivity = new Date(System.currentTimeMillis());
        return session;
    }

    public static void setSession(final UserBean session) {
        // Passing null, as clearSession does, still resets the timer and the expired flag.
        lastActivity = new Date(System.currentTimeMillis());
        DaltaTiaApp.session = session;
        DaltaTiaApp.expired = false;
    }

    /**
     * Sets a new session for the specified user authenticated by the given IDs.
     *
     * @param session the authenticated session user.
     * @param ids     IDs of authentication methods successfully passed.
     */
    public static void beginSessionWithIds(final UserBean session, final long[] ids) {
        // IDs are added to those already granted; the map is emptied only by clearSession.
        for (final long id : ids) {
            DaltaTiaApp.permissions.put(id, true);
        }

        setSession(session);
    }

    /**
     * Sets a new session for the specified user authenticated by the given ID.
     *
     * @param session the authenticated session user.
     * @param id      ID of authentication method successfully passed.
     */
    public static void beginSessionWithId(final UserBean session, final long id) {
        DaltaTiaApp.permissions.put(id, true);
        setSession(session);
    }

    public static Crypto getProfile() {
        return profile;
    }

    public static void setProfile(final Crypto profile) {
        DaltaTiaApp.profile = profile;
    }

    public static boolean isLoggedIn() {
        return session != null && profile != null;
    }

    public static boolean hasPermission(final long id) {
        // Requires a full login as well as a TRUE entry; an ID with no entry yields false.
        return session != null && profile != null &&
                permissions.get(id) != null &&
                permissions.get(id).equals(Boolean.TRUE);
    }

    /**
     * If <code>any</code> is true, returns true if at least one of given IDs
     * is present in session permissions.
     * Otherwise, it will return true if all given IDs are present in session
     * permissions.
     *
     * @param ids permits to check.
     * @param any <code>true</code> at least one; <code>false</code> all.
     * @return <code>true</code> if above condition is satisfied.
     */
    public static boolean hasPermissions(final long[] ids, boolean any) {
        // Example: with any=true and ids {1, 2} where only 2 is granted, ID 1 gives false and ID 2
        // gives true and returns at once. With any=false the first ID without an entry returns
        // false, and in that mode any present value other than Boolean.FALSE counts. An empty
        // array returns false in both modes.
        boolean result = false;
        if (session == null || profile == null) {
            return result;
        }

        for (final long id : ids) {
            if (any) {
                result = permissions.get(id) != null &&
                        Boolean.TRUE.equals(permissions.get(id));
                if (result == true) {
                    return result;
                }
            } else {
                result = permissions.get(id) != null &&
                        !Boolean.FALSE.equals(permissions.get(id));
                if (result == false) {
                    return result;
                }
            }
        }
        return result;
    }

    public static boolean isTimedOut() {
        final Date now = new Date(System.currentTimeMillis());
        final boolean timedOut;
        // Example: with a 5-minute timeout (300000 ms) and the last activity 301000 ms ago, the
        // session is cleared. Otherwise the check itself counts as activity and restarts the
        // timer. lastActivity must be non-null here; enforceTimeout only calls this after
        // isLoggedIn, which needs a prior setSession.
        if (!isSuspended() && now.getTime() - lastActivity.getTime() > timeoutMillis) {
            clearSession();
            timedOut = true;
        } else {
            timedOut = false;
            lastActivity = new Date();
        }
        return timedOut;
    }

    public static boolean enforceTimeout(final Activity activity) {
        // isLoggedIn guards isTimedOut, so nothing is cleared or redirected when nobody is logged
        // in.
        if (isLoggedIn() && isTimedOut()) {
            // Must follow isTimedOut, because clearSession inside it calls setSession, which
            // resets expired to false.
            DaltaTiaApp.expired = true;
            Toast.makeText(activity, R.string.timeExpired, Toast.LENGTH_LONG).show();
            redirectToSplash(activity);
        }
        // After a timeout this keeps returning true, even with nobody logged in, until setSession
        // runs again.
        return expired;
    }

    public static void redirectToSplash(Activity activity) {
        // The current activity is finished before SplashActivity starts, so it does not stay
        // behind the splash screen.
        activity.finish();
        final Intent splashActivity = new Intent(activity, SplashActivity.class);
        activity.startActivity(splashActivity);
    }

    public static void setTimeoutMinutes(final long minutes) {
        // The arithmetic is done in long because minutes is a long; 5 minutes gives 300000 ms.
        DaltaTiaApp.timeoutMillis = minutes * 60 * 1000;
    }

    public static void clearSession() {
        // setSession(null) also refreshes lastActivity and resets expired.
        setSession(null);
        setProfile(null);
        permissions.clear();
    }

    /**
     * Deletes the database and clears all preferences.
     *
     * @param status not used.
     */
    public static void onDatabaseRemoved(final boolean status) {
        // Requires setDatabase to have been called first, since the handle is dereferenced
        // directly.
        final boolean deleted = getDatabase().deleteDatabase();
        if (deleted) {
            Log.i("DaltaTia", "Daltatia database has been removed");
        } else {
            Log.i("DaltaTia", "Daltatia database has NOT been removed");
        }

        // Preferences are cleared whether or not the deletion succeeded.
        clearPreferences();
    }

    private static void clearPreferences() {
        final SharedPreferences.Editor editor = getPreferences().edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Remove a concrete preference from preferences list.
     *
     * @param name the name of the preference.
     */
    private void removePreference(final String name) {
        final SharedPreferences.Editor editor = getPreferences().edit();
        editor.remove(name);
        editor.commit();
    }

    public static boolean hasNoSelection() {
        return selectedEntry.getRecordId() == null;
    }

    public static Long getSelectedId() {
        return selectedEntry.getRecordId();
    }

    public static void setSelection(final Long recordId, final int position) {
        selectedEntry.setRecordId(recordId);
        selectedEntry.setPosition(position);
    }

    /**
     * Clears current entry record's selection.
     */
    public static void clearSelection() {
        selectedEntry.setRecordId(null);
        selectedEntry.setPosition(0);
    }

    /**
     * Applies the given parent ID to the current selection and clears the selected ID.
     *
     * @param id new parent ID.
     */
    public static void applyToSelection(final Long id) {
        // A selection must exist. Position 0 loads a RecordItem by ID through the RecordDao3
        // resolved from ServiceLocator. Any other position fetches a Record from RecordDispatcher
        // using both ID and position. Either way the new parent ID is set and the record is saved.
        final RecordDao3 folderDao = (RecordDao3) ServiceLocator.resolve(RecordDao3.class);
        final RecordDispatcher aoDispatcher = new RecordDispatcher();
        if (selectedEntry.getPosition() == 0) {
            final RecordItem record = folderDao.findById(selectedEntry.getRecordId());
            record.setParentId(id);
            folderDao.update(record);
        } else {
            final Record record = aoDispatcher.getRecord(selectedEntry.getRecordId(), selectedEntry.getPosition());
            record.setParentId(id);
            aoDispatcher.update(record);
        }

        // Only the ID is cleared, so hasNoSelection becomes true while the old position stays.
        selectedEntry.setRecordId(null);
    }

    @Override
    public void onTerminate() {
        Log.i("DaltaTia", "DaltaTia is exiting...");
    }

    public static int loadTheme() {
        // Falls back to SecureBox when no theme is stored, and refreshes the cached themeId.
        themeId = getPreferences().getInt("PREF_THEME", R.style.SecureBox);
        return themeId;
    }

    public static void saveTheme(int theme) {
        final SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt("PREF_THEME", theme);
        editor.commit();
        themeId = theme;

    }

    public static int getThemeIndex() {
        int id = 0;
        // SecureBox maps to 1; Default and any other theme map to 0.
        switch (themeId) {
            case R.style.SecureBox:
                id = 1;
                break;
            case R.style.Default:
                id = 0;
                break;
            default:
                id = 0;
        }
        return id;
    }

    public static boolean isSuspended() {
        return suspendCount > 0;
    }

    public static void setFirstBitmap(Bitmap firstBitmap) {
        /*Recycling previous bitmap*/
        DaltaTiaApp.recycleFirstBitmap();
        DaltaTiaApp.firstBitmap = firstBitmap;
    }

    public static Bitmap getFirstBitmap() {
        // A recycled bitmap is only logged and is still returned. The recycle helpers null the
        // field, so this only happens when a stored bitmap was recycled elsewhere.
        if (firstBitmap != null && firstBitmap.isRecycled()) {
            Log.e("DaltaTia", "Error: You have recovering a recycled image !!");

        }
        return firstBitmap;
    }

    public static void setSecondBitmap(Bitmap secondBitmap) {
        /*Recycling previous bitmap*/
        DaltaTiaApp.recycleSecondBitmap();
        DaltaTiaApp.secondBitmap = secondBitmap;
    }

    public static Bitmap getSecondBitmap() {
        if (secondBitmap != null && secondBitmap.isRecycled()) {
            Log.e("DaltaTia", "Error: You have recovering a recycled image !!");

        }

        return secondBitmap;
    }

    public static boolean isExpired() {
        return expired;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void recycleSecondBitmap() {
        // Nulling the field after recycling makes the getter return null instead of a recycled
        // bitmap, and repeated calls do nothing.
        if (DaltaTiaApp.secondBitmap != null && !DaltaTiaApp.secondBitmap.isRecycled()) {
            DaltaTiaApp.secondBitmap.recycle();
            DaltaTiaApp.secondBitmap = null;

        }

    }

    public static void recycleFirstBitmap() {
        if (DaltaTiaApp.firstBitmap != null && !DaltaTiaApp.firstBitmap.isRecycled()) {
            DaltaTiaApp.firstBitmap.recycle();
            DaltaTiaApp.firstBitmap = null;

        }

    }

    public static boolean isSplashShown() {
        // Static, so it lasts while the process lives and survives the menu activity being
        // recreated.
        return splashShown;
    }

    public static void setSplashShown(boolean splashShown) {
        DaltaTiaApp.splashShown = splashShown;
    }

}
