/*
 * LiveData observer that rebuilds AccountFragment's menu on each non-null value. The value is only
 * tested, never read.
 */
package observers;

import androidx.lifecycle.Observer;

import id.lanmerio.whitelabel.view.mainmenu.AccountFragment;

/**
 * Watches the session's accountEvent for the account menu (kind 1): a new customer rebuilds the
 * menu. The null customer of a logout builds nothing, as the menu needs a phone number.
 */
public final class AccountObserver implements Observer<Object> {
    public final int kind;
    public final AccountFragment fragment;

    public AccountObserver(int kind, AccountFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object customer) {
        // A null value skips the rebuild, so the menu built for the last customer stays on screen.
        if (customer != null) {
            fragment.setupAccountMenu();
        }
    }
}
