/*
 * Serializable bean describing a wallet, ordered by name without regard to case.
 */
package unnamed;

import java.io.Serializable;

/**
 * JavaBean holding the information of a stored wallet.
 *
 */
public class Document implements Serializable, Comparable {
	private long rootFolderId;
	private long id;
	private String name;
	private String description;
	private long userId;
	private boolean orAuthentication;
	/**
	 * Casts its argument, so passing anything but a Document throws ClassCastException.
	 */
	@Override
	public int compareTo(Object document) {
		return compareByName( (Document) document );		
	}
	
	public long getRootFolderId() {
		return rootFolderId;
	}
	public void setRootFolderId(long rootFolderId) {
		this.rootFolderId = rootFolderId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public long getUserId() {
		return userId;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}

	/**
	 * Case-insensitive: "alpha" against "Beta" gives a negative number, and "ABC" against "abc"
	 * gives 0. A null name on either side throws NullPointerException.
	 */
	public int compareByName( Document other) {
		return this.getName().compareToIgnoreCase(other.getName());
	}
	public void setOrAuthentication(boolean orAuthentication) {
		this.orAuthentication = orAuthentication;
	}

	public boolean isOrAuthentication() {
		return orAuthentication;
	}
}
