/*
 * Storage contract for RecordPosition objects: insert returns a long, and load takes a boxed Long
 * id.
 */
package unnamed;

public interface MailRecordRepository {
    long insert(RecordPosition record);
    RecordPosition load(Long id);
    void delete(long id);
    void update(RecordPosition record);
}
