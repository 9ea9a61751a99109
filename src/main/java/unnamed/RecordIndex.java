/*
 * Pairs a record id with a position. recordId is boxed, so it stays null until set, while position
 * defaults to 0.
 */
package unnamed;

public class RecordIndex {
    private Long recordId = null;
    private int position;

    public Long getRecordId() {
        return recordId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
