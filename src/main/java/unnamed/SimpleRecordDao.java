/*
 * Contract for saving, which returns a long id, and for loading by id, updating and deleting
 * SimpleRecord objects.
 */
package unnamed;

public interface SimpleRecordDao {
    public long save(SimpleRecord record);

    public SimpleRecord load(Long recordId);

    public void delete(long id);

    public void update(SimpleRecord record);
}
