/*
 * Sends a bank transfer in two steps linked by the previewed field. The preview button sends the
 * user's phone, the account number and the formatted amount through SubmitRequestCoroutine kind 4.
 * From the answer's name, nominal, fee and total it fills the preview text and keeps a
 * TransferRequest without a PIN. The transfer button copies that request with the typed PIN and
 * sends it through RemoteCallCoroutine kind 11. The bank list loads once when the view is made and
 * fills the spinner, and the PIN layout shows only after a successful preview.
 */
package id.lanmerio.whitelabel.view.transfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import ab.ApiFactory;
import api.TransactionApi;
import app.base.BaseFragment;
import app.detail.ApiAnswers;
import app.detail.SubmitRequestCoroutine;
import app.remote.RemoteCallCoroutine;
import currency.CurrencyFormatter;
import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.component.CpToolbar;
import id.lanmerio.whitelabel.modelnetwork.BankTransfer;
import pc.TransferRequest;
import sheets.LoadingSheet;

/**
 * Transfer to a bank account: choose the bank, type the account number and amount, see the
 * preview (SubmitRequestCoroutine 4: the account holder, fee and total), then send it with the PIN
 * (RemoteCallCoroutine 11); the result shows in a loading sheet.
 */
public final class TransferBankFragment extends BaseFragment {
    /**
     * Set to the bank chosen when the preview button is tapped, or null when no valid bank is
     * selected.
     */
    public BankTransfer bankTransfer;
    /**
     * Starts empty so the bounds check holds before the list arrives; its order matches the
     * spinner's entries.
     */
    private List<BankTransfer> banks = new ArrayList<>();
    /** The account, amount and holder the preview showed, which "Kirim" sends. */
    private TransferRequest previewed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_transfer_bank, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((CpToolbar) view.findViewById(R.id.toolbar)).setActivity(requireActivity());
        Spinner bankChoice = view.findViewById(R.id.bank);
        TransactionApi api = (TransactionApi) ApiFactory.create(getSession().baseUrl, getSession().token, true, TransactionApi.class);
        request((scope, continuation) -> api.transferBanks().execute(), answer -> {
            if (ApiAnswers.ok(answer)) {
                banks = ApiAnswers.data(answer, new TypeToken<List<BankTransfer>>() {
                }.getType());
                List<String> names = new ArrayList<>();
                banks.forEach(bank -> names.add(bank.getName()));
                bankChoice.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item, names));
            } else {
                ApiAnswers.error(view, answer);
            }
        });
        EditText accountNumber = view.findViewById(R.id.account_number);
        EditText amount = view.findViewById(R.id.amount);
        TextView preview = view.findViewById(R.id.preview);
        view.findViewById(R.id.btn_preview).setOnClickListener(v -> {
            int chosen = bankChoice.getSelectedItemPosition();
            // A position of -1 or past the end of the list gives null; for example, position 3
            // with 3 banks.
            bankTransfer = chosen >= 0 && chosen < banks.size() ? banks.get(chosen) : null;
            String phone = getSession().getClient().getValue().getUserInfo().getPhoneNumber();
            // The amount goes through CurrencyFormatter.format and is sent as a string; the same
            // string is kept in previewed.
            String nominal = String.valueOf(CurrencyFormatter.format(amount.getText().toString()));
            String number = accountNumber.getText().toString();
            request(new SubmitRequestCoroutine(this, phone, number, nominal, null, 4), answer -> {
                boolean ok = ApiAnswers.ok(answer);
                JsonObject data = ok ? ApiAnswers.data(answer, JsonObject.class) : null;
                String accountName = ok ? data.get("name").getAsString() : null;
                // Built for every answer; a refused preview leaves a null holder name.
                previewed = new TransferRequest(number, nominal, null, accountName);
                // On success the answer's data must hold name, nominal, fee and total, the last
                // three numeric; otherwise the answer's message is shown.
                preview.setText(ok ? getString(R.string.money_transfer_preview, accountName,
                        CurrencyFormatter.format(data.get("nominal").getAsLong(), true), CurrencyFormatter.format(data.get("fee").getAsLong(), true),
                        CurrencyFormatter.format(data.get("total").getAsLong(), true)) : ApiAnswers.message(answer));
                view.findViewById(R.id.layout_pin).setVisibility(ok ? View.VISIBLE : View.GONE);
            });
        });
        view.findViewById(R.id.btn_transfer).setOnClickListener(v -> {
            // Sends the account, amount and holder that were previewed, not the current field
            // values, together with the PIN typed now.
            TransferRequest transfer = new TransferRequest(previewed.destination, previewed.amount,
                    ((EditText) view.findViewById(R.id.pin)).getText().toString(), previewed.name);
            LoadingSheet sheet = ApiAnswers.loading(this);
            request(new RemoteCallCoroutine(this, getSession().token, transfer, null, 11), answer -> ApiAnswers.show(sheet, answer));
        });
    }
}
