package app.task;

import com.google.gson.JsonObject;

import api.ApiClients;
import app.sign.view.SignVerifyViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import session.SessionStore;

/**
 * Coroutine body that asks for a verification code for the view model's phone and publishes the
 * answer (or the failure) in requestResult.
 */
public final class SessionTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SessionStore sessionStore;
    public final SignVerifyViewModel viewModel;
    public final int kind;

    public SessionTask(SessionStore sessionStore, SignVerifyViewModel viewModel, Continuation continuation, int kind) {
        super(2, continuation);
        this.sessionStore = sessionStore;
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SessionTask(sessionStore, viewModel, continuation, kind);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SessionTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        JsonObject body = new JsonObject();
        body.addProperty("phone_number", viewModel.phoneNumber);
        Object result;
        try {
            result = ApiClients.create(sessionStore.getApplication(), sessionStore.baseUrl, null, 12).requestOtp(body).execute();
        } catch (RuntimeException e) {
            result = e;
        }
        viewModel.requestResult.k(result);
        return Unit.INSTANCE;
    }
}
