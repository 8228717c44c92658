/*
 * Groups the two optional parts of an entry's value; each field stays null unless it was filled.
 */
package id.lanmerio.whitelabel.modelnetwork;

/** The value of a configuration entry. */
public final class ConfigValue {
    private ClientId client_id;
    private InputReferral input_referral;

    public ClientId getClient_id() {
        return client_id;
    }

    public InputReferral getInput_referral() {
        return input_referral;
    }
}
