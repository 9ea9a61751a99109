/*
 * Plain data holder for one biometric authentication method: a numeric id, a display name, a
 * description and an enabled flag. Every value is set through setters, with no checks.
 */
package unnamed;

/** 
 * BiometricMethod
 */
public class BiometricMethod
{
	private long methodId;
	
	private String methodName;
	
	private String methodDescription;
	
	/**
	 * Stays false until setEnabled(true) is called.
	 */
	private boolean enabled;

	public long getMethodId()
	{
		return methodId;
	}

	public void setMethodId(long methodId)
	{
		this.methodId = methodId;
	}

	public String getMethodName()
	{
		return methodName;
	}

	public void setMethodName(String methodName)
	{
		this.methodName = methodName;
	}

	public String getMethodDescription()
	{
		return methodDescription;
	}

	public void setMethodDescription(String methodDescription)
	{
		this.methodDescription = methodDescription;
	}
	
	public void setEnabled(boolean enabled){
		this.enabled = enabled;
	}
	
	public boolean isEnabled(){
		return enabled;
	}
	
}
