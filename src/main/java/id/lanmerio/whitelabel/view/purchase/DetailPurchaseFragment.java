/*
 * Shows one transaction's detail. The id and type come from the form or from the arguments. load
 * sends them with the user's phone through SubmitRequestCoroutine kind 0. A good answer is parsed
 * as DataPrabayar or DataPascabayar and handed to DetailPurchaseStatusBinder, while a refused one
 * goes to ApiAnswers.error. Arguments both fill the form and start an immediate load, so the
 * button can reload the same transaction.
 */
package id.lanmerio.whitelabel.view.purchase;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.google.gson.Gson;

import app.base.BaseFragment;
import app.detail.ApiAnswers;
import app.detail.DetailPurchaseStatusBinder;
import app.detail.SubmitRequestCoroutine;
import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.component.CpToolbar;
import id.lanmerio.whitelabel.modelnetwork.Application;
import id.lanmerio.whitelabel.modelnetwork.DataPascabayar;
import id.lanmerio.whitelabel.modelnetwork.DataPrabayar;

/**
 * A transaction's detail: its id and type (0 prepaid, 1 postpaid), typed and loaded with the button,
 * or given as the arguments "id" and "type", which load it at once. SubmitRequestCoroutine 0 loads
 * it and DetailPurchaseStatusBinder shows it; a refused load shows the error view.
 */
public final class DetailPurchaseFragment extends BaseFragment {
    public Application appInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parses the JSON stored under "assets" in the "application" preferences, before any view
        // exists. When the key is missing, getString returns null and Gson returns null, so
        // appInfo is null.
        appInfo = new Gson().fromJson(requireContext().getSharedPreferences("application", Context.MODE_PRIVATE)
                .getString("assets", null), Application.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_detail_purchase, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((CpToolbar) view.findViewById(R.id.toolbar)).setActivity(requireActivity());
        EditText id = view.findViewById(R.id.transaction_id);
        RadioGroup type = view.findViewById(R.id.transaction_type);
        view.findViewById(R.id.btn_load).setOnClickListener(v ->
                load(view, id.getText().toString(), type.getCheckedRadioButtonId() == R.id.type_postpaid ? 1 : 0));
        if (getArguments() != null) {
            id.setText(getArguments().getString("id"));
            // A missing "type" argument reads as 0 from getInt, so it selects prepaid both in the
            // radio group and in the load.
            type.check(getArguments().getInt("type") == 1 ? R.id.type_postpaid : R.id.type_prepaid);
            load(view, getArguments().getString("id"), getArguments().getInt("type"));
        }
    }

    private void load(View view, String id, int type) {
        String phone = getSession().getClient().getValue().getUserInfo().getPhoneNumber();
        request(new SubmitRequestCoroutine(this, phone, id, type, null, 0), answer -> {
            if (ApiAnswers.ok(answer)) {
                // Hides an error view that an earlier refused load may have left showing.
                view.findViewById(R.id.error_view).setVisibility(View.GONE);
                // a loaded transaction shows the toolbar button; the binder makes it share (success) or hides it (failure)
                view.findViewById(R.id.toolbarMore).setVisibility(View.VISIBLE);
                // A fresh binder is made for each answer; type decides both the data class parsed
                // and how the binder shows it.
                new DetailPurchaseStatusBinder(view, this, type).onChanged(
                        ApiAnswers.data(answer, type == 0 ? DataPrabayar.class : DataPascabayar.class));
            } else {
                ApiAnswers.error(view, answer);
            }
        });
    }
}
