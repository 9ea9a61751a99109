package unnamed;

/**
 * Persistence for UserBean. insert returns the id that UserDao also sets on the bean.
 */
public interface UserStore {
	public long insert(UserBean user);
	public UserBean findById(Long userId);
	public void deleteById(long userId);
	public void update(UserBean user);
	public boolean hasAdvancedUser();
	public int count();
}
