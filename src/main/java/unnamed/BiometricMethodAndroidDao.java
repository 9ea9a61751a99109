/*
 * Stores biometric methods in the SQLite table BIOMETRIC_METHOD through the database manager
 * returned by DaltaTiaApp.getDatabase(). createTable must run before insert or findMethods,
 * because both address that table directly. insert writes one model and gives it the generated id.
 * findMethods reads rows back into new BiometricMethod objects, either all of them or only those
 * stored as available.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.daltatia.android.DaltaTiaApp;

import java.util.ArrayList;
import java.util.List;

public class BiometricMethodAndroidDao implements RecordStore {

    public static void createTable() {
        DatabaseManager dbManager = DaltaTiaApp.getDatabase();
        // "if not exists" makes repeated calls harmless, and "_id integer primary key" lets SQLite
        // assign each row's id on insert.
        dbManager.execSql("create table if not exists BIOMETRIC_METHOD (_id integer primary key, METHOD text not null, DESCRIPTION text, AVAILABLE boolean);");
    }

    @Override
    public long insert(BiometricMethod model) {
        DatabaseManager dbManager = DaltaTiaApp.getDatabase();

        ContentValues dbItem = new ContentValues();
        dbItem.put("METHOD", model.getMethodName());
        dbItem.put("DESCRIPTION", model.getMethodDescription());
        dbItem.put("AVAILABLE", model.isEnabled());

        // _id is left out so SQLite picks it, and the model is given the returned id even when
        // that id is -1.
        long newId = dbManager.getDatabase().insert("BIOMETRIC_METHOD", null, dbItem);
        model.setMethodId(newId);

        return newId; // newId will be -1 if there was an error.
    }

    @Override
    public List findMethods(boolean availableOnly) {
        DatabaseManager dbManager = DaltaTiaApp.getDatabase();

        String query = null;

        if (availableOnly) {
            // Android stores the Boolean put in insert as 1 or 0, so this selection keeps enabled
            // rows; a null selection returns every row.
            query = "AVAILABLE=1";
        }

        // read record from database
        Cursor cursor = dbManager.getDatabase().query("BIOMETRIC_METHOD",
                new String[] {"_id", "METHOD", "DESCRIPTION", "AVAILABLE"}, query, null, null, null, null);

        // build a list of the methods
        List methods = new ArrayList();

        while (cursor.moveToNext()) {
            BiometricMethod method  = new BiometricMethod();
            method.setMethodId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
            method.setMethodName(cursor.getString(cursor.getColumnIndexOrThrow("METHOD")));
            method.setMethodDescription(cursor.getString(cursor.getColumnIndexOrThrow("DESCRIPTION")));
            // A true value reads back as the string "1"; any other string becomes false.
            method.setEnabled(cursor.getString(cursor.getColumnIndexOrThrow("AVAILABLE")).equals("1"));
            methods.add(method);
        }

        // close the cursor
        cursor.close();

        return methods;
    }
}
