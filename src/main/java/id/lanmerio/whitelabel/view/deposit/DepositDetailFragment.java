/*
 * Shows a deposit's payment data. It reads the user's phone and the "amount" and "bank" arguments,
 * sends SubmitRequestCoroutine 6 and, on success, turns the returned JSON into four Detail rows in
 * a RecyclerView; a failure is shown on the view instead. DepositFeatureFragment supplies both
 * arguments.
 */
package id.lanmerio.whitelabel.view.deposit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.util.ArrayList;

import adapter.DetailAdapter;
import app.base.BaseFragment;
import app.detail.ApiAnswers;
import app.detail.SubmitRequestCoroutine;
import currency.CurrencyFormatter;
import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.component.CpToolbar;
import id.lanmerio.whitelabel.model.Detail;

/**
 * A deposit's payment data: the arguments "amount" and "bank" pick it (SubmitRequestCoroutine 6);
 * bank, amount, payment code and status show as receipt rows.
 */
public final class DepositDetailFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_deposit_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((CpToolbar) view.findViewById(R.id.toolbar)).setActivity(requireActivity());
        // The phone comes from the signed-in client at view time, not from the arguments.
        String phone = getSession().getClient().getValue().getUserInfo().getPhoneNumber();
        // Both arguments are needed. A missing "amount" reads as 0 through Bundle.getLong, and a
        // missing "bank" reads as null.
        request(new SubmitRequestCoroutine(this, phone, getArguments().getLong("amount"), getArguments().getString("bank"), null), answer -> {
            if (ApiAnswers.ok(answer)) {
                // The answer's data is read as a raw JsonObject, so each row's key is looked up by
                // name below.
                JsonObject deposit = ApiAnswers.data(answer, JsonObject.class);
                ArrayList<Detail> rows = new ArrayList<>();
                rows.add(new Detail("Bank", deposit.get("bank").getAsString(), false, true));
                // The amount is read as a long and formatted with the currency format; the second
                // argument, true, is passed as given.
                rows.add(new Detail("Nominal", CurrencyFormatter.format(deposit.get("amount").getAsLong(), true), false, true));
                // This is the only row whose third argument is true. The rows appear in the order
                // they are added.
                rows.add(new Detail("Kode Pembayaran", deposit.get("payment_code").getAsString(), true, true));
                rows.add(new Detail("Status", deposit.get("status").getAsString(), false, true));
                ((RecyclerView) view.findViewById(R.id.rv_detail)).setAdapter(new DetailAdapter(rows));
            } else {
                // A failure replaces the rows, and the list then stays empty.
                ApiAnswers.error(view, answer);
            }
        });
    }
}
