package app.task;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import api.ApiClients;
import api.AuthApi;
import app.sign.view.SignVerifyViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import id.lanmerio.whitelabel.modelnetwork.VerifyMethod;
import session.SessionStore;
import xf.ApiResult;

/**
 * Coroutine body of the verify view model, by kind: 14 asks for a verification code for its phone
 * and publishes the answer (or the failure) in requestResult; 15 loads the verify methods into
 * verifyMethodState (the list, or the failure's message).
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
        AuthApi api = ApiClients.create(sessionStore.getApplication(), sessionStore.baseUrl, null, 12);
        if (kind == 15) {
            try {
                ApiResult result = api.verifyMethods().execute();
                viewModel.verifyMethodState.k(result.info.isSuccess()
                        ? new Gson().fromJson(result.body.get("data"), new TypeToken<List<VerifyMethod>>() {
                        }.getType())
                        : result.message());
            } catch (RuntimeException e) {
                viewModel.verifyMethodState.k(e.getMessage());
            }
            return Unit.INSTANCE;
        }
        JsonObject body = new JsonObject();
        body.addProperty("phone_number", viewModel.phoneNumber);
        Object result;
        try {
            result = api.requestOtp(body).execute();
        } catch (RuntimeException e) {
            result = e;
        }
        viewModel.requestResult.k(result);
        return Unit.INSTANCE;
    }
}
