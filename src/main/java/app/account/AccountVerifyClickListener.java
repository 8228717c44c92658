/*
 * On click it asks the fragment to send a code again through the fragment's stored method; kind is
 * kept but not consulted.
 */
package app.account;

import android.view.View;

import id.lanmerio.whitelabel.view.account.AccountVerifyMethodFragment;

/** The account verification's resend label (kind 1): sends a new code by the method picked before. */
public final class AccountVerifyClickListener implements View.OnClickListener {
    public final AccountVerifyMethodFragment fragment;
    public final int kind;

    public AccountVerifyClickListener(AccountVerifyMethodFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // method is read at click time, so a later pick replaces the earlier one.
        fragment.sendCode(fragment.method);
    }
}
