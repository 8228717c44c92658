/*
 * Runs the prepaid purchase around PurchaseViewModel. The operator list is fetched when the view
 * is made and passed to onOperatorsChanged. The view model's LiveData then drive the operator and
 * product buttons, the progress bar and the error label. Typing in the search box filters the
 * operators and reports the new and previous text lengths to updateOperatorSelection. Tapping a
 * product stores it in selectedProduct and moves PrabayarViewModel to step 1, which shows the PIN
 * layout. The buy button opens resultDialog and launches purchasePrabayar on the lifecycle scope.
 */
package id.lanmerio.whitelabel.view.purchase;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.button.MaterialButton;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.Function;

import ab.ApiFactory;
import api.TransactionApi;
import app.base.BaseFragment;
import app.detail.ApiAnswers;
import app.detail.PurchaseViewModel;
import app.detail.VerifyCoroutineKt;
import app.ui.binding.ViewBinder;
import coroutines.CoroutineBuilders;
import currency.CurrencyFormatter;
import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.component.CpToolbar;
import id.lanmerio.whitelabel.modelnetwork.Operator;
import id.lanmerio.whitelabel.modelnetwork.Product;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import session.SessionStore;
import sheets.LoadingSheet;

/**
 * The prepaid purchase: the operators load first (one operator starts its inquiry at once); the
 * operator search narrows them through PurchaseViewModel.updateOperatorSelection, and tapping an
 * operator searches its name. A chosen product asks for the PIN (step 1) and "Beli" runs
 * purchasePrabayar, whose result shows in resultDialog, or verifyDialog for an unverified account.
 * A scanned code fills the destination number (ViewBinder kind 1).
 */
public final class PurchasePrabayarFragment extends BaseFragment {
    /**
     * Made anew on each view creation; buy shows it only when it is not already added.
     */
    public LoadingSheet resultDialog;
    public AlertDialog verifyDialog;

    /**
     * Returns the fragment-scoped instance on every call, so all callers share the same step
     * LiveData.
     */
    public PrabayarViewModel getViewModelPrabayar() {
        return new ViewModelProvider(this).get(PrabayarViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_purchase_prabayar, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((CpToolbar) view.findViewById(R.id.toolbar)).setActivity(requireActivity());
        resultDialog = new LoadingSheet(requireContext());
        verifyDialog = new AlertDialog.Builder(requireContext()).setTitle(R.string.money_not_verified_title)
                .setMessage(R.string.money_not_verified_message).setPositiveButton(R.string.close, null).create();
        // Fragment-scoped, so all the observers below and the text watcher share one
        // PurchaseViewModel.
        PurchaseViewModel viewModel = new ViewModelProvider(this).get(PurchaseViewModel.class);
        SessionStore session = getSession();
        EditText search = view.findViewById(R.id.operator_search);
        // Each new operators list rebuilds the operator buttons. A tap writes the operator's name
        // into the search box, which fires the text watcher and narrows the selection to matching
        // names.
        viewModel.operators.observe(getViewLifecycleOwner(), (Observer) operators -> rows(view, R.id.operator_list, (List) operators,
                operator -> ((Operator) operator).getProduct_name(), operator -> search.setText(((Operator) operator).getProduct_name())));
        // Product rows show the name and the formatted selling price. A tap stores the product,
        // shows its name and moves to step 1.
        viewModel.productsLiveData.observe(getViewLifecycleOwner(), (Observer) products -> rows(view, R.id.product_list, (List) products,
                product -> ((Product) product).getProduct_name() + " - " + CurrencyFormatter.format(((Product) product).getPrice_selling().longValue(), true),
                product -> {
                    viewModel.selectedProduct.setValue(product);
                    ((TextView) view.findViewById(R.id.selected_product)).setText(((Product) product).getProduct_name());
                    getViewModelPrabayar().setStep(1);
                }));
        // Only Boolean.TRUE shows the progress bar; null or false hides it.
        viewModel.loading.observe(getViewLifecycleOwner(), (Observer) loading ->
                view.findViewById(R.id.progress).setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE));
        viewModel.errorMessage.observe(getViewLifecycleOwner(), (Observer) message -> {
            TextView error = view.findViewById(R.id.inquiry_error);
            error.setText((String) message);
            // A null message hides the label, so setting errorMessage to null clears the error.
            error.setVisibility(message != null ? View.VISIBLE : View.GONE);
        });
        getViewModelPrabayar().step.observe(getViewLifecycleOwner(), step ->
                view.findViewById(R.id.layout_pin).setVisibility(step == 1 ? View.VISIBLE : View.GONE));
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Filters the list held in viewModel.products and treats a null value as an empty
                // list.
                List<Operator> all = viewModel.products.getValue() != null ? (List<Operator>) viewModel.products.getValue() : Collections.emptyList();
                ArrayList<Operator> selected = null;
                // Empty text passes selected as null; any other text passes the matches, which may
                // be an empty list.
                if (text.length() > 0) {
                    selected = new ArrayList<>();
                    for (Operator operator : all) {
                        // Case-insensitive substring match under Locale.ROOT, so the device
                        // language does not change the result; for example, "ab" matches "xAbc".
                        if (operator.getProduct_name().toLowerCase(Locale.ROOT).contains(text.toString().toLowerCase(Locale.ROOT))) {
                            selected.add(operator);
                        }
                    }
                }
                // The last argument is the length before this edit. Typing one character into "ab"
                // gives 3 - 1 + 0 = 2, and deleting one character from "abc" gives 2 - 0 + 1 = 3.
                viewModel.updateOperatorSelection(selected, all, session, text.length(), text.length() - count + before);
            }

