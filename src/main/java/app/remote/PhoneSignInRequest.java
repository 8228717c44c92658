/*
 * Runs as a suspend lambda that may be entered twice: the first call sends the request through an
 * IO call, and if that suspends, a later call brings the answer as obj. The label field keeps the
 * second entry from sending again. Whatever the outcome, loading is set false last, after the
 * result or error is published.
 */
package app.remote;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import api.ApiClients;
import api.AuthApi;
import app.detail.ApiAnswers;
import coroutines.CoroutineBuilders;
import id.lanmerio.whitelabel.model.ApplicationClient;
import id.lanmerio.whitelabel.model.UserClient;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import session.SessionStore;
import viewmodel.SignViewModel;
import xf.ApiResult;

/**
 * Coroutine body of the phone sign-in: sends the phone (and the password, when one was typed). A
 * known phone becomes the client's user and the next step ("signPin" or "signPass") is published;
 * otherwise the backend's message is the sign-in error.
 */
public final class PhoneSignInRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SignViewModel viewModel;
    public final SessionStore sessionStore;
    public final String phone;
    /** 0 before the request, 1 once its answer is back. */
    private int label;
    public final int kind;

    public PhoneSignInRequest(SignViewModel viewModel, SessionStore sessionStore, String phone, Continuation continuation, int kind) {
        // Arity 2 matches invoke, which takes the scope and the continuation.
        super(2, continuation);
        this.viewModel = viewModel;
        this.sessionStore = sessionStore;
        this.phone = phone;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each launch gets a new instance with label 0, so the request is sent once per launch.
        return new PhoneSignInRequest(viewModel, sessionStore, phone, continuation, kind);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PhoneSignInRequest) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resumption is rethrown here instead of being read as an answer.
        ResultKt.throwOnFailure(obj);
        Object answer = obj;
        if (label == 0) {
            label = 1;
            JsonObject body = new JsonObject();
            body.addProperty("phone_number", phone);
            // When no password was typed the value is null, which Gson adds as JSON null.
            body.addProperty("password", viewModel.password.getValue());
            AuthApi api = ApiClients.create(sessionStore.getApplication(), sessionStore.baseUrl, null, 12);
            answer = CoroutineBuilders.io(() -> api.signInPhone(body).execute(), this);
            // Returning the marker suspends; on resumption label is already 1, so control drops
            // straight to handling the answer.
            if (answer == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return answer;
            }
        }
        // A failed ApiResult and any other kind of answer both go to the error branch.
        if (answer instanceof ApiResult && ((ApiResult) answer).info.isSuccess()) {
            JsonObject data = ((ApiResult) answer).data();
            ApplicationClient client = sessionStore.getApplicationClient().getValue();
            // The session must already hold a client; its user info is replaced by the customer
            // object and the client is stored back.
            client.setUserInfo(new Gson().fromJson(data.get("customer"), UserClient.class));
            sessionStore.updateApplicationClient(client);
            // Only the first element, the step name, is read by SignInObserverAction to choose the
            // next screen.
            viewModel.event.setValue(new Pair(data.get("step").getAsString(), null));
        } else {
            viewModel.signInError.setValue(ApiAnswers.message(answer));
        }
        viewModel.loading.setValue(false);
        return Unit.INSTANCE;
    }
}
