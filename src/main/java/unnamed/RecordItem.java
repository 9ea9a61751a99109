/*
 * Serializable folder or record entry that holds an id, a name, notes, a parent id and a wallet
 * id, and sorts by name without regard to case.
 */
package unnamed;

import java.io.Serializable;

public class RecordItem implements Serializable, Comparable {

    private Long id;
    private String name;
    private String notes;
    private Long parentId;
    private Long walletId;

    @Override
    public int compareTo(Object anotherInstance) {
        // The argument is cast, so comparing with anything other than a RecordItem throws
        // ClassCastException.
        return compareByName((RecordItem) anotherInstance);
    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public Long getWalletId() {
        return walletId;
    }

    public void setWalletId(Long walletId) {
        this.walletId = walletId;
    }

    public int compareByName(RecordItem theOtherObject) {
        // A null name on either side throws NullPointerException. Case is ignored, so "bank" sorts
        // before "Cards", although plain compareTo would put "Cards" first because 'C' is 67 and
        // 'b' is 98.
        return this.getName().compareToIgnoreCase(theOtherObject.getName());
    }
}
