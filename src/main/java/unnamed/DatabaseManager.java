package unnamed;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.daltatia.android.DaltaTiaApp;

public class DatabaseManager
{

	/* The database */
	private SQLiteDatabase	database					= null;

	/* Context for the database operations */
	private Context			context					= null;

	
	/**
	 * Creates a new DatabaseManager for the given Context
	 * @param con The Context used by this manager to create the database
	 */
	public DatabaseManager(Context con)
	{
		context = con;
		DaltaTiaApp.setDatabase(this);
		this.openDatabase();
	}
	
	public static DatabaseManager forContext(Context con){
		return new DatabaseManager(con);
	}

	/**
	 * Opens or Creates a new database
	 */
	public void openDatabase()
	{
		database = new DatabaseHelper(context,this).getWritableDatabase();

        if (database == null) {
        	throw new SQLException("Could not create database");
        }
	}

	static void populateTables()
	{
		UserDao.createTable();
		BiometricTemplateDao.createTable();
		BiometricMethodAndroidDao.createTable();
		seedBiometricMethods();
		WalletMethodDao.createTable();
		WalletDao2.createWalletTable();
		FolderSqlDao.createTable();
		RecordDao2.createRecordTable();
		InternetRecordDao.createRecordTable();
		MailRecordDao.createRecordTable();
		BankAccountSqlDao.createRecordTable();
		BankAccountDao.createRecordTable();
		RecordNoteAndroidDao.createRecordTable();
		CreditCardDao.createRecordTable();
		RecordDocumentDao.createRecordTable();
		SettingDao.createTable();
		LocationTable.createLocationTable();
	}

    /**
    * Inserts the built-in biometric methods (iris and signature).
   */
	public static void seedBiometricMethods()
	{
		RecordStore repository = (RecordStore) ServiceLocator.resolve(RecordStore.class);

		BiometricMethod item1 = new BiometricMethod();
		item1.setMethodId(1L);
		item1.setMethodName("Iris");
		item1.setMethodDescription("Biometric method that uses the iris to authenticate the user");
		item1.setEnabled(false);
		repository.insert(item1);

		
		BiometricMethod item2 = new BiometricMethod();
		item2.setMethodId(2L);
		item2.setMethodName("Signature");
		item2.setMethodDescription("Biometric method that uses the signature to authenticate the user");
		item2.setEnabled(true);
		repository.insert(item2);
		
	}

	public void execSql(String sql)
	{
		database.execSQL(sql);
	}

	// Properties
	public SQLiteDatabase getDatabase()
	{
		return database;
	}

	public void setDatabase(SQLiteDatabase database)
	{
		this.database = database;
	}

	
	/**
	 * Deletes the database file
	 * @return true if the database was deleted successfully, false otherwise 
	 */
	public boolean deleteDatabase()
	{
		return context.deleteDatabase("DALTATIA_DB");
	}
	
}
