package unnamed;

/**
 * A Record with four plain string fields. This class neither encrypts nor checks them.
 */
public class NoteRecord extends Record {
	private String title2;
	private String body;
	private String author;
	private String location;
	public String getTitle2() {
		return title2;
	}
	public void setTitle2(String title2) {
		this.title2 = title2;
	}
	public String getBody() {
		return body;
	}
	public void setBody(String body) {
		this.body = body;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
}
