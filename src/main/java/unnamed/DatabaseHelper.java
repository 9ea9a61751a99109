/*
 * Opens or creates the SQLite database DALTATIA_DB at schema version 1, and on first creation
 * hands the new handle to the DatabaseManager before the tables are populated.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

class DatabaseHelper extends SQLiteOpenHelper {
    private DatabaseManager database;

    public DatabaseHelper(Context context, DatabaseManager database) {
        super(context, "DALTATIA_DB", null, 1);
        this.database = database;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i("DaltaTia", "DaltaTia DB not found! Creating a new one...");
        // The handle is set before populateTables, so any code that reaches the database through
        // this manager while populating uses the database being created.
        database.setDatabase(db);
        DatabaseManager.populateTables();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w("DaltaTia", "DaltaTia DB migration procedure not implemented!");
    }
}
