/*
 * Holds one prepaid transaction for reading only, with every field a String and no logic; price,
 * cashback and selling price sit beside the status and message, and any arithmetic on them has to
 * parse them first.
 */
package id.lanmerio.whitelabel.modelnetwork;

/** A prepaid transaction; numbers are kept as the text the backend sent ("1", not "1.0"). */
public final class DataPrabayar {
    private String id;
    private String created_at;
    private String product_name;
    private String destination;
    private String price;
    private String cashback;
    private String serial_number;
    /**
     * Product.getPrice_selling returns a Number, while this field is a String, so the two need
     * converting before they are compared or summed.
     */
    private String price_selling;
    private String status;
    private String message;

    public String getId() {
        return id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getDestination() {
        return destination;
    }

    public String getPrice() {
        return price;
    }

    public String getCashback() {
        return cashback;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public String getPrice_selling() {
        return price_selling;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
