/*
 * Robolectric tests of the start-up path: the menu launches the splash for a result, the splash
 * creates the database and its biometric method rows, and a cancelled splash leads on to the EULA.
 * They also cover the EULA buttons, the menu's gallery icons and its targets, and session expiry.
 * Each test begins from AppState.reset(false), so the app's static state and database are gone
 * unless a test opens them again.
 */
package com.daltatia;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import com.daltatia.android.DaltaTiaApp;
import com.daltatia.android.ui.ImageSwitcherMenuActivity;
import com.daltatia.android.ui.LogoutActivity;
import com.daltatia.biometrics.ui.EnrollmentActivity;
import com.daltatia.eula.EulaActivity;
import com.daltatia.wallet.ui.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import unnamed.Crypto;
import unnamed.UserBean;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Before
    public void setUp() {
        // No database is opened here, so the first test can see the splash create one.
        AppState.reset(false);
    }

    @Test
    public void launcherRunsSplashThatCreatesDatabaseThenEula() {
        // setup() runs the lifecycle through resume, and the menu starts the splash from there
        // because the splash flag was cleared.
        ImageSwitcherMenuActivity menu = Robolectric.buildActivity(ImageSwitcherMenuActivity.class).setup().get();
        assertNotNull(DaltaTiaApp.getPreferences());
        ShadowActivity.IntentForResult splash = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(SplashActivity.class.getName(), splash.intent.getComponent().getClassName());
        // Request code 4 tags the splash result that the menu later receives back.
        assertEquals(4, splash.requestCode);

        SplashActivity splashActivity = Robolectric.buildActivity(SplashActivity.class, splash.intent).setup().get();
        // Right after setup the database does not exist yet; it appears only after the main looper
        // has run the splash's delayed work.
        assertNull(DaltaTiaApp.getDatabase());
        // idleFor runs every main-looper task due within the next 2 seconds of virtual time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splashActivity.isFinishing());
        SQLiteDatabase db = DaltaTiaApp.getDatabase().getDatabase();
        // sqlite_master has a row only for a table that exists; the table name is passed as the
        // assertion message.
        for (String table : new String[]{"USER", "WALLET", "SETTING", "BIOMETRIC_TEMPLATE"})
            assertTrue(table, db.rawQuery("SELECT name FROM sqlite_master WHERE name = ?", new String[]{table}).moveToFirst());
        // Two method rows are expected: id 1 marked unavailable (0) and id 2 available (1), the id
        // the signature tests below use.
        Cursor methods = db.rawQuery("SELECT _id, AVAILABLE FROM BIOMETRIC_METHOD ORDER BY _id", null);
        assertEquals(2, methods.getCount());
        methods.moveToFirst();
        assertEquals(1, methods.getLong(0));
        assertEquals(0, methods.getInt(1));
        methods.moveToNext();
        assertEquals(2, methods.getLong(0));
        assertEquals(1, methods.getInt(1));

        // Handing RESULT_CANCELED for the splash back to the menu makes it start the EULA next,
        // under request code 4 + 1 = 5.
        shadowOf(menu).receiveResult(splash.intent, Activity.RESULT_CANCELED, null);
        ShadowActivity.IntentForResult eula = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(EulaActivity.class.getName(), eula.intent.getComponent().getClassName());
        assertEquals(5, eula.requestCode);

        // With SHOW_SPLASH false and the database dropped, a plain idle without any 2-second wait
        // is enough for the splash to finish and still open a database.
        DaltaTiaApp.getPreferences().edit().putBoolean("SHOW_SPLASH", false).commit();
        // Without this, the database created earlier would make the final non-null check prove
        // nothing.
        DaltaTiaApp.setDatabase(null);
        SplashActivity quiet = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(quiet.isFinishing());
        assertNotNull(DaltaTiaApp.getDatabase());
    }

    @Test
    public void eulaAcceptNeedsTheBoxAndStoresTheChoice() {
        EulaActivity eula = Robolectric.buildActivity(EulaActivity.class).setup().get();
        Button yes = eula.findViewById(R.id.buttonYes);
        // Yes starts disabled and only ticking the accept box enables it.
        assertFalse(yes.isEnabled());
        ((CheckBox) eula.findViewById(R.id.checkAccept)).performClick();
        assertTrue(yes.isEnabled());
        yes.performClick();
        // Accepting stores SHOW_EULA as false, so the check here reads it with a default of true.
        assertFalse(DaltaTiaApp.getPreferences().getBoolean("SHOW_EULA", true));
        assertEquals(Activity.RESULT_OK, shadowOf(eula).getResultCode());
        assertTrue(eula.isFinishing());

        EulaActivity declined = Robolectric.buildActivity(EulaActivity.class).setup().get();
        // No needs no tick and ends the screen with RESULT_CANCELED.
        declined.findViewById(R.id.buttonNo).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(declined).getResultCode());
        assertTrue(declined.isFinishing());
    }

    @Test
    public void mainMenuSwitchesIconsAndOpensEnrollmentOrLogout() {
        DaltaTiaApp.setSplashShown(true);
        AppState.reset(true);
        // reset(true) clears the splash flag, so it is set again afterwards and the menu is built
        // as if the splash had already run.
        DaltaTiaApp.setSplashShown(true);
        ImageSwitcherMenuActivity menu = Robolectric.buildActivity(ImageSwitcherMenuActivity.class).setup().get();
        Gallery gallery = menu.findViewById(R.id.gallery);
        // Positions 0, 1 and 2 map to the wallet, settings and logout icons, each with its own box
        // background.
        int[] boxes = {R.drawable.menu_box_metal_right, R.drawable.menu_box_metal, R.drawable.menu_box_metal_left};
        int[] icons = {R.drawable.menu_wallet_metal, R.drawable.menu_settings_metal, R.drawable.menu_logout_metal};
        for (int i = 0; i < 3; i++) {
            // The selection callback is called directly with position and id both i, instead of
            // scrolling the gallery.
            menu.onItemSelected(gallery, null, i, i);
            assertEquals(boxes[i], shadowOf(menu.findViewById(R.id.menu_box).getBackground()).getCreatedFromResId());
            ImageSwitcher switcher = menu.findViewById(R.id.switcher);
            assertEquals(icons[i], shadowOf(((ImageView) switcher.getNextView()).getDrawable()).getCreatedFromResId());
        }

        // With no session open, both the wallet and the settings item start EnrollmentActivity.
        for (int i = 0; i < 2; i++) {
            menu.onItemSelected(gallery, null, i, i);
            menu.findViewById(R.id.switcherLayout).performClick();
            assertEquals(EnrollmentActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }

        menu.onItemSelected(gallery, null, 2, 2);
        menu.findViewById(R.id.switcherLayout).performClick();
        // The logout item starts LogoutActivity for a result under request code 2.
        ShadowActivity.IntentForResult logout = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(LogoutActivity.class.getName(), logout.intent.getComponent().getClassName());
        assertEquals(2, logout.requestCode);
        // A session with a 20-minute timeout is opened only now, so the test can see
        // LogoutActivity close it.
        DaltaTiaApp.setProfile(new Crypto("k".toCharArray()));
        DaltaTiaApp.beginSessionWithId(new UserBean(), 2L);
        DaltaTiaApp.setTimeoutMinutes(20);
        LogoutActivity logoutActivity = Robolectric.buildActivity(LogoutActivity.class, logout.intent).setup().get();
        assertFalse(DaltaTiaApp.isLoggedIn());
        assertEquals(Activity.RESULT_OK, shadowOf(logoutActivity).getResultCode());
    }

    @Test
    public void idleSessionPastItsTimeoutIsClearedAndSplashStarts() throws Exception {
        AppState.reset(true);
        DaltaTiaApp.setSplashShown(true);
        DaltaTiaApp.setProfile(new Crypto("k".toCharArray()));
        DaltaTiaApp.beginSessionWithId(new UserBean(), 2L);
        // Twenty minutes is far beyond the test's run time, so the first menu finds the session
        // alive and stays open.
        DaltaTiaApp.setTimeoutMinutes(20);
        ImageSwitcherMenuActivity within = Robolectric.buildActivity(ImageSwitcherMenuActivity.class).setup().get();
        assertTrue(DaltaTiaApp.isLoggedIn());
        assertFalse(within.isFinishing());

        // A zero-minute timeout plus a 5 ms real sleep makes the elapsed time exceed the timeout
        // when the next menu is created.
        DaltaTiaApp.setTimeoutMinutes(0);
        Thread.sleep(5);
        ImageSwitcherMenuActivity idle = Robolectric.buildActivity(ImageSwitcherMenuActivity.class).setup().get();
        assertFalse(DaltaTiaApp.isLoggedIn());
        // After expiry the session is cleared but the expired flag stays set, the timeExpired
        // toast is shown, the splash is started and the menu finishes.
        assertTrue(DaltaTiaApp.isExpired());
        assertEquals(idle.getString(R.string.timeExpired), ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(idle).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(idle.isFinishing());
    }
}
