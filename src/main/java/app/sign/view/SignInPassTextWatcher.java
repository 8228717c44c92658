/*
 * Only afterTextChanged acts: it writes the full current text into a plain field of the view
 * model, so the field holds the whole input after each edit.
 */
package app.sign.view;

import android.text.Editable;
import android.text.TextWatcher;

import id.lanmerio.whitelabel.view.sign.SignInPassFragment;

/** Keeps the password sign-in view model in step with an input: 0 the password, 1 the answer. */
public final class SignInPassTextWatcher implements TextWatcher {
    public final SignInPassFragment fragment;
    public final int kind;

    public SignInPassTextWatcher(SignInPassFragment fragment, int kind) {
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
        // Every kind other than 0 writes answer.
        if (kind == 0) {
            fragment.getPassViewModel().password = s.toString();
        } else {
            fragment.getPassViewModel().answer = s.toString();
        }
    }
}
