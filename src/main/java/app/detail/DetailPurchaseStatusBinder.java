/*
 * Fills a purchase detail screen from an observed transaction object, and the type given at
 * construction chooses how that object is read: 0 reads it as DataPrabayar and any other value as
 * DataPascabayar. For a non-null object, onChanged builds eight label/value Detail rows for the
 * RecyclerView, sets the status icon and text, shows the message and sets the copy button's
 * listener. A SUCCESS or PAID status also turns the toolbar's more button into a share button and
 * shows the print button when the fragment's appInfo enables the print addon, while FAILED hides
 * the more button. Every view is looked up inside the view passed to the constructor, so that view
 * must contain the detail layout.
 */
package app.detail;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import adapter.DetailAdapter;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import functions.ChangeHandler;
import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.component.CpToolbar;
import id.lanmerio.whitelabel.model.Detail;
import id.lanmerio.whitelabel.modelnetwork.Application;
import id.lanmerio.whitelabel.modelnetwork.DataPascabayar;
import id.lanmerio.whitelabel.modelnetwork.DataPrabayar;
import id.lanmerio.whitelabel.view.purchase.DetailPurchaseFragment;
import kotlin.jvm.internal.Intrinsics;
import status.StatusLabels;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one screen and one transaction kind, because view, fragment and type are
 * fixed when it is built.
 */
public final class DetailPurchaseStatusBinder implements ChangeHandler {
    public final DetailPurchaseFragment fragment;
    public final int type;
    public final View view;

    public DetailPurchaseStatusBinder(View view, DetailPurchaseFragment fragment, int type) {
        this.type = type;
        this.view = view;
        this.fragment = fragment;
    }

