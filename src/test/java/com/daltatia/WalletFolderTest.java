/*
 * Drives the wallet list, wallet editor, folder browser and folder form activities under
 * Robolectric against the app's database. It checks both what the screens show and the rows left
 * in METHODS_WALLET, FOLDER, RECORD and RECORD_NOTE. Each test enrols a user and opens a session
 * through DaltaTiaApp's static state, then seeds wallets, folders and notes through the DAOs
 * before it builds any activity. Activities never launch each other here: a test reads the intent
 * an activity started and checks its target and request code. It then builds the next activity
 * from that intent and hands results back with receiveResult.
 */
package com.daltatia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.daltatia.android.DaltaTiaApp;
import com.daltatia.android.ui.ImageSwitcherMenuActivity;
import com.daltatia.biometrics.ui.AuthenticationWizardActivity;
import com.daltatia.wallet.records.ui.FolderActivity;
import com.daltatia.wallet.records.ui.FolderRecordActivity;
import com.daltatia.wallet.records.ui.WalletActivity;
import com.daltatia.wallet.records.ui.WalletListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.Crypto;
import unnamed.Document;
import unnamed.FolderSqlDao;
import unnamed.IconItem;
import unnamed.NoteRecord2;
import unnamed.RecordDispatcher;
import unnamed.RecordItem;
import unnamed.SortableItem;
import unnamed.UserBean;
import unnamed.UserDao;
import unnamed.WalletDao2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletFolderTest {
    /**
     * Set by enrol and read by enrolSession and wallet, so a test must call enrol before either of
     * those.
     */
    private UserBean user;

    @Before
    public void setUp() {
        // Runs before each test, because the tests share DaltaTiaApp's static profile, session and
        // selection and would otherwise see one another's state.
        AppState.reset(true);
    }

    /**
     * Stores a new user with the given advanced flag and opens a session for it. An advanced user
     * gets the wallet list, while a normal user is sent straight to authentication for the first
     * wallet, as normalUserIsTakenToTheFirstWalletsFolders checks.
     */
    private void enrol(boolean advanced) {
        // The same Crypto profile is set here and again in enrolSession, so the stored user and
        // the session use identical profiles.
        DaltaTiaApp.setProfile(new Crypto("C0FFEBABE".toCharArray()));
        user = new UserBean();
        user.setUsername("ann");
        user.setAdvanced(advanced);
        new UserDao().insert(user);
        enrolSession();
    }

    /**
     * Opens a session for the stored user with biometric method id 2, the same id every seeded
     * wallet is tied to. The delete test calls it again after clearSession to stand for an
     * authentication that succeeded.
     */
    private void enrolSession() {
        DaltaTiaApp.setProfile(new Crypto("C0FFEBABE".toCharArray()));
        DaltaTiaApp.beginSessionWithIds(user, new long[]{2});
        DaltaTiaApp.setTimeoutMinutes(20);
    }

    /**
     * Inserts a wallet for the enrolled user, tied to method 2 with OR authentication. Tests read
     * the id and root folder id from the returned object after the insert, so the DAO call must
     * fill them in.
     */
    private Document wallet(String name) {
        Document w = new Document();
        w.setName(name);
        w.setDescription(name + " desc");
        w.setUserId(user.getUserId());
        w.setOrAuthentication(true);
        new WalletDao2().insert(w, new long[]{2});
        return w;
    }

    /**
     * Inserts a folder under parent in wallet w, where parent is a folder id, usually the wallet's
     * root folder. The returned item's id serves as the parent for deeper folders and notes.
     */
    private RecordItem folder(Document w, Long parent, String name) {
        RecordItem f = new RecordItem();
        f.setName(name);
        f.setNotes(name + " notes");
        f.setParentId(parent);
        f.setWalletId(w.getId());
        new FolderSqlDao().insert(f);
        return f;
    }

    /**
     * Inserts a type 2 note in folderId whose text is the title plus " text". The folder screen
     * later shows that text, for example "Pins text", when the note is selected.
     */
    private NoteRecord2 note(Long folderId, String title) {
        NoteRecord2 n = new NoteRecord2();
        n.setTitle(title);
        n.setType(2);
        n.setParentId(folderId);
        n.setNote(title + " text");
        new RecordDispatcher().insert(n);
        return n;
    }

    /**
     * Binds each argument as its String.valueOf text, because rawQuery only takes String
     * arguments; a Long id of 5 is passed as "5".
     */
    private static int count(String sql, Object... args) {
        String[] a = new String[args.length];
        for (int i = 0; i < args.length; i++) a[i] = String.valueOf(args[i]);
        Cursor c = DaltaTiaApp.getDatabase().getDatabase().rawQuery(sql, a);
        // A count(*) query always yields exactly one row, so the result of moveToFirst is not
        // checked.
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    /**
     * Collects the names shown in a folder screen in adapter order. The tests compare them with
     * lists ordered as "..", then folders, then notes, each group by name.
     */
    private static List<String> rows(FolderRecordActivity a) {
        ListView list = a.findViewById(R.id.foldersAndRecordsList);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            names.add(((IconItem) list.getAdapter().getItem(i)).getName());
        return names;
    }

    /**
     * Takes the next activity started for a result, which consumes it, and asserts its class and
     * request code. The returned intent is what the caller builds the next activity from and later
     * passes to receiveResult.
     */
    private static ShadowActivity.IntentForResult next(Activity a, Class<?> cls, int request) {
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(cls.getName(), started.intent.getComponent().getClassName());
        assertEquals(request, started.requestCode);
        return started;
    }

    /**
     * Checks that the next plain start goes to the main menu with FLAG_ACTIVITY_CLEAR_TOP, so the
     * existing menu is brought forward instead of stacked again.
     */
    private static void assertBackToMainMenu(Activity a) {
        Intent menu = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageSwitcherMenuActivity.class.getName(), menu.getComponent().getClassName());
        assertTrue((menu.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    /**
     * Clicks the positive button, then idles the main looper so anything the click posted runs
     * before the test asserts.
     */
    private static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * visible() and the idle let the methods list create its rows, which the tests then look up by
     * their checkSignature tag.
     */
    private static WalletActivity walletEditor(Intent intent) {
        WalletActivity editor = Robolectric.buildActivity(WalletActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    @Test
    public void createWalletThroughEditorListsItWithItsMethods() {
        enrol(true);
        // With the splash marked as shown, the menu's next started activity is the wallet list
        // rather than the splash.
        DaltaTiaApp.setSplashShown(true);
        ImageSwitcherMenuActivity main = Robolectric.buildActivity(ImageSwitcherMenuActivity.class).setup().get();
        main.findViewById(R.id.switcherLayout).performClick();
        Intent start = shadowOf(main).getNextStartedActivity();
        assertEquals(WalletListActivity.class.getName(), start.getComponent().getClassName());
        WalletListActivity list = Robolectric.buildActivity(WalletListActivity.class, start).setup().get();
        // No wallets exist yet, so the empty layout shows.
        assertEquals(View.VISIBLE, list.findViewById(R.id.emptyLayout).getVisibility());

        // Request code 0 is used for both adding and editing a wallet.
        list.onMenuItemSelected(0, new RoboMenuItem(R.id.addWallet));
        ShadowActivity.IntentForResult add = next(list, WalletActivity.class, 0);
        assertEquals(Intent.ACTION_INSERT, add.intent.getAction());
        WalletActivity editor = walletEditor(add.intent);
        ListView methods = editor.findViewById(R.id.bioMethodsList);
        ((EditText) editor.findViewById(R.id.editNameWallet)).setText("Home");
        ((EditText) editor.findViewById(R.id.editDescWallet)).setText("house keys");
        // The first save has no method ticked, so it only shows the warning toast and keeps the
        // editor open. Ticking the signature box lets the second save finish the editor.
        editor.findViewById(R.id.saveWalletBt).performClick();
        assertEquals(editor.getString(R.string.warningMarkMethod), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        ((CheckBox) methods.findViewWithTag("checkSignature")).performClick();
        editor.findViewById(R.id.saveWalletBt).performClick();
        assertTrue(editor.isFinishing());

        // The list reloads even though the result is CANCELED, so its refresh does not depend on
        // the editor's result code.
        shadowOf(list).receiveResult(add.intent, Activity.RESULT_CANCELED, null);
        ListView walletList = list.findViewById(R.id.walletList);
        assertEquals(1, walletList.getAdapter().getCount());
        SortableItem row = (SortableItem) walletList.getAdapter().getItem(0);
        assertEquals("Home", row.getTitle());
        assertEquals("house keys", row.getSubtitle());
        assertEquals(R.drawable.wallet_open_list, shadowOf(row.getIcon()).getCreatedFromResId());
        assertEquals(1, row.getIcons().size());
        assertEquals(View.GONE, list.findViewById(R.id.emptyLayout).getVisibility());
        Document home = (Document) WalletListActivity.getWallets(list).get(0);
        // The saved wallet is linked only to method 2 and got a root folder in the same wallet
        // with no parent.
        assertEquals(1, count("SELECT count(*) FROM METHODS_WALLET WHERE ID_WALLET = ? AND ID_METHOD = 2", home.getId()));
        assertEquals(1, count("SELECT count(*) FROM FOLDER WHERE _id = ? AND WALLET_ID = ? AND PARENT_ID IS NULL", home.getRootFolderId(), home.getId()));

        // A second editor from the same insert intent, with a method ticked but no name typed,
        // fails with the required-field message and stays open.
        WalletActivity second = walletEditor(add.intent);
        ((CheckBox) second.findViewById(R.id.bioMethodsList).findViewWithTag("checkSignature")).performClick();
        second.findViewById(R.id.saveWalletBt).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains(second.getString(R.string.validationMessageRequired)));
        assertFalse(second.isFinishing());

        // The main menu option leaves the list for the cleared-top menu.
        list.onMenuItemSelected(0, new RoboMenuItem(R.id.mainMenuOption));
        assertBackToMainMenu(list);
    }

    @Test
    public void editThenDeleteWalletAfterLoginRemovesItsFoldersAndRecords() {
        enrol(true);
        Document home = wallet("Home");
        Document work = wallet("Work");
        RecordItem bank = folder(home, home.getRootFolderId(), "Bank");
        RecordItem cards = folder(home, bank.getId(), "Cards");
        note(home.getRootFolderId(), "top");
        note(cards.getId(), "deep");
        note(work.getRootFolderId(), "other");
        WalletListActivity list = Robolectric.buildActivity(WalletListActivity.class).setup().get();
        ListView walletList = list.findViewById(R.id.walletList);
        assertEquals(2, walletList.getAdapter().getCount());

        // Long-clicking row 0 marks Home as the wallet the following menu item acts on.
        walletList.getOnItemLongClickListener().onItemLongClick(walletList, null, 0, 0);
        list.onMenuItemSelected(0, new RoboMenuItem(R.id.editWallet));
        ShadowActivity.IntentForResult edit = next(list, WalletActivity.class, 0);
        assertEquals(Intent.ACTION_EDIT, edit.intent.getAction());
        WalletActivity editor = walletEditor(edit.intent);
        EditText name = editor.findViewById(R.id.editNameWallet);
        assertEquals("Home", name.getText().toString());
        // The edit screen reloads the stored method link, so the signature box starts checked.
        assertTrue(((CheckBox) editor.findViewById(R.id.bioMethodsList).findViewWithTag("checkSignature")).isChecked());
        name.setText("House");
        // Choosing AND authentication clears the OR flag, as the assertions below show. The rename
        // keeps the same root folder and leaves a single method link.
        editor.findViewById(R.id.radioAndAuth).performClick();
        editor.findViewById(R.id.saveWalletBt).performClick();
        assertTrue(editor.isFinishing());
        shadowOf(list).receiveResult(edit.intent, Activity.RESULT_CANCELED, null);
        Document house = new WalletDao2().findById(home.getId());
        assertEquals("House", house.getName());
        assertFalse(house.isOrAuthentication());
        assertEquals(home.getRootFolderId(), house.getRootFolderId());
        assertEquals(1, count("SELECT count(*) FROM METHODS_WALLET WHERE ID_WALLET = ?", home.getId()));

        walletList.getOnItemLongClickListener().onItemLongClick(walletList, null, 0, 0);
        // The session is cleared first, so deleting has to pass authentication again: request code
        // 3, for the wallet's method 2.
        DaltaTiaApp.clearSession();
        list.onMenuItemSelected(0, new RoboMenuItem(R.id.deleteWallet));
        // Confirms the first dialog; authentication is started only after this.
        ok(ShadowAlertDialog.getLatestAlertDialog());
        ShadowActivity.IntentForResult auth = next(list, AuthenticationWizardActivity.class, 3);
        assertArrayEquals(new long[]{2}, auth.intent.getLongArrayExtra("BIOMETRIC_METHODS"));
        // Reopening the session stands for a successful authentication before RESULT_OK arrives. A
        // second dialog with the delete warning must then be confirmed.
        enrolSession();
        shadowOf(list).receiveResult(auth.intent, Activity.RESULT_OK, null);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(list.getString(R.string.warningDeleteWallet), shadowOf(confirm).getMessage().toString());
        ok(confirm);

        // Deleting removes the wallet, all its folders including the nested Cards, its method
        // link, and both of its notes. Of the three seeded notes only Work's remains, so RECORD
        // and RECORD_NOTE each keep one row.
        assertNull(new WalletDao2().findById(home.getId()));
        assertEquals(0, count("SELECT count(*) FROM FOLDER WHERE WALLET_ID = ?", home.getId()));
        assertEquals(0, count("SELECT count(*) FROM METHODS_WALLET WHERE ID_WALLET = ?", home.getId()));
        assertEquals(1, count("SELECT count(*) FROM RECORD"));
        assertEquals(1, count("SELECT count(*) FROM RECORD_NOTE"));
        assertEquals(1, walletList.getAdapter().getCount());
        assertEquals("Work", ((SortableItem) walletList.getAdapter().getItem(0)).getTitle());
    }

    @Test
    public void openWalletThroughAuthenticationThenBrowseItsFolders() {
        enrol(true);
        // Anna takes row 0, so the click on row 1 must open Home, whose Bank and Pins appear
        // below.
        wallet("Anna");
        Document home = wallet("Home");
        RecordItem bank = folder(home, home.getRootFolderId(), "Bank");
        note(home.getRootFolderId(), "Pins");
        note(bank.getId(), "Safe");
        WalletListActivity list = Robolectric.buildActivity(WalletListActivity.class).setup().get();
        ListView walletList = list.findViewById(R.id.walletList);
        walletList.performItemClick(null, 1, 1);
        // Opening a wallet first asks for authentication with request code 1 and passes the
        // wallet's methods and OR flag. RESULT_OK then starts the folder screen with request code
        // 5.
        ShadowActivity.IntentForResult auth = next(list, AuthenticationWizardActivity.class, 1);
        assertArrayEquals(new long[]{2}, auth.intent.getLongArrayExtra("BIOMETRIC_METHODS"));
        assertTrue(auth.intent.getBooleanExtra("OR_AUTHENTICATION", false));
        shadowOf(list).receiveResult(auth.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult open = next(list, FolderRecordActivity.class, 5);

        FolderRecordActivity root = Robolectric.buildActivity(FolderRecordActivity.class, open.intent).setup().get();
        // The root shows "..", the Bank folder, then the Pins note, under the title "../".
        assertEquals(Arrays.asList("..", "Bank", "Pins"), rows(root));
        assertEquals("../", ((TextView) root.findViewById(R.id.titleText)).getText().toString());
        ListView items = root.findViewById(R.id.foldersAndRecordsList);
        assertEquals(R.drawable.note, shadowOf(((IconItem) items.getAdapter().getItem(2)).getIcon()).getCreatedFromResId());
        // Selecting the note at position 2 shows the record panel with that note's text.
        items.getOnItemSelectedListener().onItemSelected(items, null, 2, 2);
        assertEquals(View.VISIBLE, root.findViewById(R.id.layoutRecordN).getVisibility());
        assertEquals("Pins text", ((TextView) root.findViewById(R.id.notesText)).getText().toString());
        // Clicking a folder starts a plain child folder screen whose title appends the folder
        // name, giving "../Bank".
        items.performItemClick(null, 1, 1);
        Intent child = shadowOf(root).getNextStartedActivity();
        FolderRecordActivity bankView = Robolectric.buildActivity(FolderRecordActivity.class, child).setup().get();
        assertEquals(Arrays.asList("..", "Safe"), rows(bankView));
        assertEquals("../Bank", ((TextView) bankView.findViewById(R.id.titleText)).getText().toString());
        ((ListView) bankView.findViewById(R.id.foldersAndRecordsList)).performItemClick(null, 0, 0);
        assertTrue(bankView.isFinishing());
    }

    @Test
    public void normalUserIsTakenToTheFirstWalletsFolders() {
        enrol(false);
        Document home = wallet("Home");
        wallet("Work");
        folder(home, home.getRootFolderId(), "Bank");
        WalletListActivity list = Robolectric.buildActivity(WalletListActivity.class).setup().get();
        // A normal user skips the list. It starts authentication for the first wallet at once with
        // request code 5, then the folder screen with request code 6 at path "..".
        ShadowActivity.IntentForResult auth = next(list, AuthenticationWizardActivity.class, 5);
        assertArrayEquals(new long[]{2}, auth.intent.getLongArrayExtra("BIOMETRIC_METHODS"));
        shadowOf(list).receiveResult(auth.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult open = next(list, FolderRecordActivity.class, 6);
        assertEquals(home.getId(), open.intent.getLongExtra("ID_WALLET", 0));
        assertEquals("..", open.intent.getStringExtra("FOLDER_PATH"));
        FolderRecordActivity root = Robolectric.buildActivity(FolderRecordActivity.class, open.intent).setup().get();
        // Unlike the advanced user's root, this root list has no ".." entry.
        assertEquals(Arrays.asList("Bank"), rows(root));
        // Coming back from the folder screen finishes the list as well, so back does not land on
        // the wallet list.
        shadowOf(list).receiveResult(open.intent, Activity.RESULT_CANCELED, null);
        assertTrue(list.isFinishing());
    }

    /**
     * Builds a folder screen from the extras the app passes itself. FOLDER_PATH is the path text,
     * PARENT_FOLDER_KEY is left out for the wallet root, and ID_WALLET picks the wallet.
     */
    private FolderRecordActivity browse(Document w, RecordItem f, String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FolderRecordActivity.class);
        intent.putExtra("FOLDER_PATH", path);
        if (f != null)
            intent.putExtra("PARENT_FOLDER_KEY", f.getId());
        intent.putExtra("ID_WALLET", w.getId());
        return Robolectric.buildActivity(FolderRecordActivity.class, intent).setup().get();
    }

    /**
     * Calls the list's long-click listener directly and returns its answer. The tests expect false
     * on a folder row and true on the ".." row.
     */
    private static boolean longPress(FolderRecordActivity a, int position) {
        ListView items = a.findViewById(R.id.foldersAndRecordsList);
        return items.getOnItemLongClickListener().onItemLongClick(items, null, position, position);
    }

    /**
     * Runs create and then prepare on a fake menu, so item visibility reflects the screen's
     * current selection as it would when the menu is shown.
     */
    private static Menu options(FolderRecordActivity a) {
        Menu menu = new RoboMenu(a);
        a.onCreateOptionsMenu(menu);
        a.onPrepareOptionsMenu(menu);
        return menu;
    }

    @Test
    public void createEditDeleteFolderThroughFolderActivity() {
        enrol(true);
        Document home = wallet("Home");
        Document work = wallet("Work");
        folder(home, home.getRootFolderId(), "Bank");
        note(home.getRootFolderId(), "Pins");
        folder(work, work.getRootFolderId(), "Office");
        FolderRecordActivity root = browse(home, null, "..");

        // Adding a folder starts the folder form with request code 5. Saving with an empty name
        // shows the required-field toast and the form stays open.
        root.onMenuItemSelected(0, new RoboMenuItem(R.id.addFolder));
        ShadowActivity.IntentForResult add = next(root, FolderActivity.class, 5);
        FolderActivity form = Robolectric.buildActivity(FolderActivity.class, add.intent).setup().get();
        form.findViewById(R.id.saveFolderBt).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains(form.getString(R.string.validationMessageRequired)));
        assertFalse(form.isFinishing());
        ((EditText) form.findViewById(R.id.nameFolder)).setText("Cards");
        ((EditText) form.findViewById(R.id.descFolder)).setText("plastic");
        form.findViewById(R.id.saveFolderBt).performClick();
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The form's own result intent is handed back; the new Cards folder then sorts with the
        // folders, ahead of the Pins note.
        shadowOf(root).receiveResult(add.intent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        assertEquals(Arrays.asList("..", "Bank", "Cards", "Pins"), rows(root));
        // Work's root still shows only Office, so the new folder went into Home alone.
        assertEquals(Arrays.asList("..", "Office"), rows(browse(work, null, "..")));

        // Long-pressing Cards returns false, yet it still marks Cards for the edit option that
        // follows.
        assertFalse(longPress(root, 2));
        root.onMenuItemSelected(0, new RoboMenuItem(R.id.editMenuOption));
        ShadowActivity.IntentForResult edit = next(root, FolderActivity.class, 5);
        FolderActivity editor = Robolectric.buildActivity(FolderActivity.class, edit.intent).setup().get();
        EditText name = editor.findViewById(R.id.nameFolder);
        assertEquals("Cards", name.getText().toString());
        name.setText("Atm");
        editor.findViewById(R.id.saveFolderBt).performClick();
        shadowOf(root).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertEquals(Arrays.asList("..", "Atm", "Bank", "Pins"), rows(root));
        // After the rename the detail line shows the folder's new name after the "Name: " prefix.
        assertEquals("Name: Atm", ((TextView) root.findViewById(R.id.elementName)).getText().toString());

        // Row 1 is now Atm. Deleting it leaves Home with two FOLDER rows, its root and Bank, and
        // the Pins record untouched.
        longPress(root, 1);
        root.onMenuItemSelected(0, new RoboMenuItem(R.id.deleteMenuOption));
        ok(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(Arrays.asList("..", "Bank", "Pins"), rows(root));
        assertEquals(2, count("SELECT count(*) FROM FOLDER WHERE WALLET_ID = ?", home.getId()));
        assertEquals(1, count("SELECT count(*) FROM RECORD"));

        root.onMenuItemSelected(0, new RoboMenuItem(R.id.mainMenuOption));
        assertBackToMainMenu(root);
    }

    @Test
    public void cutAndPasteMovesRecordsAndFoldersAndDeleteDropsTheCut() {
        enrol(true);
        Document home = wallet("Home");
        RecordItem bank = folder(home, home.getRootFolderId(), "Bank");
        RecordItem safe = folder(home, home.getRootFolderId(), "Safe");
        folder(home, bank.getId(), "Old");
        note(bank.getId(), "Pins");

        FolderRecordActivity bankView = browse(home, bank, "../Bank");
        assertEquals(Arrays.asList("..", "Old", "Pins"), rows(bankView));
        // Cuts Pins, at row 2, from Bank. Safe then shows the paste option, and pasting moves Pins
        // there and clears the selection.
        longPress(bankView, 2);
        bankView.onMenuItemSelected(0, new RoboMenuItem(R.id.cutMenuOption));
        FolderRecordActivity safeView = browse(home, safe, "../Safe");
        assertTrue(options(safeView).findItem(R.id.pasteMenuOption).isVisible());
        safeView.onMenuItemSelected(0, new RoboMenuItem(R.id.pasteMenuOption));
        assertEquals(Arrays.asList("..", "Pins"), rows(safeView));
        assertTrue(DaltaTiaApp.hasNoSelection());

        // Cutting the Old folder at row 1 and pasting it into Safe moves it too, leaving Bank with
        // only "..".
        longPress(bankView, 1);
        bankView.onMenuItemSelected(0, new RoboMenuItem(R.id.cutMenuOption));
        safeView.onMenuItemSelected(0, new RoboMenuItem(R.id.pasteMenuOption));
        assertEquals(Arrays.asList("..", "Old", "Pins"), rows(safeView));
        assertEquals(Arrays.asList(".."), rows(browse(home, bank, "../Bank")));

        // Raising RECORD's sqlite_sequence to 300 makes the next note's id 301, so the cut
        // selection can be checked against a known id.
        DaltaTiaApp.getDatabase().getDatabase().execSQL("UPDATE sqlite_sequence SET seq = 300 WHERE name = 'RECORD'");
        note(safe.getId(), "Code");
        safeView = browse(home, safe, "../Safe");
        // Code sorts before Pins among the notes, so row 2 is the new note.
        assertEquals(Arrays.asList("..", "Old", "Code", "Pins"), rows(safeView));
        longPress(safeView, 2);
        safeView.onMenuItemSelected(0, new RoboMenuItem(R.id.cutMenuOption));
        assertEquals(Long.valueOf(301), DaltaTiaApp.getSelectedId());
        // Deleting the cut record removes it and clears the selection too, so nothing is left
        // pending to paste.
        safeView.onMenuItemSelected(0, new RoboMenuItem(R.id.deleteMenuOption));
        ok(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(Arrays.asList("..", "Old", "Pins"), rows(safeView));
        assertTrue(DaltaTiaApp.hasNoSelection());
    }

    @Test
    public void longPressOnParentEntryOffersNoEditOrDelete() {
        enrol(true);
        Document home = wallet("Home");
        RecordItem bank = folder(home, home.getRootFolderId(), "Bank");
        folder(home, bank.getId(), "Old");
        // The same checks run for the wallet root and for a subfolder.
        for (FolderRecordActivity view : new FolderRecordActivity[]{browse(home, null, ".."), browse(home, bank, "../Bank")}) {
            // Long-pressing ".." is handled, but the options menu then hides edit, delete and cut.
            assertTrue(longPress(view, 0));
            Menu menu = options(view);
            assertFalse(menu.findItem(R.id.editMenuOption).isVisible());
            assertFalse(menu.findItem(R.id.deleteMenuOption).isVisible());
            assertFalse(menu.findItem(R.id.cutMenuOption).isVisible());
            ContextMenu context = new ContextMenuBuilder(view);
            view.onCreateContextMenu(context, view.findViewById(R.id.mainLayout), null);
            // Of the context menu item ids 0 to 2, only id 2 is offered for the ".." entry.
            assertNull(context.findItem(0));
            assertNull(context.findItem(1));
            assertNotNull(context.findItem(2));
        }
    }

    @Test
    public void folderScreenWithoutSessionShowsAnEmptyList() {
        enrol(true);
        Document home = wallet("Home");
        folder(home, home.getRootFolderId(), "Bank");
        // With no session the folder screen lists no rows at all, not even "..".
        DaltaTiaApp.clearSession();
        assertEquals(Arrays.asList(), rows(browse(home, null, "..")));
    }
}
