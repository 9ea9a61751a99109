/*
 * Keyed load, insert, update and delete contract for FolderData entities.
 */
package unnamed;

public interface RecordDao {
    FolderData load(Long key);

    long insert(FolderData entity);

    void update(FolderData entity);
    
    void  delete(long key);
}
