/*
 * On click, builds the password sign-in body from the fragment's view model and runs it through
 * the fragment's request helper, with loadingState true until the answer arrives. The callback
 * clears loading first, then sets signInResult on success or signInError with the backend message.
 */
package app.remote;

import android.view.View;

import com.google.gson.JsonObject;

import api.ApiClients;
import app.detail.ApiAnswers;
import id.lanmerio.whitelabel.view.sign.SignInPassFragment;
import viewmodel.SignInPassViewModel;
import xf.ApiResult;

/**
 * Click listener (kind 20, SignInPassFragment): sends the phone, password and, when asked, the
 * security answer (POST auth/login/password), which sends a code; the answer goes to the view
 * model's result or error.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final int kind;
    public final SignInPassFragment fragment;

    public IndexedClickListener(int kind, SignInPassFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SignInPassViewModel viewModel = fragment.getPassViewModel();
        JsonObject body = new JsonObject();
        // The phone is read from its LiveData at click time; a null value is sent as JSON null.
        body.addProperty("phone_number", viewModel.phone.getValue());
        body.addProperty("password", viewModel.password);
        // The answer key is added only when useSecurityQuestion is exactly TRUE, so null counts as
        // false.
        if (Boolean.TRUE.equals(viewModel.useSecurityQuestion)) {
            body.addProperty("answer", viewModel.answer);
        }
        String baseUrl = fragment.sessionInfo().baseUrl;
        viewModel.loadingState.setValue(true);
        fragment.request((scope, continuation) -> ApiClients.create(fragment.requireContext(), baseUrl, null, 12).signInPassword(body).execute(), result -> {
            viewModel.loadingState.setValue(false);
            // Success needs an ApiResult whose info reports success. Any other result, including a
            // non-ApiResult, goes to signInError.
            if (result instanceof ApiResult && ((ApiResult) result).info.isSuccess()) {
                viewModel.signInResult.setValue(true);
            } else {
                viewModel.signInError.setValue(ApiAnswers.message(result));
            }
        });
    }
}
