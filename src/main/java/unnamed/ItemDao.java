package unnamed;

import java.util.List;

public interface ItemDao {

    public long add(Item item);

    public List findAll();
}