            @Override
            public void afterTextChanged(Editable text) {
            }
        });
        // Reads selectedProduct at tap time; only a product tap sets it.
        view.findViewById(R.id.btn_buy).setOnClickListener(v -> buy(view, (Product) viewModel.selectedProduct.getValue()));
        view.findViewById(R.id.btn_scan).setOnClickListener(v -> NavHostFragment.findNavController(this).navigate(R.id.scanBarcodeFragment));
        // A "nilai_akhir" string returned from the scan screen goes to ViewBinder kind 1.
        getParentFragmentManager().setFragmentResultListener("barcode", getViewLifecycleOwner(),
                (key, result) -> new ViewBinder(view, 1).invoke(result.getString("nilai_akhir")));
        TransactionApi api = (TransactionApi) ApiFactory.create(session.baseUrl, session.token, true, TransactionApi.class);
        request((scope, continuation) -> api.operators().execute(), answer -> {
            if (ApiAnswers.ok(answer)) {
                viewModel.onOperatorsChanged(session, ApiAnswers.data(answer, new TypeToken<List<Operator>>() {
                }.getType()));
            } else {
                ApiAnswers.error(view, answer);
            }
        });
    }

    /** Shows resultDialog, then buys product for the destination with the PIN. */
    private void buy(View view, Product product) {
        String destination = ((EditText) view.findViewById(R.id.destination_number)).getText().toString();
        String pin = ((EditText) view.findViewById(R.id.pin)).getText().toString();
        SessionStore session = getSession();
        // Prevents adding the sheet twice when buy is tapped again while it is still showing.
        if (!resultDialog.isAdded()) {
            resultDialog.prepare();
            // Shown at once: purchasePrabayar reads the sheet's dialog when the answer is back.
            resultDialog.showNow(getChildFragmentManager(), "sheet_loading");
        }
        // Inputs are read before the launch. The coroutine runs on this fragment's lifecycle
        // scope, so it is cancelled when the fragment is destroyed.
        CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(this), null, (Function2) (scope, continuation) ->
                VerifyCoroutineKt.purchasePrabayar(this, session.baseUrl, session.token, destination, pin, product, (Continuation) continuation), 3);
    }

    /** Fills the list with one button per item, labelled by label, running onClick on a tap. */
    private void rows(View view, int listId, List<Object> items, Function<Object, String> label, Consumer<Object> onClick) {
        LinearLayout list = view.findViewById(listId);
        // Clears the earlier rows first, so each call replaces the list instead of adding to it.
        list.removeAllViews();
        for (Object item : items) {
            MaterialButton row = new MaterialButton(requireContext());
            row.setText(label.apply(item));
            // Each listener captures its own item.
            row.setOnClickListener(v -> onClick.accept(item));
            list.addView(row);
        }
    }
}
