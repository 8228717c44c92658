/*
 * Holds the coroutine body in Kotlin's suspend-lambda form. The first invokeSuspend call starts
 * the question request on the IO dispatcher and usually returns COROUTINE_SUSPENDED. The second
 * call comes when the request finishes, receives its result as obj and publishes it to the view
 * model. The fragment's view model is fetched on both passes, so the fragment must still be
 * attached when the answer arrives.
 */
package coroutine;

import api.ApiClients;
import api.AuthApi;
import app.detail.ApiAnswers;
import coroutines.CoroutineBuilders;
import id.lanmerio.whitelabel.view.sign.SignInPassFragment;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import viewmodel.SignInPassViewModel;
import xf.ApiResult;

/**
 * Coroutine body (kind 4) of the password sign-in screen's start: loads the security question of
 * the phone (GET auth/question) into securityQuestion, or the backend's message into signInError.
 */
public final class FragmentCoroutineBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SignInPassFragment fragment;
    /** 0 before the request, 1 once its answer is back. */
    private int label;
    public final int kind;

    public FragmentCoroutineBlock(SignInPassFragment fragment, Continuation continuation, int kind) {
        // Arity 2 matches the (scope, continuation) pair that launch passes to invoke.
        super(2, continuation);
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies the fragment and kind into a fresh instance, so each launch starts at label 0.
        return new FragmentCoroutineBlock(fragment, continuation, kind);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh block and runs its first step with Unit as the input.
        return ((FragmentCoroutineBlock) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failure delivered on resumption before anything is read.
        ResultKt.throwOnFailure(obj);
        SignInPassViewModel viewModel = fragment.getPassViewModel();
        Object answer = obj;
        if (label == 0) {
            // Set before suspending, so the resumed call skips the request and goes straight to
            // handling the answer.
            label = 1;
            // No token is passed; the client is built from the session's base URL.
            AuthApi api = ApiClients.create(fragment.requireContext(), fragment.sessionInfo().baseUrl, null, 12);
            String phone = viewModel.phone.getValue();
            // The result is the request's answer, a RuntimeException it threw, or
            // COROUTINE_SUSPENDED.
            answer = CoroutineBuilders.io(() -> api.securityQuestion(phone).execute(), this);
            // When suspended, the coroutine machinery later calls invokeSuspend again with the
            // result as obj, and that becomes answer.
            if (answer == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return answer;
            }
        }
        // A returned exception and an unsuccessful ApiResult both take the error branch, which
        // hands the raw answer to ApiAnswers.message.
        if (answer instanceof ApiResult && ((ApiResult) answer).info.isSuccess()) {
            viewModel.securityQuestion.setValue(((ApiResult) answer).data().get("question").getAsString());
        } else {
            viewModel.signInError.setValue(ApiAnswers.message(answer));
        }
        return Unit.INSTANCE;
    }
}
