/*
 * Serializable header of a stored record: id, title, integer type, notes and parent id. Records
 * sort by title, ignoring case, through compareTo.
 */
package unnamed;

import java.io.Serializable;

/**
 * Class representing a single document record entry.
 */
public class Record implements Serializable, Comparable {

	// ICON INDEX:
	// 0: empty
	// 1: generic document
	// 2: MS Word
	// 3: MS Excel
	// 4: MS Powerpoint
	// 5: PDF
	// 6: text
	// 7: image (JPG)
	// 8: image (PNG)
	public static final String[] TYPE_NAMES = { "EMPTY", "GENERIC", "DOC", "XLS", "PPT", "PDF", "TXT", "JPG", "PNG" };

	private Long id;
	private String title;
	private int type;
	private String notes;
	private Long parentId;


	@Override
	public int compareTo(Object anotherItem) throws ClassCastException {
		// Throws ClassCastException for anything that is not a Record, and compareTitles throws
		// NullPointerException if either title is null.
		Record anotherDDE = (Record) anotherItem;
		return this.compareTitles(anotherDDE);
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Long getParentId() {
		return parentId;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getNotes() {
		return notes;
	}


	public int compareTitles(Record details) {
		// Case is ignored, so "apple" and "Apple" compare as 0, and "b" sorts after "Apple".
		return this.getTitle().compareToIgnoreCase(details.getTitle());
	}
}
