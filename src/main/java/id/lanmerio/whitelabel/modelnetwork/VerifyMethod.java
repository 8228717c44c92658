/*
 * Holds a verification method for reading only; its name labels a button, and its Long id is sent
 * as sender_id.
 */
package id.lanmerio.whitelabel.modelnetwork;

/** A way to send a verification code. */
public final class VerifyMethod {
    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
