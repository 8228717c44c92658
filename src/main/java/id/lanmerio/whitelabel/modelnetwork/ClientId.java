/*
 * Wraps one string setting that sits inside a ConfigValue.
 */
package id.lanmerio.whitelabel.modelnetwork;

/** A client id setting, such as the Google server client id. */
public final class ClientId {
    private String value;

    public String getValue() {
        return value;
    }
}
