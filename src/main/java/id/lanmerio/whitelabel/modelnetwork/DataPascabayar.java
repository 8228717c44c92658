package id.lanmerio.whitelabel.modelnetwork;

/** A postpaid transaction. */
public final class DataPascabayar {
    private Object id;
    private String created_at;
    private String product_name;
    private Object no_pelanggan;
    private Object bill_tagihan;
    private Object cashback;
    private String serial_number;
    private Object bill_total_bayar;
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

    public Object getNo_pelanggan() {
        return no_pelanggan;
    }

    public Object getBill_tagihan() {
        return bill_tagihan;
    }

    public Object getCashback() {
        return cashback;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public Object getBill_total_bayar() {
        return bill_total_bayar;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
