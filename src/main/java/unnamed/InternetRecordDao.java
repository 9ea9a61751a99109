/*
 * Persists internet-login records in two layers. RecordDao2 handles the generic part, and this
 * class keeps URL, user and password, encrypted by the app profile, in RECORD_INTERNET under the
 * record's _id. Insert, load, delete and update each call the parent first and then touch this
 * table. createRecordTable must have run before any of them.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.daltatia.android.DaltaTiaApp;

public class InternetRecordDao extends RecordDao2 implements RecordStore2 {
    /**
     * "if not exists" makes repeated calls harmless. All three value columns are not null, so a
     * null encrypted value makes the insert fail.
     */
    public static void createRecordTable() {
        DatabaseManager databaseManager = DaltaTiaApp.getDatabase();
        String createTableQuery = "create table if not exists RECORD_INTERNET (" +
                "_id integer primary key, " +
                "URL text not null, " +
                "USER text not null, " +
                "PASS text not null" +
                ");";

        databaseManager.execSql(createTableQuery);
    }

    @Override
    public long insertRecord(DocumentRecord record) {
        // save generic properties
        super.insertRecord(record);

        // get services
        DatabaseManager databaseManager = DaltaTiaApp.getDatabase();
        // The same profile object must be used to decrypt in load, or the stored values cannot be
        // read back.
        Crypto crypto = DaltaTiaApp.getProfile();

        // create record
        ContentValues values = new ContentValues();

        // The id is written explicitly so this row shares its _id with the generic row.
        values.put("_id", record.getId());
        values.put("URL", crypto.encrypt(record.getUrl()));
        values.put("USER", crypto.encrypt(record.getUsername()));
        values.put("PASS", crypto.encrypt(record.getPassword()));


        // Returns SQLiteDatabase.insert's row id, which is -1 on failure. The parent insert's
        // outcome does not affect this value.
        return databaseManager.getDatabase().insert("RECORD_INTERNET", null, values);
    }

    @Override
    public DocumentRecord load(Long id) {
        // load generic properties
        Record existingRecord = super.load(id);
        // Stays null when the parent has no record or RECORD_INTERNET has no row for the id.
        // Callers must handle null.
        DocumentRecord record = null;
        if (existingRecord != null) {
            DatabaseManager databaseManager = DaltaTiaApp.getDatabase();
            Crypto profile = DaltaTiaApp.getProfile();

            // load query
            Cursor cursor = databaseManager.getDatabase().query(
                    "RECORD_INTERNET",
                    new String[] {
                            "_id",
                            "URL",
                            "USER",
                            "PASS"
                    },
                    "_id=" + id,
                    null,
                    null,
                    null,
                    null);
            // On a fresh cursor, moveToNext moves to the first row. Only one row can match,
            // because _id is the primary key.
            if (cursor.moveToNext()) {
                record = new DocumentRecord();
                record.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                // Generic fields are copied from the parent's record. Only the three credential
                // fields are decrypted from this table.
                record.setTitle(existingRecord.getTitle());
                record.setType(existingRecord.getType());
                record.setParentId(existingRecord.getParentId());
                record.setNotes(existingRecord.getNotes());
                record.setUrl(profile.decrypt(cursor.getString(cursor.getColumnIndexOrThrow("URL"))));
                record.setUsername(profile.decrypt(cursor.getString(cursor.getColumnIndexOrThrow("USER"))));
                record.setPassword(profile.decrypt(cursor.getString(cursor.getColumnIndexOrThrow("PASS"))));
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

        // delete internet specific values
        DatabaseManager databaseManager = DaltaTiaApp.getDatabase();
        // Runs after the parent delete. A missing row here just deletes nothing.
        databaseManager.getDatabase().delete(
                "RECORD_INTERNET",
                "_id=" + id,
                null);

        // Logged after both deletes, however many rows they removed.
        Log.d("DaltaTia", "Delete Record with id=" + id);
    }

    @Override
    public void updateRecord(DocumentRecord record) {
        // update generic properties
        super.updateRecord(record);

        // get services
        DatabaseManager databaseManager = DaltaTiaApp.getDatabase();
        Crypto crypto = DaltaTiaApp.getProfile();

        // update internet properties
        ContentValues values = new ContentValues();

        // _id is written back with its current value, so the key is unchanged by the update.
        values.put("_id", record.getId());
        values.put("URL", crypto.encrypt(record.getUrl()));
        values.put("USER", crypto.encrypt(record.getUsername()));
        values.put("PASS", crypto.encrypt(record.getPassword()));

        // record.getId() must be non-null, since toString() is called on it here and in the where
        // clause.
        Log.d("DaltaTia",
                "Update properties of the record " + record.getId().toString());

        // Rows with no match in RECORD_INTERNET are not created: update only changes existing
        // rows.
        databaseManager.getDatabase().update("RECORD_INTERNET", values, "_id=" + record.getId().toString(), null);
    }

}
