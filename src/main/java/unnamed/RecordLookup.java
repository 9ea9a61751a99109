package unnamed;

public interface RecordLookup
{

	public void remove(long methodId);

	public boolean contains(long methodId, long userId);

	public long getValue(long k1, long k2);

	public long[] listValues(long k1);

}
