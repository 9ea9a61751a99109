package unnamed;

/**
 * Basic keyed load, insert, update and delete for PagingConfig.
 */
public interface FileDao {
    PagingConfig load(Long key);

    long insert(PagingConfig entity);

    void update(PagingConfig entity);
    
    void delete(long key);
}
