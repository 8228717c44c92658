/*
 * Kind 21 resends through the verify view model and restarts the countdown. Any other kind
 * validates the sign-up verify form, saves phone and email on the client, posts the picked method
 * and publishes the answer. The checks stop at the first failure and show one message at a time.
 */
package app.remote;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import api.ApiClients;
import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.model.ApplicationClient;
import id.lanmerio.whitelabel.view.sign.SignUpVerifyMethodFragment;
import id.lanmerio.whitelabel.view.sign.SignVerifyMethodFragment;
import verify.VerifyMethodViewModel;

/**
 * Click listener that asks for a code, by kind: 20 (SignUpVerifyMethodFragment, client) through the
 * picked method for the typed phone, which the client keeps for the later steps; 21
 * (SignVerifyMethodFragment, resend label) a new code, and the countdown starts again.
 */
public final class SubmitOtpClickListener implements View.OnClickListener {
    public final int kind;
    public final Fragment fragment;
    /**
     * A TextView for kind 21; otherwise an ApplicationClient, which may be null.
     */
    public final Object target;

    public SubmitOtpClickListener(int kind, Fragment fragment, Object target) {
        this.kind = kind;
        this.fragment = fragment;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        if (kind == 21) {
            // The label's listener is removed before the request, so taps during the countdown do
            // nothing until a listener is set again.
            SignVerifyMethodFragment verifyFragment = (SignVerifyMethodFragment) fragment;
            ((TextView) target).setOnClickListener(null);
            verifyFragment.getViewModel().requestOtp(verifyFragment.getSession());
            SignVerifyMethodFragment.startResendTimer(verifyFragment, verifyFragment.requireView());
            return;
        }
        SignUpVerifyMethodFragment signUpFragment = (SignUpVerifyMethodFragment) fragment;
        VerifyMethodViewModel viewModel = signUpFragment.getViewModel();
        if (viewModel.method == null) {
            viewModel.errorMessage.setValue(signUpFragment.getString(R.string.sign_verify_method_required));
            return;
        }
        // The answer is required only when mobileChallengeOtpEnabled is true; null counts as off,
        // and an answer of only spaces counts as missing.
        if (Boolean.TRUE.equals(viewModel.mobileChallengeOtpEnabled) && (viewModel.answer == null || viewModel.answer.trim().isEmpty())) {
            viewModel.errorMessage.setValue(signUpFragment.getString(R.string.sign_answer_required));
            return;
        }
        ApplicationClient client = (ApplicationClient) target;
        // Without a client or its user info nothing is saved, but the request still goes out.
        if (client != null && client.getUserInfo() != null) {
            client.getUserInfo().setPhoneNumber(viewModel.phone);
            client.getUserInfo().setEmail(viewModel.email);
            signUpFragment.getSession().updateApplicationClient(client);
        }
        JsonObject body = new JsonObject();
        body.addProperty("phone_number", viewModel.phone);
        body.addProperty("sender_id", viewModel.method.getId().toString());
        body.addProperty("answer", viewModel.answer);
        String baseUrl = signUpFragment.sessionInfo().baseUrl;
        // otpRequested is true while the call runs and is set false before publish, so it drops
        // before the answer reaches otpSent.
        viewModel.otpRequested.setValue(true);
        signUpFragment.request((scope, continuation) -> ApiClients.create(signUpFragment.requireContext(), baseUrl, null, 12).postVerifyMethod(body).execute(), result -> {
            viewModel.otpRequested.setValue(false);
            viewModel.publish(result, viewModel.otpSent, null);
        });
    }
}
