/*
 * Runs as a suspend lambda that may be entered twice. The first call builds the API client and
 * sends the request through an IO call; if that suspends, a later call brings the answer, and
 * label keeps the request from going out again. Kind 15 turns a successful answer into a
 * VerifyMethod list; other kinds hand the raw answer on.
 */
package app.task;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import api.ApiClients;
import api.AuthApi;
import app.detail.ApiAnswers;
import app.sign.view.SignVerifyViewModel;
import coroutines.CoroutineBuilders;
import id.lanmerio.whitelabel.modelnetwork.VerifyMethod;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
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
    /** 0 before the request, 1 once its answer is back. */
    private int label;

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
        Object answer = obj;
        if (label == 0) {
            label = 1;
            AuthApi api = ApiClients.create(sessionStore.getApplication(), sessionStore.baseUrl, null, 12);
            JsonObject body = new JsonObject();
            // The body is built for both kinds but sent only with the code request.
            body.addProperty("phone_number", viewModel.phoneNumber);
            // kind is read inside the lambda, so every value other than 15 sends requestOtp.
            answer = CoroutineBuilders.io(() -> (kind == 15 ? api.verifyMethods() : api.requestOtp(body)).execute(), this);
            if (answer == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return answer;
            }
        }
        if (kind != 15) {
            // The raw answer, success or failure, goes out unchanged for observers to interpret.
            viewModel.requestResult.setValue(answer);
        } else if (answer instanceof ApiResult && ((ApiResult) answer).info.isSuccess()) {
            // The TypeToken carries the generic type, so Gson builds VerifyMethod objects instead
            // of maps.
            viewModel.verifyMethodState.setValue(new Gson().fromJson(((ApiResult) answer).body.get("data"), new TypeToken<List<VerifyMethod>>() {
            }.getType()));
        } else {
            // On failure verifyMethodState holds a String instead of a list, so observers must
            // check which one they got.
            viewModel.verifyMethodState.setValue(ApiAnswers.message(answer));
        }
        return Unit.INSTANCE;
    }
}
