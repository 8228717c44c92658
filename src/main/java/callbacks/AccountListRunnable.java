/*
 * Redraws every row with notifyDataSetChanged, then shows the logout button when one is set.
 */
package callbacks;

import android.view.View;

import id.lanmerio.whitelabel.view.mainmenu.AccountFragment;

/** Runs after the account menu is published (kind 12): redraws the list and shows the logout button. */
public final class AccountListRunnable implements Runnable {
    public final int kind;
    public final AccountFragment fragment;

    public AccountListRunnable(int kind, AccountFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.accountAdapter.notifyDataSetChanged();
        // With no button set, only the list is redrawn.
        if (fragment.logoutButton != null) {
            fragment.logoutButton.setVisibility(View.VISIBLE);
        }
    }
}
