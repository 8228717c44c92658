/*
 * Builds a plain-text postpaid receipt from the DataPascabayar fields and hands it to
 * PrabayarActionListener.act, which shares, prints or copies it.
 */
package app.detail;

import android.view.View;

import id.lanmerio.whitelabel.modelnetwork.DataPascabayar;
import id.lanmerio.whitelabel.view.purchase.DetailPurchaseFragment;

/** The actions on a postpaid receipt: share it (the toolbar button), print it (kind 1) or copy it (kind 2). */
public final class PascabayarActionListener implements View.OnClickListener {
    public final DetailPurchaseFragment fragment;
    public final DataPascabayar data;
    /** 0 share, 1 print, 2 copy. */
    public final int kind;

    public PascabayarActionListener(DataPascabayar data, DetailPurchaseFragment fragment) {
        // The two-argument form is the share action, kind 0.
        this(fragment, data, 0);
    }

    public PascabayarActionListener(DetailPurchaseFragment fragment, DataPascabayar data, int kind) {
        this.fragment = fragment;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Fields are read when clicked, not when the listener is made; a null field shows as
        // "null" in the text.
        String receipt = "Struk Pembayaran\nID Transaksi: #" + data.getId() + "\nTanggal: " + data.getCreated_at()
                + "\nProduk: " + data.getProduct_name() + "\nNo. Pelanggan: " + data.getNo_pelanggan()
                + "\nSerial Number: " + data.getSerial_number() + "\nTotal Bayar: " + data.getBill_total_bayar()
                + "\nStatus: " + data.getStatus();
        PrabayarActionListener.act(fragment, receipt, kind);
    }
}
