/*
 * Stores biometric templates carried in Profile objects in the BIOMETRIC_TEMPLATE table of the
 * app-wide database from DaltaTiaApp.getDatabase(), and reads them all back. createTable creates
 * the table if it is absent. add maps a Profile's template, key hash, user id and method id onto
 * columns. findAll rebuilds one Profile per row.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.daltatia.android.DaltaTiaApp;

import java.util.ArrayList;
import java.util.List;

public class BiometricTemplateDao implements ItemDao {
	
	public static void createTable(){
		// The if-not-exists clause makes repeated calls harmless. PSEUDO_BT and USER_ID are
		// declared not null.
		String createBioTemplate = "create table if not exists BIOMETRIC_TEMPLATE (_id integer primary key autoincrement, PSEUDO_BT text not null, KEY_HASH text, USER_ID integer not null, BIOMETHOD_ID integer);";
		DatabaseManager database = DaltaTiaApp.getDatabase();
		database.execSql(createBioTemplate);
	}
	
	@Override
	public long add(Profile biometricTemplate) {
		DatabaseManager database = DaltaTiaApp.getDatabase();
		ContentValues vals = new ContentValues();
		vals.put("PSEUDO_BT", biometricTemplate.getTemplate());
		vals.put("KEY_HASH", biometricTemplate.getKeyHash());
		vals.put("USER_ID", biometricTemplate.getUserId());
		vals.put("BIOMETHOD_ID", biometricTemplate.getMethodId());
		long id = database.getDatabase().insert("BIOMETRIC_TEMPLATE", null, vals);
		// The row id from the insert is written back into the given Profile as well as returned,
		// so the caller's object carries its stored id.
		biometricTemplate.setId(id);
		return id;
	}

	@Override
	public List findAll() {
		DatabaseManager database = DaltaTiaApp.getDatabase();
		// No selection, grouping or order is given, so every row comes back in the order the
		// database yields.
		Cursor cursor = database.getDatabase().query("BIOMETRIC_TEMPLATE", 
				new String[] { "_id", 
				"PSEUDO_BT", 
				"KEY_HASH", "USER_ID", "BIOMETHOD_ID" }
										, null, null, null, null, null);
		List templates = new ArrayList();
		while (cursor.moveToNext()) {
			Profile biometricTemplate = new Profile();
			// Columns are found by name, so their order in the projection does not matter, while a
			// missing column throws.
			biometricTemplate.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
			biometricTemplate.setTemplate(cursor.getString(cursor.getColumnIndexOrThrow("PSEUDO_BT")));
			biometricTemplate.setKeyHash(cursor.getString(cursor.getColumnIndexOrThrow("KEY_HASH")));
			biometricTemplate.setUserId(cursor.getLong(cursor.getColumnIndexOrThrow("USER_ID")));
			biometricTemplate.setMethodId(cursor.getLong(cursor.getColumnIndexOrThrow("BIOMETHOD_ID")));
			templates.add(biometricTemplate);
		}
		// An empty table leaves the loop unentered and yields an empty list.
		cursor.close();
		return templates;
	}
	
}
