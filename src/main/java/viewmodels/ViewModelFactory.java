/*
 * Adds nothing of its own: it only passes the fragment and kind on to its superclass constructor.
 */
package viewmodels;

import androidx.fragment.app.Fragment;

import app.sign.view.SignInFragmentProducer;

/** The PIN screen's view model parts, from its activity. */
public final class ViewModelFactory extends SignInFragmentProducer {
    public ViewModelFactory(Fragment fragment, int kind) {
        super(fragment, kind);
    }
}
