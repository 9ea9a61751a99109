/*
 * Robolectric tests of the signature biometric path: the capture screen turns touch strokes into
 * features (event chain, point count, duration, stroke count), and enrolment takes a training
 * capture and five samples. Enrolment then stores the user, the template string
 * "chain|points|duration|strokes", a default wallet and a setting, all under the install key. The
 * authentication wizard compares a fresh sample with the stored templates, opens the matching
 * user's session or counts down attempts, and sends a feedback event. The helpers chain the
 * activities by hand: each one is built from the intent its caller started, and its result is
 * passed back with receiveResult. The photo picker on the user form is also covered. setUp gives
 * every test a fresh database, a shown splash, and fake media info so that sound playback can
 * prepare.
 */
package com.daltatia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.daltatia.android.DaltaTiaApp;
import com.daltatia.android.ui.ImageSwitcherMenuActivity;
import com.daltatia.biometrics.signature.acquisition.ui.SignatureAcquisitionActivity;
import com.daltatia.biometrics.signature.ui.SignatureAuthenticationActivity;
import com.daltatia.biometrics.signature.ui.SignatureEnrollmentActivity;
import com.daltatia.biometrics.ui.AuthenticationWizardActivity;
import com.daltatia.biometrics.ui.EnrollmentActivity;
import com.daltatia.biometrics.ui.FlurryAgentActivity;
import com.daltatia.wallet.ui.SplashActivity;
import com.daltatia.wallet.users.ui.UserActivity;
import com.daltatia.wallet.users.ui.UserPhotoSwitcherActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import unnamed.BiometricTemplateDao;
import unnamed.Crypto;
import unnamed.FeatureCombiner;
import unnamed.GestureFeatures;
import unnamed.NamedValue;
import unnamed.PagingConfig;
import unnamed.Profile;
import unnamed.SettingDao;
import unnamed.SignatureData;
import unnamed.SignatureEncoder;
import unnamed.UserBean;
import unnamed.UserDao;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EnrollmentAuthenticationTest {
    // two strokes: a zigzag to the right (6 points) and one to the left (4 points)
    private static final float[][][] SIGNATURE = {
            {{100, 100}, {120, 140}, {140, 100}, {160, 140}, {180, 100}, {200, 140}},
            {{300, 140}, {280, 100}, {260, 140}, {240, 100}}};
    /**
     * This is the event chain the capture screen is expected to produce for SIGNATURE; templates
     * below are built from it as chain|points|duration|strokes.
     */
    private static final String CHAIN = "yYyYXGYyYyxG";

    /**
     * This fake media provider is registered under the "media" authority in the photo test; query
     * ignores its arguments and returns two rows with _id 11 and 12, while the write methods do
     * nothing.
     */
    public static class Images extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"_id"});
            c.addRow(new Object[]{11});
            c.addRow(new Object[]{12});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        AppState.reset(true);
        DaltaTiaApp.setSplashShown(true);
        // Every data source reports a 100 ms duration and no preparation delay, so sound playback
        // in the activities can prepare under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /** Draws the strokes (step ms per point, 200 ms between strokes) on a started capture screen and waits for its result. */
    private static SignatureAcquisitionActivity capture(Intent started, float[][][] strokes, int step) throws InterruptedException {
        // The acquisition screen is built from the intent its caller started, so it sees the same
        // action and extras.
        SignatureAcquisitionActivity a = Robolectric.buildActivity(SignatureAcquisitionActivity.class, started).setup().get();
        // This runs the tasks posted during setup before any touch is sent.
        shadowOf(Looper.getMainLooper()).idle();
        View view = SignatureAcquisitionActivity.getSignatureView(a);
        // Times start at the current uptime; t advances by step after each point and by 200 more
        // after each stroke, so the gap between strokes is step + 200.
        long t = SystemClock.uptimeMillis();
        for (float[][] stroke : strokes) {
            long down = t;
            for (int i = 0; i < stroke.length; i++, t += step) {
                // The first point of a stroke is DOWN, the last is UP and the rest are MOVE, and
                // every event of a stroke shares the same down time.
                int action = i == 0 ? MotionEvent.ACTION_DOWN : i == stroke.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                view.dispatchTouchEvent(MotionEvent.obtain(down, t, action, stroke[i][0], stroke[i][1], 0));
            }
            t += 200;
        }
        // With step 20, the first stroke spans 0 to 100 ms and the second starts at 120 + 200 =
        // 320 and ends at 380, the 9 × 20 + 200 that the capture test expects.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The loop keeps sleeping in real time and idling the looper until the screen finishes,
        // for at most 500 × 20 ms = 10 s; the assert after it fails if that never happens.
        for (int i = 0; i < 500 && !a.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(a.isFinishing());
        return a;
    }

    /** Runs a SignatureEnrollmentActivity started by the enrolment screen with one capture and hands its result back. */
    private static void enrolSample(EnrollmentActivity enrol, IntentForResult started, int step) throws InterruptedException {
        // On create, the enrolment screen starts its own acquisition for a result, which is the
        // intent read next.
        SignatureEnrollmentActivity s = Robolectric.buildActivity(SignatureEnrollmentActivity.class, started.intent).setup().get();
        IntentForResult acq = shadowOf(s).getNextStartedActivityForResult();
        SignatureAcquisitionActivity a = capture(acq.intent, SIGNATURE, step);
        // The capture's result goes to the enrolment screen, which then finishes, and its result
        // goes on to EnrollmentActivity under the intent that started it.
        shadowOf(s).receiveResult(acq.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        assertTrue(s.isFinishing());
        shadowOf(enrol).receiveResult(started.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
    }

    private static void click(int button) {
        // The most recent dialog's button is clicked, and the looper is idled so the work posted
        // by the click runs.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Object feature(Intent result, String name) {
        // The result's SIGNATURE_DATA_KEY extra holds GestureFeatures, whose feature map wraps
        // each value in a NamedValue.
        GestureFeatures f = (GestureFeatures) result.getSerializableExtra("SIGNATURE_DATA_KEY");
        return ((NamedValue) f.getFeatures().get(name)).getValue();
    }

    private static AuthenticationWizardActivity wizard() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AuthenticationWizardActivity.class);
        // The wizard asks for method 2 alone, with OR mode off, to guard the "Wallets" element.
        i.putExtra("BIOMETRIC_METHODS", new long[]{2L});
        i.putExtra("ELEMENT_TO_ACCESS", "Wallets");
        i.putExtra("OR_AUTHENTICATION", false);
        return Robolectric.buildActivity(AuthenticationWizardActivity.class, i).setup().get();
    }

    /** Taps the signature button; the capture gives the sample (or, if null, the drawn SIGNATURE); the match goes back to the wizard. */
    private static void signIn(AuthenticationWizardActivity w, GestureFeatures sample) throws InterruptedException {
        w.findViewById(R.id.buttonMethod1).performClick();
        IntentForResult auth = shadowOf(w).getNextStartedActivityForResult();
        assertEquals(SignatureAuthenticationActivity.class.getName(), auth.intent.getComponent().getClassName());
        SignatureAuthenticationActivity s = Robolectric.buildActivity(SignatureAuthenticationActivity.class, auth.intent).setup().get();
        IntentForResult acq = shadowOf(s).getNextStartedActivityForResult();
        // A given sample skips drawing and is handed back as a successful capture, so a test can
        // choose exact features to match.
        Intent captured = sample == null ? shadowOf(capture(acq.intent, SIGNATURE, 30)).getResultIntent()
                : new Intent().putExtra("SIGNATURE_DATA_KEY", sample);
        shadowOf(s).receiveResult(acq.intent, Activity.RESULT_OK, captured);
        assertTrue(s.isFinishing());
        shadowOf(w).receiveResult(auth.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
    }

    private static long seedUser(String name, String template, int timeout) {
        // Rows are written under the Crypto of this install's stored key chars; the profile is set
        // to null afterwards, so the wizard starts without one.
        DaltaTiaApp.setProfile(new Crypto(Crypto.installKey(RuntimeEnvironment.getApplication())));
        UserBean user = new UserBean();
        user.setUsername(name);
        long id = new UserDao().insert(user);
        PagingConfig setting = new PagingConfig();
        setting.setUserId(id);
        // The inactivity time is in minutes; after login the wizard's session timeout becomes
        // minutes × 60000 ms, for example 5 gives 300000.
        setting.setInactivityTime(timeout);
        new SettingDao().insert(setting);
        Profile t = new Profile();
        t.setTemplate(template);
        t.setUserId(id);
        t.setMethodId(2L);
        new BiometricTemplateDao().add(t);
        DaltaTiaApp.setProfile(null);
        return id;
    }

    private static long count(String sql, Object... args) {
        String[] a = new String[args.length];
        // rawQuery binds only strings, so each argument is turned into its string form.
        for (int i = 0; i < args.length; i++) a[i] = String.valueOf(args[i]);
        Cursor c = DaltaTiaApp.getDatabase().getDatabase().rawQuery(sql, a);
        c.moveToFirst();
        // The helper reads the first column of the first row, so it is only meant for count(*)
        // queries.
        long n = c.getLong(0);
        c.close();
        return n;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void captureTurnsStrokesIntoFeaturesAndBackReturnsTwo() throws Exception {
        SignatureAcquisitionActivity a = capture(new Intent(), SIGNATURE, 20);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(CHAIN, feature(result, "FEATURE_EVENT_CHAIN"));
        assertEquals(10, feature(result, "FEATURE_NUM_POINTS"));
        // Both strokes at step 20 give 10 points over 380 ms, as worked out in capture.
        assertEquals(9 * 20 + 200, feature(result, "FEATURE_DURATION"));
        assertEquals(2, feature(result, "FEATURE_NUM_TRAITS"));

        SignatureAcquisitionActivity back = Robolectric.buildActivity(SignatureAcquisitionActivity.class, new Intent()).setup().get();
        back.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back ends the capture with result code 2, not RESULT_OK (-1) or RESULT_CANCELED (0).
        assertEquals(2, shadowOf(back).getResultCode());
        assertTrue(back.isFinishing());

        SignatureEnrollmentActivity s = Robolectric.buildActivity(SignatureEnrollmentActivity.class, new Intent()).setup().get();
        // A cancelled capture makes the enrolment screen cancel and finish as well.
        shadowOf(s).receiveResult(shadowOf(s).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(s).getResultCode());
        assertTrue(s.isFinishing());
    }

    @Test
    public void encoderTakesNoStrokesAndCombinerTakesFiveSamples() {
        SignatureData none = new SignatureData();
        // A matrix of two rows and no columns holds no points, and it encodes to an empty chain.
        none.setMatrix(new int[2][0]);
        assertEquals("", new SignatureEncoder().encode(none));

        GestureFeatures[] five = new GestureFeatures[5];
        for (int i = 0; i < 5; i++)
            five[i] = new GestureFeatures(i == 4 ? "yxG" : CHAIN, 10 + i, 500, 2);
        Intent average = new Intent().putExtra("SIGNATURE_DATA_KEY", new FeatureCombiner().averageFeatures(five));
        assertEquals(CHAIN, feature(average, "FEATURE_EVENT_CHAIN"));
        assertEquals(12, feature(average, "FEATURE_NUM_POINTS"));
    }

    @Test
    public void enrolmentStoresUserAndTemplateThatALaterLoginReads() throws Exception {
        // With the EULA marked as seen and the splash flag set in setUp, the menu's default item
        // goes straight to enrolment.
        DaltaTiaApp.getPreferences().edit().putBoolean("SHOW_EULA", false).commit();
        ImageSwitcherMenuActivity menu = Robolectric.buildActivity(ImageSwitcherMenuActivity.class).setup().get();
        menu.findViewById(R.id.switcherLayout).performClick();
        EnrollmentActivity enrol = Robolectric.buildActivity(EnrollmentActivity.class, shadowOf(menu).getNextStartedActivityForResult().intent).setup().get();
        enrol.findViewById(R.id.buttonSignatureMethod).performClick();
        // Confirming the method dialog starts the first capture in training mode.
        click(DialogInterface.BUTTON_POSITIVE);

        // training: a straight line is too simple and is asked for again
        IntentForResult training = shadowOf(enrol).getNextStartedActivityForResult();
        assertEquals("SIGNATURE_TRAINING_MODE", training.intent.getAction());
        SignatureEnrollmentActivity s = Robolectric.buildActivity(SignatureEnrollmentActivity.class, training.intent).setup().get();
        IntentForResult acq = shadowOf(s).getNextStartedActivityForResult();
        // Three collinear points make a capture the enrolment screen rejects: it stays open and
        // starts a new capture with the too-simple action.
        SignatureAcquisitionActivity a = capture(acq.intent, new float[][][]{{{100, 100}, {150, 150}, {200, 200}}}, 20);
        shadowOf(s).receiveResult(acq.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        assertFalse(s.isFinishing());
        assertEquals("SIGNATURE_TOO_SIMPLE", shadowOf(s).getNextStartedActivityForResult().intent.getAction());
        // The proper SIGNATURE is then sent through the same training intent.
        enrolSample(enrol, training, 20);

        // keep training? No; then five captures, the first four averaged (durations 380, 470, 560, 650)
        click(DialogInterface.BUTTON_NEGATIVE);
        // Durations by step are 380, 470, 560 and 650 for 20 to 50, and 1100 for 100 (0 to 500 ms,
        // then 800 to 1100 ms).
        int[] steps = {20, 30, 40, 50, 100};
        for (int i = 0; i < 5; i++) {
            IntentForResult sample = shadowOf(enrol).getNextStartedActivityForResult();
            assertEquals("SIGNATURE_ENROLLMENT_MODE", sample.intent.getAction());
            // The progress extra counts samples 0 to 4; the default of -9 makes a missing extra
            // fail.
            assertEquals(i, sample.intent.getIntExtra("SIGNATURE_ENROLLMENT_PROGRESS", -9));
            enrolSample(enrol, sample, steps[i]);
        }
        // Nothing more is started once the fifth sample is in.
        assertNull(shadowOf(enrol).getNextStartedActivityForResult());

        enrol.findViewById(R.id.buttonUserData).performClick();
        IntentForResult form = shadowOf(enrol).getNextStartedActivityForResult();
        assertEquals(0, form.requestCode);
        UserActivity user = Robolectric.buildActivity(UserActivity.class, form.intent).setup().get();
        user.findViewById(R.id.buttonOk).performClick();
        // An empty username gives a toast of a newline, the field label, the required message and
        // another newline, and no USER row is written.
        assertEquals("\nUsername" + user.getString(R.string.validationMessageRequired) + "\n", ShadowToast.getTextOfLatestToast());
        assertFalse(user.isFinishing());
        assertEquals(0, count("SELECT count(*) FROM USER"));
        ((EditText) user.findViewById(R.id.username)).setText("alice");
        ((EditText) user.findViewById(R.id.firstName)).setText("s3cret");
        ((EditText) user.findViewById(R.id.lastName)).setText("1234");
        user.findViewById(R.id.buttonOk).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(user).getResultCode());
        shadowOf(enrol).receiveResult(form.intent, Activity.RESULT_OK, shadowOf(user).getResultIntent());
        assertEquals("alice", text(enrol, R.id.usernameValue));

        // Moving on to wallets finishes enrolment and opens the new user's session with method 2
        // granted.
        enrol.findViewById(R.id.buttonManageWallets).performClick();
        assertTrue(enrol.isFinishing());
        assertTrue(DaltaTiaApp.hasPermission(2L));
        long id = DaltaTiaApp.getSession().getUserId();
        // The USERNAME column holds something other than the plain name, so it was stored
        // encrypted.
        assertEquals(1, count("SELECT count(*) FROM USER WHERE _id = ? AND USERNAME != 'alice'", id));
        Cursor row = DaltaTiaApp.getDatabase().getDatabase().rawQuery("SELECT USERNAME FROM USER WHERE _id = ?", new String[]{String.valueOf(id)});
        row.moveToFirst();
        String underBuiltInKey;
        try {
            // Reading the name fails under the fixed chars that other tests in this class use, so
            // it was stored under another key.
            underBuiltInKey = new Crypto("C0FFEBABE".toCharArray()).decrypt(row.getString(0));
        } catch (IllegalStateException e) {
            underBuiltInKey = null;
        }
        row.close();
        assertNotEquals("alice", underBuiltInKey);
        assertEquals(1, count("SELECT count(*) FROM BIOMETRIC_TEMPLATE WHERE PSEUDO_BT = ? AND USER_ID = ? AND BIOMETHOD_ID = 2",
                CHAIN + "|10|515|2", id));
        assertEquals(1, count("SELECT count(*) FROM WALLET w JOIN METHODS_WALLET m ON m.ID_WALLET = w._id"
                + " JOIN FOLDER f ON f._id = w.ROOT_FOLDER WHERE w.USER_ID = ? AND m.ID_METHOD = 2", id));
        // The user's wallet holds five folders, its root included.
        assertEquals(5, count("SELECT count(*) FROM FOLDER f JOIN WALLET w ON f.WALLET_ID = w._id WHERE w.USER_ID = ?", id));
        assertEquals(1, count("SELECT count(*) FROM SETTING WHERE ID_USER = ?", id));

        DaltaTiaApp.clearSession();
        AuthenticationWizardActivity w = wizard();
        // The login draws SIGNATURE at step 30 (470 ms against the template's 515) and must find
        // alice among the stored templates.
        signIn(w, null);
        assertEquals(w.getString(R.string.welcomeAuthUser) + " alice!", text(w, R.id.welcomeUser));
        assertEquals("s3cret", DaltaTiaApp.getSession().getFirstName());
        // The setting made at enrolment gives a 20-minute timeout, which is 20 × 60 × 1000 =
        // 1200000 ms.
        assertEquals(20 * 60 * 1000L, (long) ReflectionHelpers.getStaticField(DaltaTiaApp.class, "timeoutMillis"));
        assertEquals("1234", DaltaTiaApp.getSession().getLastName());
    }

    @Test
    public void matchingSignatureOpensTheSessionOfItsUser() throws Exception {
        seedUser("carol", "yxYXGyxYXGyx|10|500|2", 20);
        // Two users are seeded, so the match must choose bob over carol, whose chain differs;
        // bob's 5-minute setting is checked after login.
        long bob = seedUser("bob", CHAIN + "|10|500|2", 5);
        AuthenticationWizardActivity w = wizard();
        // one chain edit (0.08), 20% more points, 28% longer, same strokes
        signIn(w, new GestureFeatures("yYyYXGYyYyx", 12, 640, 2));
        assertEquals(w.getString(R.string.welcomeAuthUser) + " bob!", text(w, R.id.welcomeUser));
        assertEquals(bob, (long) DaltaTiaApp.getSession().getUserId());
        assertTrue(DaltaTiaApp.hasPermission(2L));
        // bob's 5-minute setting becomes 300000 ms.
        assertEquals(5 * 60 * 1000L, (long) ReflectionHelpers.getStaticField(DaltaTiaApp.class, "timeoutMillis"));
        // Tapping the welcome area ends the wizard with RESULT_OK.
        w.findViewById(R.id.layoutAuthUser).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(w).getResultCode());
        assertTrue(w.isFinishing());

        AuthenticationWizardActivity held = wizard();
        // While a session is open, a new wizard finishes at once with RESULT_OK.
        assertTrue(held.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(held).getResultCode());
    }

    @Test
    public void threeRejectedSignaturesShowTheUnknownUser() throws Exception {
        seedUser("bob", CHAIN + "|10|500|2", 20);
        AuthenticationWizardActivity w = wizard();
        // Three strokes against the template's two are rejected, leaving 2 of 3 attempts.
        signIn(w, new GestureFeatures(CHAIN, 10, 500, 3));
        assertEquals("(2 " + w.getString(R.string.attemptsLeft) + ")", text(w, R.id.leftMethod1));
        w.findViewById(R.id.buttonMethod1).performClick();
        // A cancelled capture does not use up an attempt.
        shadowOf(w).receiveResult(shadowOf(w).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("(2 " + w.getString(R.string.attemptsLeft) + ")", text(w, R.id.leftMethod1));
        // 800 ms against 500 ms is 60% longer, which is rejected and leaves 1 attempt.
        signIn(w, new GestureFeatures(CHAIN, 10, 800, 2));
        assertEquals("(1 " + w.getString(R.string.attemptsLeft) + ")", text(w, R.id.leftMethod1));
        // A third rejection, this time on the chain, shows the unknown-user panel and opens no
        // session.
        signIn(w, new GestureFeatures("yxYXGyxYXGyx", 10, 500, 2));
        assertEquals(View.VISIBLE, w.findViewById(R.id.layoutUnknownUser).getVisibility());
        assertFalse(DaltaTiaApp.isLoggedIn());
        w.findViewById(R.id.layoutUnknownUser).performClick();
        // Tapping the unknown-user panel ends the wizard with result code -2 and starts the
        // splash.
        assertEquals(-2, shadowOf(w).getResultCode());
        assertEquals(SplashActivity.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void yesAfterAnAcceptSendsTheRightAcceptEvent() throws Exception {
        seedUser("bob", CHAIN + "|10|500|2", 20);
        AuthenticationWizardActivity w = wizard();
        // An exact match makes the wizard start the feedback screen, which shows the accepted
        // message.
        signIn(w, new GestureFeatures(CHAIN, 10, 500, 2));
        Intent feedback = shadowOf(w).getNextStartedActivity();
        assertEquals(FlurryAgentActivity.class.getName(), feedback.getComponent().getClassName());
        FlurryAgentActivity f = Robolectric.buildActivity(FlurryAgentActivity.class, feedback).setup().get();
        assertEquals(f.getString(R.string.flurry_accepted), text(f, R.id.flurry_message));
        // The log is cleared first, so the first FlurryAgent entry is the event sent by the OK
        // button, carrying the template string.
        ShadowLog.clear();
        f.findViewById(R.id.buttonOk).performClick();
        String sent = ShadowLog.getLogsForTag("FlurryAgent").get(0).msg;
        assertTrue(sent, sent.startsWith("event EVENT_RIGHT_ACCEPT "));
        assertTrue(sent, sent.contains(CHAIN + "|10|500|2"));
        assertTrue(f.isFinishing());
    }

    @Test
    public void chosenPhotoReachesTheUserForm() {
        // MediaStore image queries now reach the two-row Images provider.
        Robolectric.setupContentProvider(Images.class, "media");
        // Saving the user form needs a profile Crypto.
        DaltaTiaApp.setProfile(new Crypto("C0FFEBABE".toCharArray()));
        UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
        user.findViewById(R.id.userPhoto).performClick();
        IntentForResult pick = shadowOf(user).getNextStartedActivityForResult();
        // Tapping the photo starts the picker under request code 1.
        assertEquals(1, pick.requestCode);
        ActivityController<UserPhotoSwitcherActivity> controller = Robolectric.buildActivity(UserPhotoSwitcherActivity.class, pick.intent).setup();
        UserPhotoSwitcherActivity picker = controller.get();
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(warning.isShowing());
        ((CheckBox) warning.findViewById(R.id.warningShowAgain)).setChecked(true);
        click(DialogInterface.BUTTON_POSITIVE);
        // Selecting position 1 and tapping the switcher picks the row with _id 12.
        picker.onItemSelected(picker.findViewById(R.id.userGallery), null, 1, 1);
        picker.findViewById(R.id.userSwitcher).performClick();
        controller.pause().stop();
        String second = Uri.withAppendedPath(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "12").toString();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picked image comes back as the result intent's action, in the form
        // EXTERNAL_CONTENT_URI/12.
        assertEquals(second, shadowOf(picker).getResultIntent().getAction());
        shadowOf(user).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        // an advanced user without the default structure gets no wallet, but still the setting
        ((EditText) user.findViewById(R.id.username)).setText("dave");
        user.findViewById(R.id.buttonUserProfile).performClick();
        user.findViewById(R.id.buttonOk).performClick();
        UserBean saved = (UserBean) shadowOf(user).getResultIntent().getSerializableExtra("USER_BEAN_KEY");
        assertEquals(second, saved.getUserPhoto());
        // The photo URI is persisted, so it is also read back from the USER row.
        assertEquals(second, new UserDao().findById(saved.getUserId()).getUserPhoto());
        assertEquals(0, count("SELECT count(*) FROM WALLET"));
        assertEquals(1, count("SELECT count(*) FROM SETTING WHERE ID_USER = ?", saved.getUserId()));

        // Clearing the shadow dialogs first means a null latest dialog proves the warning was
        // skipped.
        ShadowAlertDialog.reset();
        UserPhotoSwitcherActivity again = Robolectric.buildActivity(UserPhotoSwitcherActivity.class, pick.intent).setup().get();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The centre key picks the current item, position 0 by default, which is _id 11.
        again.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals(second.replace("12", "11"), shadowOf(again).getResultIntent().getAction());
    }

    @Test
    public void savingTheSessionUserKeepsPhotoAndAdvancedMode() {
        DaltaTiaApp.setProfile(new Crypto("C0FFEBABE".toCharArray()));
        UserBean me = new UserBean();
        me.setUsername("erin");
        // The photo is an app resource URI rather than a MediaStore one, and it must still survive
        // the save.
        me.setUserPhoto("android.resource://com.daltatia/" + R.drawable.info);
        me.setAdvanced(true);
        new UserDao().insert(me);
        DaltaTiaApp.beginSessionWithId(me, 2L);
        DaltaTiaApp.setTimeoutMinutes(20);
        // The form is built with no extras while a session is open, so it edits the session user,
        // and saving it must keep both the advanced flag and the photo.
        UserActivity form = Robolectric.buildActivity(UserActivity.class).setup().get();
        form.findViewById(R.id.buttonOk).performClick();
        assertTrue(new UserDao().findById(me.getUserId()).isAdvanced());
        assertEquals(me.getUserPhoto(), DaltaTiaApp.getSession().getUserPhoto());
    }

    @Test
    public void pickerWithoutImagesIgnoresTheCentreKeyAndTap() {
        // The cursor's moveToNext returns false, so the picker gets no images.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new org.robolectric.fakes.BaseCursor() {
                    @Override public boolean moveToNext() { return false; }
                });
        UserPhotoSwitcherActivity picker = Robolectric.buildActivity(UserPhotoSwitcherActivity.class).setup().get();
        picker.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        picker.findViewById(R.id.userSwitcher).performClick();
        // With nothing to pick, neither the centre key nor a tap ends the picker.
        assertFalse(picker.isFinishing());
    }
}
