/*
 * Adds nothing to SignInFragmentProducer, so kind picks the activity's view model store, its
 * extras, its factory, or the fragment itself.
 */
package app.remote;

import androidx.fragment.app.Fragment;

import app.sign.view.SignInFragmentProducer;

/** The withdrawal list's activity-scoped view model parts. */
public final class WithdrawViewModelInitializer extends SignInFragmentProducer {
    public WithdrawViewModelInitializer(Fragment fragment, int kind) {
        super(fragment, kind);
    }
}
