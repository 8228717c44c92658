/*
 * Holds a bill lookup for reading only; invoice and bill_total_bayar are Number, so their concrete
 * numeric type depends on what filled them.
 */
package id.lanmerio.whitelabel.modelnetwork;

/** A postpaid bill. */
public final class Pascabayarinquiry {
    private Number invoice;
    private String name;
    private Number bill_total_bayar;

    public Number getInvoice() {
        return invoice;
    }

    public String getName() {
        return name;
    }

    public Number getBill_total_bayar() {
        return bill_total_bayar;
    }
}
