/*
 * Persists note records across two tables. The base record fields go through the RecordDao2
 * superclass, and the note text goes into RECORD_NOTE under the same _id, encrypted with the
 * profile from DaltaTiaApp. Every operation calls the superclass first. insert reads
 * record.getId() only after the base insert, load returns null unless the base record exists, and
 * delete and update touch both tables. createRecordTable must run before any of them.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.daltatia.android.DaltaTiaApp;

public class RecordNoteAndroidDao extends RecordDao2 implements WalletDao {
    public static void createRecordTable() {
        DatabaseManager dbManager = DaltaTiaApp.getDatabase();

        dbManager.execSql("create table if not exists RECORD_NOTE (_id integer primary key, NOTE text);");
    }

    @Override
    public long insert(NoteRecord2 record) {
        Log.d("DaltaTia", "Entramos en el metodo createRecord de la clase RecordNoteAndroidDAO");
        // The base row is written first; record.getId() must already hold the id by the next step,
        // because it becomes this row's key.
        super.insertRecord(record);
        DatabaseManager dbManager = DaltaTiaApp.getDatabase();
        Crypto profile = DaltaTiaApp.getProfile();

        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();

        values.put("_id", record.getId());
        // The note is stored encrypted, so load must decrypt it with the same profile to get the
        // text back.
        values.put("NOTE", profile.encrypt(record.getNote()));

        // Insert the new row, returning the primary key value of the new row
        long newRowId = dbManager.getDatabase().insert("RECORD_NOTE", null, values);
        Log.d("DaltaTia", "Salidmos del metodo createRecord de la clase RecordNoteAndroidDAO con el id" + newRowId);
        return newRowId;
    }

    @Override
    public NoteRecord2 load(Long id) {
        // Stays null when either the base record or its RECORD_NOTE row is missing.
        NoteRecord2 record = null;

        Record r = super.load(id);
        if (r != null) {

            DatabaseManager dbManager = DaltaTiaApp.getDatabase();
            Crypto profile = DaltaTiaApp.getProfile();

            // read record from database
                Cursor c = dbManager.getDatabase().query("RECORD_NOTE",
                        new String[] {"_id", "NOTE"}, "_id=" + id, null, null, null, null);

            // check if the record exists
            if (c.moveToNext()) {
                // create a Note Record object containing the record
                record = new NoteRecord2();
                record.setId(c.getLong(c.getColumnIndexOrThrow("_id")));
                // Title, type and parent come from the base record; only the id and the note are
                // read from RECORD_NOTE.
                record.setTitle(r.getTitle());
                record.setType(r.getType());
                record.setParentId(r.getParentId());
                record.setNote(profile.decrypt(c.getString(c.getColumnIndexOrThrow("NOTE"))));
            }
            // close the cursor
            c.close();
        }

        return record;
    }

    @Override
    public void delete(long id) {
        super.delete(id);

        // delete note
        DaltaTiaApp.getDatabase().getDatabase().delete("RECORD_NOTE", "_id=" + id, null);

        Log.d("DaltaTia", "Delete Record with id=" + id);
    }

    @Override
    public void update(NoteRecord2 record) {
        super.updateRecord(record);

        DatabaseManager dbManager = DaltaTiaApp.getDatabase();
        Crypto profile = DaltaTiaApp.getProfile();

        ContentValues values = new ContentValues();
        // Writing _id again leaves it unchanged, since the where clause matches that same id.
        values.put("_id", record.getId());
        values.put("NOTE", profile.encrypt(record.getNote()));

        // Which row to update, based on the ID
        String whereValue = record.getId().toString();

        Log.d("DaltaTia", "Update properties of the record " + whereValue);

        dbManager.getDatabase().update("RECORD_NOTE", values, "_id=" + whereValue, null);
    }
}
