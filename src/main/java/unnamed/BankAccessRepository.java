/*
 * Storage contract for NoteRecord objects: insert returns a long, and load takes a boxed Long id.
 */
package unnamed;

public interface BankAccessRepository {
    long insert(NoteRecord record);
    NoteRecord load(Long id);
    void delete(long id);
    void update(NoteRecord record);
}
