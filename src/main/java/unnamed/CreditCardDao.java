/*
 * Stores credit card records in two parts: the superclass keeps the base record (title, type and
 * parent), and RECORD_CREDITCARD holds the card fields under the same _id. Each method works on
 * the base record first and then on the card row. Fields are encrypted with the profile from
 * DaltaTiaApp on the way in and decrypted on the way out. RECORD_CREDITCARD must exist, through
 * createRecordTable, before any other call.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.daltatia.android.DaltaTiaApp;

/**
 * Card fields are kept in RECORD_CREDITCARD, sharing _id with the base record that the superclass
 * stores. The columns hold the encrypted card fields.
 */
public class CreditCardDao extends RecordDao2 implements SimpleRecordDao {

	public CreditCardDao() {
	}

	/**
	 * Can run more than once, because if not exists leaves an existing table alone. The encrypted
	 * number, name and expiration date must be non-null, since those columns are NOT NULL.
	 */
	public static void createRecordTable() {
		DaltaTiaApp.getDatabase().execSql(
				"create table if not exists RECORD_CREDITCARD (_id integer primary key, NUMBER text not null, NAME text not null, EXPIRATION_DATE text not null, CVC text, PIN text, PHONE_NUMBER text);");
	}

	@Override
	public long save(SimpleRecord card) {
		// The base record is written first, and the card row's _id is then read from the card, so
		// the card's id must be set by the time insertRecord returns.
		super.insertRecord(card);
		DatabaseManager dbm = DaltaTiaApp.getDatabase();
		Crypto profile = DaltaTiaApp.getProfile();
		ContentValues rowValues = new ContentValues();
		rowValues.put("_id", card.getId());
		rowValues.put("NUMBER",
				profile.encrypt(card.getCardNumber()));
		rowValues.put("NAME",
				profile.encrypt(card.getCardName()));
		rowValues.put("EXPIRATION_DATE",
				profile.encrypt(card.getExpirationDate()));
		rowValues.put("CVC",
				profile.encrypt(card.getCvc()));
		rowValues.put("PIN",
				profile.encrypt(card.getPin()));
		rowValues.put("PHONE_NUMBER",
				profile.encrypt(card.getPhoneNumber()));
		// Because _id is an integer primary key, the row id returned by insert is the card's own
		// id.
		long id = dbm.getDatabase().insert("RECORD_CREDITCARD",
				null, rowValues);
		return id;
	}

	@Override
	public SimpleRecord load(Long recordId) {
		// If there is no base record, this returns null without querying RECORD_CREDITCARD. A base
		// record without a card row also gives null.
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
			// Only the first matching row is read. Title, type and parent come from the base
			// record, and the card fields come from this row.
			if (recordsCursor.moveToNext()) {
				card = new SimpleRecord();
				card.setId(recordsCursor.getLong(recordsCursor
						.getColumnIndexOrThrow("_id")));
				card.setTitle(record.getTitle());
				card.setType(record.getType());
				card.setParentId(record.getParentId());
				// decrypt sensitives fields
				card.setCardNumber(profile.decrypt(recordsCursor
						.getString(recordsCursor
								.getColumnIndexOrThrow("NUMBER"))));
				card.setCardName(profile.decrypt(recordsCursor
						.getString(recordsCursor
								.getColumnIndexOrThrow("NAME"))));
				card.setExpirationDate(profile.decrypt(recordsCursor
						.getString(recordsCursor
								.getColumnIndexOrThrow("EXPIRATION_DATE"))));
				card.setCvc(profile.decrypt(recordsCursor
						.getString(recordsCursor
								.getColumnIndexOrThrow("CVC"))));
				card.setPin(profile.decrypt(recordsCursor
						.getString(recordsCursor
								.getColumnIndexOrThrow("PIN"))));
				card.setPhoneNumber(profile.decrypt(recordsCursor
						.getString(recordsCursor
								.getColumnIndexOrThrow("PHONE_NUMBER"))));
			}

			recordsCursor.close();
		}
		return card;
	}

	@Override
	public void delete(long id) {
		// Both rows are removed by the same id, the base record first.
		super.delete(id);
		DatabaseManager dbm = DaltaTiaApp.getDatabase();
		dbm.getDatabase().delete("RECORD_CREDITCARD",
				"_id=" + id, null);
		Log.d("DaltaTia", "Delete Record with id=" + id);
	}
	
	@Override
	public void update(SimpleRecord record) {
		// record.getId() must be non-null, because its toString builds the where clause that picks
		// the card row to rewrite.
		super.updateRecord(record);
		DatabaseManager dbm = DaltaTiaApp.getDatabase();
		Crypto profile = DaltaTiaApp.getProfile();
		ContentValues rowValues = new ContentValues();
		rowValues.put("_id",
				record.getId());
		rowValues.put("NUMBER",
				profile.encrypt(record.getCardNumber()));
		rowValues.put("NAME",
				profile.encrypt(record.getCardName()));
		rowValues.put("EXPIRATION_DATE",
				profile.encrypt(record.getExpirationDate()));
		rowValues.put("CVC",
				profile.encrypt(record.getCvc()));
		rowValues.put("PIN",
				profile.encrypt(record.getPin()));
		rowValues.put("PHONE_NUMBER",
				profile.encrypt(record.getPhoneNumber()));
		Log.d("DaltaTia","Update properties of the record "+ record.getId().toString());
		dbm.getDatabase().update("RECORD_CREDITCARD", 
				rowValues, 
				"_id="+record.getId().toString(), 
				null);
	}
}
