package unnamed;

/**
 * Basic keyed load, insert, update and delete for FileEntry.
 */
public interface FileDao {
    FileEntry load(Long key);

    long insert(FileEntry entity);

    void update(FileEntry entity);
    
    void delete(long key);
}
