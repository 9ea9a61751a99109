/*
 * Drives every wallet record editor from a folder browser over a real database. setUp resets app
 * state, opens a session with a crypto profile, inserts wallet "Home" with folder "Bank", and
 * opens FolderRecordActivity on that folder. add() picks a record type by its position in the
 * add-record dialog (0 internet, 1 mail, 2 note, 3 credit card, 4 bank access, 5 bank account, 6
 * document) and builds the editor from the intent the browser started. save() clicks save, waits
 * for the editor to finish and passes its result back to the browser, after which select() fills
 * the detail pane and open() reopens the editor filled. The started field links an add() or open()
 * to the save() that follows it.
 */
package com.daltatia;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.daltatia.android.DaltaTiaApp;
import com.daltatia.encryption.ui.PasswordGeneratorActivity;
import com.daltatia.wallet.records.ui.FolderRecordActivity;
import com.daltatia.wallet.records.ui.RecordBankAccessActivity;
import com.daltatia.wallet.records.ui.RecordBankAccountActivity;
import com.daltatia.wallet.records.ui.RecordCreditCardActivity;
import com.daltatia.wallet.records.ui.RecordDocumentActivity;
import com.daltatia.wallet.records.ui.RecordInternetActivity;
import com.daltatia.wallet.records.ui.RecordMailActivity;
import com.daltatia.wallet.records.ui.RecordNoteActivity;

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

import java.util.Arrays;
import java.util.List;

