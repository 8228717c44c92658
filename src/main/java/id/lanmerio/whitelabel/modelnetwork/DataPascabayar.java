/*
 * Holds one postpaid transaction for reading only, with every field a String and no logic; the
 * bill amount, cashback and total sit beside the status and message, and any sum or comparison has
 * to parse them first.
 */
package id.lanmerio.whitelabel.modelnetwork;

/** A postpaid transaction; numbers are kept as the text the backend sent ("1", not "1.0"). */
public final class DataPascabayar {
    private String id;
    private String created_at;
    private String product_name;
    private String no_pelanggan;
    private String bill_tagihan;
    private String cashback;
    private String serial_number;
    /**
     * Pascabayarinquiry holds bill_total_bayar as a Number, while this class holds it as a String,
     * so values from the two classes need converting before they are compared.
     */
    private String bill_total_bayar;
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

    public String getNo_pelanggan() {
        return no_pelanggan;
    }

    public String getBill_tagihan() {
        return bill_tagihan;
    }

    public String getCashback() {
        return cashback;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public String getBill_total_bayar() {
        return bill_total_bayar;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
