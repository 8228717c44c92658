/*
 * Runs the postpaid payment as three requests. The product list fills the spinner when the view is
 * made. The inquiry button sends the chosen Pascabayar through RemoteCallCoroutine kind 7 and
 * keeps the Pascabayarinquiry answer. The pay button sends the PIN with that inquiry's invoice
 * through SubmitRequestCoroutine kind 1. The inquiry field links the last two steps, and the PIN
 * layout shows only after a successful inquiry. A barcode result from the scan screen goes to
 * ViewBinder kind 2.
 */
package id.lanmerio.whitelabel.view.purchase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import ab.ApiFactory;
import api.TransactionApi;
import app.base.BaseFragment;
import app.detail.ApiAnswers;
import app.detail.SubmitRequestCoroutine;
import app.remote.RemoteCallCoroutine;
import app.ui.binding.ViewBinder;
import currency.CurrencyFormatter;
import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.component.CpToolbar;
import id.lanmerio.whitelabel.modelnetwork.Pascabayar;
import id.lanmerio.whitelabel.modelnetwork.Pascabayarinquiry;
import sheets.LoadingSheet;
import androidx.navigation.fragment.NavHostFragment;

/**
 * The postpaid payment: choose the product, type (or scan, ViewBinder kind 2) the customer
 * number, ask for the bill (RemoteCallCoroutine 7), then pay it with the PIN
 * (SubmitRequestCoroutine 1); the payment's result shows in a loading sheet.
 */
public final class PurchasePascabayarFragment extends BaseFragment {
    public EditText destinationNumber;
    /**
     * Starts empty so the inquiry's bounds check works before the list arrives. It is then
     * replaced whole by the loaded list, whose order matches the spinner's entries.
     */
    private List<Pascabayar> products = new ArrayList<>();
    /**
     * The last inquiry's answer; it is reset to null whenever an inquiry is refused.
     */
    private Pascabayarinquiry inquiry;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_purchase_pascabayar, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((CpToolbar) view.findViewById(R.id.toolbar)).setActivity(requireActivity());
        destinationNumber = view.findViewById(R.id.destination_number);
        Spinner productChoice = view.findViewById(R.id.product);
        TransactionApi api = (TransactionApi) ApiFactory.create(getSession().baseUrl, getSession().token, true, TransactionApi.class);
        // The product list is fetched once per view creation, with the call executed inside
        // request and its answer passed to the callback.
        request((scope, continuation) -> api.pascabayarProducts().execute(), answer -> {
            if (ApiAnswers.ok(answer)) {
                products = ApiAnswers.data(answer, new TypeToken<List<Pascabayar>>() {
                }.getType());
                List<String> names = new ArrayList<>();
                products.forEach(product -> names.add(product.getProduct_name()));
                productChoice.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item, names));
            } else {
                ApiAnswers.error(view, answer);
            }
        });
        TextView bill = view.findViewById(R.id.bill);
        view.findViewById(R.id.btn_inquiry).setOnClickListener(v -> {
            int chosen = productChoice.getSelectedItemPosition();
            // getSelectedItemPosition returns -1 when nothing is selected, and the list may still
            // be empty, so out-of-range positions yield null instead of throwing; for example,
            // position 2 with 2 products gives null.
            Pascabayar product = chosen >= 0 && chosen < products.size() ? products.get(chosen) : null;
            request(new RemoteCallCoroutine(this, getSession().token, product, null, 7), answer -> {
                boolean ok = ApiAnswers.ok(answer);
                inquiry = ok ? ApiAnswers.data(answer, Pascabayarinquiry.class) : null;
                // On success the label shows the customer name and the formatted bill total;
                // otherwise it shows the answer's message.
                bill.setText(ok ? getString(R.string.money_bill, inquiry.getName(),
                        CurrencyFormatter.format(inquiry.getBill_total_bayar().longValue(), true)) : ApiAnswers.message(answer));
                view.findViewById(R.id.layout_pin).setVisibility(ok ? View.VISIBLE : View.GONE);
            });
        });
        view.findViewById(R.id.btn_pay).setOnClickListener(v -> {
            String pin = ((EditText) view.findViewById(R.id.pin)).getText().toString();
            String phone = getSession().getClient().getValue().getUserInfo().getPhoneNumber();
            LoadingSheet sheet = ApiAnswers.loading(this);
            request(new SubmitRequestCoroutine(this, phone, pin, inquiry.getInvoice(), null, 1), answer -> ApiAnswers.show(sheet, answer));
        });
        view.findViewById(R.id.btn_scan).setOnClickListener(v -> NavHostFragment.findNavController(this).navigate(R.id.scanBarcodeFragment));
        // Scoped to the view lifecycle, so a result posted under "barcode" by the scan screen
        // reaches the current view; its "nilai_akhir" string goes to ViewBinder kind 2.
        getParentFragmentManager().setFragmentResultListener("barcode", getViewLifecycleOwner(),
                (key, result) -> new ViewBinder(view, 2).invoke(result.getString("nilai_akhir")));
    }
}
