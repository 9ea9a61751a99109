/*
 * Contract for wallet-to-method-id links: insert one, test one, list them, or remove all links of
 * a wallet.
 */
package unnamed;

public interface RecordLookup
{

	public void remove(long walletId);

	public boolean contains(long walletId, long methodId);

	public long insert(long walletId, long methodId);

	public long[] listMethodIds(long walletId);

}
