package unnamed;

import java.io.Serializable;

/**
 * JavaBean holding the information of a stored document.
 *
 */
public class Document implements Serializable, Comparable {
	private long parentId;
	private long id;
	private String name;
	private String content;
	private long noteId;
	private boolean locked;
	@Override
	public int compareTo(Object document) {
		return compareByName( (Document) document );		
	}
	
	public long getParentId() {
		return parentId;
	}
	public void setParentId(long folderId) {
		this.parentId = folderId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public long getNoteId() {
		return noteId;
	}
	public void setNoteId(long noteId) {
		this.noteId = noteId;
	}

	public int compareByName( Document other) {
		return this.getName().compareToIgnoreCase(other.getName());
	}
	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public boolean isLocked() {
		return locked;
	}
}
