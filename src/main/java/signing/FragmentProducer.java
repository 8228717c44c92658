/*
 * Passes the fragment and kind unchanged to SignInFragmentProducer and adds no behaviour of its
 * own.
 */
package signing;

import androidx.fragment.app.Fragment;

import app.sign.view.SignInFragmentProducer;

/** The sign PIN screen's view model parts, from its activity. */
public final class FragmentProducer extends SignInFragmentProducer {
    public FragmentProducer(Fragment fragment, int kind) {
        super(fragment, kind);
    }
}
