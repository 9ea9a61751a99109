/*
 * Creates, reads, updates and deletes WALLET rows, and keeps two related stores in step with them:
 * the id links held by RecordLookup and each wallet's root folder held through RecordDao3. insert
 * writes the row, links the given ids, creates the root folder and then rewrites the row with that
 * folder's id. deleteById removes the folder tree and the links before the row. findByUserId and
 * findAll sort their lists with Collections.sort, so their order comes from Document's compareTo.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.daltatia.android.DaltaTiaApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps wallets (Document rows) in WALLET, each field in the column of its name. Nothing here is
 * encrypted.
 */
public class WalletDao2 implements DocumentDao {
    public WalletDao2() {
    }

    public static void createWalletTable() {
        // The if-not-exists clause lets this run on a database that already has the table. Because
        // ROOT_FOLDER is not null, a row needs some folder id before its root folder exists.
        DaltaTiaApp.getDatabase().execSql("create table if not exists WALLET (_id integer primary key autoincrement, "  +
                "NAME text not null, DESC text, USER_ID integer not null, ROOT_FOLDER integer not null, " +
                "OR_AUTHENTICATION boolean);");
    }

    @Override
    public long insert(Document document, long[] ids) {
        long tmp = 0;
        DatabaseManager databaseManager = DaltaTiaApp.getDatabase();
        ContentValues values = new ContentValues();

        // WALLET TABLE
        values.put("NAME", document.getName());
        values.put("DESC", document.getDescription());
        values.put("USER_ID", document.getUserId());
        values.put("OR_AUTHENTICATION", document.isOrAuthentication());
        // 0 is written first because the root folder is created with this wallet's id, which
        // exists only after this insert. updateWallet writes the folder's real id at the end of
        // insert.
        values.put("ROOT_FOLDER", 0);
        tmp = databaseManager.getDatabase().insert("WALLET",
                null,
                values);

        // The new row id goes on the document before the links and the folder are made, since both
        // depend on it.
        document.setId(tmp);
        RecordLookup walletMethods = (RecordLookup) ServiceLocator.resolve(RecordLookup.class);
         // Zero ids are skipped, so ids {3, 0, 5} link the wallet to 3 and 5 only. An empty array
         // links nothing.
         for(long id : ids) {
              if (id != 0) {
                 walletMethods.insert(document.getId(), id);
             }
         }


        RecordDao3 folderHandler = new FolderSqlDao();

        // FOLDER
        RecordItem root = new RecordItem();
        // For a wallet named Home, the folder gets the name and notes "rootFolder_Home". It has no
        // parent and carries the new wallet's id.
        root.setName("rootFolder_"+document.getName());
        root.setNotes("rootFolder_"+document.getName());
        root.setParentId(null);
        root.setWalletId(tmp);
        // The id returned by FolderSqlDao.insert becomes the root folder id, and the updateWallet
        // call that follows writes it to ROOT_FOLDER.
        document.setRootFolderId(folderHandler.insert(root));

        // UPDATE THE WALLET
        updateWallet(document);

        return tmp;
    }

