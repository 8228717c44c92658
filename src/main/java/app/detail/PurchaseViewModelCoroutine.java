/*
 * Runs an operator inquiry as a resumable coroutine step. On the first call it sets loading,
 * starts the TransactionApi inquiry on the IO dispatcher and suspends. When resumed with the
 * answer, it publishes either the product list or the error message, then clears loading. The
 * label field records which step is due, so invokeSuspend is re-entered with the answer as its
 * argument. Each launch goes through create, which copies the captured view model, session and
 * body into a fresh instance, and invoke starts that copy.
 */
package app.detail;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import ab.ApiFactory;
import api.TransactionApi;
import coroutines.CoroutineBuilders;
import id.lanmerio.whitelabel.modelnetwork.Product;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import session.SessionStore;

/**
 * Coroutine body of the purchase view model, kind 1: the inquiry of an operator ({operator_id}),
 * asked on the IO dispatcher. Its products go to productsLiveData, a refusal's message to
 * errorMessage; loading is true meanwhile.
 */
public final class PurchaseViewModelCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PurchaseViewModel viewModel;
    public final SessionStore sessionStore;
    public final JsonObject body;
    public final int kind;
    /** 0 before the request, 1 once its answer is back. */
    private int label;

    public PurchaseViewModelCoroutine(PurchaseViewModel viewModel, SessionStore sessionStore, JsonObject body, Continuation continuation, int kind) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.sessionStore = sessionStore;
        this.body = body;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PurchaseViewModelCoroutine(viewModel, sessionStore, body, continuation, kind);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PurchaseViewModelCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume rethrows its failure here instead of reaching the publishing code.
        ResultKt.throwOnFailure(obj);
        Object answer = obj;
        if (label == 0) {
            viewModel.loading.setValue(true);
            // Label is set before the call, so a later resume skips the request branch and goes
            // straight to publishing.
            label = 1;
            // Base URL and token are read once, when the request starts, so the lambda uses the
            // session as it was at that moment.
            String baseUrl = sessionStore.baseUrl;
            String token = sessionStore.token;
            answer = CoroutineBuilders.io(() -> ((TransactionApi) ApiFactory.create(baseUrl, token, true, TransactionApi.class)).inquiry(body).execute(), this);
            // Suspended means the IO result arrives later through invokeSuspend with label 1. An
            // immediate result falls through to publishing in this same call.
            if (answer == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return answer;
            }
        }
        if (ApiAnswers.ok(answer)) {
            // The type token makes the data parser build a List of Product rather than returning
            // raw JSON.
            viewModel.productsLiveData.setValue(ApiAnswers.<List<Product>>data(answer, new TypeToken<List<Product>>() {
            }.getType()));
        } else {
            viewModel.errorMessage.setValue(ApiAnswers.message(answer));
        }
        // Loading is cleared after both the success and the error branch.
        viewModel.loading.setValue(false);
        return Unit.INSTANCE;
    }
}
