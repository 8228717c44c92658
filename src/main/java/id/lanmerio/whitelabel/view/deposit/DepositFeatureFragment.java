/*
 * Tops up the balance in two ways. Once the view is up, the banks call fills `banks` and the
 * spinner with names in the same order, so a spinner position indexes `banks`. A deposit tap takes
 * the selected bank and the typed amount and sends RemoteCallCoroutine 21; on success it opens
 * DepositDetailFragment with "amount" and "bank". A voucher tap sends the code with
 * RemoteCallCoroutine 6 and shows the answer in a loading sheet.
 */
package id.lanmerio.whitelabel.view.deposit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import ab.ApiFactory;
import api.TransactionApi;
import app.base.BaseFragment;
import app.detail.ApiAnswers;
import app.remote.RemoteCallCoroutine;
import currency.CurrencyFormatter;
import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.component.CpToolbar;
import id.lanmerio.whitelabel.modelnetwork.Bank;
import sheets.LoadingSheet;
import androidx.navigation.fragment.NavHostFragment;

/**
 * Top up the balance: a deposit through a chosen payment channel (RemoteCallCoroutine 21), which
 * then opens its payment data (DepositDetailFragment, arguments "amount" and "bank"); or a voucher
 * code (RemoteCallCoroutine 6), whose result shows in a loading sheet.
 */
public final class DepositFeatureFragment extends BaseFragment {
    /**
     * Set again on every deposit tap from the spinner position.
     */
    public Bank bank;
    /**
     * Starts empty, so a tap before the list arrives finds no bank.
     */
    private List<Bank> banks = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_deposit_feature, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((CpToolbar) view.findViewById(R.id.toolbar)).setActivity(requireActivity());
        Spinner bankChoice = view.findViewById(R.id.bank);
        TransactionApi api = (TransactionApi) ApiFactory.create(getSession().baseUrl, getSession().token, true, TransactionApi.class);
        request((scope, continuation) -> api.banks().execute(), answer -> {
            if (ApiAnswers.ok(answer)) {
                // The anonymous TypeToken subclass keeps the generic List<Bank> type for
                // ApiAnswers.data.
                banks = ApiAnswers.data(answer, new TypeToken<List<Bank>>() {
                }.getType());
                List<String> names = new ArrayList<>();
                // Names follow the order of `banks`, which keeps the spinner positions aligned
                // with the list.
                banks.forEach(channel -> names.add(channel.getName()));
                bankChoice.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item, names));
            } else {
                ApiAnswers.error(view, answer);
            }
        });
        EditText nominal = view.findViewById(R.id.nominal);
        view.findViewById(R.id.btn_deposit).setOnClickListener(v -> {
            // The spinner gives -1 when nothing is selected. With an empty list, -1 fails the
            // bounds check and bank becomes null.
            int chosen = bankChoice.getSelectedItemPosition();
            bank = chosen >= 0 && chosen < banks.size() ? banks.get(chosen) : null;
            // The text is read at the tap, and the same string is later used for the "amount"
            // argument.
            String typed = nominal.getText().toString();
            request(new RemoteCallCoroutine(this, getSession().token, typed, null, 21), answer -> {
                if (ApiAnswers.ok(answer)) {
                    Bundle arguments = new Bundle();
                    // CurrencyFormatter.format turns the typed text into the number that
                    // DepositDetailFragment reads back with getLong.
                    arguments.putLong("amount", CurrencyFormatter.format(typed));
                    // The detail page reads this name under "bank" and passes it to its request.
                    arguments.putString("bank", bank.getName());
                    NavHostFragment.findNavController(this).navigate(R.id.depositDetailFragment, arguments);
                } else {
                    // ApiAnswers.loading supplies the sheet that shows the failure.
                    ApiAnswers.show(ApiAnswers.loading(this), answer);
                }
            });
        });
        view.findViewById(R.id.btn_voucher).setOnClickListener(v -> {
            String code = ((EditText) view.findViewById(R.id.voucher_code)).getText().toString();
            // The sheet is obtained before the request, so the answer appears in that same sheet.
            LoadingSheet sheet = ApiAnswers.loading(this);
            // This call passes the base URL where the deposit call passes the fragment, and every
            // answer, success or failure, only goes to the sheet.
            request(new RemoteCallCoroutine(getSession().baseUrl, getSession().token, code, null, 6), answer -> ApiAnswers.show(sheet, answer));
        });
    }
}
