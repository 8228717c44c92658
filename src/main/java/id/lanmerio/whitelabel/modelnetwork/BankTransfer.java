/*
 * Holds a transfer target's product_id and display name for reading only, both kept as strings.
 */
package id.lanmerio.whitelabel.modelnetwork;

/** A bank a transfer can go to. */
public final class BankTransfer {
    private String product_id;
    private String name;

    public String getProduct_id() {
        return product_id;
    }

    public String getName() {
        return name;
    }
}
