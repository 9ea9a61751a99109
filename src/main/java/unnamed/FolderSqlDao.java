/*
 * Stores folders in the FOLDER table. Names and descriptions pass through the profile's encrypt on
 * write and decrypt on read, while _id, PARENT_ID and WALLET_ID are stored as plain integers.
 * createTable must have run before the other methods touch the table. Both list methods return
 * items sorted by RecordItem's natural order. deleteRecursively works depth-first, removing a
 * folder's records and subfolders before the folder's own row.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.daltatia.android.DaltaTiaApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FolderSqlDao implements RecordDao3 {

    /**
     * "if not exists" makes repeated calls harmless, so this can run on every start.
     */
    public static void createTable() {
        DatabaseManager db = DaltaTiaApp.getDatabase();
        // A null PARENT_ID marks a top-level folder, which is how listByParent finds them.
        db.execSql("create table if not exists " +
                "FOLDER (_id integer primary key autoincrement, " +
                "NAME text not null, " +
                "DESC text, " +
                "PARENT_ID integer, " +  // nullable for folders
                "WALLET_ID integer not null" +
                ");");

    }

    /**
     * Returns the new row id and also writes it back into the given record. SQLiteDatabase.insert
     * returns -1 on failure, and that -1 is then set as the record's id.
     */
    @Override
    public long insert(RecordItem record) {

        DatabaseManager db = DaltaTiaApp.getDatabase();
        Crypto profile = DaltaTiaApp.getProfile();

        ContentValues initialValues = new ContentValues();
        initialValues.put("NAME", profile.encrypt(record.getName()));
        initialValues.put("DESC", profile.encrypt(record.getNotes()));

        if (record.getParentId() != null) {
            // A null parent leaves PARENT_ID unset.
            initialValues.put("PARENT_ID", record.getParentId());
        }

        initialValues.put("WALLET_ID", record.getWalletId());

        long id = db.getDatabase().insert("FOLDER", null, initialValues);
        record.setId(id); // last inserted value
        return id;
    }

    /**
     * Returns every folder of the wallet at all depths, ignoring the parent. The result is empty
     * when none match.
     */
    @Override
    public List listByWallet(Long walletId) {

        DatabaseManager db = DaltaTiaApp.getDatabase();
        Crypto profile = DaltaTiaApp.getProfile();

        // A null walletId gives "WALLET_ID=null", which SQL never matches, so the result is an
        // empty list.
        String whereClause = "WALLET_ID=" + walletId;
        List<RecordItem> folders = new ArrayList<>();

        Cursor cur = db.getDatabase().query("FOLDER",
                new String[]{"_id", "NAME", "DESC",
                        "PARENT_ID", "WALLET_ID"}, whereClause, null,
                null, null, null);

        while (cur.moveToNext()) {
            RecordItem item = new RecordItem();
            item.setId(Long.valueOf(cur.getLong(cur.getColumnIndexOrThrow("_id"))));
            item.setName(profile.decrypt(cur.getString(cur.getColumnIndexOrThrow("NAME"))));
            item.setNotes(profile.decrypt(cur.getString(cur.getColumnIndexOrThrow("DESC"))));

            item.setWalletId(Long.valueOf(cur.getLong(cur.getColumnIndexOrThrow("WALLET_ID"))));

            // PARENT_ID is read only when it is not null. Otherwise setParentId is not called.
            if (!cur.isNull(cur.getColumnIndexOrThrow("PARENT_ID")))
                item.setParentId(Long.valueOf(cur.getLong(cur.getColumnIndexOrThrow("PARENT_ID"))));

            folders.add(item);
        }
        cur.close();
        // Sorting relies on RecordItem's compareTo, so the returned order does not follow the
        // query's row order.
        Collections.sort(folders);
        return folders;
    }

    /**
     * Returns only the direct children of parentFolderId within the wallet; a null parent selects
     * top-level folders.
     */
    @Override
    public List listByParent(Long walletId, Long parentFolderId) {

        DatabaseManager db = DaltaTiaApp.getDatabase();
        Crypto profile = DaltaTiaApp.getProfile();

        String whereClause = "WALLET_ID=" + walletId;

        // "PARENT_ID=null" would match no row in SQL, so the top-level case needs "is null". E.g.
        // wallet 3 and parent 7 give "WALLET_ID=3 AND PARENT_ID=7".
        if (parentFolderId == null) {
            whereClause += " AND PARENT_ID is null";
        } else {
            whereClause += " AND PARENT_ID=" + parentFolderId;
        }

        List<RecordItem> folders = new ArrayList<>();

        Cursor cur = db.getDatabase().query("FOLDER",
                new String[]{"_id", "NAME", "DESC",
                        "PARENT_ID", "WALLET_ID"}, whereClause, null,
                null, null, null);

        while (cur.moveToNext()) {

            RecordItem item = new RecordItem();
            item.setId(Long.valueOf(cur.getLong(cur.getColumnIndexOrThrow("_id"))));
            item.setName(profile.decrypt(cur.getString(cur.getColumnIndexOrThrow("NAME"))));
            item.setNotes(profile.decrypt(cur.getString(cur.getColumnIndexOrThrow("DESC"))));

            item.setWalletId(Long.valueOf(cur.getLong(cur.getColumnIndexOrThrow("WALLET_ID"))));

            if (!cur.isNull(cur.getColumnIndexOrThrow("PARENT_ID")))
                item.setParentId(Long.valueOf(cur.getLong(cur.getColumnIndexOrThrow("PARENT_ID"))));

            folders.add(item);
        }

        cur.close();
        Collections.sort(folders);
        return folders;
    }

    /**
     * Returns null when no row has this id. Only the first row is read, and _id is the primary
     * key, so at most one row matches.
     */
    @Override
    public RecordItem findById(Long id) {
        DatabaseManager db = DaltaTiaApp.getDatabase();
        Crypto profile = DaltaTiaApp.getProfile();
        String where = "_id=" + id;

        RecordItem item = null;

        Cursor cursor = db.getDatabase().query("FOLDER",
                new String[]{"_id", "NAME", "DESC",
                        "PARENT_ID", "WALLET_ID"}, where, null,
                null, null, null);

        if (cursor.moveToNext()) {
            item = new RecordItem();
            item.setId(Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("_id"))));
            item.setName(profile.decrypt(cursor.getString(cursor.getColumnIndexOrThrow("NAME"))));
            item.setNotes(profile.decrypt(cursor.getString(cursor.getColumnIndexOrThrow("DESC"))));

            item.setWalletId(Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("WALLET_ID"))));

            if (!cursor.isNull(cursor.getColumnIndexOrThrow("PARENT_ID")))
                item.setParentId(Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("PARENT_ID"))));

        }
        cursor.close();
        return item;
    }

    @Override
    public void delete(RecordItem record) {
        DatabaseManager db = DaltaTiaApp.getDatabase();
        // A null record is ignored. Only this folder's own row is removed; its contents are
        // handled by deleteRecursively.
        if (record != null) {
            db.getDatabase().delete("FOLDER", "_id=" + record.getId(), null);
            Log.d("DaltaTia", "Delete Folder with id=" + Long.toString(record.getId()));
        }
    }

    /**
     * Deletes in this order: the folder's records through RecordDispatcher, then each subfolder
     * recursively, then the folder's own row. E.g. folder A holding folder B with record r removes
     * A's records, then r, then B's row, then A's row. A null record or one named ".." is skipped.
     */
    @Override
    public void deleteRecursively(RecordItem record) {

        // Each recursion level creates its own dispatcher.
        RecordDispatcher dispatcher = new RecordDispatcher();

        if (record != null && !record.getName().equals("..")) {

            // delete the associated records
            List<Record> records = dispatcher.getRecords(record.getId());
            if (!records.isEmpty()) {
                for (Record rec : records) {
                    dispatcher.delete(rec);
                }
            }

            // we get the directories contained within the selected folder that we want to delete

            List<RecordItem> dependents = listByParent(record.getWalletId(), record.getId());

            if (!dependents.isEmpty()) {

                for (RecordItem dependent : dependents) {

                    // ".." entries among the children are skipped, matching the check on the
                    // record itself.
                    if (!dependent.getName().equals("..")) {

                        // recursive calling to delete all the records in the subdirectories

                        deleteRecursively(dependent);

                    }
                }
            }
            // Runs last, so a folder's row is removed only after its contents have been handled.
            delete(record);
        }

    }

    /**
     * Overwrites every column of the row whose _id matches the folder's id, with name and notes
     * re-encrypted.
     */
    @Override
    public void update(RecordItem folder) {

        DatabaseManager db = DaltaTiaApp.getDatabase();
        Crypto profile = DaltaTiaApp.getProfile();

        ContentValues updateValues = new ContentValues();
        updateValues.put("_id", folder.getId());
        updateValues.put("NAME", profile.encrypt(folder.getName()));
        updateValues.put("DESC", profile.encrypt(folder.getNotes()));

        // Unlike insert, PARENT_ID is always written here; a null parent sets the column to NULL,
        // which makes the folder top-level.
        updateValues.put("PARENT_ID", folder.getParentId());
        updateValues.put("WALLET_ID", folder.getWalletId());

        Log.d("DaltaTia", "Update properties of the folder " + folder.getId().toString());
        db.getDatabase().update("FOLDER", updateValues, "_id=" + folder.getId().toString(), null);

    }
}
