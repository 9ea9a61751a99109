package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.daltatia.android.DaltaTiaApp;

/**
 * Keeps one PagingConfig per user in SETTING. cursorEnd carries the owning user id and cursorStart
 * the row _id. Every other column holds an encrypted string.
 */
public class SettingDao implements FileDao{
	
	public static void createTable() {
		DaltaTiaApp.getDatabase().execSql(
				"create table SETTING (_id integer primary key autoincrement, ID_USER integer not null, TRUSTED_PHONE text, INACTIVITY_TIME text, LOCATION_TIME text, ENABLE_LOCATIONS text, PASS_RECOVERY text);");
	}
	@Override
	public long insert3(PagingConfig paging) {
		DatabaseManager dbm  = DaltaTiaApp.getDatabase();
		Crypto profile = DaltaTiaApp.getProfile();
		ContentValues rowValues = new ContentValues();
		rowValues.put("ID_USER",paging.getCursorEnd());
		// default values are not stored
		if (paging.getPageSize()!=20)
			rowValues.put("INACTIVITY_TIME",profile.encrypt(Integer.toString(paging.getPageSize())));
		if (paging.getPageCount()!=10)
			rowValues.put("LOCATION_TIME",profile.encrypt(Integer.toString(paging.getPageCount())));
		if (paging.getPage()!=0)
			rowValues.put("TRUSTED_PHONE",profile.encrypt(Integer.toString(paging.getPage())));
		if (paging.getQuery()!=null)
			rowValues.put("PASS_RECOVERY",profile.encrypt(paging.getQuery()));
		rowValues.put("ENABLE_LOCATIONS",profile.encrypt(Integer.toString(paging.getOffset())));		
		long id = dbm.getDatabase().insert("SETTING", null, rowValues);
		// The new row id goes back on the config so that delete2, which takes a row _id, can find
		// this row later.
		paging.setCursorStart(new Long(id));
		Log.d("DaltaTia","Creatting Settings of user with id="+Long.toString(paging.getCursorEnd()));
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
		if(settingsCursor.getCount() > 0)  {
			settingsCursor.moveToNext();
			paging = new PagingConfig();
			paging.setCursorStart(settingsCursor.getLong(settingsCursor.getColumnIndexOrThrow("_id")));
			paging.setCursorEnd(settingsCursor.getLong(settingsCursor.getColumnIndexOrThrow("ID_USER")));
			String page_size = settingsCursor.getString(settingsCursor.getColumnIndexOrThrow("INACTIVITY_TIME"));
			page_size = profile.decrypt(page_size);
			String offset_size = settingsCursor.getString(settingsCursor.getColumnIndexOrThrow("ENABLE_LOCATIONS"));
			offset_size = profile.decrypt(offset_size);
			if (offset_size!=null)
				paging.setOffset((new Integer(offset_size)).intValue());
			if (page_size !=null)
				paging.setPageSize((new Integer(page_size)).intValue());
			String page_count = settingsCursor.getString(settingsCursor.getColumnIndexOrThrow("LOCATION_TIME"));
			page_count = profile.decrypt(page_count);
			if (page_count !=null)
				paging.setPageCount((new Integer(page_count)).intValue());
			String page = settingsCursor.getString(settingsCursor.getColumnIndexOrThrow("TRUSTED_PHONE"));
			page = profile.decrypt(page);
			if (page !=null)
				paging.setPage((new Integer(page)).intValue());
			String query = settingsCursor.getString(settingsCursor.getColumnIndexOrThrow("PASS_RECOVERY"));
			query = profile.decrypt(query);
			if (query !=null)
				paging.setQuery(query);			
		}
		settingsCursor.close();
		return paging;
	}

	@Override
	public void update3(PagingConfig paging) {
		DatabaseManager dbm  = DaltaTiaApp.getDatabase();
		Crypto profile = DaltaTiaApp.getProfile();
		ContentValues rowValues = new ContentValues();
		rowValues.put("_id",paging.getCursorStart());
		rowValues.put("ID_USER",paging.getCursorEnd());
		rowValues.put("TRUSTED_PHONE",profile.encrypt(Integer.toString(paging.getPage())));
		rowValues.put("INACTIVITY_TIME",profile.encrypt(Integer.toString(paging.getPageSize())));
		rowValues.put("LOCATION_TIME",profile.encrypt(Integer.toString(paging.getPageCount())));
		rowValues.put("PASS_RECOVERY",profile.encrypt(paging.getQuery()));
		rowValues.put("ENABLE_LOCATIONS",profile.encrypt(Integer.toString(paging.getOffset())));
		Log.d("DaltaTia","Update Settings of user with id="+Long.toString(paging.getCursorEnd()));
		dbm.getDatabase().update("SETTING", 
				rowValues, 
				"ID_USER="+paging.getCursorEnd().toString(), 
				null);
	}
	@Override
	public void delete2(long id) {
		DatabaseManager dbm  = DaltaTiaApp.getDatabase();
		dbm.getDatabase().delete("SETTING", "_id="+id, null);
		Log.d("DaltaTia","Delete Seeting with id="+id);
	}


}
