/*
 * Keeps links between wallet ids and method ids in the METHODS_WALLET table, with one row per
 * inserted pair. createTable must run before the other methods are used. insert adds a pair,
 * listMethodIds and contains read the pairs back, and remove deletes every pair of a wallet. Each
 * call fetches the shared DatabaseManager from DaltaTiaApp.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.daltatia.android.DaltaTiaApp;

public class WalletMethodDao implements RecordLookup {

    public static void createTable() {

        // "if not exists" lets this run on every start without failing. The _id key
        // autoincrements, so inserting the same pair twice creates two rows.
        DatabaseManager db = DaltaTiaApp.getDatabase();

        //create the table METHODS_WALLET
        db.execSql("create table if not exists " + "METHODS_WALLET "
                + "(_id integer primary key autoincrement, " +
                "ID_WALLET integer not null, " +
                "ID_METHOD integer not null);");

    }


    @Override
    public long insert(long idWallet, long idMethod) {
        DatabaseManager db = DaltaTiaApp.getDatabase();

        ContentValues values = new ContentValues();
        values.put("ID_WALLET", idWallet);
        values.put("ID_METHOD", idMethod);

        // Returns the row id produced by the database insert for the new link.
        return db.getDatabase().insert("METHODS_WALLET", null, values);
    }

    @Override
    public long[] listMethodIds(long idWallet) {
        DatabaseManager db = DaltaTiaApp.getDatabase();

        String whereClause = "ID_WALLET" + "=" + idWallet;

        Cursor c = db.getDatabase().query("METHODS_WALLET", new String[]{"_id",
                        "ID_WALLET", "ID_METHOD"}, whereClause, null, null, null,
                null);

        // The array is sized from the cursor's row count, so filling it stops exactly at its end.
        // No matching rows give an empty array, and duplicate pairs give repeated ids.
        long listMethods[] = new long[c.getCount()];


        int i = 0;
        while (c.moveToNext()) {
            listMethods[i] = c.getLong(c.getColumnIndexOrThrow("ID_METHOD"));
            i++;
        }
        c.close();

        return listMethods;
    }

    @Override
    public void remove(long idWallet) {
        DatabaseManager db = DaltaTiaApp.getDatabase();

        String whereClause = "ID_WALLET" + "=" + idWallet;

        // Every link row of the wallet is removed in one statement, whatever its method id.
        db.getDatabase().delete("METHODS_WALLET", whereClause, null);

        Log.d("DaltaTia", "Delete Folder with idWallet=" + idWallet);
    }


    @Override
    public boolean contains(long idWallet, long idMethod) {
        DatabaseManager db = DaltaTiaApp.getDatabase();

        String whereClause = "ID_WALLET" + "=" + idWallet + " AND ID_METHOD" + "=" + idMethod;

        Cursor c = db.getDatabase().query("METHODS_WALLET", new String[]{"_id",
                        "ID_WALLET", "ID_METHOD"}, whereClause, null, null, null,
                null);

        // moveToNext is true when at least one row matches, so this reports whether the pair
        // exists, however many duplicates there are.
        boolean result = c.moveToNext();
        c.close();

        return result;
    }

}
