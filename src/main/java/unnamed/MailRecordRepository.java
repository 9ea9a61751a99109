package unnamed;

/**
 * Storage contract for mail-typed records, keyed by the record id.
 */
public interface MailRecordRepository {
    long insert8(RecordPosition record);
    RecordPosition load(Long id);
    void delete3(long id);
    void update9(RecordPosition record);
}
