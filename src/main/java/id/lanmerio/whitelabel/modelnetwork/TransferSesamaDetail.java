/*
 * Holds a member-to-member transfer receipt for reading only: its status, transaction id, time and
 * method, both parties as TransferSesamaMember, and the amounts.
 */
package id.lanmerio.whitelabel.modelnetwork;

/** The receipt of a transfer between members. */
public final class TransferSesamaDetail {
    private String status;
    private String id_transaction;
    private String time;
    private String transfer_method;
    private TransferSesamaMember from_customer;
    private TransferSesamaMember to_customer;
    /**
     * nominal is a String while fee and total are Number, so the amounts must be brought to one
     * type before they are checked against each other.
     */
    private String nominal;
    private Number fee;
    private Number total;

    public String getStatus() {
        return status;
    }

    public String getId_transaction() {
        return id_transaction;
    }

    public String getTime() {
        return time;
    }

    public String getTransfer_method() {
        return transfer_method;
    }

    public TransferSesamaMember getFrom_customer() {
        return from_customer;
    }

    public TransferSesamaMember getTo_customer() {
        return to_customer;
    }

    public String getNominal() {
        return nominal;
    }

    public Number getFee() {
        return fee;
    }

    public Number getTotal() {
        return total;
    }
}
