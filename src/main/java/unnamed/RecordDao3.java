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

		/**Retrieves a list of Records that have the searched parentid
		 * @param parentid The parentid of the searched records
		 * @return The list of RecordItem that have the searched parentid 
		 */
		public List listByKey(Long parentid);

		/**Deletes the row of one RecordItem
		 * @param o The RecordItem to be deleted
		 */
		public void delete(RecordItem o);

		public void save(RecordItem o);
		
		public RecordItem findById(Long id);

		public void remove(RecordItem o);

		public List listBetween(Long parentid, Long recordid);

}
