package unnamed;

/**
 * Storage contract for bank-access records, keyed by the record id.
 */
public interface BankAccessRepository {
    long insert9(NoteRecord record);
    NoteRecord load(Long id);
    void delete3(long id);
    void update10(NoteRecord record);
}
