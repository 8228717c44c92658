/*
 * Dispatches on kind to several screen callbacks, casting first and second per kind. Here kind is
 * the first constructor argument. Kind 5 clears session fields, 15 reveals code entry, and 16
 * collects and verifies a typed code. Any other kind fills the verify-method list. Only kind 16
 * starts a request; it holds otpRequested true around that request and routes the answer to one of
 * two LiveData by the reset state read at that moment.
 */
package app.remote;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import java.util.List;

import adapters.VerifyMethodAdapter;
import api.ApiClients;
import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.model.ApplicationClient;
import id.lanmerio.whitelabel.view.mainmenu.AccountFragment;
import id.lanmerio.whitelabel.view.sign.SignUpVerifyMethodFragment;
import id.lanmerio.whitelabel.view.sign.SignVerifyMethodFragment;
import verify.VerifyMethodViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import session.SessionStore;

/**
 * One callback class for several screens, by kind:
 * 5 (dialog holder, AccountFragment): "Ya" on the logout dialog ends the session;
 * 15 (SignUpVerifyMethodFragment, view): a code was sent;
 * 16 (SignUpVerifyMethodFragment, client): the sixth code digit was typed;
 * 17 (VerifyMethodAdapter, SignVerifyMethodFragment): the verify methods' state changed.
 */
public final class FragmentActionListener implements Function1<Object, Object> {
    public final int kind;
    public final Object first;
    public final Object second;

    public FragmentActionListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 5: {
                // Access token, session id and customer are cleared, and loggedIn is set false.
                // Neither value nor first is read in this branch.
                SessionStore session = ((AccountFragment) second).getSession();
                session.setAccessToken(null);
                session.setSessionId(null);
                session.setCustomer(null);
                session.setLoggedIn(Boolean.FALSE);
                break;
            }
            case 15:
                // A code was sent: the sheet closes, the code boxes show with the backend's message.
                if (value != null) {
                    SignUpVerifyMethodFragment sentFragment = (SignUpVerifyMethodFragment) first;
                    if (sentFragment.loadingSheet.isAdded()) {
                        sentFragment.loadingSheet.dismiss();
                    }
                    sentFragment.signConfirm.setVisibility(View.VISIBLE);
                    // Value must be a String here. Focus then goes to the first code box inside
                    // the view passed as second.
                    sentFragment.messageVerify.setText((String) value);
                    ((View) second).findViewById(R.id.pinText1).requestFocus();
                }
                break;
            case 16: {
                // The six boxes make the code (and are emptied); it is kept on the client, which
                // sends it again with the registration and the new PIN, and checked: a verified
                // code of a PIN reset goes to verifyResult, of a sign-up to registerResult.
                SignUpVerifyMethodFragment codeFragment = (SignUpVerifyMethodFragment) first;
                ApplicationClient client = (ApplicationClient) second;
                EditText[] boxes = {codeFragment.editTextNumber1, codeFragment.editTextNumber2, codeFragment.editTextNumber3, codeFragment.editTextNumber4, codeFragment.editTextNumber5, codeFragment.editTextNumber6};
                StringBuilder typed = new StringBuilder();
                for (EditText box : boxes) {
                    typed.append(box.getText());
                }
                // Boxes are emptied before the request, so a rejected code leaves a fresh entry
                // ready for retyping.
                for (EditText box : boxes) {
                    box.setText("");
                }
                boxes[0].requestFocus();
                String code = typed.toString();
                VerifyMethodViewModel viewModel = codeFragment.getViewModel();
                // The code is saved on the client only when the client and its user info exist.
                // Verification is asked either way.
                if (client != null && client.getUserInfo() != null) {
                    client.getUserInfo().setOtp(code);
                    codeFragment.getSession().saveClient(client);
                }
                JsonObject body = new JsonObject();
                body.addProperty("phone_number", viewModel.phone);
                body.addProperty("code", code);
                String baseUrl = codeFragment.sessionInfo().baseUrl;
                // Reset is read before the request, so a reset state changed while it runs does
                // not change where the answer is published.
                boolean reset = client != null && Boolean.TRUE.equals(client.getResetState());
                // OtpRequested stays true for the whole request and is set false in the callback
                // before the result is published.
                viewModel.otpRequested.setValue(true);
                codeFragment.request((scope, continuation) -> ApiClients.create(codeFragment.requireContext(), baseUrl, null, 12).postVerifyCode(body).execute(), result -> {
                    viewModel.otpRequested.setValue(false);
                    viewModel.publish(result, reset ? viewModel.verifyResult : viewModel.registerResult, code);
                });
                break;
            }
            default: {
                // 17: the verify methods' state: the list fills the adapter, a message shows.
                SignVerifyMethodFragment listFragment = (SignVerifyMethodFragment) second;
                // The loader is stopped and hidden for every state, including null.
                listFragment.loader.stopShimmer();
                listFragment.loader.setVisibility(View.GONE);
                // A List is the set of methods and goes to the adapter. Any other non-null value
                // is an error string, and null only stops the loader.
                if (value instanceof List) {
                    ((VerifyMethodAdapter) first).submit((List) value);
                } else if (value != null) {
                    SignVerifyMethodFragment.showError(listFragment, (String) value);
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
