package unnamed;

/**
 * Marker for the LOCATION table store (LocationTable); it declares no members.
 */
public interface NoteDao {
}
