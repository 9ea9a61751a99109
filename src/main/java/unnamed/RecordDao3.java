package unnamed;

import java.util.List;

/** 
 * RecordDao3
 */
public interface RecordDao3  {

	/**Inserts a new RecordItem into the database
	 * @param o RecordItem to be inserted
	 * @return The database _id of the new RecordItem
	 */
		public long insert(RecordItem o);

		/**Retrieves the folders of one wallet
		 * @param walletId The wallet of the searched folders
		 * @return The list of RecordItem that belong to the wallet
		 */
		public List listByWallet(Long walletId);

		/**Deletes the row of one RecordItem
		 * @param o The RecordItem to be deleted
		 */
		public void delete(RecordItem o);

		public void deleteRecursively(RecordItem o);
		
		public RecordItem findById(Long id);

		public void update(RecordItem o);

		public List listByParent(Long walletId, Long parentFolderId);

}
