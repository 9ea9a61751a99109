/*
 * Stores users in USER, encrypting their text fields with the profile from DaltaTiaApp and
 * decrypting them in findById. insert writes the new id back onto the bean, which update later
 * needs for its where clause. deleteById removes a user's wallets and settings through DAOs
 * resolved from ServiceLocator before it removes the USER row. hasAdvancedUser scans the rows for
 * a set ADVANCED_USER flag.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.daltatia.android.DaltaTiaApp;

import java.util.Iterator;
import java.util.List;

/**
 * USERNAME, FIRST_NAME, LAST_NAME and USER_PHOTO are stored
 * encrypted. ADVANCED_USER is stored as a boolean, which comes back as the text "1" for true.
 */
public class UserDao implements UserStore {
	/**
	 * Can run more than once, because if not exists leaves an existing table alone.
	 */
	public static void createTable() {
		DaltaTiaApp.getDatabase().execSql(
				"create table if not exists USER (_id integer primary key autoincrement, USERNAME text not null, FIRST_NAME text, LAST_NAME text,USER_PHOTO text,ADVANCED_USER boolean);");
	}
	
	@Override
	public int count() {
		DatabaseManager dbm  = DaltaTiaApp.getDatabase();
		// Only _id is fetched, since the count is just the number of rows, which is 0 for an empty
		// table.
		Cursor usersCursor = dbm.getDatabase().query("USER", new String[] {
				"_id",
				}, null, null, null, null, null);
		int counter = usersCursor.getCount();
		usersCursor.close();
		return counter;
	}
	@Override
	public void update(UserBean user) {
		Log.d("DaltaTia","Trying to update user...");
		
		Crypto crypto = DaltaTiaApp.getProfile();
		DatabaseManager dbm  = DaltaTiaApp.getDatabase();
		ContentValues rowValues = new ContentValues();
		// USERNAME is always written. A null first name, last name or photo is left out of the
		// values, so update keeps whatever is already stored in that column.
		rowValues.put("USERNAME",
				crypto.encrypt(user.getUsername()));
		if (user.getFirstName()!=null)
			rowValues.put("FIRST_NAME", crypto.encrypt(user
					.getFirstName()));
		if (user.getLastName()!=null)
			rowValues.put("LAST_NAME", crypto.encrypt(user.getLastName()));
		if (user.getUserPhoto()!=null)
			rowValues.put("USER_PHOTO", crypto.encrypt(user
					.getUserPhoto()));
		rowValues.put("ADVANCED_USER", user.isAdvanced());		
		Log.d("DaltaTia",user.getUserId()+"___________"+user.getUserId().toString());
		// The id is bound as an argument, and getUserId must be non-null.
		dbm.getDatabase().update("USER", 
				rowValues, 
				"_id=?", 
				new String[]{user.getUserId().toString()});
	}

	@Override
	public long insert(UserBean user) {
		Crypto crypto = DaltaTiaApp.getProfile();
		DatabaseManager dbm  = DaltaTiaApp.getDatabase();
		ContentValues rowValues = new ContentValues();
		rowValues.put("USERNAME",
				crypto.encrypt(user.getUsername()));
		if (user.getFirstName()!=null)
			rowValues.put("FIRST_NAME", crypto.encrypt(user.getFirstName()));
		if (user.getLastName()!=null)
			rowValues.put("LAST_NAME", crypto.encrypt(user.getLastName()));
		if (user.getUserPhoto()!=null)
			rowValues.put("USER_PHOTO", crypto.encrypt(user.getUserPhoto()));
		rowValues.put("ADVANCED_USER",user.isAdvanced());		
		long id = dbm.getDatabase().insert("USER", null, rowValues);
		user.setUserId(id);
		return id;

	}

	@Override
	public UserBean findById(Long userId) {
		DatabaseManager dbm  = DaltaTiaApp.getDatabase();
		Crypto profile = DaltaTiaApp.getProfile(); 
		Cursor usersCursor = dbm.getDatabase().query("USER", new String[] {
				"_id",
				"USERNAME", "FIRST_NAME",
				"LAST_NAME","USER_PHOTO",
				"ADVANCED_USER"}, 
				"_id="+userId, null, null, null, null, null);
		UserBean user = null;
		// Returns null if no row matches; otherwise only the first row is read.
		if(usersCursor.getCount() > 0)  {
			usersCursor.moveToNext();
			user = new UserBean();
			user.setUserId(usersCursor.getLong(usersCursor.getColumnIndexOrThrow("_id")));
			user.setUsername(profile.decrypt(usersCursor.getString(usersCursor.getColumnIndexOrThrow("USERNAME"))));
			user.setFirstName(profile.decrypt(usersCursor.getString(usersCursor.getColumnIndexOrThrow("FIRST_NAME"))));
			user.setLastName(profile.decrypt(
					usersCursor.getString(usersCursor.getColumnIndexOrThrow("LAST_NAME"))));
			user.setUserPhoto(profile.decrypt(usersCursor.getString(usersCursor.getColumnIndexOrThrow("USER_PHOTO"))));
			String advanced = usersCursor.getString(usersCursor.getColumnIndexOrThrow("ADVANCED_USER"));
			// insert and update always write ADVANCED_USER, so the text read here is expected to
			// be non-null.
			user.setAdvanced(advanced.equals("1"));
		}	
		usersCursor.close();
		return user;
	}
	@Override
	public void deleteById(long userId) {
		DatabaseManager dbm  = DaltaTiaApp.getDatabase();
		// remove the user's wallets
		DocumentDao walletDao = (DocumentDao)ServiceLocator.resolve(DocumentDao.class);
		List wallets = walletDao.findByUserId(userId);
		Iterator itr = wallets.iterator();
		while(itr.hasNext()){
			Document wallet = (Document) itr.next();
			long walletId = wallet.getId();
			walletDao.deleteById(walletId);
		}	
		//remove the user's settings
		FileDao fileDao = (FileDao)ServiceLocator.resolve(FileDao.class);
		// A settings row must exist, because getId is called on the loaded config with no null
		// check. Its _id, not the user id, is what delete takes.
		PagingConfig settings = fileDao.load(userId);
		long settingsId = settings.getId();
		fileDao.delete(settingsId);		
		//remove the user
		dbm.getDatabase().delete("USER", "_id="+userId, null);

		Log.d("DaltaTia","Delete User with id="+userId);
	}

	@Override
	public boolean hasAdvancedUser(){
		DatabaseManager dbm  = DaltaTiaApp.getDatabase();
		Cursor usersCursor = dbm.getDatabase().query("USER", new String[] {
				"_id",
				"ADVANCED_USER"}, 
				null, 
				null, null, null, null, null);	
		boolean advanced = false;
		// Stops at the first "1": with flags 0, 1, 0 the third row is never read. An empty table
		// returns false.
		while(!advanced && usersCursor.moveToNext())  {
			advanced = usersCursor.getString(usersCursor.getColumnIndexOrThrow("ADVANCED_USER")).equals("1");
		}
		usersCursor.close();
		return advanced;
	}
}
