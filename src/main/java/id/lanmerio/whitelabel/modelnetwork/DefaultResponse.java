/*
 * Holds the common status flag and message; status is a Boolean, so it can be null.
 */
package id.lanmerio.whitelabel.modelnetwork;

/** The common answer of the backend. */
public final class DefaultResponse {
    private Boolean status;
    private String message;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
