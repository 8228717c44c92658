/*
 * Holds the purchase screen's state as LiveData fields, plus plain fields that callers set and
 * read, and starts operator inquiries. Operator lists come in through onOperatorsChanged or
 * updateOperatorSelection. Both publish into operators and filteredOperators, and both call
 * fetchInquiry with an operator_id body when the list or selection narrows to a single operator.
 * fetchInquiry runs its coroutine in the view model's scope, so pending work is tied to this view
 * model's lifetime. openHistory only prepares an Intent in historyIntent for a caller to start.
 */
package app.detail;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.google.gson.JsonObject;

import adapter.DetailAdapter;
import callback.ResultCallback;
import collections.ListQueries;
import coroutines.CoroutineBuilders;
import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.modelnetwork.Operator;
import id.lanmerio.whitelabel.modelnetwork.Pascabayarinquiry;
import kotlin.jvm.internal.Intrinsics;
import session.SessionStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class PurchaseViewModel extends ViewModel {
    public ResultCallback onFailure;
    public ResultCallback onSuccess;
    /**
     * 8 is the value of View.GONE.
     */
    public int visibility = 8;

    /**
     * searchText starts as an empty string. errorMessage, statusMessage and inquiryResult start as
     * null, and the fields built without an argument also return null from getValue until first
     * set.
     */
    public final MutableLiveData searchText = new MutableLiveData("");

    public final MutableLiveData errorMessage = new MutableLiveData(null);

    public final MutableLiveData statusMessage = new MutableLiveData(null);

    public final MutableLiveData inquiryResult = new MutableLiveData(null);

    public final MutableLiveData productsLiveData = new MutableLiveData();

    public final MutableLiveData selectedProduct = new MutableLiveData();

    public final MutableLiveData selectedOperator = new MutableLiveData();

    public final MutableLiveData operators = new MutableLiveData();

    public final MutableLiveData products = new MutableLiveData();

    public final MutableLiveData filteredOperators = new MutableLiveData();

    public final MutableLiveData promoText = new MutableLiveData();

    public final MutableLiveData priceText = new MutableLiveData();

    public final MutableLiveData balanceText = new MutableLiveData();

    /**
     * Starts with an empty row list.
     */
    public final DetailAdapter adapter = new DetailAdapter(new ArrayList());

    public final MutableLiveData loading = new MutableLiveData();

    public String destination;

    public String operatorName;

    public String productName;

    public Integer operatorId;

    public Intent historyIntent;

    public String pin;

    public String code;

    public Number amount;

    public Pascabayarinquiry inquiry;

    public String phone;

    /**
     * Launches in viewModelScope, so the inquiry is cancelled when the view model is cleared. The
     * JSON body is handed to PurchaseViewModelCoroutine unchanged.
     */
    public final void fetchInquiry(SessionStore sessionStore, JsonObject jsonObject) {
        CoroutineBuilders.launch(ViewModelKt.getViewModelScope(this), null, new PurchaseViewModelCoroutine(this, sessionStore, jsonObject, null, 1), 3);
    }

    public final void onOperatorsChanged(SessionStore sessionStore, List<Operator> list) {
        // Clearing the filter comes first, so observers never see a stale filter next to the new
        // list.
        ArrayList emptyList = new ArrayList();

        this.filteredOperators.setValue(emptyList);

        // products and operators receive the same list instance.
        this.products.setValue(list);

        this.operators.setValue(list);

        // The isEmpty test adds nothing to size() == 1. Exactly one operator triggers an automatic
        // inquiry, while zero or several operators do not.
        if (!list.isEmpty() && list.size() == 1) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("operator_id", ((Operator) list.get(0)).getId());
            fetchInquiry(sessionStore, jsonObject);
        }
    }

    /**
     * An empty list only clears the filter, and a null selection restores the full list. A single
     * selection that differs from what is shown starts an inquiry and publishes it. All other
     * cases adjust the filter and then publish the selection.
     */
    public final void updateOperatorSelection(ArrayList<Operator> selected, List<Operator> list, SessionStore sessionStore, int newCount, int oldCount) {
        if (!list.isEmpty()) {

            MutableLiveData operatorsData = this.operators;
            if (selected == null) {
                operatorsData.setValue(list);
                return;
            }
            if (selected.size() == 1) {
                // a single choice that is already shown needs no new inquiry
                boolean sameOperator = false;
                // sameOperator becomes true only when the shown list has exactly one entry with
                // the same product_name. For example, shown [A] with selected [A] skips the
                // inquiry, while shown [A, B] with selected [A] fails the size check and fetches.
                List currentList = (List) operatorsData.getValue();
                if (currentList != null && selected.size() == currentList.size()) {
                    String selectedName = ((Operator) ListQueries.first(selected)).getProduct_name();
                    List latestList = (List) operatorsData.getValue();
                    Operator currentOperator;
                    String currentName;
                    if (latestList != null && (currentOperator = (Operator) ListQueries.first(latestList)) != null) {
                        currentName = currentOperator.getProduct_name();
                    } else {
                        currentName = null;
                    }
                    sameOperator = Intrinsics.areEqual(selectedName, currentName);
                }
                // This early return publishes the selection without touching filteredOperators.
                if (!sameOperator) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("operator_id", ((Operator) ListQueries.first(selected)).getId());
                    fetchInquiry(sessionStore, jsonObject);
                    operatorsData.setValue(selected);
                    return;
                }
            }

            MutableLiveData filteredData = this.filteredOperators;
            // When the count shrinks, the filter is always cleared. Otherwise it is replaced only
            // if it is null, empty, or the selection has several entries, so a non-empty filter
            // survives a growing single selection.
            if (newCount < oldCount) {
                filteredData.setValue(new ArrayList());
            } else {
                Collection collection = (Collection) filteredData.getValue();
                if (collection == null || collection.isEmpty() || selected.size() > 1) {
                    filteredData.setValue(new ArrayList());
                }
            }
            operatorsData.setValue(selected);
        } else {

            this.filteredOperators.setValue(new ArrayList());
        }
    }

    /**
     * Any exception while building the intent is swallowed and leaves historyIntent as it was. A
     * caller must check historyIntent and start it itself.
     */
    public final void openHistory(int tab) {
        try {
            Intent intent = new Intent();

            intent.putExtra("menu", R.id.historyFragment);

            intent.putExtra("tab", tab);

            this.historyIntent = intent;
        } catch (Exception ignored) {
        }
    }
}
