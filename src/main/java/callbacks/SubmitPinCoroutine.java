/*
 * Unlike the other request lambdas, it never suspends itself: it picks the mode, hands a request
 * lambda to fragment.request and returns at once. The lambda runs later with pin, client and the
 * mode as captured here. Its answer is shown by RequestResult in the fragment's loading sheet.
 */
package callbacks;

import com.google.gson.JsonObject;

import ab.ApiFactory;
import api.ApiClients;
import api.AuthApi;
import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.model.ApplicationClient;
import id.lanmerio.whitelabel.model.UserClient;
import id.lanmerio.whitelabel.view.account.AccountPinSetFragment;
import id.lanmerio.whitelabel.view.account.RequestResult;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import session.SessionStore;

/**
 * Coroutine body of the account PIN page (kind 15). Entered from "Ubah PIN" it sets the sign-in
 * PIN with the code verified just before (kept as the client's otp); otherwise it sets the
 * transaction PIN. The answer shows in the page's loading sheet.
 */
public final class SubmitPinCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AccountPinSetFragment fragment;
    public final ApplicationClient client;
    public final String pin;
    public final int kind;

    public SubmitPinCoroutine(AccountPinSetFragment fragment, ApplicationClient client, String pin, Continuation continuation, int kind) {
        super(2, continuation);
        this.fragment = fragment;
        this.client = client;
        this.pin = pin;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SubmitPinCoroutine(fragment, client, pin, continuation, kind);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SubmitPinCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        SessionStore session = fragment.getSession();
        // The mode comes from the stored navigation action: only the action to the verify method
        // screen means a sign-in PIN change, and a null actionId means the transaction PIN.
        boolean changePin = Integer.valueOf(R.id.action_blankFragment_to_accountVerifyMethodFragment).equals(fragment.getViewModel().actionId);
        fragment.request((scope, continuation) -> {
            JsonObject body = new JsonObject();
            body.addProperty("pin", pin);
            if (!changePin) {
                // This call is built through ApiFactory with the session token; the createPin call
                // below goes through ApiClients and sends phone and code in the body instead.
                return ((AuthApi) ApiFactory.create(session.baseUrl, session.token, true, AuthApi.class)).setTransactionPin(body).execute();
            }
            // In this mode both client and its user info must be non-null.
            UserClient user = client.getUserInfo();
            body.addProperty("phone_number", user.getPhoneNumber());
            body.addProperty("code", user.getOtp());
            return ApiClients.create(fragment.requireContext(), session.baseUrl, null, 12).createPin(body).execute();
        }, answer -> RequestResult.show(fragment.loadingSheet, answer));
        return Unit.INSTANCE;
    }
}
