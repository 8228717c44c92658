/*
 * Sends a transfer to another member in two steps linked by previewed. The preview button sends
 * the user's phone, the formatted amount and the destination phone through SubmitRequestCoroutine
 * kind 5, then shows the member name from the answer. The transfer button sends that previewed
 * member and amount with the typed PIN through RemoteCallCoroutine kind 12. A successful transfer
 * hides the form, shows the receipt layout and binds the TransferSesamaDetail answer with
 * ViewBinder kind 3.
 */
package id.lanmerio.whitelabel.view.transfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import app.base.BaseFragment;
import app.detail.ApiAnswers;
import app.detail.SubmitRequestCoroutine;
import app.remote.RemoteCallCoroutine;
import app.ui.binding.ViewBinder;
import currency.CurrencyFormatter;
import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.component.CpToolbar;
import id.lanmerio.whitelabel.modelnetwork.TransferSesamaDetail;
import pc.TransferRequest;
import sheets.LoadingSheet;

/**
 * Transfer to a fellow member: type the member's phone and the amount, see the member's name
 * (SubmitRequestCoroutine 5), then send it with the PIN (RemoteCallCoroutine 12). The result shows
 * in a loading sheet and a sent transfer's receipt replaces the form (ViewBinder's default kind).
 */
public final class TransferSesamaFragment extends BaseFragment {
    /** The member and amount the preview showed, which "Kirim" sends. */
    private TransferRequest previewed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_transfer_sesama, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((CpToolbar) view.findViewById(R.id.toolbar)).setActivity(requireActivity());
        EditText target = view.findViewById(R.id.destination_phone);
        EditText amount = view.findViewById(R.id.amount);
        TextView member = view.findViewById(R.id.member_name);
        view.findViewById(R.id.btn_preview).setOnClickListener(v -> {
            String phone = getSession().getClient().getValue().getUserInfo().getPhoneNumber();
            // The amount goes through CurrencyFormatter.format and is sent as a string. Here the
            // amount comes before the destination, the reverse of the bank preview's order.
            String nominal = String.valueOf(CurrencyFormatter.format(amount.getText().toString()));
            String destination = target.getText().toString();
            request(new SubmitRequestCoroutine(this, phone, nominal, destination, null, 5), answer -> {
                boolean ok = ApiAnswers.ok(answer);
                String memberName = ok ? ApiAnswers.<JsonObject>data(answer, JsonObject.class).get("name").getAsString() : null;
                // Kept for every answer; a refused preview leaves a null name.
                previewed = new TransferRequest(destination, nominal, null, memberName);
                // On success it shows the member's name; otherwise the answer's message takes its
                // place.
                member.setText(ok ? getString(R.string.money_member_name, memberName) : ApiAnswers.message(answer));
                view.findViewById(R.id.layout_pin).setVisibility(ok ? View.VISIBLE : View.GONE);
            });
        });
        view.findViewById(R.id.btn_transfer).setOnClickListener(v -> {
            // Uses the previewed destination and amount, so edits made after the preview are not
            // sent until the preview runs again.
            TransferRequest transfer = new TransferRequest(previewed.destination, previewed.amount,
                    ((EditText) view.findViewById(R.id.pin)).getText().toString(), previewed.name);
            LoadingSheet sheet = ApiAnswers.loading(this);
            request(new RemoteCallCoroutine(this, getSession().token, transfer, null, 12), answer -> {
                ApiAnswers.show(sheet, answer);
                if (ApiAnswers.ok(answer)) {
                    // The form and receipt swap only on success; a refused transfer leaves the
                    // form in place for another try, with the answer shown in the sheet.
                    view.findViewById(R.id.layout_form).setVisibility(View.GONE);
                    view.findViewById(R.id.layout_receipt).setVisibility(View.VISIBLE);
                    new ViewBinder(view, 3).invoke(ApiAnswers.data(answer, TransferSesamaDetail.class));
                }
            });
        });
    }
}
