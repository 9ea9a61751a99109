package unnamed;

/**
 * Basic keyed load, insert, update and delete for NoteEntry.
 */
public interface WalletDao {
    NoteEntry load(Long key);

    long insert(NoteEntry entity);

    void update(NoteEntry entity);
    
    void  delete(long key);
}
