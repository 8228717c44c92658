/*
 * Only afterTextChanged acts: after each edit the full text goes into a LiveData through setValue,
 * so observers see every change at once.
 */
package app.sign.view;

import android.text.Editable;
import android.text.TextWatcher;

import id.lanmerio.whitelabel.view.sign.SignInFragment;

/** Keeps the sign-in view model in step with an input: 0 the phone, 1 the password. */
public final class SignInTextWatcher implements TextWatcher {
    public final SignInFragment fragment;
    public final int kind;

    public SignInTextWatcher(SignInFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every kind other than 0 writes password; the text is stored after every edit, including
        // when the field is emptied.
        if (kind == 0) {
            fragment.getSecondaryViewModel().phone.setValue(s.toString());
        } else {
            fragment.getSecondaryViewModel().password.setValue(s.toString());
        }
    }
}
