/*
 * When the token task ends it stores the token only on success, then always signals the fragment's
 * model that sign-in can finish.
 */
package app.remote;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import id.lanmerio.whitelabel.view.sign.SignPinFragment;
import id.lanmerio.whitelabel.view.sign.SignVerifyMethodFragment;

/**
 * Receives the push token after a sign-in (kind 21 SignPinFragment, 23 SignVerifyMethodFragment):
 * keeps it in the "application" preferences as "push_token", then ends the sign-in.
 */
public final class PushTokenListener implements OnCompleteListener<String> {
    public final int kind;
    public final Fragment fragment;

    public PushTokenListener(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Task<String> task) {
        // A failed task writes nothing, yet the step below still runs, so a missing token never
        // holds up sign-in.
        if (task.isSuccessful()) {
            fragment.requireContext().getSharedPreferences("application", Context.MODE_PRIVATE).edit()
                    .putString("push_token", task.getResult()).apply();
        }
        // Every kind other than 21 is cast to SignVerifyMethodFragment and marks the session
        // logged in.
        if (kind == 21) {
            ((SignPinFragment) fragment).getAppViewModel().setTokenReady(Boolean.TRUE);
        } else {
            ((SignVerifyMethodFragment) fragment).getSession().setLoggedIn(Boolean.TRUE);
        }
    }
}
