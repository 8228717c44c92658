/*
 * Saves a referral markup from one field. On each tap it wraps the typed text in a JSON body under
 * "markup" and sends it with RemoteCallCoroutine 16, showing the answer in the LoadingSheet.
 * Nothing follows on success.
 */
package id.lanmerio.whitelabel.view.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonObject;

import app.base.BaseFragment;
import app.remote.RemoteCallCoroutine;
import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.component.CpToolbar;
import sheets.LoadingSheet;

/** "Markup Referral": saves the markup the user's referrals pay ({markup}, RemoteCallCoroutine 16). */
public final class AccountMarkupReferralFragment extends BaseFragment {
    public LoadingSheet loadingSheet;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_markup, container, false);
        ((CpToolbar) view.findViewById(R.id.toolbar)).setActivity(requireActivity());
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        loadingSheet = new LoadingSheet(requireContext());
        TextInputEditText markup = view.findViewById(R.id.input_markup);
        view.findViewById(R.id.submit).setOnClickListener(v -> {
            // The body is built fresh on each tap, so it always carries the current text, sent as
            // a string even when it holds digits.
            JsonObject body = new JsonObject();
            body.addProperty("markup", String.valueOf(markup.getText()));
            // Taps made while the sheet is showing are ignored by RequestResult.run, so a second
            // tap cannot send a duplicate.
            RequestResult.run(this, loadingSheet, new RemoteCallCoroutine(this, getSession().token, body, null, 16), null);
        });
    }
}
