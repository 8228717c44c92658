/*
 * Handles both PIN-screen buttons in one listener chosen by kind. Each click first records on the
 * session's application client whether a PIN reset is under way, then navigates.
 */
package signing;

import android.view.View;

import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.model.ApplicationClient;
import id.lanmerio.whitelabel.view.sign.SignPinFragment;
import androidx.navigation.fragment.NavHostFragment;

/**
 * Click listener of the PIN screen, by kind: 0 back in a confirm mode leaves the new-PIN step for
 * the sign-in screen; 1 "forgot PIN" starts a PIN reset on the verify screen.
 */
public final class SignPinClickListener implements View.OnClickListener {
    public final SignPinFragment fragment;
    public final int kind;

    public SignPinClickListener(SignPinFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        ApplicationClient client = fragment.getSession().getApplicationClient().getValue();
        // A null client is left unset, but updateApplicationClient still receives the null, so the
        // session update runs on every click.
        if (client != null) {
            client.setResetState(kind == 1);
        }
        fragment.getSession().updateApplicationClient(client);
        if (kind == 1) {
            NavHostFragment.findNavController(fragment).navigate(R.id.action_signPinFragment_to_signVerifyMethodFragment);
        } else {
            // The mode is cleared before popping back to signInFragment. With inclusive false,
            // signInFragment itself stays on the stack, and the view model holds no mode
            // afterwards.
            fragment.getPinViewModel().mode = null;
            NavHostFragment.findNavController(fragment).popBackStack(R.id.signInFragment, false);
        }
    }
}
