/*
 * Persists mail records in two layers. RecordDao2 handles the generic part, and this class keeps
 * user, password and the SMTP, POP and IMAP values, encrypted by the app profile, in RECORD_MAIL
 * under the record's _id. Insert, load, delete and update each call the parent first and then
 * touch this table. createRecordTable must have run before any of them.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.daltatia.android.DaltaTiaApp;

public class MailRecordDao extends RecordDao2 implements NoteStore {
    /**
     * "if not exists" makes repeated calls harmless. All five value columns are not null, so a
     * null from encryption makes the insert fail.
     */
    public static void createRecordTable() {
        DatabaseManager databaseManager = DaltaTiaApp.getDatabase();
        String createTableQuery = "create table if not exists RECORD_MAIL (" +
                "_id integer primary key, " +
                "USER text not null, " +
                "PASS text not null, " +
                "SMTP text not null, " +
                "POP text not null, " +
                "IMAP text not null" +
                ");";

        databaseManager.execSql(createTableQuery);
    }

    @Override
    public long insert(RecordDetails record) {
        // save generic properties
        super.insertRecord(record);

        // get services
        DatabaseManager databaseManager = DaltaTiaApp.getDatabase();
        // Load must decrypt with this same profile, or the stored text cannot be read back.
        Crypto crypto = DaltaTiaApp.getProfile();

        // create record
        ContentValues values = new ContentValues();

        // The id is written explicitly so this row shares its _id with the generic row.
        values.put("_id", record.getId());
        values.put("USER", crypto.encrypt(record.getUsername()));
        values.put("PASS", crypto.encrypt(record.getPassword()));
        values.put("SMTP", crypto.encrypt(record.getSmtp()));
        values.put("POP", crypto.encrypt(record.getPop()));
        values.put("IMAP", crypto.encrypt(record.getImap()));


        // Returns SQLiteDatabase.insert's row id, which is -1 on failure. The parent insert's
        // outcome does not change this value.
        return databaseManager.getDatabase().insert("RECORD_MAIL", null, values);
    }

    @Override
    public RecordDetails load(Long id) {
        // load generic properties
        Record existingRecord = super.load(id);
        // Stays null when the parent has no record or RECORD_MAIL has no row for the id. Callers
        // must handle null.
        RecordDetails record = null;
        if (existingRecord != null) {
            DatabaseManager databaseManager = DaltaTiaApp.getDatabase();
            Crypto profile = DaltaTiaApp.getProfile();

            // load query
            Cursor cursor = databaseManager.getDatabase().query(
                    "RECORD_MAIL",
                    new String[] {
                            "_id",
                            "USER",
                            "PASS",
                            "SMTP",
                            "POP",
                            "IMAP"
                    },
                    "_id=" + id,
                    null,
                    null,
                    null,
                    null);
            // On a fresh cursor, moveToNext moves to the first row. At most one row matches,
            // because _id is the primary key.
            if (cursor.moveToNext()) {
                record = new RecordDetails();
                record.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                // Generic fields come from the parent's record. Only the five mail fields are
                // decrypted from this table.
                record.setTitle(existingRecord.getTitle());
                record.setType(existingRecord.getType());
                record.setParentId(existingRecord.getParentId());
                record.setNotes(existingRecord.getNotes());
                record.setUsername(profile.decrypt(cursor.getString(cursor.getColumnIndexOrThrow("USER"))));
                record.setPassword(profile.decrypt(cursor.getString(cursor.getColumnIndexOrThrow("PASS"))));
                record.setSmtp(profile.decrypt(cursor.getString(cursor.getColumnIndexOrThrow("SMTP"))));
                record.setPop(profile.decrypt(cursor.getString(cursor.getColumnIndexOrThrow("POP"))));
                record.setImap(profile.decrypt(cursor.getString(cursor.getColumnIndexOrThrow("IMAP"))));
            }
            // The cursor is closed whether or not a row was found.
            cursor.close();
        }

        return record;
    }

    @Override
    public void delete(long id) {
        // delete generic properties
        super.delete(id);

        // delete mail specific values
        DatabaseManager databaseManager = DaltaTiaApp.getDatabase();
        // Runs after the parent delete. A missing row here simply deletes nothing.
        databaseManager.getDatabase().delete(
                "RECORD_MAIL",
                "_id=" + id,
                null);

        // Logged after both deletes, however many rows they removed.
        Log.d("DaltaTia", "Delete Record with id=" + id);
    }

    @Override
    public void update(RecordDetails record) {
        // update generic properties
        super.updateRecord(record);

        // get services
        DatabaseManager databaseManager = DaltaTiaApp.getDatabase();
        Crypto crypto = DaltaTiaApp.getProfile();

        // update mail properties
        ContentValues values = new ContentValues();

        // _id is written back with its current value, so the key stays the same.
        values.put("_id", record.getId());
        values.put("USER", crypto.encrypt(record.getUsername()));
        values.put("PASS", crypto.encrypt(record.getPassword()));
        values.put("SMTP", crypto.encrypt(record.getSmtp()));
        values.put("POP", crypto.encrypt(record.getPop()));
        values.put("IMAP", crypto.encrypt(record.getImap()));

        // record.getId() must be non-null, since toString() is called on it here and in the where
        // clause.
        Log.d("DaltaTia",
                "Update properties of the record " + record.getId().toString());

        // Only an existing RECORD_MAIL row changes. If none exists, nothing is created.
        databaseManager.getDatabase().update("RECORD_MAIL", values, "_id=" + record.getId().toString(), null);
    }

}
