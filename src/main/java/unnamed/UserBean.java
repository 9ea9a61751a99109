/*
 * Serializable user profile passed back from the user screen: UserSaveListener puts it in an
 * Intent extra under USER_BEAN_KEY. It holds username, first and last name, a Long id, an advanced
 * flag and a photo string, all through plain getters and setters.
 */
package unnamed;

import java.io.Serializable;

/** 
 * UserBean
 */
public class UserBean implements Serializable{
	
	private String username;
	
	private String firstName;
	
	private String lastName;
	
	/**
	 * The id is boxed, so it stays null until set.
	 */
	private Long userId;
	
	private boolean advanced;
	
	private String userPhoto;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	
	public String getUserPhoto() {
		return userPhoto;
	}

	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}

	public boolean isAdvanced() {
		return advanced;
	}

	public void setAdvanced(boolean advanced) {
		this.advanced = advanced;
	}

}
