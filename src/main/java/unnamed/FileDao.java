package unnamed;

/**
 * Basic keyed load, insert, update and delete for PagingConfig.
 */
public interface FileDao {
    PagingConfig load(Long key);

    long insert3(PagingConfig entity);

    void update3(PagingConfig entity);
    
    void delete2(long key);
}