    /**
     * Returns null when no WALLET row has this id. _id is the primary key, so at most one row
     * matches and only the first row is read.
     */
    @Override
    public Document findById(long id) {

        // read the wallet with the given id
        DatabaseManager databaseManager = DaltaTiaApp.getDatabase();
        Cursor cursor = databaseManager.getDatabase().query("WALLET", new String[]{
                        "_id",
                        "NAME",
                        "DESC",
                        "USER_ID",
                        "ROOT_FOLDER",
                        "OR_AUTHENTICATION"
                },
                "_id" + "=" + id, null, null, null, null);


        Document document = null;
        if (cursor.getCount() > 0) {
            cursor.moveToNext();
            document = new Document();
            document.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
            document.setName(cursor.getString(cursor.getColumnIndexOrThrow("NAME")));
            document.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("DESC")));
            document.setUserId(cursor.getLong(cursor.getColumnIndexOrThrow("USER_ID")));
            document.setRootFolderId(cursor.getLong(cursor.getColumnIndexOrThrow("ROOT_FOLDER")));
            // OR_AUTHENTICATION was written as a boolean through ContentValues, which SQLite keeps
            // as 1 or 0, so only the text "1" reads as true.
            document.setOrAuthentication(cursor.getString(cursor.getColumnIndexOrThrow("OR_AUTHENTICATION")).equals("1"));
        }
        cursor.close();
        return document;
    }

    /**
     * userId must not be null, because toString is called on it to build the where clause. A user
     * with no wallets gives an empty list.
     */
    @Override
    public List findByUserId(Long userId) {

        // read all wallet objects with the corresponding user_id
        DatabaseManager databaseManager = DaltaTiaApp.getDatabase();

        Cursor cursor = databaseManager.getDatabase().query("WALLET", new String[] {
                "_id",
                "NAME",
                "DESC",
                "USER_ID",
                "ROOT_FOLDER",
                "OR_AUTHENTICATION"
        },
                "USER_ID" + "=" + userId.toString(), null, null, null, null);

        List list = new ArrayList();

        while(cursor.moveToNext()){
            Document document = new Document();
            document.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
            document.setName(cursor.getString(cursor.getColumnIndexOrThrow("NAME")));
            document.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("DESC")));
            document.setUserId(cursor.getLong(cursor.getColumnIndexOrThrow("USER_ID")));
            document.setRootFolderId(cursor.getLong(cursor.getColumnIndexOrThrow("ROOT_FOLDER")));
            document.setOrAuthentication(cursor.getString(cursor.getColumnIndexOrThrow("OR_AUTHENTICATION")).equals("1"));

            list.add(document);
        }

        cursor.close();
        // Collections.sort needs the Document elements to be mutually comparable, and the sort
        // sets the order that callers receive.
        Collections.sort(list);

        return list;
    }

    /**
     * Rewrites every column of the row with element's id, ROOT_FOLDER included. insert calls this
     * once the root folder has its id.
     */
    public void updateWallet(Document element){
        DatabaseManager databaseManager = DaltaTiaApp.getDatabase();
        ContentValues values= new ContentValues();

        values.put("_id",element.getId());
        values.put("NAME",element.getName());
        values.put("DESC",element.getDescription());
        values.put("USER_ID",element.getUserId());
        values.put("ROOT_FOLDER",element.getRootFolderId());
        values.put("OR_AUTHENTICATION", element.isOrAuthentication());

        Log.d("DaltaTia","Update properties of the folder " + element.getId());

        databaseManager.getDatabase().update("WALLET",
                values,
                "_id" + "=" + element.getId(),
                null);
    }

    @Override
    public void update(Document document, long[] ids) {
        DatabaseManager databaseManager = DaltaTiaApp.getDatabase();
        ContentValues values= new ContentValues();

        values.put("_id",document.getId());
        values.put("NAME", document.getName());
        values.put("DESC", document.getDescription());
        values.put("USER_ID", document.getUserId());
        values.put("ROOT_FOLDER", document.getRootFolderId());
        values.put("OR_AUTHENTICATION", document.isOrAuthentication());

        Log.d("DaltaTia","Update properties of the folder " + document.getId());

        databaseManager.getDatabase().update("WALLET",
                values,
                "_id" + "=" + document.getId(),
                null);

        RecordLookup walletMethods = (RecordLookup) ServiceLocator.resolve(RecordLookup.class);
        // remove is called with the wallet id before the non-zero ids are inserted again;
        // deleteById makes the same remove call.
        walletMethods.remove(document.getId());
        for(long id : ids) {
            if (id != 0) {
                walletMethods.insert(document.getId(), id);
            }
        }
    }

    /**
     * The wallet must exist, because findById returns null otherwise and reading its root folder
     * id would then throw.
     */
    @Override
    public void deleteById(long id) {
        RecordDao3 folderDao= (RecordDao3)ServiceLocator.resolve(RecordDao3.class);
        RecordLookup walletMethods = (RecordLookup) ServiceLocator.resolve(RecordLookup.class);
        Document document = findById(id);
        // The folder tree goes first and the WALLET row last, because findById above needs the row
        // in order to read the root folder id.
        folderDao.deleteRecursively(folderDao.findById(Long.valueOf(document.getRootFolderId())));
        walletMethods.remove(id);
        DaltaTiaApp.getDatabase().getDatabase().delete("WALLET", "_id=" + id, null);
        Log.d("DaltaTia","Delete Wallet with id="+id);

    }

    /**
     * NAME is the query's order-by, but Collections.sort below re-sorts the list by Document's
     * compareTo, and that is the order callers get.
     */
    @Override
    public List findAll() {
        DatabaseManager databaseManager = DaltaTiaApp.getDatabase();

        Cursor cursor = databaseManager.getDatabase().query("WALLET", new String[] {
                        "_id",
                        "NAME",
                        "DESC",
                        "USER_ID",
                        "ROOT_FOLDER",
                        "OR_AUTHENTICATION",
                },
                null, null, null, null, "NAME");

        List list = new ArrayList();

        while(cursor.moveToNext()){
            Document document = new Document();

            document.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
            document.setName(cursor.getString(cursor.getColumnIndexOrThrow("NAME")));
            document.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("DESC")));
            document.setUserId(cursor.getLong(cursor.getColumnIndexOrThrow("USER_ID")));
            document.setRootFolderId(cursor.getLong(cursor.getColumnIndexOrThrow("ROOT_FOLDER")));
            document.setOrAuthentication(cursor.getString(cursor.getColumnIndexOrThrow("OR_AUTHENTICATION")).equals("1"));

            list.add(document);
        }

        cursor.close();
        Collections.sort(list);

        return list;

    }
}
