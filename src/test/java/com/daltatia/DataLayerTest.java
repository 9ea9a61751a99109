/*
 * Robolectric tests of the storage layer on a fresh database, with a session Crypto built from the
 * chars "key". They check that Crypto round-trips only under the same chars. They check that each
 * record type passes through RecordDispatcher's insert, load, update and delete with its columns
 * stored encrypted. They also check that deleting a wallet removes its folders, nested records and
 * method links. Raw SQL helpers read columns and count rows, so the tests can look past the DAOs
 * at what is really stored.
 */
package com.daltatia;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.daltatia.android.DaltaTiaApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.Crypto;
import unnamed.Document;
import unnamed.DocumentDao;
import unnamed.DocumentRecord;
import unnamed.FolderData;
import unnamed.NoteRecord;
import unnamed.NoteRecord2;
import unnamed.Record;
import unnamed.RecordDao3;
import unnamed.RecordDetails;
import unnamed.RecordDispatcher;
import unnamed.RecordItem;
import unnamed.RecordPosition;
import unnamed.ServiceLocator;
import unnamed.SimpleRecord;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private SQLiteDatabase db;

    @Before
    public void setUp() {
        // reset(true) drops any earlier database and opens a fresh one, so row counts start from
        // an empty schema.
        AppState.reset(true);
        // The profile Crypto must be in place before any DAO writes; the stored columns checked
        // below are expected to differ from the plain values.
        DaltaTiaApp.setProfile(new Crypto("key".toCharArray()));
        db = DaltaTiaApp.getDatabase().getDatabase();
    }

    @Test
    public void cryptoRoundTripsUnderItsKeyOnly() {
        // The key comes from PBKDF2 with a fixed salt, so a second Crypto built from the same
        // chars derives the same key and can decrypt.
        Crypto crypto = new Crypto("abc".toCharArray());
        String stored = crypto.encrypt("secret text");
        // The stored form is the hex of a random IV followed by the cipher text, so it never
        // equals the plain text.
        assertNotEquals("secret text", stored);
        assertEquals("secret text", new Crypto("abc".toCharArray()).decrypt(stored));
        assertNull(crypto.encrypt(null));
        assertNull(crypto.decrypt(null));
        // Under other chars, decryption either fails the padding check, which Crypto wraps in
        // IllegalStateException, or yields other bytes; the catch maps the first case to null, so
        // either outcome passes.
        String other;
        try {
            other = new Crypto("abd".toCharArray()).decrypt(stored);
        } catch (IllegalStateException e) {
            other = null;
        }
        assertNotEquals("secret text", other);
    }

    @Test
    public void everyRecordTypeStoresLoadsUpdatesAndDeletesEncrypted() {
        DocumentRecord internet = new DocumentRecord();
        internet.setUrl("url");
        internet.setUsername("user");
        internet.setPassword("pass");
        NoteRecord2 note = new NoteRecord2();
        note.setNote("note");
        SimpleRecord card = new SimpleRecord();
        card.setCardNumber("4111111111111111");
        card.setCardName("holder");
        card.setExpirationDate("12/30");
        card.setCvc("123");
        card.setPin("9999");
        card.setPhoneNumber("555");
        RecordDetails mail = new RecordDetails();
        mail.setUsername("user");
        mail.setPassword("pass");
        mail.setSmtp("smtp");
        mail.setPop("pop");
        mail.setImap("imap");
        NoteRecord access = new NoteRecord();
        access.setUrl("url");
        access.setUserId("userid");
        access.setPassword("pass");
        access.setOperationKey("opkey");
        FolderData account = new FolderData();
        account.setUserId("userid");
        account.setAccountNumber("number");
        account.setAccountHolder("holder");
        account.setAccountHolder2("holder2");
        RecordPosition document = new RecordPosition();
        document.setDocumentType(3);

        Record[] records = {internet, note, card, mail, access, account, document};
        // These arrays run in parallel with records: the type code that picks the detail table,
        // that table's name, and one column expected to hold an encrypted value (null for the
        // document record, which has only a number).
        int[] types = {1, 2, 6, 9, 10, 11, 12};
        String[] tables = {"RECORD_INTERNET", "RECORD_NOTE", "RECORD_CREDITCARD", "RECORD_MAIL", "RECORD_BANKACCESS", "RECORD_BANKACCOUNT", "RECORD_DOCUMENT"};
        String[] fields = {"URL", "NOTE", "NUMBER", "USER", "URL", "URL", null};
        RecordDispatcher dispatcher = new RecordDispatcher();
        for (int i = 0; i < records.length; i++) {
            Record record = records[i];
            record.setTitle("title" + i);
            record.setType(types[i]);
            record.setParentId(7L);
            record.setNotes(types[i] == 2 || types[i] == 6 ? null : "notes" + i); // notes and cards have no note field
            dispatcher.insert(record);
            String table = tables[i];
            // The record is read back by id and type, and the type selects which detail table is
            // joined.
            Record loaded = dispatcher.getRecord(record.getId(), types[i]);
            assertEquals(table, "title" + i, loaded.getTitle());
            assertEquals(table, types[i], loaded.getType());
            assertEquals(table, record.getNotes(), loaded.getNotes());
            // fieldsOf joins every detail field with "|", so one comparison covers all of a type's
            // columns, for example "url|user|pass" for the internet record.
            assertEquals(table, fieldsOf(record), fieldsOf(loaded));
            // The shared RECORD row keeps its TITLE encrypted for every type.
            assertNotEquals(table, "title" + i, stored("RECORD", "TITLE", record.getId()));
            if (fields[i] != null)
                assertNotEquals(table, fieldsOf(record).split("\\|")[0], stored(table, fields[i], record.getId()));

            loaded.setTitle("changed" + i);
            // An update writes through to the store, and a fresh load sees the new title.
            dispatcher.update(loaded);
            assertEquals(table, "changed" + i, dispatcher.getRecord(record.getId(), types[i]).getTitle());

            // A delete must remove both the RECORD row and the row in the type's own table.
            dispatcher.delete(loaded);
            assertEquals(table, 0, count("RECORD", record.getId()));
            assertEquals(table, 0, count(table, record.getId()));
        }
    }

    @Test
    public void walletInsertMakesRootAndLinksAndDeleteRemovesAllDepths() {
        // The DAOs are looked up by interface class and cast back to their types.
        DocumentDao wallets = (DocumentDao) ServiceLocator.resolve(DocumentDao.class);
        RecordDao3 folders = (RecordDao3) ServiceLocator.resolve(RecordDao3.class);
        Document wallet = new Document();
        wallet.setName("Home");
        wallet.setDescription("desc");
        wallet.setUserId(1L);
        // The array lists the biometric methods that guard the wallet; one entry {2} gives exactly
        // one METHODS_WALLET row.
        long walletId = wallets.insert(wallet, new long[]{2});
        Document read = wallets.findById(walletId);
        RecordItem root = folders.findById(read.getRootFolderId());
        // Inserting a wallet also creates its root folder, named "rootFolder_" followed by the
        // wallet name.
        assertEquals("rootFolder_Home", root.getName());
        Cursor links = db.rawQuery("SELECT * FROM METHODS_WALLET", null);
        assertEquals(1, links.getCount());

        long parent = read.getRootFolderId();
        long[] recordIds = new long[3];
        // This builds a chain of three nested folders under the root, each with one note, so the
        // delete has to reach depth 3.
        for (int depth = 0; depth < 3; depth++) {
            RecordItem folder = new RecordItem();
            folder.setName("f" + depth);
            folder.setParentId(parent);
            folder.setWalletId(walletId);
            // insert returns the new folder's id, which becomes the parent of the next folder and
            // of this depth's note.
            parent = folders.insert(folder);
            NoteRecord2 note = new NoteRecord2();
            note.setTitle("n" + depth);
            note.setType(2);
            note.setParentId(parent);
            note.setNote("x");
            new RecordDispatcher().insert(note);
            // The dispatcher sets the id on the record during insert, so it can be collected here.
            recordIds[depth] = note.getId();
        }
        // A single delete by wallet id must cascade to every folder including the root, the wallet
        // row, its method links, and the notes at each depth.
        wallets.deleteById(walletId);
        assertEquals(0, db.rawQuery("SELECT * FROM FOLDER", null).getCount());
        assertEquals(0, db.rawQuery("SELECT * FROM WALLET", null).getCount());
        assertEquals(0, db.rawQuery("SELECT * FROM METHODS_WALLET", null).getCount());
        for (long id : recordIds) {
            assertEquals(0, count("RECORD", id));
            assertEquals(0, count("RECORD_NOTE", id));
        }
    }

    /**
     * The instanceof checks are matched in order, and the last branch casts to RecordPosition, so
     * any other Record type would throw ClassCastException.
     */
    private static String fieldsOf(Record r) {
        if (r instanceof DocumentRecord)
            return ((DocumentRecord) r).getUrl() + "|" + ((DocumentRecord) r).getUsername() + "|" + ((DocumentRecord) r).getPassword();
        if (r instanceof NoteRecord2)
            return ((NoteRecord2) r).getNote();
        if (r instanceof SimpleRecord) {
            SimpleRecord s = (SimpleRecord) r;
            return s.getCardNumber() + "|" + s.getCardName() + "|" + s.getExpirationDate() + "|" + s.getCvc() + "|" + s.getPin() + "|" + s.getPhoneNumber();
        }
        if (r instanceof RecordDetails) {
            RecordDetails m = (RecordDetails) r;
            return m.getUsername() + "|" + m.getPassword() + "|" + m.getSmtp() + "|" + m.getPop() + "|" + m.getImap();
        }
        if (r instanceof NoteRecord) {
            NoteRecord a = (NoteRecord) r;
            return a.getUrl() + "|" + a.getUserId() + "|" + a.getPassword() + "|" + a.getOperationKey();
        }
        if (r instanceof FolderData) {
            FolderData b = (FolderData) r;
            return b.getUserId() + "|" + b.getAccountNumber() + "|" + b.getAccountHolder() + "|" + b.getAccountHolder2();
        }
        return String.valueOf(((RecordPosition) r).getDocumentType());
    }

    private String stored(String table, String column, long id) {
        // Table and column are joined into the SQL text while the id is bound, and the assert
        // makes a missing row fail rather than return null.
        Cursor c = db.rawQuery("SELECT " + column + " FROM " + table + " WHERE _id = ?", new String[]{String.valueOf(id)});
        assertTrue(c.moveToFirst());
        return c.getString(0);
    }

    private int count(String table, long id) {
        // Because _id is the key, the count is 0 or 1.
        return db.rawQuery("SELECT _id FROM " + table + " WHERE _id = ?", new String[]{String.valueOf(id)}).getCount();
    }
}
