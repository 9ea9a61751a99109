/*
 * Adds a RECORD_DOCUMENT table that holds a document type for records kept in RECORD; the two rows
 * share one _id. Each write goes to RECORD first through the parent class and then to
 * RECORD_DOCUMENT. load merges both rows into a RecordPosition, and delete removes both.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.daltatia.android.DaltaTiaApp;

public class RecordDocumentDao extends RecordDao2 implements MailRecordRepository {

    public static void createRecordTable() {
        // _id has no autoincrement because its value is the id of the matching RECORD row, which
        // insert copies in.
        DaltaTiaApp.getDatabase().execSql("create table if not exists RECORD_DOCUMENT (_id integer primary key, " +
                "DOCUMENT_TYPE integer);");
    }

    @Override
    public long insert(RecordPosition document){
        // insertRecord puts the new RECORD id on document, and the _id put below reads it, so
        // insertRecord must run first.
        super.insertRecord(document);
        DatabaseManager databaseManager = DaltaTiaApp.getDatabase();
        ContentValues values= new ContentValues();
        values.put("_id", document.getId());
        values.put("DOCUMENT_TYPE", document.getDocumentType());

        // The value returned is the result of the RECORD_DOCUMENT insert.
        return databaseManager.getDatabase().insert("RECORD_DOCUMENT", null, values);
    }

    @Override
    public RecordPosition load(Long id){
        RecordPosition doc = null;
        Record rec;
        rec = super.load(id);

        // Returns null when either table lacks a row for this id. RECORD_DOCUMENT is not queried
        // at all when RECORD has no row.
        if(rec != null) {
            DatabaseManager databaseManager = DaltaTiaApp.getDatabase();
            String where = "_id" + "=" + id;

            Cursor cursor = databaseManager.getDatabase().query("RECORD_DOCUMENT", new String[]{
                            "_id",
                            "DOCUMENT_TYPE"
                    },
                    where, null, null, null, null);


            if (cursor.moveToNext()) {
                doc = new RecordPosition();
                doc.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                // Title and notes arrive already decrypted by the parent's load.
                doc.setTitle(rec.getTitle());
                doc.setType(rec.getType());
                doc.setParentId(rec.getParentId());
                doc.setNotes(rec.getNotes());
                doc.setDocumentType(cursor.getInt(cursor.getColumnIndexOrThrow("DOCUMENT_TYPE")));

            }

            cursor.close();
        }
        return doc;
    }

    @Override
    public void delete(long id) {
        super.delete(id);
        DaltaTiaApp.getDatabase().getDatabase().delete("RECORD_DOCUMENT", "_id=" + id, null);
        Log.d("DaltaTia","Delete Record with id="+id);
    }

    @Override
    public void update(RecordPosition documentRecord){
        // The parent writes the RECORD columns, with title and notes encrypted, before
        // DOCUMENT_TYPE is written here.
        super.updateRecord(documentRecord);
        DatabaseManager databaseManager = DaltaTiaApp.getDatabase();
        ContentValues values= new ContentValues();

        values.put("_id",documentRecord.getId());
        values.put("DOCUMENT_TYPE", documentRecord.getDocumentType());

        Log.d("DaltaTia","Update properties of the record " + documentRecord.getId().toString());

        databaseManager.getDatabase().update("RECORD_DOCUMENT",
                values,
                "_id" + "=" + documentRecord.getId().toString(),
                null);

    }
}
