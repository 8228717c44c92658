/*
 * Validates one sign-up field per instance each time its value arrives, setting or clearing the
 * error on the matching input.
 */
package signing;

import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.component.CpInputEditText;
import id.lanmerio.whitelabel.view.sign.SignUpFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Checks a sign-up field as it changes, by kind: 0 name, 1 phone, 2 email (only while required);
 * an empty required field shows the "required" error on its input.
 */
public final class SignUpObserver implements Function1 {
    public final SignUpFragment fragment;
    public final int kind;

    public SignUpObserver(SignUpFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        // Name and phone are always required. Email is required only when emailRequired is TRUE,
        // so a null flag counts as not required.
        boolean required = kind != 2 || Boolean.TRUE.equals(fragment.getSignUpViewModel().emailRequired);
        CpInputEditText input = kind == 0 ? fragment.nameInput : kind == 1 ? fragment.phoneInput : fragment.emailInput;
        // Whitespace-only text counts as empty: for example, "  " in the name field shows the
        // required error. A non-blank value clears the error by passing null.
        boolean empty = value == null || ((String) value).trim().isEmpty();
        input.setError(required && empty ? fragment.getString(R.string.sign_up_required) : null);
        return Unit.INSTANCE;
    }
}
