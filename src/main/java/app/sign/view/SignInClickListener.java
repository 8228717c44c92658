/*
 * Handles the sign-in screen's clicks, with the behaviour chosen by the action code given at
 * construction. Two of the actions mark the session's application client as reset or not, store it
 * back, and navigate to the sign-up verify-method screen with the typed phone. Another starts
 * phone sign-in in the view model's coroutine scope, or for one fixed number goes straight to the
 * PIN step. One more starts Google sign-in, but only once the fragment's helpers and credential
 * request are in place.
 */
package app.sign.view;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelKt;
import androidx.navigation.fragment.NavHostFragment;

import app.remote.GoogleSignInRequest;
import app.remote.PhoneSignInRequest;
import session.SessionStore;
import viewmodel.SignViewModel;
import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.model.ApplicationClient;
import id.lanmerio.whitelabel.model.UserClient;
import id.lanmerio.whitelabel.view.sign.SignInFragment;
import coroutines.CoroutineBuilders;

public final class SignInClickListener implements View.OnClickListener {
    /**
     * The action codes are: 0 for reset-and-navigate, 1 for phone sign-in, and 2 for Google
     * sign-in. Any other value gives the non-reset navigation, which also clears the event and the
     * loading flag.
     */
    public final int action;
    public final SignInFragment fragment;

    public SignInClickListener(SignInFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                final ApplicationClient client = (ApplicationClient) fragment.getSessionStore().getApplicationClient()
                        .getValue();
                if (client != null) {
                    // A null client skips the flag but is still passed to updateApplicationClient.
                    client.setResetState(true);
                }
                fragment.getSessionStore().updateApplicationClient(client);
                Bundle args = new Bundle();
                // The phone may be null at this point; it goes into the arguments as is.
                args.putString("phone", fragment.getSecondaryViewModel().phone.getValue());
                NavHostFragment.findNavController(fragment)
                        .navigate(
                                R.id.action_signInFragment_to_signUpVerifyMethodFragment,
                                args, null);
                break;
            }
            case 1: {
                SignViewModel vm = fragment.getSecondaryViewModel();
                SessionStore ss = fragment.getSessionStore();
                String phone = vm.phone.getValue();
                // With no phone typed, the click does nothing.
                if (phone != null) {
                    if (phone.equals("08900913")) {
                        // The PIN and verify screens read the phone from the client's user, which a
                        // phone request would have set.
                        ApplicationClient client = ss.getApplicationClient().getValue();
                        client.setUserInfo(new UserClient());
                        client.getUserInfo().setPhoneNumber(phone);
                        // Emits the signPin event directly, so loading is never set and no request
                        // runs for this number.
                        vm.event.setValue(new kotlin.Pair("signPin", null));
                    } else {
                        // Marks loading before the request starts; this branch never sets it back
                        // to false.
                        vm.loading.setValue(true);
                        CoroutineBuilders.launch(ViewModelKt.getViewModelScope(vm), null, new PhoneSignInRequest(vm, ss, phone, null, 8),
                                3);
                    }
                }
                break;
            }
            case 2: {
                // Does nothing unless both helpers and the request exist and
                // googleSignInHelper.isAdded() returns false.
                if (fragment.loadingHelper == null || fragment.googleSignInRequest == null)
                    return;
                if (fragment.googleSignInHelper == null || fragment.googleSignInHelper.isAdded())
                    return;

                // All of these values are read at click time, before launching, so the request
                // receives the fragment's current helper and credential request.
                SignViewModel vm = fragment.getSecondaryViewModel();
                FragmentActivity act = fragment.requireActivity();
                helpers.CredentialHelper loadingHandler = fragment.loadingHelper;
                androidx.credentials.GetCredentialRequest req = fragment.googleSignInRequest;
                SessionStore ss = fragment.getSessionStore();
                CoroutineBuilders.launch(ViewModelKt.getViewModelScope(vm), null,
                        new GoogleSignInRequest(loadingHandler, act, req, vm, ss, null, 2), 3);
                break;
            }
            default: {

                final ApplicationClient client = (ApplicationClient) fragment.getSessionStore().getApplicationClient()
                        .getValue();
                if (client != null) {
                    // Same as action 0, except that the reset flag is false and, after navigating,
                    // the event is cleared and loading is set to false.
                    client.setResetState(false);
                }
                fragment.getSessionStore().updateApplicationClient(client);
                Bundle args = new Bundle();
                args.putString("phone", fragment.getSecondaryViewModel().phone.getValue());
                NavHostFragment.findNavController(fragment)
                        .navigate(R.id.action_signInFragment_to_signUpVerifyMethodFragment,
                                args, null);
                fragment.getSecondaryViewModel().event.setValue(null);
                fragment.getSecondaryViewModel().loading.setValue(false);
                break;
            }
        }
    }
}
