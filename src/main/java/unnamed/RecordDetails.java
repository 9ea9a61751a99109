package unnamed;

public class RecordDetails extends Record{
    private String subject;
    private String body;
    private String recipient;
    private String sender;
    private String tag;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setRecipient(String recipient) { this.recipient = recipient; }

    public String getRecipient() { return recipient; }

    public void setSender(String sender) { this.sender = sender; }

    public String getSender() { return sender; }

    public void setTag(String tag) { this.tag = tag; }

    public String getTag() { return tag; }
}
