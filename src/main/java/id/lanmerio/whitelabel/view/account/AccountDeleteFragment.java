/*
 * Deletes the account from a one-field form. The typed reason goes to RemoteCallCoroutine 15 with
 * the session token, and RequestResult shows the answer in this fragment's LoadingSheet. No
 * follow-up runs on success.
 */
package id.lanmerio.whitelabel.view.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.textfield.TextInputEditText;

import app.base.BaseFragment;
import app.remote.RemoteCallCoroutine;
import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.component.CpToolbar;
import sheets.LoadingSheet;

/** "Hapus Akun": deletes the signed-in account with a reason (RemoteCallCoroutine 15). */
public final class AccountDeleteFragment extends BaseFragment {
    public LoadingSheet loadingSheet;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_delete, container, false);
        ((CpToolbar) view.findViewById(R.id.toolbar)).setActivity(requireActivity());
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The sheet is rebuilt with every view, and RequestResult.run checks it to ignore taps
        // while a request is running.
        loadingSheet = new LoadingSheet(requireContext());
        TextInputEditText reason = view.findViewById(R.id.input_reason);
        // String.valueOf turns the Editable into plain text at the moment of the tap. The null
        // onSuccess means a success only shows its message.
        view.findViewById(R.id.submit).setOnClickListener(v -> RequestResult.run(this, loadingSheet,
                new RemoteCallCoroutine(this, getSession().token, String.valueOf(reason.getText()), null, 15), null));
    }
}
