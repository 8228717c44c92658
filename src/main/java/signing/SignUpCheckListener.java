/*
 * Copies a checkbox's state into the sign-up view model each time the box changes.
 */
package signing;

import android.widget.CompoundButton;

import id.lanmerio.whitelabel.view.sign.SignUpFragment;

/** Records an agreement box of the sign-up form: 0 the terms, 1 the privacy policy. */
public final class SignUpCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SignUpFragment fragment;
    public final int kind;

    public SignUpCheckListener(SignUpFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (kind == 0) {
            fragment.getSignUpViewModel().termsAccepted = checked;
        } else {
            fragment.getSignUpViewModel().privacyAccepted = checked;
        }
    }
}
