/*
 * Persistence contract for Document, where insert and update also take an array of method ids.
 */
package unnamed;

import java.util.List;

public interface DocumentDao {
	public long insert(Document document, long[] methodIds);
	public Document findById(long rowId);
	public List findAll();
	public List findByUserId(Long userId);
	public void deleteById(long rowId);
	public void update(Document doc, long[] methodIds);
}
