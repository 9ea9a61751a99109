package unnamed;

/**
 * Persistence for RecordDetails. load takes a boxed id and delete a primitive one.
 */
public interface NoteStore {
	public long insert(RecordDetails rd);
	public RecordDetails load(Long rowId);
	public void update(RecordDetails rd);	
	public void delete(long id);	
}
