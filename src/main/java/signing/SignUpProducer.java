/*
 * Forwards the fragment and kind to SignInFragmentProducer unchanged; the kind selects which part
 * is produced.
 */
package signing;

import androidx.fragment.app.Fragment;

import app.sign.view.SignInFragmentProducer;

/** The sign-up screen's view model parts (0-2 from its activity, 3 the fragment). */
public final class SignUpProducer extends SignInFragmentProducer {
    public SignUpProducer(Fragment fragment, int kind) {
        super(fragment, kind);
    }
}
