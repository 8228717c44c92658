/*
 * Adds nothing to SignInFragmentProducer: construction passes the fragment and kind straight
 * through.
 */
package account;

import androidx.fragment.app.Fragment;

import app.sign.view.SignInFragmentProducer;

/** The account menu's view model parts, from its activity. */
public final class OwnerProvider extends SignInFragmentProducer {
    public OwnerProvider(Fragment fragment, int kind) {
        super(fragment, kind);
    }
}
