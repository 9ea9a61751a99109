package unnamed;

/**
 * Persistence for RecordDetails. load takes a boxed id and delete3 a primitive one.
 */
public interface NoteStore {
	public long insert5(RecordDetails rd);
	public RecordDetails load(Long rowId);
	public void update6(RecordDetails rd);	
	public void delete3(long id);	
}
