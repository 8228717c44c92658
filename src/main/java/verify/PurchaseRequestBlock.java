/*
 * Works as a two-pass suspend body. The first pass reads the view model's challenge flag and
 * phone, then runs both requests in one IO block. The resumed pass receives either an ApiResult
 * array or a Throwable and publishes it to the view model's LiveData. isLoading ends false on
 * every path.
 */
package verify;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import api.ApiClients;
import api.AuthApi;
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
 * Coroutine body (kind 2) of the sign-up verify screen's start: loads the verify methods into
 * verifyMethods and, when the challenge is on, the security question of the typed phone; a failed
 * method list becomes errorMessage.
 */
public final class PurchaseRequestBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VerifyMethodViewModel viewModel;
    public final SessionStore sessionStore;
    public final int kind;
    /** 0 before the request, 1 once its answer is back. */
    private int label;

    public PurchaseRequestBlock(VerifyMethodViewModel viewModel, SessionStore sessionStore, Continuation continuation, int kind) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.sessionStore = sessionStore;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PurchaseRequestBlock(viewModel, sessionStore, continuation, kind);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PurchaseRequestBlock) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Object answer = obj;
        if (label == 0) {
            label = 1;
            // The API is built once, before the IO block, from the application and base URL, with
            // null passed as the token.
            AuthApi api = ApiClients.create(sessionStore.getApplication(), sessionStore.baseUrl, null, 12);
            // The flag and the phone are copied before the IO block, so text typed while the block
            // runs does not change the request.
            boolean withQuestion = Boolean.TRUE.equals(viewModel.mobileChallengeOtpEnabled);
            String phone = viewModel.phone;
            // The array always has two entries: index 0 holds the method list, and index 1 holds
            // the question answer, or null when the challenge is off. The question request runs
            // only after the methods request returns.
            answer = CoroutineBuilders.io(() -> new ApiResult[]{api.verifyMethods().execute(),
                    withQuestion ? api.securityQuestion(phone).execute() : null}, this);
            if (answer == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return answer;
            }
        }
        // Anything other than the array is cast to Throwable, and its message becomes
        // errorMessage.
        if (answer instanceof ApiResult[]) {
            ApiResult result = ((ApiResult[]) answer)[0];
            ApiResult question = ((ApiResult[]) answer)[1];
            if (result.info.isSuccess()) {
                // Gson reads the data element as a List of VerifyMethod; the anonymous TypeToken
                // keeps the generic type that erasure would otherwise lose.
                viewModel.verifyMethods.setValue(new Gson().fromJson(result.body.get("data"), new TypeToken<List<VerifyMethod>>() {
                }.getType()));
            } else {
                viewModel.errorMessage.setValue(result.message());
            }
            // A phone without a question (a new one) leaves the question text as it is.
            if (question != null && question.info.isSuccess()) {
                viewModel.securityQuestion.setValue(question.data().get("question").getAsString());
            }
        } else {
            viewModel.errorMessage.setValue(((Throwable) answer).getMessage());
        }
        // Set in both branches, so loading ends even after a failure.
        viewModel.isLoading.setValue(false);
        return Unit.INSTANCE;
    }
}
