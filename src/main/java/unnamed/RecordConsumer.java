/*
 * Interface whose class is the key RecordDispatcher.getRecords uses to look up its folder-listing
 * DAO.
 */
package unnamed;

public interface RecordConsumer {
    public void updateRecord(Record item);
}
