/*
 * LiveData observer that writes a question string into a text field on one of two sign-in screens,
 * chosen by kind. A null value is ignored, so the previous text stays on screen.
 */
package observer;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import id.lanmerio.whitelabel.view.sign.SignInPassFragment;
import id.lanmerio.whitelabel.view.sign.SignUpVerifyMethodFragment;

/** Shows a loaded security question on its screen: kind 6 SignInPassFragment, 8 SignUpVerifyMethodFragment. */
public final class FragmentObserver implements Observer<Object> {
    public final int kind;
    public final Fragment fragment;

    public FragmentObserver(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object question) {
        // Any kind other than 6 is cast to SignUpVerifyMethodFragment.
        if (question != null) {
            (kind == 6 ? ((SignInPassFragment) fragment).questionText : ((SignUpVerifyMethodFragment) fragment).textQuestion)
                    .setText((String) question);
        }
    }
}
