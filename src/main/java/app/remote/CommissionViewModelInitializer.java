/*
 * Passes the fragment and kind unchanged to SignInFragmentProducer and adds no behaviour of its
 * own.
 */
package app.remote;

import androidx.fragment.app.Fragment;

import app.sign.view.SignInFragmentProducer;

/** The commission list's activity-scoped view model parts. */
public final class CommissionViewModelInitializer extends SignInFragmentProducer {
    public CommissionViewModelInitializer(Fragment fragment, int kind) {
        super(fragment, kind);
    }
}
