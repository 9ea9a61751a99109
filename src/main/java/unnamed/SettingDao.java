/*
 * Reads and writes a user's settings as a PagingConfig in SETTING, turning numbers into text and
 * encrypting them with the profile from DaltaTiaApp. insert leaves some columns empty, and load
 * keeps the config's own value for any column that decrypts to null. load and update find the row
 * by user id. delete needs the row _id instead, which insert writes back onto the config and load
 * reads into it.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.daltatia.android.DaltaTiaApp;

/**
 * Keeps one PagingConfig (a user's settings) per user in SETTING. Every column but _id and ID_USER
 * holds an encrypted string.
 */
public class SettingDao implements FileDao{
	
	/**
	 * This statement has no if not exists clause, so it must run only once, while SETTING is
	 * absent.
	 */
	public static void createTable() {
		DaltaTiaApp.getDatabase().execSql(
				"create table SETTING (_id integer primary key autoincrement, ID_USER integer not null, TRUSTED_PHONE text, INACTIVITY_TIME text, LOCATION_TIME text, ENABLE_LOCATIONS text, PASS_RECOVERY text);");
	}
	@Override
	public long insert(PagingConfig paging) {
		DatabaseManager dbm  = DaltaTiaApp.getDatabase();
		Crypto profile = DaltaTiaApp.getProfile();
		ContentValues rowValues = new ContentValues();
		// Example: an inactivity time of 30 is stored as the encryption of "30", while 20 leaves
		// INACTIVITY_TIME out of the row.
		rowValues.put("ID_USER",paging.getUserId());
		// default values are not stored
		if (paging.getInactivityTime()!=20)
			rowValues.put("INACTIVITY_TIME",profile.encrypt(Integer.toString(paging.getInactivityTime())));
		if (paging.getLocationTime()!=10)
			rowValues.put("LOCATION_TIME",profile.encrypt(Integer.toString(paging.getLocationTime())));
		if (paging.getTrustedPhone()!=0)
			rowValues.put("TRUSTED_PHONE",profile.encrypt(Integer.toString(paging.getTrustedPhone())));
		if (paging.getPassRecovery()!=null)
			rowValues.put("PASS_RECOVERY",profile.encrypt(paging.getPassRecovery()));
		// ENABLE_LOCATIONS is written whatever its value.
		rowValues.put("ENABLE_LOCATIONS",profile.encrypt(Integer.toString(paging.getEnableLocations())));		
		long id = dbm.getDatabase().insert("SETTING", null, rowValues);
		// The new row id goes back on the config so that delete, which takes a row _id, can find
		// this row later.
		paging.setId(id);
		Log.d("DaltaTia","Creatting Settings of user with id="+Long.toString(paging.getUserId()));
		return id;
	}

	@Override
	public PagingConfig load(Long userId) {
		DatabaseManager dbm  = DaltaTiaApp.getDatabase();
		Crypto profile = DaltaTiaApp.getProfile();
		Cursor settingsCursor = dbm.getDatabase().query("SETTING", new String[] { 
				"_id",
				"ID_USER",
				"TRUSTED_PHONE",
				"INACTIVITY_TIME",
				"LOCATION_TIME",
				"ENABLE_LOCATIONS",
				"PASS_RECOVERY"}, 
				"ID_USER="+userId, 
				null, null, null, null, null);	
		PagingConfig paging=null;
		// If the user has no row, this returns null. If there are several rows, only the first is
		// read.
		if(settingsCursor.getCount() > 0)  {
			settingsCursor.moveToNext();
			paging = new PagingConfig();
			paging.setId(settingsCursor.getLong(settingsCursor.getColumnIndexOrThrow("_id")));
			paging.setUserId(settingsCursor.getLong(settingsCursor.getColumnIndexOrThrow("ID_USER")));
			String inactivityTime = settingsCursor.getString(settingsCursor.getColumnIndexOrThrow("INACTIVITY_TIME"));
			inactivityTime = profile.decrypt(inactivityTime);
			String enableLocations = settingsCursor.getString(settingsCursor.getColumnIndexOrThrow("ENABLE_LOCATIONS"));
			enableLocations = profile.decrypt(enableLocations);
			// Each decrypted value must be numeric text, or Integer.parseInt throws
			// NumberFormatException. A null value skips the setter.
			if (enableLocations!=null)
				paging.setEnableLocations(Integer.parseInt(enableLocations));
			if (inactivityTime !=null)
				paging.setInactivityTime(Integer.parseInt(inactivityTime));
			String locationTime = settingsCursor.getString(settingsCursor.getColumnIndexOrThrow("LOCATION_TIME"));
			locationTime = profile.decrypt(locationTime);
			if (locationTime !=null)
				paging.setLocationTime(Integer.parseInt(locationTime));
			String trustedPhone = settingsCursor.getString(settingsCursor.getColumnIndexOrThrow("TRUSTED_PHONE"));
			trustedPhone = profile.decrypt(trustedPhone);
			if (trustedPhone !=null)
				paging.setTrustedPhone(Integer.parseInt(trustedPhone));
			String passRecovery = settingsCursor.getString(settingsCursor.getColumnIndexOrThrow("PASS_RECOVERY"));
			passRecovery = profile.decrypt(passRecovery);
			if (passRecovery !=null)
				paging.setPassRecovery(passRecovery);			
		}
		settingsCursor.close();
		return paging;
	}

	@Override
	public void update(PagingConfig paging) {
		DatabaseManager dbm  = DaltaTiaApp.getDatabase();
		Crypto profile = DaltaTiaApp.getProfile();
		ContentValues rowValues = new ContentValues();
		// Unlike insert, update writes every column, defaults included. The where clause matches
		// on ID_USER, so every SETTING row of that user gets these values, and getUserId must be
		// non-null for toString.
		rowValues.put("_id",paging.getId());
		rowValues.put("ID_USER",paging.getUserId());
		rowValues.put("TRUSTED_PHONE",profile.encrypt(Integer.toString(paging.getTrustedPhone())));
		rowValues.put("INACTIVITY_TIME",profile.encrypt(Integer.toString(paging.getInactivityTime())));
		rowValues.put("LOCATION_TIME",profile.encrypt(Integer.toString(paging.getLocationTime())));
		rowValues.put("PASS_RECOVERY",profile.encrypt(paging.getPassRecovery()));
		rowValues.put("ENABLE_LOCATIONS",profile.encrypt(Integer.toString(paging.getEnableLocations())));
		Log.d("DaltaTia","Update Settings of user with id="+Long.toString(paging.getUserId()));
		dbm.getDatabase().update("SETTING", 
				rowValues, 
				"ID_USER="+paging.getUserId().toString(), 
				null);
	}
	@Override
	public void delete(long id) {
		DatabaseManager dbm  = DaltaTiaApp.getDatabase();
		// Matches the row _id, not the user id. A caller holding only a user id must first load
		// the config to get this id, as UserDao.deleteById does.
		dbm.getDatabase().delete("SETTING", "_id="+id, null);
		Log.d("DaltaTia","Delete Seeting with id="+id);
	}


}
