/*
 * Stores bank-access records in two parts. The shared record fields go through the RecordDao2
 * superclass, and URL, user id, password and operation key go into RECORD_BANKACCESS under the
 * same _id, each encrypted with the profile's Crypto. load reverses this, merging the base record
 * with the decrypted detail columns into a NoteRecord. createRecordTable has to run before the
 * other methods can use the table.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.daltatia.android.DaltaTiaApp;

public class BankAccountSqlDao extends RecordDao2 implements BankAccessRepository {

	public static void createRecordTable(){
		// The "if not exists" clause makes repeated calls harmless, and all four detail columns
		// reject null values.
		String table1 = "create table if not exists RECORD_BANKACCESS (_id integer primary key, URL text not null, USERID text not null," +
				" PASS text not null, OPERATIONKEY text not null);";
		
		DaltaTiaApp.getDatabase().execSql(table1);
	}



	@Override
	public long insert(NoteRecord o) {
		
		// The base row is written first, and the detail row reuses o.getId() as its _id, which
		// links the two tables.
		super.insertRecord(o);
		
		DatabaseManager dbm = DaltaTiaApp.getDatabase();
		Crypto crypto = DaltaTiaApp.getProfile();
		
		ContentValues values = new ContentValues();
		values.put("_id", o.getId());
		values.put("URL", crypto.encrypt(o.getUrl()));
		values.put("USERID", crypto.encrypt(o.getUserId()));
		values.put("PASS", crypto.encrypt(o.getPassword()));
		values.put("OPERATIONKEY", crypto.encrypt(o.getOperationKey()));
		
		// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
		return dbm.getDatabase().insert("RECORD_BANKACCESS", null, values);
	}

	@Override
	public NoteRecord load(Long recordId) {
		NoteRecord rb = null;
		
		// Returns null when either the base record or its matching detail row is missing.
		Record r = super.load(recordId);
		
		if(r != null){
			DatabaseManager dbm = DaltaTiaApp.getDatabase();
			Crypto crypto = DaltaTiaApp.getProfile();
			
			Cursor c = dbm.getDatabase().query("RECORD_BANKACCESS", 
					new String[]{"_id", "URL", "USERID","PASS", "OPERATIONKEY"}, 
					"_id="+recordId, 
					null, null, null, null);

			// Only the first row is read; since _id is the primary key, at most one row can match.
			if(c.moveToNext()){
				rb = new NoteRecord();
				rb.setId(c.getLong(c.getColumnIndexOrThrow("_id")));
				rb.setTitle(r.getTitle());
				rb.setType(r.getType());
				rb.setParentId(r.getParentId());
				rb.setNotes(r.getNotes());
				rb.setUrl(crypto.decrypt(c.getString(c.getColumnIndexOrThrow("URL"))));
				rb.setUserId(crypto.decrypt(c.getString(c.getColumnIndexOrThrow("USERID"))));
				rb.setPassword(crypto.decrypt(c.getString(c.getColumnIndexOrThrow("PASS"))));
				rb.setOperationKey(crypto.decrypt(c.getString(c.getColumnIndexOrThrow("OPERATIONKEY"))));
			}

			c.close();
		}
				
		return rb;
	}

	@Override
	public void delete(long recordId) {
		// The base record is removed first, then the detail row with the same id.
		super.delete(recordId);
		
		DaltaTiaApp.getDatabase().getDatabase().delete("RECORD_BANKACCESS", "_id="+recordId, null);
		Log.d("DaltaTia", "Delete Record with id="+recordId);
	}

	@Override
	public void update(NoteRecord o) {
		super.updateRecord(o);
		
		DatabaseManager dbm = DaltaTiaApp.getDatabase();
		Crypto crypto = DaltaTiaApp.getProfile();
		
		ContentValues values = new ContentValues();
		values.put("_id", o.getId());
		values.put("URL", crypto.encrypt(o.getUrl()));
		values.put("USERID", crypto.encrypt(o.getUserId()));
		values.put("PASS", crypto.encrypt(o.getPassword()));
		values.put("OPERATIONKEY", crypto.encrypt(o.getOperationKey()));
		
		Log.d("DaltaTia", "Update properties of the record "+o.getId().toString());
		// The update matches on _id and rewrites all four encrypted columns, even ones that did
		// not change.
		dbm.getDatabase().update("RECORD_BANKACCESS", values, "_id="+o.getId().toString(), null);
	}



}