import unnamed.Crypto;
import unnamed.Document;
import unnamed.DocumentDao;
import unnamed.Record;
import unnamed.RecordDao3;
import unnamed.RecordItem;
import unnamed.ServiceLocator;
import unnamed.UserBean;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordEditorsTest {
    /**
     * Folder browser created fresh by setUp for each test; every editor is started from it.
     */
    private FolderRecordActivity browser;
    /**
     * Last editor launch recorded by started(); save() returns the editor's result under this same
     * intent.
     */
    private ShadowActivity.IntentForResult started;
    /**
     * Last generator launch recorded by generator(), passed back through receiveResult to the
     * editor that opened it.
     */
    private Intent generatorIntent;

    @Before
    public void setUp() {
        // The flag is true here, while FileViewersTest passes false.
        AppState.reset(true);
        DaltaTiaApp.setProfile(new Crypto("C0FFEBABE".toCharArray()));
        UserBean user = new UserBean();
        user.setUserId(1L);
        // The same id array {2} is later passed to DocumentDao.insert for the wallet.
        DaltaTiaApp.beginSessionWithIds(user, new long[]{2});
        DaltaTiaApp.setTimeoutMinutes(20);
        Document wallet = new Document();
        wallet.setName("Home");
        wallet.setUserId(1);
        ((DocumentDao) ServiceLocator.resolve(DocumentDao.class)).insert(wallet, new long[]{2});
        RecordItem folder = new RecordItem();
        folder.setName("Bank");
        folder.setNotes("Accounts");
        folder.setParentId(wallet.getRootFolderId());
        folder.setWalletId(wallet.getId());
        ((RecordDao3) ServiceLocator.resolve(RecordDao3.class)).insert(folder);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FolderRecordActivity.class);
        // The browser opens on the Bank folder, using its path, its record id and its wallet id.
        intent.putExtra("FOLDER_PATH", "../Bank");
        intent.putExtra("PARENT_FOLDER_KEY", folder.getId());
        intent.putExtra("ID_WALLET", wallet.getId());
        browser = Robolectric.buildActivity(FolderRecordActivity.class, intent).setup().get();
    }

    /** The browser's "add record" list, then the type at this position. */
    private <T extends Activity> T add(int which, Class<T> editor) {
        // Selecting the addRecord menu item shows the type list; clickOnItem then picks the type
        // by its position.
        browser.onMenuItemSelected(0, new RoboMenuItem(R.id.addRecord));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
        return started(editor);
    }

    /** Taps the record's row, which opens its editor filled. */
    private <T extends Activity> T open(String title, Class<T> editor) {
        ListView list = browser.findViewById(R.id.foldersAndRecordsList);
        // Clicks with no view and id 0; row() must find the title, or the position is -1.
        list.performItemClick(null, row(title), 0);
        return started(editor);
    }

    /**
     * Takes the next activity the browser started for a result, checks it is the expected editor,
     * keeps it in started and sets up that editor from the same intent.
     */
    private <T extends Activity> T started(Class<T> editor) {
        started = shadowOf(browser).getNextStartedActivityForResult();
        assertEquals(editor.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(editor, started.intent).setup().get();
    }

    /**
     * getItems mixes folders and records, so only Record entries are compared; returns the first
     * match by title, or -1.
     */
    private int row(String title) {
        List items = FolderRecordActivity.getItems(browser);
        for (int i = 0; i < items.size(); i++)
            if (items.get(i) instanceof Record && title.equals(((Record) items.get(i)).getTitle()))
                return i;
        return -1;
    }

    /** Selects the record's row, which fills the browser's detail pane. */
    private void select(String title) {
        ListView list = browser.findViewById(R.id.foldersAndRecordsList);
        list.setSelection(row(title));
        // Idling the main looper runs the selection callbacks that fill the detail pane.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 1000 times at 10 ms, about ten seconds, idling the main looper each time so the
     * editor's worker can post back; stops early once the editor is finishing. It never fails on
     * timeout; save() asserts afterwards.
     */
    private static void await(Activity a) throws InterruptedException {
        for (int i = 0; i < 1000 && !a.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A last idle runs anything posted just before or after finishing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves by the editor's button, waits for its worker, and hands its result to the browser. */
    private void save(Activity editor) throws InterruptedException {
        editor.findViewById(R.id.saveRecordBt).performClick();
        await(editor);
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // Delivers the editor's result under the launch intent, so the browser handles it as the
        // answer to its own request and refreshes the list.
        shadowOf(browser).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
    }

    /**
     * Counts all rows of a table with a raw query on the app database, so tests can check what a
     * save or delete actually stored.
     */
    private static int count(String table) {
        Cursor c = DaltaTiaApp.getDatabase().getDatabase().rawQuery("SELECT _id FROM " + table, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Creates an internet login, checks the detail pane, then edits only the user and checks that
     * the untouched password survives.
     */
    @Test
    public void internetLoginIsCreatedShownAndEdited() throws Exception {
        RecordInternetActivity editor = add(0, RecordInternetActivity.class);
        type(editor, R.id.title, "Shop");
        type(editor, R.id.url, "http://shop");
        type(editor, R.id.user, "ann");
        type(editor, R.id.pass, "pw1");
        type(editor, R.id.note, "n1");
        save(editor);
        select("Shop");
        assertEquals("http://shop", text(browser, R.id.urlText));
        assertEquals("ann", text(browser, R.id.usernameText));
        assertEquals("pw1", text(browser, R.id.passwordText));

        editor = open("Shop", RecordInternetActivity.class);
        assertEquals("n1", text(editor, R.id.note));
        type(editor, R.id.user, "bob");
        save(editor);
        select("Shop");
        assertEquals("bob", text(browser, R.id.usernameText));
        assertEquals("pw1", text(browser, R.id.passwordText));
    }

    /**
     * Mail user and password land in separate pane fields and editor fields, and changing the
     * password leaves the user unchanged.
     */
    @Test
    public void mailAccountKeepsUserAndPasswordApart() throws Exception {
        RecordMailActivity editor = add(1, RecordMailActivity.class);
        type(editor, R.id.title, "Post");
        type(editor, R.id.user, "ann@x");
        type(editor, R.id.pass, "pw1");
        type(editor, R.id.smtp, "smtp.x");
        type(editor, R.id.pop, "pop.x");
        type(editor, R.id.imap, "imap.x");
        type(editor, R.id.note, "n1");
        save(editor);
        select("Post");
        assertEquals("ann@x", text(browser, R.id.mailAccount));
        assertEquals("pw1", text(browser, R.id.passAccount));

        editor = open("Post", RecordMailActivity.class);
        assertEquals("ann@x", text(editor, R.id.user));
        assertEquals("pw1", text(editor, R.id.pass));
        assertEquals("smtp.x", text(editor, R.id.smtp));
        assertEquals("pop.x", text(editor, R.id.pop));
        assertEquals("imap.x", text(editor, R.id.imap));
        assertEquals("n1", text(editor, R.id.note));
        type(editor, R.id.pass, "pw2");
        save(editor);
        select("Post");
        assertEquals("ann@x", text(browser, R.id.mailAccount));
        assertEquals("pw2", text(browser, R.id.passAccount));
    }

    /**
     * A note's text shows in the pane; the editor reopens with the title and saves the changed
     * text.
     */
    @Test
    public void noteIsCreatedShownAndEdited() throws Exception {
        RecordNoteActivity editor = add(2, RecordNoteActivity.class);
        type(editor, R.id.title, "Memo");
        type(editor, R.id.note, "milk");
        save(editor);
        select("Memo");
        assertEquals("milk", text(browser, R.id.notesText));

        editor = open("Memo", RecordNoteActivity.class);
        assertEquals("Memo", text(editor, R.id.title));
        type(editor, R.id.note, "bread");
        save(editor);
        select("Memo");
        assertEquals("bread", text(browser, R.id.notesText));
    }

    /**
     * Adding a credit card first shows a type dialog; Visa stores type 5, and a later change to
     * MasterCard stores 6.
     */
    @Test
    public void creditCardTakesItsTypeFirstAndEditCanChangeIt() throws Exception {
        RecordCreditCardActivity editor = add(3, RecordCreditCardActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.cardVisa).performClick();
        type(editor, R.id.title, "Visa");
        type(editor, R.id.cardNumber, "4111 1111 1111 1111");
        type(editor, R.id.cardName, "Ann");
        type(editor, R.id.expirationMonth, "3");
        type(editor, R.id.expirationYear, "27");
        type(editor, R.id.cvc, "123");
        type(editor, R.id.pin, "9999");
        type(editor, R.id.phoneNumber, "555");
        save(editor);
        select("Visa");
        assertEquals("4111 1111 1111 1111", text(browser, R.id.cardNumberText));
        assertEquals("Ann", text(browser, R.id.cardNameText));
        // Month "3" and year "27" are shown as "03/27", with the month padded to two digits.
        assertEquals("03/27", text(browser, R.id.expirationDateText));
        assertEquals("123", text(browser, R.id.cvcText));
        assertEquals("9999", text(browser, R.id.pinText));
        assertEquals(5, ((Record) FolderRecordActivity.getItems(browser).get(row("Visa"))).getType());

        editor = open("Visa", RecordCreditCardActivity.class);
        assertEquals("555", text(editor, R.id.phoneNumber));
        // The cardTypes button reopens the type dialog during editing.
        editor.findViewById(R.id.cardTypes).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cardMasterCard).performClick();
        type(editor, R.id.cardNumber, "5555555555554444");
        save(editor);
        select("Visa");
        assertEquals("5555555555554444", text(browser, R.id.cardNumberText));
        assertEquals(6, ((Record) FolderRecordActivity.getItems(browser).get(row("Visa"))).getType());
    }

    /**
     * Each bad case is refused with a toast and the editor stays open, so no RECORD row exists
     * afterwards.
     */
    @Test
    public void creditCardRefusesBadNumbersAndMonths() {
        RecordCreditCardActivity editor = add(3, RecordCreditCardActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.cardVisa).performClick();
        type(editor, R.id.title, "Visa");
        // In order: a Visa number starting with 5, a 15-digit number, a number that differs from
        // the accepted one only in its last digit, and month 13.
        String[][] cases = {
                {"5111111111111111", "3", editor.getString(R.string.validationVisa)},
                {"411111111111111", "3", editor.getString(R.string.validationVisa)},
                {"4111111111111112", "3", editor.getString(R.string.validationOther)},
                {"4111111111111111", "13", editor.getString(R.string.validationMessageRangeValue)}};
        for (String[] c : cases) {
            type(editor, R.id.cardNumber, c[0]);
            type(editor, R.id.expirationMonth, c[1]);
            editor.findViewById(R.id.saveRecordBt).performClick();
            // The toast is read right after the click, because these refusals happen before any
            // save is started.
            assertTrue(c[0], ShadowToast.getTextOfLatestToast().contains(c[2]));
            assertFalse(editor.isFinishing());
        }
        assertEquals(0, count("RECORD"));
    }

    /**
     * Bank access fields show in the pane; changing only the operation key keeps the password.
     */
    @Test
    public void bankAccessIsCreatedShownAndEdited() throws Exception {
        RecordBankAccessActivity editor = add(4, RecordBankAccessActivity.class);
        type(editor, R.id.title, "Bank");
        type(editor, R.id.userId, "u1");
        type(editor, R.id.pass, "pw1");
        type(editor, R.id.url, "http://bank");
        type(editor, R.id.operationKey, "k1");
        type(editor, R.id.note, "n1");
        save(editor);
        select("Bank");
        assertEquals("http://bank", text(browser, R.id.urlBAccess));
        assertEquals("u1", text(browser, R.id.userIdBAccess));
        assertEquals("pw1", text(browser, R.id.passBAccess));
        assertEquals("k1", text(browser, R.id.operationKey));

        editor = open("Bank", RecordBankAccessActivity.class);
        assertEquals("n1", text(editor, R.id.note));
        type(editor, R.id.operationKey, "k2");
        save(editor);
        select("Bank");
        assertEquals("k2", text(browser, R.id.operationKey));
        assertEquals("pw1", text(browser, R.id.passBAccess));
    }

    /**
     * The second holder and the note appear only in the editor, not in the pane, so they are
     * checked after reopening.
     */
    @Test
    public void bankAccountIsCreatedShownAndEdited() throws Exception {
        RecordBankAccountActivity editor = add(5, RecordBankAccountActivity.class);
        type(editor, R.id.title, "Checking");
        type(editor, R.id.userId, "u1");
        type(editor, R.id.accountNumber, "IT60X");
        type(editor, R.id.accountHolder, "Ann");
        type(editor, R.id.accountHolder2, "Bob");
        type(editor, R.id.note, "n1");
        save(editor);
        select("Checking");
        assertEquals("u1", text(browser, R.id.userIdBAccount));
        assertEquals("IT60X", text(browser, R.id.accountNumber));
        assertEquals("Ann", text(browser, R.id.accountHolder));

        editor = open("Checking", RecordBankAccountActivity.class);
        assertEquals("Bob", text(editor, R.id.accountHolder2));
        assertEquals("n1", text(editor, R.id.note));
        type(editor, R.id.accountNumber, "IT61Y");
        save(editor);
        select("Checking");
        assertEquals("IT61Y", text(browser, R.id.accountNumber));
    }

    /**
     * Spinner position 5 shows as PDF and position 7 as JPG; reopening restores position 5.
     */
    @Test
    public void documentStoresTheChosenType() throws Exception {
        RecordDocumentActivity editor = add(6, RecordDocumentActivity.class);
        type(editor, R.id.title, "Contract");
        type(editor, R.id.note, "n1");
        ((Spinner) editor.findViewById(R.id.spinner_document)).setSelection(5);
        save(editor);
        select("Contract");
        assertEquals("PDF", text(browser, R.id.documentTypeText));

        editor = open("Contract", RecordDocumentActivity.class);
        assertEquals("n1", text(editor, R.id.note));
        assertEquals(5, ((Spinner) editor.findViewById(R.id.spinner_document)).getSelectedItemPosition());
        ((Spinner) editor.findViewById(R.id.spinner_document)).setSelection(7);
        save(editor);
        select("Contract");
        assertEquals("JPG", text(browser, R.id.documentTypeText));
    }

    /**
     * A note without a title is refused with a toast naming the field and nothing is written.
     */
    @Test
    public void emptyTitleIsRequiredAndSavesNothing() throws Exception {
        RecordNoteActivity editor = add(2, RecordNoteActivity.class);
        type(editor, R.id.note, "milk");
        editor.findViewById(R.id.saveRecordBt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(editor.isFinishing());
        // Exact format: a newline, the field name "Title" joined to the required message, then a
        // newline.
        assertEquals("\nTitle" + editor.getString(R.string.validationMessageRequired) + "\n",
                ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("RECORD"));
    }

    /**
     * Deleting a bank access record removes both its RECORD row and its RECORD_BANKACCESS row, but
     * only after the confirmation.
     */
    @Test
    public void deleteFromTheBrowserRemovesTheRecordAndItsTypedRow() throws Exception {
        RecordBankAccessActivity editor = add(4, RecordBankAccessActivity.class);
        type(editor, R.id.title, "Bank");
        save(editor);
        ListView list = browser.findViewById(R.id.foldersAndRecordsList);
        // The long click chooses the record that the delete menu option acts on.
        list.getOnItemLongClickListener().onItemLongClick(list, null, row("Bank"), 0);
        browser.onMenuItemSelected(0, new RoboMenuItem(R.id.deleteMenuOption));
        // Before the positive button is clicked, the typed row is still present.
        assertEquals(1, count("RECORD_BANKACCESS"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, row("Bank"));
        assertEquals(0, count("RECORD"));
        assertEquals(0, count("RECORD_BANKACCESS"));
    }

    /**
     * Clicks a generator button, checks that PasswordGeneratorActivity was started with the
     * expected request code (1 for the password, 2 for the operation key), records the intent and
     * sets up the generator from it.
     */
    private PasswordGeneratorActivity generator(Activity editor, int button, int requestCode) {
        editor.findViewById(button).performClick();
        ShadowActivity.IntentForResult gen = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(PasswordGeneratorActivity.class.getName(), gen.intent.getComponent().getClassName());
        assertEquals(requestCode, gen.requestCode);
        generatorIntent = gen.intent;
        return Robolectric.buildActivity(PasswordGeneratorActivity.class, gen.intent).setup().get();
    }

    /**
     * Clears the lower, upper and special character boxes and sets digits from the flag; false
     * leaves no category checked.
     */
    private static void onlyDigits(PasswordGeneratorActivity g, boolean digits) {
        for (int id : new int[]{R.id.checkLower, R.id.checkUpper, R.id.checkSpecials})
            ((CheckBox) g.findViewById(id)).setChecked(false);
        ((CheckBox) g.findViewById(R.id.checkNumbers)).setChecked(digits);
    }

    /**
     * The generator's result goes into the field matching the request code, and a generator with
     * no category checked refuses to produce anything.
     */
    @Test
    public void passwordGeneratorFillsTheFieldsItWasOpenedFor() {
        RecordInternetActivity internet = add(0, RecordInternetActivity.class);
        PasswordGeneratorActivity g = generator(internet, R.id.btPassGen, 1);
        onlyDigits(g, true);
        type(g, R.id.editLength, "12");
        // With digits only and length 12, the strength bar reads 2.4.
        assertEquals(2.4f, ((RatingBar) g.findViewById(R.id.ratingbarPass)).getRating(), 0.01f);
        g.findViewById(R.id.generateBt).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(g).getResultCode());
        String password = shadowOf(g).getResultIntent().getStringExtra("PASSWORD");
        assertTrue(password, password.matches("[0-9]{12}"));
        shadowOf(internet).receiveResult(generatorIntent, Activity.RESULT_OK,
                shadowOf(g).getResultIntent());
        assertEquals(password, text(internet, R.id.pass));

        RecordBankAccessActivity bank = add(4, RecordBankAccessActivity.class);
        g = generator(bank, R.id.btOpKeyGen, 2);
        g.findViewById(R.id.generateBt).performClick();
        String key = shadowOf(g).getResultIntent().getStringExtra("PASSWORD");
        shadowOf(bank).receiveResult(generatorIntent, Activity.RESULT_OK,
                shadowOf(g).getResultIntent());
        assertEquals(key, text(bank, R.id.operationKey));
        // A result for request code 2 fills only the operation key and leaves the password empty.
        assertEquals("", text(bank, R.id.pass));

        g = generator(bank, R.id.btPassGen, 1);
        onlyDigits(g, false);
        g.findViewById(R.id.generateBt).performClick();
        // With no category checked, generate shows a toast, the activity stays open and no result
        // is set.
        assertEquals(g.getString(R.string.validationCategories), ShadowToast.getTextOfLatestToast());
        assertFalse(g.isFinishing());
        assertNull(shadowOf(g).getResultIntent());
    }

    /**
     * Four editors opened from one browser; each listed button must unmask and then re-mask only
     * the field paired with it.
     */
    @Test
    public void showHideTogglesMaskTheirOwnField() {
        RecordMailActivity mail = add(1, RecordMailActivity.class);
        RecordInternetActivity internet = add(0, RecordInternetActivity.class);
        RecordBankAccessActivity bank = add(4, RecordBankAccessActivity.class);
        RecordCreditCardActivity card = add(3, RecordCreditCardActivity.class);
        Object[][] toggles = {
                {card, R.id.btShowHidePass, R.id.pin},
                {mail, R.id.btShowHidePass, R.id.pass},
                {internet, R.id.btShowHidePass, R.id.pass},
                {bank, R.id.btShowHidePass, R.id.pass},
                {bank, R.id.btShowHideOpKey, R.id.operationKey}};
        for (Object[] t : toggles) {
            Activity a = (Activity) t[0];
            EditText field = a.findViewById((Integer) t[2]);
            a.findViewById((Integer) t[1]).performClick();
            // The first click removes the mask and relabels the button hidePass; the second
            // restores PasswordTransformationMethod and the showPass label.
            assertNull(field.getTransformationMethod());
            assertEquals(a.getString(R.string.hidePass), text(a, (Integer) t[1]));
            a.findViewById((Integer) t[1]).performClick();
            assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
            assertEquals(a.getString(R.string.showPass), text(a, (Integer) t[1]));
        }
        // The mail user field is not masked.
        assertFalse(((EditText) mail.findViewById(R.id.user)).getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    /**
     * After messages 1, 2 and 1 are handled, the progress dialog is still showing.
     */
    @Test
    public void editorShowsProgressForEachOperationAndListsDeleteErrors() {
        RecordNoteActivity editor = add(2, RecordNoteActivity.class);
        for (int what : new int[]{1, 2, 1})
            editor.handler.sendEmptyMessage(what);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.progressDialog.isShowing());
        editor.showDeleteErrors(Arrays.asList("a.jpg"));
        // Delete errors are toasted as the error message, a newline, then each file name followed
        // by a newline.
        assertEquals(editor.getString(R.string.msgErrorDeletingFile) + "\na.jpg\n", ShadowToast.getTextOfLatestToast());
    }
}
