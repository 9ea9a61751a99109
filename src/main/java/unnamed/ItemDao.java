/*
 * Contract for adding a Profile, which returns a long id, and for listing every stored item.
 */
package unnamed;

import java.util.List;

public interface ItemDao {

    public long add(Profile item);

    public List findAll();
}
