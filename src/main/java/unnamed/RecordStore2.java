/*
 * Declares insert, load, update and delete-by-id operations for DocumentRecord objects.
 */
package unnamed;

public interface RecordStore2 {
    long insertRecord(DocumentRecord records);
    DocumentRecord load(Long id);
    void delete(long id);

    void updateRecord(DocumentRecord records);
}
