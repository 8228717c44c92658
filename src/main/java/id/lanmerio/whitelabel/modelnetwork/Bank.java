/*
 * Holds one deposit channel for reading only; DepositFeatureFragment lists these from the banks
 * call, shows getName in its spinner and passes the chosen name on as "bank".
 */
package id.lanmerio.whitelabel.modelnetwork;

/** A deposit payment channel. */
public final class Bank {
    private String payment_id;
    private String type_payment;
    private String vendor_payment;
    private String name;

    public String getPayment_id() {
        return payment_id;
    }

    public String getType_payment() {
        return type_payment;
    }

    public String getVendor_payment() {
        return vendor_payment;
    }

    public String getName() {
        return name;
    }
}
