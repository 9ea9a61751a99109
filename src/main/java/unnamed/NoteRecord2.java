/*
 * Record subtype that adds one mutable note string, which stays null until setNote is called.
 */
package unnamed;

public class NoteRecord2 extends Record {
    private String note;

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
