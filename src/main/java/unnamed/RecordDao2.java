/*
 * Keeps base records in the RECORD table. Title and notes are encrypted through the profile's
 * Crypto on every write and decrypted on every read, while type and folder id stay plain.
 * insertRecord adds a row and puts the generated id back on the record; load and
 * listRecordsByFolder turn rows back into Record objects; updateRecord and delete address a row by
 * _id. The database manager and the profile are fetched from the application class on each call
 * rather than held in fields.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.daltatia.android.DaltaTiaApp;

import java.util.ArrayList;
import java.util.List;

public class RecordDao2 implements RecordConsumer {

    public RecordDao2() {

    }

    /**
     * The if-not-exists clause makes this harmless when RECORD already exists. TYPE is declared
     * text but is written from getType and read back with getInt.
     */
    public static void createRecordTable() {
        DaltaTiaApp.getDatabase().execSql("create table if not exists RECORD (_id integer primary key autoincrement, " +
                "TITLE text not null, TYPE text not null, FOLDER_ID integer not null, NOTES text);");
    }

    public long insertRecord(Record rec){

        DatabaseManager databaseManager = DaltaTiaApp.getDatabase();
        Crypto crypto = DaltaTiaApp.getProfile();
        ContentValues values= new ContentValues();
        values.put("TITLE", crypto.encrypt(rec.getTitle()));
        values.put("TYPE", rec.getType());
        values.put("FOLDER_ID", rec.getParentId());
        values.put("NOTES", crypto.encrypt(rec.getNotes()));

        // The row id is set on rec as well as returned. RecordDocumentDao.insert relies on this,
        // since it reads getId right after calling insertRecord.
        long tmp = databaseManager.getDatabase().insert("RECORD", null, values);
        rec.setId(tmp);
        return tmp;
    }

    public List listRecordsByFolder(Long folderid){

        DatabaseManager databaseManager = DaltaTiaApp.getDatabase();
        Crypto crypto = DaltaTiaApp.getProfile();
        // The folder id is joined into the where text, so folder 12 gives FOLDER_ID=12. A null
        // folderid gives FOLDER_ID=null, which matches no row in SQL.
        String where = "FOLDER_ID" + "=" + folderid;

        Cursor cursor = databaseManager.getDatabase().query("RECORD", new String[] {
                "_id",
                "TITLE",
                "TYPE",
                "FOLDER_ID",
                "NOTES"
        },
                where, null, null, null, null);
        List list = new ArrayList();

        // No order-by is given, so rows come in the order the query yields them. A folder with no
        // records gives an empty list, not null.
        while(cursor.moveToNext()){

            Record record = new Record();
            record.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
            record.setTitle(crypto.decrypt(cursor.getString(cursor.getColumnIndexOrThrow("TITLE"))));
            record.setType(cursor.getInt(cursor.getColumnIndexOrThrow("TYPE")));
            record.setParentId(cursor.getLong(cursor.getColumnIndexOrThrow("FOLDER_ID")));
            record.setNotes(crypto.decrypt(cursor.getString(cursor.getColumnIndexOrThrow("NOTES"))));

            list.add(record);
        }

        cursor.close();
        return list;

    }

    public Record load(Long id){
        Record rec = null;
        DatabaseManager databaseManager = DaltaTiaApp.getDatabase();
        Crypto crypto = DaltaTiaApp.getProfile();
        // Uses the same columns and decryption as listRecordsByFolder but reads at most one row,
        // since _id is the primary key. Returns null when no row matches.
        String where = "_id" + "=" + id;

        Cursor cursor = databaseManager.getDatabase().query("RECORD", new String[] {
                "_id",
                "TITLE",
                "TYPE",
                "FOLDER_ID",
                "NOTES"
        },
                where, null, null, null, null);

        if(cursor.moveToNext()){
            rec = new Record();
            rec.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
            rec.setTitle(crypto.decrypt(cursor.getString(cursor.getColumnIndexOrThrow("TITLE"))));
            rec.setType(cursor.getInt(cursor.getColumnIndexOrThrow("TYPE")));
            rec.setParentId(cursor.getLong(cursor.getColumnIndexOrThrow("FOLDER_ID")));
            rec.setNotes(crypto.decrypt(cursor.getString(cursor.getColumnIndexOrThrow("NOTES"))));


        }

        cursor.close();

        return rec;
    }

    public void delete(long id) {
        // Only the RECORD row is removed here; RecordDocumentDao.delete calls this and then
        // removes its own row with the same id.
        DaltaTiaApp.getDatabase().getDatabase().delete("RECORD", "_id=" + id, null);
        Log.d("DaltaTia","Delete Record with id="+id);
    }

    @Override
    public void updateRecord(Record element)  {

        DatabaseManager databaseManager = DaltaTiaApp.getDatabase();
        Crypto crypto = DaltaTiaApp.getProfile();
        ContentValues values= new ContentValues();

        values.put("_id",element.getId());
        values.put("TITLE",crypto.encrypt(element.getTitle()));
        values.put("TYPE",element.getType());
        values.put("FOLDER_ID",element.getParentId());
        values.put("NOTES", crypto.encrypt(element.getNotes()));

        // getId must not be null, because calling toString on it here would throw before the
        // update runs.
        Log.d("DaltaTia","Update properties of the record " + element.getId().toString());

        databaseManager.getDatabase().update("RECORD",
                values,
                "_id=" + element.getId().toString(),
                null);

    }


}
