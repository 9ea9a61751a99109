package unnamed;

/**
 * Basic keyed load, insert, update and delete for NoteRecord2.
 */
public interface WalletDao {
    NoteRecord2 load(Long key);

    long insert(NoteRecord2 entity);

    void update(NoteRecord2 entity);
    
    void  delete(long key);
}
