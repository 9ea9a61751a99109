package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.List;

/**
 * Routes each record to the store that owns its table. The table type comes from toTableType, so
 * types 5 to 8 share the type 4 store. Types with no case, such as 3 or anything above 12, are
 * ignored without error.
 */
public class RecordDispatcher {

	private Context context;

	public RecordDispatcher(){
		super();
	}
	
	public RecordDispatcher(Context context) {
		this.context = context;
	}
	
	/**
	 * Always returns null, so no error list is collected here. The record must be the class its
	 * case casts to, or a ClassCastException is thrown.
	 */
	public List insert(Record item) {
		int toTableType = this.toTableType(item.getType());
		switch(toTableType)
		{
			case 1:
				InternetRecordDao dbHelper1 = (InternetRecordDao) ServiceLocator.resolve(RecordStore2.class);
				dbHelper1.insertRecord((DocumentRecord)item);
				break;
			case 2:
				RecordNoteAndroidDao dbHelper2 = (RecordNoteAndroidDao) ServiceLocator.resolve(WalletDao.class);
				dbHelper2.insert((NoteRecord2) item);
				break;
			case 4:
				SimpleRecordDao dbHelper3 = (SimpleRecordDao) ServiceLocator.resolve(SimpleRecordDao.class);
				dbHelper3.save((SimpleRecord)item);
				break;
			case 9:
				NoteStore dbHelper5 = (NoteStore) ServiceLocator.resolve(NoteStore.class);
				dbHelper5.insert((RecordDetails)item);
				break;
			case 10:
				BankAccessRepository dbHelper6 = (BankAccessRepository) ServiceLocator.resolve(BankAccessRepository.class);
				dbHelper6.insert((NoteRecord)item);
				break;
			case 11:
				RecordDao dbHelper7 = (RecordDao) ServiceLocator.resolve(RecordDao.class);
				dbHelper7.insert((FolderData)item);
				break;
			case 12:
				MailRecordRepository dbHelper8 = (MailRecordRepository) ServiceLocator.resolve(MailRecordRepository.class);
				dbHelper8.insert((RecordPosition)item);
				break;
			default:
		}
		return null;
	}
	
	/**
	 * Same routing as insert, and it also always returns null.
	 */
	public List update(Record item) {
		int toTableType = this.toTableType(item.getType());
		switch(toTableType)
		{
			case 1:
				InternetRecordDao dbHelper1 = (InternetRecordDao) ServiceLocator.resolve(RecordStore2.class);
				dbHelper1.updateRecord((DocumentRecord)item);
				break;
			case 2:
				RecordNoteAndroidDao dbHelper2 = (RecordNoteAndroidDao) ServiceLocator.resolve(WalletDao.class);
				dbHelper2.update((NoteRecord2) item);
				break;
			case 4:
				CreditCardDao dbHelper3 = (CreditCardDao) ServiceLocator.resolve(SimpleRecordDao.class);
				dbHelper3.update((SimpleRecord) item); 
				break;
			case 9:
				NoteStore dbHelper5 = (NoteStore) ServiceLocator.resolve(NoteStore.class);
				dbHelper5.update((RecordDetails) item);
				break;
			case 10:
				BankAccessRepository dbHelper6 = (BankAccessRepository) ServiceLocator.resolve(BankAccessRepository.class);
				dbHelper6.update((NoteRecord) item);
				break;
			case 11:
				RecordDao dbHelper7 = (RecordDao) ServiceLocator.resolve(RecordDao.class);
				dbHelper7.update((FolderData) item);
				break;
			case 12:
				MailRecordRepository dbHelper8 = (MailRecordRepository) ServiceLocator.resolve(MailRecordRepository.class);
				dbHelper8.update((RecordPosition)item);
				break;
			default:
		}
		return null;
	}
	
	public void delete(Record item) {
		// Only the id and type are read. The rest of the record is not needed to delete it.
		long id = item.getId();
		int toTableType = this.toTableType(item.getType());
		switch(toTableType) {
			case 1:
				InternetRecordDao dbHelper1 = (InternetRecordDao) ServiceLocator.resolve(RecordStore2.class);
				dbHelper1.delete(id);
				break;
			case 2:
				RecordNoteAndroidDao dbHelper2 = (RecordNoteAndroidDao) ServiceLocator.resolve(WalletDao.class);
				dbHelper2.delete(id);
				break;
			case 4:
				SimpleRecordDao dbHelper3 = (SimpleRecordDao) ServiceLocator.resolve(SimpleRecordDao.class);
				dbHelper3.delete(id);
				break;
			case 9:
				NoteStore dbHelper5 = (NoteStore) ServiceLocator.resolve(NoteStore.class);
				dbHelper5.delete(id);
				break;
			case 10:
				BankAccessRepository dbHelper6 = (BankAccessRepository) ServiceLocator.resolve(BankAccessRepository.class);
				dbHelper6.delete(id);
				break;
			case 11:
				RecordDao dbHelper7 = (RecordDao) ServiceLocator.resolve(RecordDao.class);
				dbHelper7.delete(id);
				break;
			case 12:
				MailRecordRepository dbHelper8 = (MailRecordRepository) ServiceLocator.resolve(MailRecordRepository.class);
				dbHelper8.delete(id);
				break;
			default:
		}
		
	}
	
	// Record types 5 to 8 are stored in the same table as type 4
	private int toTableType(long recordType){
		int toTableType;
		// The long is narrowed to int, so only its low 32 bits pick the case.
		switch ((int) recordType) {
			case 5:
			case 6:
			case 7:
			case 8:
				toTableType = 4;
				break;
			// All other values pass through unchanged, including types that no store handles.
			default:
				toTableType = (int) recordType;
				break;
		}
		return toTableType;
	}
	
	public List getRecords(Long id) {
		RecordDao2 dbHelper1 = (RecordDao2) ServiceLocator.resolve(RecordConsumer.class);
		List nodeList = dbHelper1.listRecordsByFolder(id);
		// Sorting needs the returned list to be modifiable and its elements mutually Comparable.
		Collections.sort(nodeList);
		return nodeList;
	}
	
	/**
	 * Returns null when the type maps to no store.
	 */
	public Record getRecord(Long id, int type){
		Record item = null;
		int toTableType = this.toTableType(type);
		switch(toTableType){
			case 1:
				InternetRecordDao dbHelper1 = (InternetRecordDao) ServiceLocator.resolve(RecordStore2.class);
				item = dbHelper1.load(id);
				break;
			case 2:
				RecordNoteAndroidDao dbHelper2 = (RecordNoteAndroidDao) ServiceLocator.resolve(WalletDao.class);
				item = dbHelper2.load(id);
				break;
			case 4:
				SimpleRecordDao dbHelper3 = (SimpleRecordDao) ServiceLocator.resolve(SimpleRecordDao.class);
				item = dbHelper3.load(id);
				break;
			case 9:
				NoteStore dbHelper5 = (NoteStore) ServiceLocator.resolve(NoteStore.class);
				item = dbHelper5.load(id);
				break;
			case 10:
				BankAccessRepository dbHelper6 = (BankAccessRepository) ServiceLocator.resolve(BankAccessRepository.class);
				item = dbHelper6.load(id);
				break;
			case 11:
				RecordDao dbHelper7 = (RecordDao) ServiceLocator.resolve(RecordDao.class);
				item = dbHelper7.load(id);
				break;
			case 12:
				MailRecordRepository dbHelper8 = (MailRecordRepository) ServiceLocator.resolve(MailRecordRepository.class);
				item = dbHelper8.load(id);
				break;
			default:
		}
		return item;
	}
	
}
