/*
 * Routes record inserts, updates, deletes and loads to a per-type DAO fetched from ServiceLocator.
 * Each operation first maps the record's type through toTableType, so types 5 to 8 reach the same
 * handler as type 4. It then switches on the result and casts both the DAO and the record to the
 * classes that case names. Types with no case, such as 3, fall to the empty default and nothing
 * happens. getRecords instead lists a folder's records through a single DAO and sorts them.
 */
package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class RecordDispatcher {

	private Context context;

	public RecordDispatcher(){
		super();
	}
	
	public RecordDispatcher(Context context) {
		this.context = context;
	}
	
	/**
	 * Stores a new record. Its runtime class must match its type's case, e.g. a type-10 item must
	 * be a NoteRecord, or the cast throws ClassCastException. Returns null in every case.
	 */
	public List insert(Record item) {
		int toTableType = this.toTableType(item.getType());
		switch(toTableType)
		{
			case 1:
				// Type 1 resolves the DAO under RecordStore2.class but uses it as an
				// InternetRecordDao, so the object registered under that key must be of that
				// class.
				InternetRecordDao internetDao = (InternetRecordDao) ServiceLocator.resolve(RecordStore2.class);
				internetDao.insertRecord((DocumentRecord)item);
				break;
			case 2:
				RecordNoteAndroidDao noteDao = (RecordNoteAndroidDao) ServiceLocator.resolve(WalletDao.class);
				noteDao.insert((NoteRecord2) item);
				break;
			case 4:
				SimpleRecordDao creditCardDao = (SimpleRecordDao) ServiceLocator.resolve(SimpleRecordDao.class);
				creditCardDao.save((SimpleRecord)item);
				break;
			case 9:
				NoteStore mailDao = (NoteStore) ServiceLocator.resolve(NoteStore.class);
				mailDao.insert((RecordDetails)item);
				break;
			case 10:
				BankAccessRepository bankAccessDao = (BankAccessRepository) ServiceLocator.resolve(BankAccessRepository.class);
				bankAccessDao.insert((NoteRecord)item);
				break;
			case 11:
				RecordDao bankAccountDao = (RecordDao) ServiceLocator.resolve(RecordDao.class);
				bankAccountDao.insert((FolderData)item);
				break;
			case 12:
				MailRecordRepository documentDao = (MailRecordRepository) ServiceLocator.resolve(MailRecordRepository.class);
				documentDao.insert((RecordPosition)item);
				break;
			// Unmatched types land here and nothing is stored.
			default:
		}
		return null;
	}
	
	/**
	 * Same dispatch as insert, calling each DAO's update instead; it also returns null in every
	 * case.
	 */
	public List update(Record item) {
		int toTableType = this.toTableType(item.getType());
		switch(toTableType)
		{
			case 1:
				InternetRecordDao internetDao = (InternetRecordDao) ServiceLocator.resolve(RecordStore2.class);
				internetDao.updateRecord((DocumentRecord)item);
				break;
			case 2:
				RecordNoteAndroidDao noteDao = (RecordNoteAndroidDao) ServiceLocator.resolve(WalletDao.class);
				noteDao.update((NoteRecord2) item);
				break;
			case 4:
				// Here the object registered under SimpleRecordDao.class is cast to CreditCardDao,
				// while insert, delete and getRecord cast it to SimpleRecordDao, so that object
				// must be of both types.
				CreditCardDao creditCardDao = (CreditCardDao) ServiceLocator.resolve(SimpleRecordDao.class);
				creditCardDao.update((SimpleRecord) item); 
				break;
			case 9:
				NoteStore mailDao = (NoteStore) ServiceLocator.resolve(NoteStore.class);
				mailDao.update((RecordDetails) item);
				break;
			case 10:
				BankAccessRepository bankAccessDao = (BankAccessRepository) ServiceLocator.resolve(BankAccessRepository.class);
				bankAccessDao.update((NoteRecord) item);
				break;
			case 11:
				RecordDao bankAccountDao = (RecordDao) ServiceLocator.resolve(RecordDao.class);
				bankAccountDao.update((FolderData) item);
				break;
			case 12:
				MailRecordRepository documentDao = (MailRecordRepository) ServiceLocator.resolve(MailRecordRepository.class);
				documentDao.update((RecordPosition)item);
				break;
			default:
		}
		return null;
	}
	
	/**
	 * Deletes by id alone: only the item's id and type are read and the item itself is never cast,
	 * so any Record with the right type and id reaches the right DAO.
	 */
	public void delete(Record item) {
		long id = item.getId();
		int toTableType = this.toTableType(item.getType());
		switch(toTableType) {
			case 1:
				InternetRecordDao internetDao = (InternetRecordDao) ServiceLocator.resolve(RecordStore2.class);
				internetDao.delete(id);
				break;
			case 2:
				RecordNoteAndroidDao noteDao = (RecordNoteAndroidDao) ServiceLocator.resolve(WalletDao.class);
				noteDao.delete(id);
				break;
			case 4:
				SimpleRecordDao creditCardDao = (SimpleRecordDao) ServiceLocator.resolve(SimpleRecordDao.class);
				creditCardDao.delete(id);
				break;
			case 9:
				NoteStore mailDao = (NoteStore) ServiceLocator.resolve(NoteStore.class);
				mailDao.delete(id);
				break;
			case 10:
				BankAccessRepository bankAccessDao = (BankAccessRepository) ServiceLocator.resolve(BankAccessRepository.class);
				bankAccessDao.delete(id);
				break;
			case 11:
				RecordDao bankAccountDao = (RecordDao) ServiceLocator.resolve(RecordDao.class);
				bankAccountDao.delete(id);
				break;
			case 12:
				MailRecordRepository documentDao = (MailRecordRepository) ServiceLocator.resolve(MailRecordRepository.class);
				documentDao.delete(id);
				break;
			default:
		}
		
	}
	
	// Record types 5 to 8 are stored in the same table as type 4
	private int toTableType(long recordType){
		int toTableType;
		// The long type is narrowed to int before the switch. E.g. 6 maps to 4, while 10 passes
		// through unchanged as 10.
		switch ((int) recordType) {
			case 5:
			case 6:
			case 7:
			case 8:
				toTableType = 4;
				break;
			default:
				toTableType = (int) recordType;
				break;
		}
		return toTableType;
	}
	
	/**
	 * Asks the DAO registered under RecordConsumer.class for the records in the folder with this
	 * id. It then sorts that list in place by natural order, so its elements must be Comparable.
	 */
	public List getRecords(Long id) {
		RecordDao2 recordDao = (RecordDao2) ServiceLocator.resolve(RecordConsumer.class);
		List nodeList = recordDao.listRecordsByFolder(id);
		Collections.sort(nodeList);
		return nodeList;
	}
	
	/**
	 * Loads one record by id from the DAO for the given type. It returns null when the mapped type
	 * has no case.
	 */
	public Record getRecord(Long id, int type){
		Record item = null;
		int toTableType = this.toTableType(type);
		switch(toTableType){
			case 1:
				InternetRecordDao internetDao = (InternetRecordDao) ServiceLocator.resolve(RecordStore2.class);
				item = internetDao.load(id);
				break;
			case 2:
				RecordNoteAndroidDao noteDao = (RecordNoteAndroidDao) ServiceLocator.resolve(WalletDao.class);
				item = noteDao.load(id);
				break;
			case 4:
				SimpleRecordDao creditCardDao = (SimpleRecordDao) ServiceLocator.resolve(SimpleRecordDao.class);
				item = creditCardDao.load(id);
				break;
			case 9:
				NoteStore mailDao = (NoteStore) ServiceLocator.resolve(NoteStore.class);
				item = mailDao.load(id);
				break;
			case 10:
				BankAccessRepository bankAccessDao = (BankAccessRepository) ServiceLocator.resolve(BankAccessRepository.class);
				item = bankAccessDao.load(id);
				break;
			case 11:
				RecordDao bankAccountDao = (RecordDao) ServiceLocator.resolve(RecordDao.class);
				item = bankAccountDao.load(id);
				break;
			case 12:
				MailRecordRepository documentDao = (MailRecordRepository) ServiceLocator.resolve(MailRecordRepository.class);
				item = documentDao.load(id);
				break;
			default:
		}
		return item;
	}
	
}
