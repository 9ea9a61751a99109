package unnamed;

import java.io.Serializable;

/**
 * A biometric template bean. id can be set but has no getter. The ids are boxed Longs and may be null.
 */
public class Profile implements Serializable {

	private Long id;
	private String template;
	private String keyHash;
	private Long userId;
	private Long methodId;

	public String getTemplate() {
		return this.template;
	}

	public void setTemplate(String template) {
		this.template = template;

	}

	public String getKeyHash() {
		return this.keyHash;
	}

	public void setKeyHash(String keyHash) {
		this.keyHash = keyHash;

	}

	public Long getUserId() {
		return this.userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;

	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setMethodId(Long methodId) {
		this.methodId = methodId;

	}

	public Long getMethodId() {
		return methodId;
	}
}