    /**
     * Returns Unit.INSTANCE on every normal path. A null obj leaves the screen unchanged, and a
     * JSONException from reading the status label is rethrown without wrapping.
     */
    @Override // ChangeHandler
    public final Object onChanged(Object obj) {
        // Shared by both branches as the text of pesan_label.
        String messageLabel = "Pesan";
        try {
            // Only 0 selects the prepaid branch, and every other value falls to default. A type
            // that does not match obj's class therefore fails with ClassCastException at the cast.
            switch (this.type) {
                case 0:
                    DataPrabayar product = (DataPrabayar) obj;
                    if (product != null) {
                        // The rows keep a fixed order, with the total last. The total row is built
                        // with the shorter constructor form and passes Boolean.TRUE where the
                        // other rows pass null. getDestination, getPrice, getCashback and
                        // getPrice_selling are converted with toString, so each must be non-null
                        // here.
                        ArrayList<Detail> item = CollectionsKt.arrayListOf(new Detail[]{new Detail("ID Transaksi", "#" + product.getId(), null, Boolean.TRUE, 4, null), new Detail("Tanggal", product.getCreated_at(), null, Boolean.TRUE, 4, null), new Detail("Produk", product.getProduct_name(), null, Boolean.TRUE, 4, null), new Detail("No. Pengisian", product.getDestination().toString(), null, Boolean.TRUE, 4, null), new Detail("Harga Modal", product.getPrice().toString(), null, Boolean.TRUE, 4, null), new Detail("Cashback", product.getCashback().toString(), null, Boolean.TRUE, 4, null), new Detail("Serial Number", product.getSerial_number(), null, Boolean.TRUE, 4, null), new Detail("Total Bayar", product.getPrice_selling().toString(), Boolean.TRUE, Boolean.TRUE)});
                        DetailAdapter detailAdapter = new DetailAdapter(item);
                        // SUCCESS shows copy and btn_space in both sub-branches, and print only
                        // when the addon flag is set.
                        if (Intrinsics.areEqual(product.getStatus(), "SUCCESS")) {
                            CpToolbar cpToolbar = (CpToolbar) this.view.findViewById(R.id.toolbar);
                            if (cpToolbar != null) {
                                ImageButton imageButton = (ImageButton) cpToolbar.findViewById(R.id.toolbarMore);
                                if (imageButton != null) {
                                    imageButton.setImageResource(R.drawable.ic_baseline_share_24);
                                    // The share listener uses the (product, fragment) constructor
                                    // form, while print and copy use the (fragment, product, mode)
                                    // form.
                                    imageButton.setOnClickListener(new PrabayarActionListener(product, this.fragment));
                                }
                            }
                            DetailPurchaseFragment detailPurchaseFragment = this.fragment;
                            Application application = detailPurchaseFragment.appInfo;
                            // appInfo must be set on the fragment before a success value arrives.
                            // If it is null, the code throws the uninitialized-property exception
                            // instead of skipping the buttons.
                            if (application == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("appInfo");
                                throw null;
                            } else if (application.getDataAddon().getMIX_ADDON_PRINT()) {
                                this.view.findViewById(R.id.btn_print).setVisibility(View.VISIBLE);
                                ((MaterialButton) this.view.findViewById(R.id.btn_print)).setOnClickListener(new PrabayarActionListener(detailPurchaseFragment, product, 1));
                                this.view.findViewById(R.id.btn_copy).setVisibility(View.VISIBLE);
                                this.view.findViewById(R.id.btn_space).setVisibility(View.VISIBLE);
                            } else {
                                this.view.findViewById(R.id.btn_copy).setVisibility(View.VISIBLE);
                                this.view.findViewById(R.id.btn_space).setVisibility(View.VISIBLE);
                            }
                        } else if (Intrinsics.areEqual(product.getStatus(), "FAILED")) {
                            CpToolbar cpToolbar2 = (CpToolbar) this.view.findViewById(R.id.toolbar);
                            if (cpToolbar2 != null) {
                                ImageButton imageButton2 = (ImageButton) cpToolbar2.findViewById(R.id.toolbarMore);
                                if (imageButton2 != null) {
                                    imageButton2.setVisibility(View.GONE);
                                }
                            }
                        }
                        // The label object must contain a "status" key, because getString throws
                        // JSONException when the key is absent.
                        JSONObject statusJson = StatusLabels.prabayarStatus(product.getStatus());
                        ImageView imageView = (ImageView) this.view.findViewById(R.id.img_status);
                        if (imageView != null) {
                            // SUCCESS gets the check icon; PENDING, INQUIRY, INQ and HOLDON get
                            // the waiting icon; anything else, including FAILED or null, gets the
                            // error icon. For example, "INQUIRY" shows waiting here, but the
                            // postpaid branch has no INQUIRY case and would show error.
                            if (Intrinsics.areEqual(product.getStatus(), "SUCCESS")) {
                                imageView.setImageResource(R.drawable.ic_res_check);
                            } else if (Intrinsics.areEqual(product.getStatus(), "PENDING") || Intrinsics.areEqual(product.getStatus(), "INQUIRY") || Intrinsics.areEqual(product.getStatus(), "INQ") || Intrinsics.areEqual(product.getStatus(), "HOLDON")) {
                                imageView.setImageResource(R.drawable.ic_res_waiting);
                            } else {
                                imageView.setImageResource(R.drawable.ic_res_error);
                            }
                        }
                        TextView textView = (TextView) this.view.findViewById(R.id.txv_status);
                        if (textView != null) {
                            textView.setText(statusJson.getString("status"));
                        }
                        RecyclerView recyclerView = (RecyclerView) this.view.findViewById(R.id.rv_detail);
                        if (recyclerView != null) {
                            recyclerView.setAdapter(detailAdapter);
                        }
                        TextView textView2 = (TextView) this.view.findViewById(R.id.pesan_label);
                        if (textView2 != null) {
                            textView2.setText(messageLabel);
                        }
                        TextView textView3 = (TextView) this.view.findViewById(R.id.pesan);
                        if (textView3 != null) {
                            textView3.setText(product.getMessage());
                        }
                        ((MaterialButton) this.view.findViewById(R.id.btn_copy)).setOnClickListener(new PrabayarActionListener(this.fragment, product, 2));
                    }
                    return Unit.INSTANCE;
                default:
                    // Postpaid branch. It follows the same steps as the prepaid one, but reads
                    // different fields and uses PAID as its success status.
                    DataPascabayar product2 = (DataPascabayar) obj;
                    if (product2 != null) {
                        // These are the same eight labels as the prepaid list, filled from
                        // getNo_pelanggan, getBill_tagihan, getCashback and getBill_total_bayar.
                        // The number comes from toString, and the amounts come from
                        // String.valueOf.
                        ArrayList<Detail> item2 = CollectionsKt.arrayListOf(new Detail[]{new Detail("ID Transaksi", "#" + product2.getId(), null, Boolean.TRUE, 4, null), new Detail("Tanggal", product2.getCreated_at(), null, Boolean.TRUE, 4, null), new Detail("Produk", product2.getProduct_name(), null, Boolean.TRUE, 4, null), new Detail("No. Pengisian", product2.getNo_pelanggan().toString(), null, Boolean.TRUE, 4, null), new Detail("Harga Modal", String.valueOf(product2.getBill_tagihan()), null, Boolean.TRUE, 4, null), new Detail("Cashback", String.valueOf(product2.getCashback()), null, Boolean.TRUE, 4, null), new Detail("Serial Number", product2.getSerial_number(), null, Boolean.TRUE, 4, null), new Detail("Total Bayar", String.valueOf(product2.getBill_total_bayar()), Boolean.TRUE, Boolean.TRUE)});
                        DetailAdapter pascabayarAdapter = new DetailAdapter(item2);
                        // Unlike the prepaid branch, the status label is fetched before the
                        // toolbar and button logic.
                        JSONObject pascabayarStatusJson = StatusLabels.pascabayarStatus(product2.getStatus());
                        if (Intrinsics.areEqual(product2.getStatus(), "PAID")) {
                            CpToolbar cpToolbar3 = (CpToolbar) this.view.findViewById(R.id.toolbar);
                            if (cpToolbar3 != null) {
                                ImageButton imageButton3 = (ImageButton) cpToolbar3.findViewById(R.id.toolbarMore);
                                if (imageButton3 != null) {
                                    imageButton3.setImageResource(R.drawable.ic_baseline_share_24);
                                    imageButton3.setOnClickListener(new PascabayarActionListener(product2, this.fragment));
                                }
                            }
                            DetailPurchaseFragment detailPurchaseFragment2 = this.fragment;
                            Application application2 = detailPurchaseFragment2.appInfo;
                            if (application2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("appInfo");
                                throw null;
                            } else if (application2.getDataAddon().getMIX_ADDON_PRINT()) {
                                this.view.findViewById(R.id.btn_print).setVisibility(View.VISIBLE);
                                this.view.findViewById(R.id.btn_space).setVisibility(View.VISIBLE);
                                ((MaterialButton) this.view.findViewById(R.id.btn_print)).setOnClickListener(new PascabayarActionListener(detailPurchaseFragment2, product2, 1));
                                this.view.findViewById(R.id.btn_copy).setVisibility(View.VISIBLE);
                            } else {
                                this.view.findViewById(R.id.btn_copy).setVisibility(View.VISIBLE);
                            }
                        } else if (Intrinsics.areEqual(product2.getStatus(), "FAILED")) {
                            CpToolbar cpToolbar4 = (CpToolbar) this.view.findViewById(R.id.toolbar);
                            if (cpToolbar4 != null) {
                                ImageButton imageButton4 = (ImageButton) cpToolbar4.findViewById(R.id.toolbarMore);
                                if (imageButton4 != null) {
                                    imageButton4.setVisibility(View.GONE);
                                }
                            }
                        }
                        ((MaterialButton) this.view.findViewById(R.id.btn_copy)).setOnClickListener(new PascabayarActionListener(this.fragment, product2, 2));
                        ImageView imageView2 = (ImageView) this.view.findViewById(R.id.img_status);
                        if (imageView2 != null) {
                            // INQ, PENDING and HOLDON map to waiting, PAID maps to check, and
                            // everything else maps to error.
                            if (Intrinsics.areEqual(product2.getStatus(), "INQ")) {
                                imageView2.setImageResource(R.drawable.ic_res_waiting);
                            } else if (Intrinsics.areEqual(product2.getStatus(), "PENDING")) {
                                imageView2.setImageResource(R.drawable.ic_res_waiting);
                            } else if (Intrinsics.areEqual(product2.getStatus(), "HOLDON")) {
                                imageView2.setImageResource(R.drawable.ic_res_waiting);
                            } else if (Intrinsics.areEqual(product2.getStatus(), "PAID")) {
                                imageView2.setImageResource(R.drawable.ic_res_check);
                            } else {
                                imageView2.setImageResource(R.drawable.ic_res_error);
                            }
                        }
                        TextView textView4 = (TextView) this.view.findViewById(R.id.txv_status);
                        if (textView4 != null) {
                            textView4.setText(pascabayarStatusJson.getString("status"));
                        }
                        RecyclerView recyclerView2 = (RecyclerView) this.view.findViewById(R.id.rv_detail);
                        if (recyclerView2 != null) {
                            recyclerView2.setAdapter(pascabayarAdapter);
                        }
                        TextView textView5 = (TextView) this.view.findViewById(R.id.pesan_label);
                        if (textView5 != null) {
                            textView5.setText(messageLabel);
                        }
                        TextView textView6 = (TextView) this.view.findViewById(R.id.pesan);
                        if (textView6 != null) {
                            textView6.setText(product2.getMessage());
                        }
                    }
                    return Unit.INSTANCE;
            }
        } catch (JSONException e) {
            // the handler method declares no checked exceptions, so the JSON error is passed on unchecked
            throw rethrow(e);
        }
    }

    /**
     * Lets a checked exception leave a method that cannot declare it. T is inferred as
     * RuntimeException at the call site, and the cast is erased, so the original JSONException
     * object is thrown as is. The RuntimeException return type only lets callers write throw
     * rethrow(e), because the method never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
