/*
 * Record subtype that holds payment-card details as plain strings: number, cardholder name,
 * expiration date, CVC, PIN and phone number. The setters accept any value, including null, with
 * no format checks. Values are stored exactly as given, so spaces and dashes in a card number are
 * kept.
 */
package unnamed;

public class SimpleRecord extends Record
{
	private String cardNumber;
	private String cardName;
	private String expirationDate;
	private String cvc;
	private String pin;
	private String phoneNumber;
	
	
	public String getCardNumber() {
		return cardNumber;
	}
	
	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}
	
	public String getCardName() {
		return cardName;
	}
	
	public void setCardName(String cardName) {
		this.cardName = cardName;
	}
	
	public String getExpirationDate() {
		return expirationDate;
	}
	
	public void setExpirationDate(String expirationDate) {
		this.expirationDate = expirationDate;
	}
	
	public String getCvc() {
		return cvc;
	}
	
	public void setCvc(String cvc)
	{
		this.cvc = cvc;
	}
	
	public String getPin()
	{
		return pin;
	}
	
	public void setPin(String pin)
	{
		this.pin = pin;
	}
	
	public String getPhoneNumber()
	{
		return phoneNumber;
	}
	
	public void setPhoneNumber(String phoneNumber)
	{
		this.phoneNumber = phoneNumber;
	}
}
