package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.daltatia.android.DaltaTiaApp;

/**
 * Card fields are kept in RECORD_CREDITCARD, sharing _id with the base record that the superclass
 * stores. The columns hold encrypted label, value, category, comment, detail and extra, in that
 * order.
 */
public class CreditCardDao extends RecordDao2 implements SimpleRecordDao {

	public CreditCardDao() {
	}

	public static void createRecordTable() {
		DaltaTiaApp.getDatabase().execSql(
				"create table if not exists RECORD_CREDITCARD (_id integer primary key, NUMBER text not null, NAME text not null, EXPIRATION_DATE text not null, CVC text, PIN text, PHONE_NUMBER text);");
	}

	@Override
	public long save(SimpleRecord card) {
		super.insertRecord(card);
		DatabaseManager dbm = DaltaTiaApp.getDatabase();
		Crypto profile = DaltaTiaApp.getProfile();
		ContentValues rowValues = new ContentValues();
		rowValues.put("_id", card.getId());
		rowValues.put("NUMBER",
				profile.encrypt(card.getLabel()));
		rowValues.put("NAME",
				profile.encrypt(card.getValue()));
		rowValues.put("EXPIRATION_DATE",
				profile.encrypt(card.getCategory()));
		rowValues.put("CVC",
				profile.encrypt(card.getComment()));
		rowValues.put("PIN",
				profile.encrypt(card.getDetail()));
		rowValues.put("PHONE_NUMBER",
				profile.encrypt(card.getExtra()));
		long id = dbm.getDatabase().insert("RECORD_CREDITCARD",
				null, rowValues);
		return id;
	}

	@Override
	public SimpleRecord load(Long recordId) {
		Record record = super.load(recordId);
		SimpleRecord card = null;
		if (record != null) {
			DatabaseManager dbm = DaltaTiaApp.getDatabase();
			Crypto profile = DaltaTiaApp.getProfile();
			Cursor recordsCursor = dbm.getDatabase().query(
					"RECORD_CREDITCARD",
					new String[] { "_id",
							"NUMBER",
							"NAME",
							"EXPIRATION_DATE",
							"CVC",
							"PIN",
							"PHONE_NUMBER" },
					"_id=" + recordId,
					null, null, null, null);
			if (recordsCursor.moveToNext()) {
				card = new SimpleRecord();
				card.setId(recordsCursor.getLong(recordsCursor
						.getColumnIndexOrThrow("_id")));
				card.setTitle(record.getTitle());
				card.setType(record.getType());
				card.setParentId(record.getParentId());
				// decrypt sensitives fields
				card.setLabel(profile.decrypt(recordsCursor
						.getString(recordsCursor
								.getColumnIndexOrThrow("NUMBER"))));
				card.setValue(profile.decrypt(recordsCursor
						.getString(recordsCursor
								.getColumnIndexOrThrow("NAME"))));
				card.setCategory(profile.decrypt(recordsCursor
						.getString(recordsCursor
								.getColumnIndexOrThrow("EXPIRATION_DATE"))));
				card.setComment(profile.decrypt(recordsCursor
						.getString(recordsCursor
								.getColumnIndexOrThrow("CVC"))));
				card.setDetail(profile.decrypt(recordsCursor
						.getString(recordsCursor
								.getColumnIndexOrThrow("PIN"))));
				card.setExtra(profile.decrypt(recordsCursor
						.getString(recordsCursor
								.getColumnIndexOrThrow("PHONE_NUMBER"))));
			}

			recordsCursor.close();
		}
		return card;
	}

	@Override
	public void delete(long id) {
		super.delete(id);
		DatabaseManager dbm = DaltaTiaApp.getDatabase();
		dbm.getDatabase().delete("RECORD_CREDITCARD",
				"_id=" + id, null);
		Log.d("DaltaTia", "Delete Record with id=" + id);
	}
	
	@Override
	public void update(SimpleRecord record) {
		super.consume(record);
		DatabaseManager dbm = DaltaTiaApp.getDatabase();
		Crypto profile = DaltaTiaApp.getProfile();
		ContentValues rowValues = new ContentValues();
		rowValues.put("_id",
				record.getId());
		rowValues.put("NUMBER",
				profile.encrypt(record.getLabel()));
		rowValues.put("NAME",
				profile.encrypt(record.getValue()));
		rowValues.put("EXPIRATION_DATE",
				profile.encrypt(record.getCategory()));
		rowValues.put("CVC",
				profile.encrypt(record.getComment()));
		rowValues.put("PIN",
				profile.encrypt(record.getDetail()));
		rowValues.put("PHONE_NUMBER",
				profile.encrypt(record.getExtra()));
		Log.d("DaltaTia","Update properties of the record "+ record.getId().toString());
		dbm.getDatabase().update("RECORD_CREDITCARD", 
				rowValues, 
				"_id="+record.getId().toString(), 
				null);
	}
}
