package unnamed;

import java.io.Serializable;

/**
 * Serializable bean. id can be set but has no getter. The times are boxed Longs and may be null.
 */
public class Profile implements Serializable {

	private Long id;
	private String nickname;
	private String avatar;
	private Long createdTime;
	private Long updatedTime;

	public String getNickname() {
		return this.nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;

	}

	public String getAvatar() {
		return this.avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;

	}

	public Long getCreatedTime() {
		return this.createdTime;
	}

	public void setCreatedTime(Long createdTime) {
		this.createdTime = createdTime;

	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setUpdatedTime(Long updatedTime) {
		this.updatedTime = updatedTime;

	}

	public Long getUpdatedTime() {
		return updatedTime;
	}
}
