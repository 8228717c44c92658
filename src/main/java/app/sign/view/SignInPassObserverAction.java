/*
 * Each instance observes one LiveData of the password screen's view model and uses one loading
 * sheet. A handled result or error is set back to null, so it acts only once.
 */
package app.sign.view;

import android.os.Bundle;

import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.view.sign.SignInPassFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import sheets.LoadingSheet;
import androidx.navigation.fragment.NavHostFragment;

/**
 * Reacts to the password sign-in view model, by kind: 0 loading shows the sheet, 1 an accepted
 * password opens the PIN step, 2 an error shows in the sheet.
 */
public final class SignInPassObserverAction implements Function1 {
    public final SignInPassFragment fragment;
    public final int kind;

    public SignInPassObserverAction(SignInPassFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        LoadingSheet sheet = fragment.googleSignInHelper;
        switch (kind) {
            case 0:
                if (Boolean.TRUE.equals(value) && !sheet.isAdded()) {
                    sheet.prepare();
                    // Uses show, which commits asynchronously, unlike showNow on the sign-in
                    // screen.
                    sheet.show(fragment.requireActivity().getSupportFragmentManager(), "sheet_loading");
                }
                break;
            case 1:
                // Only true navigates; false and null leave the screen as it is.
                if (Boolean.TRUE.equals(value)) {
                    if (sheet.isAdded()) {
                        sheet.dismiss();
                    }
                    Bundle args = new Bundle();
                    // The phone typed earlier goes to the PIN screen as its "phone" argument.
                    args.putString("phone", fragment.getPassViewModel().phone.getValue());
                    NavHostFragment.findNavController(fragment).navigate(R.id.action_signInPassFragment_to_signPinFragment, args);
                    fragment.getPassViewModel().signInResult.setValue(null);
                }
                break;
            default:
                if (value != null) {
                    // The value is cast to String and used as the message; the sheet opens with it
                    // if it was closed, or switches in place if it was open.
                    sheet.showMessage("Gagal", (String) value, "error", null);
                    if (!sheet.isAdded()) {
                        sheet.show(fragment.requireActivity().getSupportFragmentManager(), "sheet_loading");
                    }
                    fragment.getPassViewModel().signInError.setValue(null);
                }
        }
        return Unit.INSTANCE;
    }
}
