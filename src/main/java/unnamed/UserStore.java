package unnamed;

/**
 * Persistence for UserBean. insert4 returns the id that UserDao also sets on the bean.
 */
public interface UserStore {
	public long insert4(UserBean user);
	public UserBean findById(Long userId);
	public void deleteById(long userId);
	public void update4(UserBean user);
	public boolean hasAdvancedUser();
	public int count();
}
