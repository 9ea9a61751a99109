/*
 * Creates the LOCATION table with an autoincrement _id. The statement has no if-not-exists clause,
 * so it fails when run on a database that already has the table.
 */
package unnamed;

import com.daltatia.android.DaltaTiaApp;

public class LocationTable implements NoteDao {

    public LocationTable() {
    }

    public static void createLocationTable() {
        DaltaTiaApp.getDatabase().execSql("create table LOCATION (_id integer primary key autoincrement, ID_SETTING integer, ADDRESS text, LATITUDE text, LONGITUDE text, RADIO text, UNITS integer);");
    }
}
