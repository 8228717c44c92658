/*
 * Invoked by the account list with a tapped menu row, it either navigates or starts Google
 * credential retrieval. It always returns Unit, so Kotlin callers see a completed function.
 */
package account;

import android.content.Intent;
import android.util.Log;

import androidx.credentials.exceptions.GetCredentialException;

import id.lanmerio.whitelabel.model.Account;
import id.lanmerio.whitelabel.view.mainmenu.AccountFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A click on an account menu row (kind 0): a row with an activity opens it on its page (the extra
 * "page" = actionId); the "Hubungkan Akun Google" row, which has none, asks the credential
 * provider for a Google account and hands the answer to handleCredentialResponse.
 */
public final class AccountClickListener implements Function1<Object, Object> {
    public final int kind;
    public final AccountFragment fragment;

    public AccountClickListener(int kind, AccountFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object row) {
        // The cast throws ClassCastException if anything other than an Account is passed.
        Account account = (Account) row;
        if (account.activity != null) {
            // actionId is unboxed here, so a row with an activity but a null actionId throws
            // NullPointerException.
            fragment.startActivity(new Intent(fragment.requireContext(), account.activity).putExtra("page", account.actionId.intValue()));
        } else {
            try {
                // The credential goes straight to handleCredentialResponse; a
                // GetCredentialException is only logged and leaves the screen as it was.
                fragment.handleCredentialResponse(fragment.credentialHelper.getCredential(fragment.requireActivity(), fragment.googleSignInClient));
            } catch (GetCredentialException e) {
                Log.e("G-Signin", "No Google credential", e);
            }
        }
        return Unit.INSTANCE;
    }
}
