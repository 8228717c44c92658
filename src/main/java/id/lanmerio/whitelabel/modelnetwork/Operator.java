/*
 * Holds an operator entry for reading only; its id is a Number, not a String like the ids of the
 * other entries.
 */
package id.lanmerio.whitelabel.modelnetwork;

/** A prepaid operator. */
public final class Operator {
    private Number id;
    private String product_name;

    public Number getId() {
        return id;
    }

    public String getProduct_name() {
        return product_name;
    }
}
