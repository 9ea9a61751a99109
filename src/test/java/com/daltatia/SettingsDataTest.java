/*
 * Robolectric tests that drive the settings screen, the user-information delete screen and the
 * export and import screens against the app's real database and preferences. setUp gives each test
 * a fresh app state and a Crypto profile. enrol seeds a user, wallets and a settings row and
 * starts a session. openSettings walks from the main menu into settings and passes the
 * authentication wizard, so most tests must call enrol and then openSettings in that order. The
 * export test creates real host paths, which are recorded in made so tearDown can remove them.
 */
package com.daltatia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TimePicker;

import com.daltatia.android.DaltaTiaApp;
import com.daltatia.android.ui.ImageSwitcherMenuActivity;
import com.daltatia.android.ui.LogoutActivity;
import com.daltatia.biometrics.ui.AuthenticationWizardActivity;
import com.daltatia.encryption.ui.ExportActivity;
import com.daltatia.encryption.ui.ImportActivity;
import com.daltatia.security.DeleteUserInformationActivity;
import com.daltatia.setting.ui.SettingOptionsActivity;
import com.daltatia.wallet.users.ui.UserPhotoSwitcherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import unnamed.Crypto;
import unnamed.Document;
import unnamed.FolderSqlDao;
import unnamed.PagingConfig;
import unnamed.Record;
import unnamed.RecordDao2;
import unnamed.RecordItem;
import unnamed.SettingDao;
import unnamed.UserBean;
import unnamed.UserDao;
import unnamed.WalletDao2;
import unnamed.WalletMethodDao;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsDataTest {
    /**
     * Passphrase for the Crypto profile; stored() decrypts columns with the same instance, so
     * assertions on encrypted columns only hold for rows written under this profile.
     */
    private static final String KEY = "C0FFEBABE";
    /**
     * Host paths created by the export test, in creation order with parents before children, so
     * tearDown can delete them in reverse.
     */
    private final List<Path> made = new ArrayList<>();
    private UserBean user;
    private Crypto crypto;

    @Before
    public void setUp() {
        // The splash flag and the Crypto profile are set after the reset, so every test starts
        // with both in place.
        AppState.reset(true);
        DaltaTiaApp.setSplashShown(true);
        // Kept in a field because stored() needs this exact instance to decrypt what the app
        // wrote.
        crypto = new Crypto(KEY.toCharArray());
        DaltaTiaApp.setProfile(crypto);
    }

    @After
    public void tearDown() throws Exception {
        // Walking backwards removes children before their parents. For example, the backup file is
        // deleted before /sdcard/bw_beta, which is deleted before /sdcard, since deleteIfExists
        // throws on a non-empty directory.
        for (int i = made.size() - 1; i >= 0; i--) {
            Path p = made.get(i);
            // The link to the app database folder is deleted as a link only, so the files in its
            // target are left alone. Paths the import already removed are no longer directories
            // and deleteIfExists skips them.
            if (Files.isDirectory(p) && !Files.isSymbolicLink(p))
                for (File f : p.toFile().listFiles())
                    f.delete();
            Files.deleteIfExists(p);
        }
    }

    /** The user, a wallet per name (methods {2}) and the SETTING row, as UserActivity writes them. */
    private void enrol(boolean advanced, String... wallets) {
        user = new UserBean();
        user.setUsername("ann");
        user.setFirstName("pw");
        user.setLastName("1234");
        user.setAdvanced(advanced);
        // The user must be inserted first because the wallets and the settings row below take its
        // generated id.
        new UserDao().insert(user);
        for (String name : wallets) {
            Document wallet = new Document();
            wallet.setName(name);
            wallet.setDescription(name);
            wallet.setUserId(user.getUserId());
            // Each wallet is bound to method id 2, the same id passed to beginSessionWithIds and
            // expected as BIOMETRIC_METHODS in openSettings.
            new WalletDao2().insert(wallet, new long[]{2L});
        }
        PagingConfig settings = new PagingConfig();
        settings.setUserId(user.getUserId());
        // 20 minutes is the baseline the tests read back: the picker shows 0 h 20 min, and refused
        // or cancelled edits leave 20 stored.
        settings.setInactivityTime(20);
        new SettingDao().insert(settings);
        // The session is opened with the user as re-read from the database, not the in-memory
        // bean, together with method ids {2}.
        DaltaTiaApp.beginSessionWithIds(new UserDao().findById(user.getUserId()), new long[]{2});
        DaltaTiaApp.setTimeoutMinutes(20);
    }

    private ImageSwitcherMenuActivity menu() {
        // setup() runs the full launch lifecycle, so the menu's views exist and findViewById works
        // straight away.
        return Robolectric.buildActivity(ImageSwitcherMenuActivity.class).setup().get();
    }

    /** Opens settings from the main menu item 1 and passes the wizard (request 3). */
    private SettingOptionsActivity openSettings(ImageSwitcherMenuActivity menu) {
        // Selecting gallery position 1 and then clicking the switcher layout is what starts
        // settings with request code 1.
        menu.onItemSelected(menu.findViewById(R.id.gallery), null, 1, 1);
        menu.findViewById(R.id.switcherLayout).performClick();
        ShadowActivity.IntentForResult started = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(SettingOptionsActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1, started.requestCode);
        // Built from the started intent so any extras the menu put on it reach the settings
        // activity.
        SettingOptionsActivity settings = Robolectric.buildActivity(SettingOptionsActivity.class, started.intent).setup().get();
        // Settings asks for authentication right after launch, with request 3 and the session's
        // method ids.
        ShadowActivity.IntentForResult wizard = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(AuthenticationWizardActivity.class.getName(), wizard.intent.getComponent().getClassName());
        assertEquals(3, wizard.requestCode);
        assertArrayEquals(new long[]{2}, wizard.intent.getLongArrayExtra("BIOMETRIC_METHODS"));
        // Returning RESULT_OK stands in for a passed wizard. Only after this does the form hold
        // the user's values, which is why callers read fields only once this returns.
        shadowOf(settings).receiveResult(wizard.intent, Activity.RESULT_OK, new Intent());
        return settings;
    }

    private String stored(String sql) {
        // The user id is the only bind argument, so each query passed in must contain exactly one
        // placeholder.
        Cursor c = DaltaTiaApp.getDatabase().getDatabase().rawQuery(sql, new String[]{user.getUserId().toString()});
        assertTrue(c.moveToFirst());
        // USER columns hold ciphertext; the first column is decrypted with the test's Crypto, and
        // a missing row fails at moveToFirst.
        String value = crypto.decrypt(c.getString(0));
        c.close();
        return value;
    }

    private void press(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        // Idling the main looper lets the click handler's posted work, such as finishing or
        // starting another activity, run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsSaveTimeoutUserPhotoAndThemeAndRestartTheMenu() {
        enrol(false, "Home");
        ImageSwitcherMenuActivity menu = menu();
        SettingOptionsActivity settings = openSettings(menu);
        TimePicker picker = settings.findViewById(R.id.timePicker);
        // The stored 20 minutes is split into hours and minutes: 20 / 60 = 0 h and 20 % 60 = 20
        // min.
        assertEquals(0, (int) picker.getCurrentHour());
        assertEquals(20, (int) picker.getCurrentMinute());
        assertEquals("ann", ((EditText) settings.findViewById(R.id.username)).getText().toString());

        picker.setCurrentHour(1);
        picker.setCurrentMinute(30);
        ((EditText) settings.findViewById(R.id.username)).setText("bob");
        settings.findViewById(R.id.userPhoto).performClick();
        ShadowActivity.IntentForResult photo = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(UserPhotoSwitcherActivity.class.getName(), photo.intent.getComponent().getClassName());
        assertEquals(1, photo.requestCode);
        // A content URI would need --add-opens java.base/java.io to be decoded here; a resource URI shows without it.
        Uri uri = Uri.parse("android.resource://com.daltatia/" + R.drawable.info);
        Intent chosen = new Intent(uri.toString());
        // The picker's result carries both the image URI as the intent action and this id extra.
        chosen.putExtra("PICTURE_ID_KEY", "7");
        shadowOf(settings).receiveResult(photo.intent, Activity.RESULT_OK, chosen);
        // The button image must come from the chosen resource id, which shows the URI was decoded
        // and applied.
        assertEquals(R.drawable.info, shadowOf(((ImageButton) settings.findViewById(R.id.userPhoto)).getDrawable()).getCreatedFromResId());
        ((Spinner) settings.findViewById(R.id.spinnerTheme)).setSelection(0);
        // The spinner's selection listener runs through the looper, so it has to be idled before
        // OK or the theme change is not recorded.
        shadowOf(Looper.getMainLooper()).idle();

        settings.findViewById(R.id.okSettigns).performClick();
        assertTrue(settings.isFinishing());
        // Result 14 is the code the menu treats as "settings saved, restart".
        assertEquals(14, shadowOf(settings).getResultCode());
        // The picker's 1 h 30 min is stored as 1 × 60 + 30 = 90 minutes.
        assertEquals(90, new SettingDao().load(user.getUserId()).getInactivityTime());
        assertEquals("bob", stored("SELECT USERNAME FROM USER WHERE _id = ?"));
        assertEquals(uri.toString(), stored("SELECT USER_PHOTO FROM USER WHERE _id = ?"));
        // Spinner position 0 maps to R.style.Default, saved under PREF_THEME in the app
        // preferences.
        assertEquals(R.style.Default, DaltaTiaApp.getPreferences().getInt("PREF_THEME", 0));

        // Passing 14 to the menu makes it start a fresh copy of itself and finish, which applies
        // the new theme.
        shadowOf(menu).receiveResult(new Intent(menu, SettingOptionsActivity.class), 14, null);
        assertEquals(ImageSwitcherMenuActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void zeroTimeoutIsRefusedAndLeavingWithChangesAsksFirst() {
        enrol(false, "Home");
        SettingOptionsActivity settings = openSettings(menu());
        TimePicker picker = settings.findViewById(R.id.timePicker);
        // 0 h 0 min gives a zero timeout, which the OK action refuses with a toast; the settings
        // row keeps its 20 minutes.
        picker.setCurrentHour(0);
        picker.setCurrentMinute(0);
        settings.onMenuItemSelected(0, new RoboMenuItem(R.id.opOkSettings));
        assertEquals(settings.getString(R.string.error_inactivity_time), ShadowToast.getTextOfLatestToast());
        assertFalse(settings.isFinishing());
        assertEquals(20, new SettingDao().load(user.getUserId()).getInactivityTime());

        // Back with unsaved edits shows a confirm dialog. Negative stays on the screen, while
        // positive leaves without saving.
        settings.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(settings.isFinishing());
        settings.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(settings.isFinishing());
        assertEquals(20, new SettingDao().load(user.getUserId()).getInactivityTime());

        // With no edits, cancelling finishes at once and shows no dialog, which is checked by the
        // latest dialog still being the earlier one.
        SettingOptionsActivity unchanged = openSettings(menu());
        Dialog before = ShadowDialog.getLatestDialog();
        unchanged.findViewById(R.id.cancelSettigns).performClick();
        assertSame(before, ShadowDialog.getLatestDialog());
        assertTrue(unchanged.isFinishing());

        SettingOptionsActivity toMenu = openSettings(menu());
        toMenu.onMenuItemSelected(0, new RoboMenuItem(R.id.mainMenuOption));
        Intent next = shadowOf(toMenu).getNextStartedActivity();
        assertEquals(ImageSwitcherMenuActivity.class.getName(), next.getComponent().getClassName());
        // The main-menu item returns through CLEAR_TOP, so activities above the existing menu are
        // dropped rather than stacked on top.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void advancedUserSwitchedToNormalFoldsBothWalletsIntoOneDefault() {
        // Two wallets are used so the conversion to a normal user has more than one wallet to
        // merge.
        enrol(true, "Bank", "Work");
        FolderSqlDao folders = new FolderSqlDao();
        RecordDao2 records = new RecordDao2();
        List<Long> folderIds = new ArrayList<>();
        List<Long> recordIds = new ArrayList<>();
        for (Object o : new WalletDao2().findAll()) {
            Document wallet = (Document) o;
            // Each wallet gets one child folder under its root and a record in both the root and
            // the child. Two wallets therefore give 2 folders and 4 records to trace after the
            // merge.
            RecordItem folder = new RecordItem();
            folder.setName("in " + wallet.getName());
            folder.setWalletId(wallet.getId());
            folder.setParentId(wallet.getRootFolderId());
            folderIds.add(folders.insert(folder));
            for (long parent : new long[]{wallet.getRootFolderId(), folder.getId()}) {
                Record record = new Record();
                record.setTitle("r" + parent);
                record.setType(2);
                record.setParentId(parent);
                recordIds.add(records.insertRecord(record));
            }
        }

        SettingOptionsActivity settings = openSettings(menu());
        assertTrue(settings.findViewById(R.id.buttonDeleteUserInformation).isEnabled());
        // Toggling the profile button makes the user normal, which disables deleting user
        // information before anything is saved.
        settings.findViewById(R.id.buttonUserProfile).performClick();
        assertFalse(settings.findViewById(R.id.buttonDeleteUserInformation).isEnabled());
        settings.findViewById(R.id.okSettigns).performClick();
        assertTrue(settings.isFinishing());
        assertFalse(new UserDao().findById(user.getUserId()).isAdvanced());

        // Saving as a normal user leaves exactly one wallet, named Default, still bound to method
        // 2.
        List wallets = new WalletDao2().findAll();
        assertEquals(1, wallets.size());
        Document fold = (Document) wallets.get(0);
        assertEquals("Default", fold.getName());
        assertArrayEquals(new long[]{2}, new WalletMethodDao().listMethodIds(fold.getId()));
        List<Long> inFold = new ArrayList<>();
        for (Object o : folders.listByWallet(fold.getId()))
            inFold.add(((RecordItem) o).getId());
        // The child folders from both wallets must now belong to the merged wallet, and exactly
        // one folder is listed under the merged wallet's id as parent.
        assertTrue(inFold.containsAll(folderIds));
        assertEquals(1, folders.listByParent(fold.getId(), null).size());
        SQLiteDatabase db = DaltaTiaApp.getDatabase().getDatabase();
        for (Long id : recordIds) {
            // Each record is traced through its folder to a wallet id, so a record left in a
            // folder of a deleted wallet would fail this check.
            Cursor c = db.rawQuery("SELECT F.WALLET_ID FROM RECORD R JOIN FOLDER F ON F._id = R.FOLDER_ID WHERE R._id = ?",
                    new String[]{id.toString()});
            assertTrue(c.moveToFirst());
            assertEquals(fold.getId(), c.getLong(0));
            c.close();
        }

        // After the first user became normal, an advanced user inserted later must still be
        // reported by hasAdvancedUser.
        UserBean other = new UserBean();
        other.setUsername("eve");
        other.setAdvanced(true);
        new UserDao().insert(other);
        assertTrue(new UserDao().hasAdvancedUser());
    }

    @Test
    public void recreatedBeforeAuthenticationKeepsTheUserAndNoPermissionCloses() {
        enrol(false, "Home");
        // The activity is recreated while its wizard request is still open, and the result
        // delivered afterwards must still fill the form from the session.
        SettingOptionsActivity settings = Robolectric.buildActivity(SettingOptionsActivity.class).setup().recreate().get();
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        assertEquals("ann", ((EditText) settings.findViewById(R.id.username)).getText().toString());
        assertEquals(20, (int) ((TimePicker) settings.findViewById(R.id.timePicker)).getCurrentMinute());
        // The delete button follows the user's flag and is off for a normal user.
        assertFalse(settings.findViewById(R.id.buttonDeleteUserInformation).isEnabled());

        // With no session, a passed wizard is not enough: settings finishes instead of showing the
        // form.
        DaltaTiaApp.clearSession();
        SettingOptionsActivity denied = Robolectric.buildActivity(SettingOptionsActivity.class).setup().get();
        shadowOf(denied).receiveResult(shadowOf(denied).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        assertTrue(denied.isFinishing());
    }

    @Test
    public void deleteUserInformationRemovesDatabasePreferencesAndSession() {
        enrol(true, "Home");
        File dbFile = RuntimeEnvironment.getApplication().getDatabasePath("DALTATIA_DB");
        ImageSwitcherMenuActivity menu = menu();
        menu.onMenuItemSelected(0, new RoboMenuItem(R.id.deleteUserInformation));
        ShadowActivity.IntentForResult started = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(DeleteUserInformationActivity.class.getName(), started.intent.getComponent().getClassName());
        // Started from the menu the delete screen uses request 3; started from settings it uses
        // request 4, which the next test checks.
        assertEquals(3, started.requestCode);
        DeleteUserInformationActivity cancelled = Robolectric.buildActivity(DeleteUserInformationActivity.class, started.intent).setup().get();
        // Cancelling returns RESULT_CANCELED and touches nothing, so the database file and the
        // session remain.
        cancelled.findViewById(R.id.buttonCancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        assertTrue(dbFile.exists());
        assertTrue(DaltaTiaApp.isLoggedIn());

        // A fresh delete screen starts in the confirm state with OK hidden, and OK is shown only
        // after authentication succeeds.
        DeleteUserInformationActivity delete = Robolectric.buildActivity(DeleteUserInformationActivity.class, started.intent).setup().get();
        assertTrue(delete.findViewById(R.id.buttonConfirm).isShown());
        assertFalse(delete.findViewById(R.id.buttonOk).isShown());
        // confirming opens the wizard (request 0), which the signed-in session passes at once
        delete.findViewById(R.id.buttonConfirm).performClick();
        ShadowActivity.IntentForResult auth = shadowOf(delete).getNextStartedActivityForResult();
        assertEquals(0, auth.requestCode);
        AuthenticationWizardActivity wizard = Robolectric.buildActivity(AuthenticationWizardActivity.class, auth.intent).setup().get();
        assertTrue(wizard.isFinishing());
        // The wizard's own result code and intent are passed back unchanged, as the framework
        // would deliver them.
        shadowOf(delete).receiveResult(auth.intent, shadowOf(wizard).getResultCode(), shadowOf(wizard).getResultIntent());
        assertFalse(delete.findViewById(R.id.buttonConfirm).isShown());
        assertTrue(delete.findViewById(R.id.buttonOk).isShown());
        delete.findViewById(R.id.buttonOk).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(delete).getResultCode());
        assertTrue(delete.isFinishing());
        // OK removes the database file, empties the preferences, ends the session and drops the
        // database handle.
        assertFalse(dbFile.exists());
        assertTrue(DaltaTiaApp.getPreferences().getAll().isEmpty());
        assertFalse(DaltaTiaApp.isLoggedIn());
        assertNull(DaltaTiaApp.getDatabase());

        // Given RESULT_OK for request 3, the menu shows a dialog; its positive button starts
        // LogoutActivity with request 2.
        shadowOf(menu).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        press(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult logout = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(LogoutActivity.class.getName(), logout.intent.getComponent().getClassName());
        assertEquals(2, logout.requestCode);
    }

    @Test
    public void deleteFromSettingsReturnsThirteenAndClosesTheMenu() {
        enrol(true, "Home");
        ImageSwitcherMenuActivity menu = menu();
        SettingOptionsActivity settings = openSettings(menu);
        settings.findViewById(R.id.buttonDeleteUserInformation).performClick();
        ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(DeleteUserInformationActivity.class.getName(), started.intent.getComponent().getClassName());
        // Here the delete screen's OK is pressed without the confirm step, and only the result
        // returned to settings is checked.
        assertEquals(4, started.requestCode);
        Robolectric.buildActivity(DeleteUserInformationActivity.class, started.intent).setup().get()
                .findViewById(R.id.buttonOk).performClick();
        shadowOf(settings).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        press(DialogInterface.BUTTON_POSITIVE);
        // Settings reports deletion to the menu with result 13 instead of 14, and the menu
        // finishes without restarting.
        assertEquals(13, shadowOf(settings).getResultCode());
        assertTrue(settings.isFinishing());
        shadowOf(menu).receiveResult(new Intent(menu, SettingOptionsActivity.class), 13, null);
        assertTrue(menu.isFinishing());
    }

    /** Creates the path's missing parents, recording what it made. */
    private void makeDirs(Path dir) throws Exception {
        // The recursion ends at the root, where getParent() is null. NOFOLLOW_LINKS makes an
        // existing symbolic link count as present, so it is never replaced by a directory.
        if (dir == null || Files.exists(dir, java.nio.file.LinkOption.NOFOLLOW_LINKS))
            return;
        // Parents are created and recorded before the child, keeping made in the order tearDown
        // expects.
        makeDirs(dir.getParent());
        Files.createDirectory(dir);
        made.add(dir);
    }

    @Test
    public void exportCopiesTheDatabaseAndImportRestoresIt() throws Exception {
        enrol(false, "Home");
        Path backup = Paths.get("/sdcard/bw_beta/DALTATIA_DB");
        makeDirs(backup.getParent());
        // A backup that already existed is not recorded, so tearDown never deletes a file this
        // test did not make.
        if (!Files.exists(backup))
            made.add(backup);
        ImageSwitcherMenuActivity menu = menu();

        menu.onMenuItemSelected(0, new RoboMenuItem(R.id.exportUserInformation));
        Intent export = shadowOf(menu).getNextStartedActivity();
        assertEquals(ExportActivity.class.getName(), export.getComponent().getClassName());
        // The export reads from the app's fixed database path, which does not exist yet, so it
        // shows the not-found toast, finishes and writes no backup.
        ExportActivity noDb = Robolectric.buildActivity(ExportActivity.class, export).setup().get();
        noDb.findViewById(R.id.confirm).performClick();
        assertEquals("Data base file not found...", ShadowToast.getTextOfLatestToast());
        assertTrue(noDb.isFinishing());
        assertFalse(Files.exists(backup));

        Path appDbDir = Paths.get("/data/data/com.daltatia/databases");
        makeDirs(appDbDir.getParent());
        Path dbFile = RuntimeEnvironment.getApplication().getDatabasePath("DALTATIA_DB").toPath();
        // Linking the fixed path to Robolectric's database folder lets the export find the real
        // file without copying it.
        Files.createSymbolicLink(appDbDir, dbFile.getParent());
        made.add(appDbDir);
        byte[] original = Files.readAllBytes(dbFile);
        Robolectric.buildActivity(ExportActivity.class, export).setup().get().findViewById(R.id.confirm).performClick();
        // The backup must match the database file byte for byte.
        assertArrayEquals(original, Files.readAllBytes(backup));

        // The connection is closed before the file is overwritten, so the three junk bytes and the
        // import's copy are not mixed with an open database.
        DaltaTiaApp.getDatabase().getDatabase().close();
        Files.write(dbFile, new byte[]{1, 2, 3});
        menu.onMenuItemSelected(0, new RoboMenuItem(R.id.importUserInformation));
        Intent imp = shadowOf(menu).getNextStartedActivity();
        assertEquals(ImportActivity.class.getName(), imp.getComponent().getClassName());
        ImportActivity keep = Robolectric.buildActivity(ImportActivity.class, imp).setup().get();
        ((CheckBox) keep.findViewById(R.id.checkKeepFile)).performClick();
        keep.findViewById(R.id.confirm).performClick();
        assertTrue(keep.isFinishing());
        assertArrayEquals(original, Files.readAllBytes(dbFile));
        assertTrue(Files.exists(backup));

        Files.write(dbFile, new byte[]{1, 2, 3});
        // Without the keep box, the import restores the file and then deletes both the backup and
        // its now-empty bw_beta folder.
        Robolectric.buildActivity(ImportActivity.class, imp).setup().get().findViewById(R.id.confirm).performClick();
        assertArrayEquals(original, Files.readAllBytes(dbFile));
        assertFalse(Files.exists(backup));
        assertFalse(Files.exists(backup.getParent()));

        // The earlier toast is cleared so the next assertion can only pass on a toast from this
        // import.
        ShadowToast.reset();
        // With no backup left, the import shows the not-found toast and leaves the restored
        // database unchanged.
        Robolectric.buildActivity(ImportActivity.class, imp).setup().get().findViewById(R.id.confirm).performClick();
        assertEquals("Data base file not found...", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(original, Files.readAllBytes(dbFile));
    }
}
