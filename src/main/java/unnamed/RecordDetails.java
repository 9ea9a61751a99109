/*
 * Extends Record with account details: a username, a password and SMTP, POP and IMAP server
 * strings. They are kept as plain fields with getters and setters that do no checks.
 */
package unnamed;

public class RecordDetails extends Record{
    private String username;
    /**
     * The password is held exactly as given; this class does not encode it.
     */
    private String password;
    private String smtp;
    private String pop;
    private String imap;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSmtp(String smtp) { this.smtp = smtp; }

    public String getSmtp() { return smtp; }

    public void setPop(String pop) { this.pop = pop; }

    public String getPop() { return pop; }

    public void setImap(String imap) { this.imap = imap; }

    public String getImap() { return imap; }
}
