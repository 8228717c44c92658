package id.lanmerio.whitelabel.modelnetwork;

/** A prepaid transaction. */
public final class DataPrabayar {
    private Object id;
    private String created_at;
    private String product_name;
    private Object destination;
    private Object price;
    private Object cashback;
    private String serial_number;
    private Object price_selling;
    private String status;
    private String message;

    public Object getId() {
        return id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getProduct_name() {
        return product_name;
    }

    public Object getDestination() {
        return destination;
    }

    public Object getPrice() {
        return price;
    }

    public Object getCashback() {
        return cashback;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public Object getPrice_selling() {
        return price_selling;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
