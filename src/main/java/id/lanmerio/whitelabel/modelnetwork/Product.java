/*
 * Holds a prepaid product for reading only; price_selling is a Number, so formatting or summing it
 * needs a conversion such as longValue.
 */
package id.lanmerio.whitelabel.modelnetwork;

/** A prepaid product. */
public final class Product {
    private String id;
    private String product_name;
    private Number price_selling;

    public String getId() {
        return id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public Number getPrice_selling() {
        return price_selling;
    }
}
