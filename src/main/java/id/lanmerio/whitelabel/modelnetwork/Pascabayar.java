/*
 * Holds a postpaid product's String id and its name for reading only.
 */
package id.lanmerio.whitelabel.modelnetwork;

/** A postpaid product. */
public final class Pascabayar {
    private String id;
    private String product_name;

    public String getId() {
        return id;
    }

    public String getProduct_name() {
        return product_name;
    }
}
