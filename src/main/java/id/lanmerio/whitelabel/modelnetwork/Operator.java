package id.lanmerio.whitelabel.modelnetwork;

/** A prepaid operator. */
public final class Operator {
    private Object id;
    private String product_name;

    public Object getId() {
        return id;
    }

    public String getProduct_name() {
        return product_name;
    }
}
