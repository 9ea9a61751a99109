/*
 * Maps an interface Class to a new instance of one fixed implementation, for example RecordStore
 * to BiometricMethodAndroidDao or BankAccessRepository to BankAccountSqlDao. Each call builds a
 * new object, and no instance is cached. Any unlisted class returns null, and callers that cast
 * and use the result must handle that.
 */
package unnamed;

public class ServiceLocator
{
	public static Object resolve(Class pattern)
	{
		return pattern.equals(ItemDao.class) ? new BiometricTemplateDao() :
			pattern.equals(RecordStore.class) ? new BiometricMethodAndroidDao() :
			pattern.equals(RecordLookup.class) ? new WalletMethodDao() :
			pattern.equals(NoteDao.class) ? new LocationTable() :
			pattern.equals(FileDao.class) ? new SettingDao() : 
			pattern.equals(RecordDao3.class) ? new FolderSqlDao() :
			pattern.equals(RecordConsumer.class) ? new RecordDao2() :
			pattern.equals(RecordStore2.class) ? new InternetRecordDao() :
			pattern.equals(WalletDao.class) ? new RecordNoteAndroidDao() :
			pattern.equals(SimpleRecordDao.class) ? new CreditCardDao() :
			pattern.equals(NoteStore.class) ? new MailRecordDao() :
			pattern.equals(BankAccessRepository.class) ? new BankAccountSqlDao() :
			pattern.equals(RecordDao.class) ? new BankAccountDao() :
			pattern.equals(MailRecordRepository.class) ? new RecordDocumentDao() :
			pattern.equals(DocumentDao.class) ? new WalletDao2() :
			pattern.equals(UserStore.class) ? new UserDao() : null;
	}
}
