/*
 * Each instance observes one sign-in LiveData and drives the single loading sheet or the
 * navigation. A handled result or error is set back to null, so a value delivered again does not
 * navigate or show twice. The null checks make that reset a no-op.
 */
package app.sign.view;

import android.os.Bundle;

import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.view.sign.SignInFragment;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import sheets.LoadingSheet;
import androidx.navigation.fragment.NavHostFragment;

/**
 * Reacts to the sign-in view model, by kind: 0 loading shows the sheet, 1 a result opens its next
 * step, 2 and 4 an error shows in the sheet, 3 a Google sign-in ends the sign-in.
 */
public final class SignInObserverAction implements Function1 {
    public final SignInFragment fragment;
    public final int kind;

    public SignInObserverAction(SignInFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        // One sheet serves every kind, so an error replaces the loading view in the same dialog.
        LoadingSheet sheet = fragment.googleSignInHelper;
        switch (kind) {
            case 0:
                // A false value does nothing; the sheet is later closed by a result or a Google
                // sign-in, or it shows the error.
                if (Boolean.TRUE.equals(value) && !sheet.isAdded()) {
                    sheet.prepare();
                    // Shown at once: the request may answer before a queued show would run.
                    sheet.showNow(fragment.requireActivity().getSupportFragmentManager(), "sheet_loading");
                }
                break;
            case 1:
                if (value != null) {
                    Pair step = (Pair) value;
                    if (sheet.isAdded()) {
                        sheet.dismiss();
                    }
                    Bundle args = new Bundle();
                    args.putString("phone", fragment.getSecondaryViewModel().phone.getValue());
                    // Any step name other than "signPass", such as "signPin", opens the PIN
                    // screen; the typed phone goes along as the "phone" argument.
                    NavHostFragment.findNavController(fragment).navigate("signPass".equals(step.getFirst())
                            ? R.id.action_signInFragment_to_signInPassFragment
                            : R.id.action_signInFragment_to_signPinFragment, args);
                    fragment.getSecondaryViewModel().event.setValue(null);
                }
                break;
            case 3:
                if (Boolean.TRUE.equals(value)) {
                    if (sheet.isAdded()) {
                        sheet.dismiss();
                    }
                    fragment.getSessionStore().setLoggedIn(Boolean.TRUE);
                }
                break;
            default:
                if (value != null) {
                    // The message is set before the show check, so an open loading sheet switches
                    // to the error in place and a closed one opens with it.
                    sheet.showMessage("Gagal", (String) value, "error", null);
                    if (!sheet.isAdded()) {
                        sheet.showNow(fragment.requireActivity().getSupportFragmentManager(), "sheet_loading");
                    }
                    (kind == 2 ? fragment.getSecondaryViewModel().signInError
                            : fragment.getSecondaryViewModel().googleSignInError).setValue(null);
                }
        }
        return Unit.INSTANCE;
    }
}
