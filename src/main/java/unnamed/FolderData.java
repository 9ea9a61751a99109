package unnamed;

/**
 * Adds the bank account's user id, account number and two account holders to Record. All are plain
 * strings and stay null until set.
 */
public class FolderData extends Record {
	private String userId;
	private String accountNumber;
	private String accountHolder;
	private String accountHolder2; 
	
    
    public String getUserId() {
        return userId;
    }
    
    public void setUserId(String userId) {
        this.userId = userId;
    }  
    
    public String getAccountNumber() {
        return accountNumber;
    }
    
    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    } 
    
    public String getAccountHolder() {
        return accountHolder;
    }
    
    public void setAccountHolder(String accountHolder) {
        this.accountHolder = accountHolder;
    } 
    
    public String getAccountHolder2() {
        return accountHolder2;
    }
    
    public void setAccountHolder2(String accountHolder2) {
        this.accountHolder2 = accountHolder2;
    }  
	
}
