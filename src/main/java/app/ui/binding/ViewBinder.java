/*
 * Fills parts of an Android view from one incoming value, chosen by an int kind fixed at
 * construction, and always returns Unit so it fits the Function1 shape that
 * ObserverFunctionAdapter calls from onChanged. Kind 0 writes three error texts from a JSONObject,
 * kinds 1 and 2 put a string into the destination number field, and every other kind renders a
 * transfer detail. That detail path sets the status icon and text, toggles toolbar and print
 * controls, and builds a ten-row list of labelled values handed to a DetailAdapter on the
 * RecyclerView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import i0.StringConcat;

import adapter.DetailAdapter;

import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.component.CpToolbar;
import id.lanmerio.whitelabel.model.Detail;
import id.lanmerio.whitelabel.modelnetwork.TransferSesamaDetail;
import id.lanmerio.whitelabel.modelnetwork.TransferSesamaMember;

import org.json.JSONObject;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import currency.CurrencyConfig;
import currency.CurrencyFormatter;

import u5.LocaleHolder;

// Callback whose kind selects which part of the given view it fills in.
public final class ViewBinder implements Function1 {
    /**
     * Chooses the branch in invoke and so the runtime type obj must have; a wrong pairing throws
     * ClassCastException at the cast.
     */
    public final int kind;

    /**
     * Root view searched with findViewById on each call; nothing is cached, so the lookups reflect
     * the view's current children.
     */
    public final View view;

    public ViewBinder(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    /**
     * Always returns Unit.INSTANCE, whichever branch ran and even when the branch did nothing.
     */
    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        View view = this.view;
        switch (kind) {
            // optString supplies the built-in fallback text only when a key is absent; a null
            // JSONObject instead sets all three TextViews to null, clearing them.
            case 0:
                JSONObject jSONObject = (JSONObject) obj;
                ((TextView) view.findViewById(R.id.titleError)).setText(jSONObject != null ? jSONObject.optString("title", "Maaf Terjadi Kendala") : null);
                ((TextView) view.findViewById(R.id.messageError)).setText(jSONObject != null ? jSONObject.optString("message", "Saat ini kami sedang melakukan perbaikan terkait kendala yang kami temukan") : null);
                ((TextView) view.findViewById(R.id.messageAdditional)).setText(jSONObject != null ? jSONObject.optString("additionalMessage", "Kami mohon maaf atas kendala yang Anda alami") : null);
                break;
            // Kinds 1 and 2 behave identically: the field is filled only if the view contains it,
            // and a null string clears it.
            case 1:
                String number = (String) obj;
                TextInputEditText textInputEditText = (TextInputEditText) view.findViewById(R.id.destination_number);
                if (textInputEditText != null) {
                    textInputEditText.setText(number);
                }
                break;
            // Same handling as kind 1 for a second source of destination numbers.
            case 2:
                String str = (String) obj;
                TextInputEditText textInputEditText2 = (TextInputEditText) view.findViewById(R.id.destination_number);
                if (textInputEditText2 != null) {
                    textInputEditText2.setText(str);
                }
                break;
            // Covers kind 3 and above and negative kinds; a null detail skips all UI work and
            // still returns Unit.
            default:
                TransferSesamaDetail transferSesamaDetail = (TransferSesamaDetail) obj;
                if (transferSesamaDetail != null) {
                    // The print button is hidden unconditionally on this screen.
                    view.findViewById(R.id.btn_print).setVisibility(View.GONE);
                    CpToolbar cpToolbar = (CpToolbar) view.findViewById(R.id.toolbar);
                    if (cpToolbar != null) {
                        ImageButton imageButton = (ImageButton) cpToolbar.findViewById(R.id.toolbarMore);
                        if (imageButton != null) {
                            imageButton.setVisibility(View.GONE);
                            // The overflow button is hidden first and shown again only for
                            // PENDING, INQUIRY or HOLDON, so any other status, including null,
                            // leaves it hidden.
                            if (Intrinsics.areEqual(transferSesamaDetail.getStatus(), "PENDING") || Intrinsics.areEqual(transferSesamaDetail.getStatus(), "INQUIRY") || Intrinsics.areEqual(transferSesamaDetail.getStatus(), "HOLDON")) {
                                imageButton.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    ImageView imageView = (ImageView) view.findViewById(R.id.img_status);
                    if (imageView != null) {
                        // Three outcomes: "Berhasil" shows the check icon, the three in-progress
                        // statuses show the waiting icon, and every other value, null included,
                        // shows the error icon, since Intrinsics.areEqual is null-safe.
                        if (Intrinsics.areEqual(transferSesamaDetail.getStatus(), "Berhasil")) {
                            imageView.setImageResource(R.drawable.ic_res_check);
                        } else if (!Intrinsics.areEqual(transferSesamaDetail.getStatus(), "PENDING") && !Intrinsics.areEqual(transferSesamaDetail.getStatus(), "INQUIRY") && !Intrinsics.areEqual(transferSesamaDetail.getStatus(), "HOLDON")) {
                            imageView.setImageResource(R.drawable.ic_res_error);
                        } else {
                            imageView.setImageResource(R.drawable.ic_res_waiting);
                        }
                    }
                    TextView textView = (TextView) view.findViewById(R.id.txv_status);
                    if (textView != null) {
                        textView.setText(transferSesamaDetail.getStatus());
                    }
                    // Fixed ten rows in display order; rows 0 to 8 use the six-argument Detail
                    // constructor, only the last row uses the four-argument form.
                    Detail[] detailArr = new Detail[10];
                    String transactionId = StringConcat.concat("#", transferSesamaDetail.getId_transaction());
                    detailArr[0] = new Detail("ID Transaksi", transactionId, null, Boolean.TRUE, 4, null);
                    String time = transferSesamaDetail.getTime();
                    detailArr[1] = new Detail("Waktu", time, null, Boolean.TRUE, 4, null);
                    detailArr[2] = new Detail("Metode Transfer", String.valueOf(transferSesamaDetail.getTransfer_method()), null, Boolean.TRUE, 4, null);
                    String phone = transferSesamaDetail.getFrom_customer().getPhone();
                    detailArr[3] = new Detail("No. Pengirim", phone, null, Boolean.TRUE, 4, null);
                    String name = transferSesamaDetail.getFrom_customer().getName();
                    Boolean bool = Boolean.TRUE;
                    detailArr[4] = new Detail("Nama Pengirim", name, null, bool, 4, null);
                    TransferSesamaMember toCustomer = transferSesamaDetail.getTo_customer();
                    // The recipient may be absent, so rows 5 and 6 fall back to a null value
                    // rather than dereferencing it.
                    detailArr[5] = new Detail("No. Tujuan", toCustomer != null ? toCustomer.getPhone() : null, null, bool, 4, null);
                    TransferSesamaMember transferSesamaMember = transferSesamaDetail.getTo_customer();
                    detailArr[6] = new Detail("Nama Pengguna", transferSesamaMember != null ? transferSesamaMember.getName() : null, null, bool, 4, null);
                    LocaleHolder localeHolder = CurrencyConfig.localeHolder;
                    String nominal = transferSesamaDetail.getNominal();
                    // A null nominal is shown as 0; a non-numeric string makes Long.parseLong
                    // throw NumberFormatException before the list is built.
                    detailArr[7] = new Detail("Nominal Transfer", CurrencyFormatter.format(nominal != null ? Long.parseLong(nominal) : 0L, true), null, bool, 4, null);
                    Number fee = transferSesamaDetail.getFee();
                    // longValue truncates any fraction, so a fee of 2500.75 is formatted as 2500;
                    // a null fee becomes 0.
                    detailArr[8] = new Detail("Biaya Admin", CurrencyFormatter.format(fee != null ? fee.longValue() : 0L, true), null, bool, 4, null);
                    Number total = transferSesamaDetail.getTotal();
                    detailArr[9] = new Detail("Total Bayar", CurrencyFormatter.format(total != null ? total.longValue() : 0L, true), bool, bool);
                    // A new adapter is built on each call, replacing whatever list the
                    // RecyclerView showed before.
                    DetailAdapter detailAdapter = new DetailAdapter(CollectionsKt.arrayListOf(detailArr));
                    RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_detail);
                    if (recyclerView != null) {
                        recyclerView.setAdapter(detailAdapter);
                    }
                    TextView textView3 = (TextView) view.findViewById(R.id.pesan_label);
                    if (textView3 != null) {
                        textView3.setVisibility(View.GONE);
                    }
                    // Both message views are hidden; the break inside the null check exits the
                    // switch exactly as the one after it would.
                    TextView textView4 = (TextView) view.findViewById(R.id.pesan);
                    if (textView4 != null) {
                        textView4.setVisibility(View.GONE);
                        break;
                    }
                }
                break;
        }
        return unit;
    }
}
