/*
 * Each operation first calls the RecordDao2 superclass for the header row, then works on the
 * account row that shares its id. Every account column passes through the profile's Crypto: insert
 * and update encrypt, and load decrypts. So the table holds only the encrypted forms of user id,
 * account number and both holders. load returns null unless both the header and the account row
 * are found.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.daltatia.android.DaltaTiaApp;

/**
 * Data access for bank account records. The shared header row goes through RecordDao2; the four
 * account fields live in RECORD_BANKACCOUNT under the same _id.
 */
public class BankAccountDao extends RecordDao2 implements RecordDao {

   /**
    * Running this again does nothing because of "if not exists". All four columns are not null, so
    * a null value for any of them makes the insert fail.
    */
   public static void createRecordTable(){

      DatabaseManager db = DaltaTiaApp.getDatabase();

      db.execSql("create table if not exists " +
      "RECORD_BANKACCOUNT" + " (_id integer primary key, " +
      "URL" + " text not null, " +
      "ACCOUNTNUMBER" + " text not null, " +
      "ACCOUNTHOLDER" + " text not null, " +
      "ACCOUNTHOLDER2"+ " text not null);"
      );
   }
   
   @Override
   public long insert(FolderData data){

      // The account row below reuses data.getId() as its _id, so the two rows are joined by that
      // id.
      super.insertRecord(data);
      
      DatabaseManager db = DaltaTiaApp.getDatabase();
        
      Crypto crypt = DaltaTiaApp.getProfile();

      ContentValues values = new ContentValues();
      // The user id is kept in the URL column.
      values.put("_id", data.getId());
      values.put("URL",  crypt.encrypt(data.getUserId()));
      values.put("ACCOUNTNUMBER", crypt.encrypt(data.getAccountNumber()));
      values.put("ACCOUNTHOLDER", crypt.encrypt(data.getAccountHolder()));
      values.put("ACCOUNTHOLDER2", crypt.encrypt(data.getAccountHolder2()));

      // SQLiteDatabase.insert returns the new row id, or -1 on failure, for example a duplicate
      // _id or a null column.
      return db.getDatabase().insert("RECORD_BANKACCOUNT", null, values);
   }

   @Override
   public FolderData load(Long id) {
      Record header = super.load(id);

      FolderData data = null;

      // A missing header means there is no record, so the account table is never queried and null
      // is returned.
      if(header != null){

         DatabaseManager db = DaltaTiaApp.getDatabase();
         Crypto crypt = DaltaTiaApp.getProfile();

         Cursor cursor = db.getDatabase().query("RECORD_BANKACCOUNT",
         new String[] { "_id", "URL","ACCOUNTNUMBER", "ACCOUNTHOLDER", "ACCOUNTHOLDER2"},
         "_id=" + id,null,null,null, null);

         // At most one row can match, because _id is the primary key. If the header exists but the
         // account row does not, data stays null.
         if (cursor.moveToNext()) {

            data = new FolderData();

            data.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
            // Title, type, parent and notes are copied from the header; only the four account
            // fields come from this table.
            data.setTitle(header.getTitle());
            data.setType(header.getType());
            data.setParentId(header.getParentId());
            data.setNotes(header.getNotes());
            data.setUserId(crypt.decrypt(cursor.getString(cursor.getColumnIndexOrThrow("URL"))));
            data.setAccountNumber(crypt.decrypt(cursor.getString(cursor.getColumnIndexOrThrow("ACCOUNTNUMBER"))));
            data.setAccountHolder(crypt.decrypt(cursor.getString(cursor.getColumnIndexOrThrow("ACCOUNTHOLDER"))));
            data.setAccountHolder2(crypt.decrypt(cursor.getString(cursor.getColumnIndexOrThrow("ACCOUNTHOLDER2"))));
         }

           // The cursor is closed whether or not a row was found.
           cursor.close();

        }
      
        return data;
   }

   @Override
   public void delete(long id) {
      // The header is removed before the account row. Both deletes match by _id, and a missing row
      // simply deletes nothing.
      super.delete(id);
      DatabaseManager db = DaltaTiaApp.getDatabase();
      db.getDatabase().delete("RECORD_BANKACCOUNT", "_id="+id,null);

      Log.d("DaltaTia", "Delete Record with id="+id);
   }

   @Override
   public void update(FolderData data) {
      // The header is updated first. The account row is then rewritten in place, and
      // getId().toString() below needs a non-null id.
      super.updateRecord(data);
      DatabaseManager db = DaltaTiaApp.getDatabase();

      Crypto crypt = DaltaTiaApp.getProfile();

      ContentValues values = new ContentValues();
      values.put("_id", data.getId());
      values.put("URL", crypt.encrypt(data.getUserId()));
      values.put("ACCOUNTNUMBER", crypt.encrypt(data.getAccountNumber()));
      values.put("ACCOUNTHOLDER", crypt.encrypt(data.getAccountHolder()));
      values.put("ACCOUNTHOLDER2", crypt.encrypt(data.getAccountHolder2()));

      Log.d("DaltaTia", "Update properties of the record " + data.getId().toString());

      // If no account row has this id, update changes nothing; no row is inserted.
      db.getDatabase().update("RECORD_BANKACCOUNT", values, "_id=" + data.getId().toString(), null);
   }
}
