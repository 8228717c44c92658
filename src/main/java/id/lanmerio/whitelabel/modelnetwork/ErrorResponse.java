/*
 * Has the same status and message as DefaultResponse plus errors, a raw Gson JsonObject that each
 * caller reads key by key.
 */
package id.lanmerio.whitelabel.modelnetwork;

/** The answer of a refused request. */
public final class ErrorResponse {
    private Boolean status;
    private String message;
    private com.google.gson.JsonObject errors;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public com.google.gson.JsonObject getErrors() {
        return errors;
    }
}
