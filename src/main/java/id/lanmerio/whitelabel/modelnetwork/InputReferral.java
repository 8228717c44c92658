/*
 * Wraps one status string, nested inside ConfigValue.
 */
package id.lanmerio.whitelabel.modelnetwork;

/** Whether the referral input is required ("ACTIVE"). */
public final class InputReferral {
    private String status;

    public String getStatus() {
        return status;
    }
}
