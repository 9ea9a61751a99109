package unnamed;

/**
 * A bank access record: a Record with four plain string fields. This class neither encrypts nor checks them.
 */
public class NoteRecord extends Record {
	private String url;
	private String userId;
	private String password;
	private String operationKey;
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getOperationKey() {
		return operationKey;
	}
	public void setOperationKey(String operationKey) {
		this.operationKey = operationKey;
	}
}
