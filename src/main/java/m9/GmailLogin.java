/*
 * Immutable holder of one token string, set once in the constructor.
 */
package m9;

/** The Google ID token of the account to link. */
public final class GmailLogin {
    public final String gmailToken;

    public GmailLogin(String gmailToken) {
        this.gmailToken = gmailToken;
    }
}
