/*
 * Runs the PIN submission as a Kotlin suspend lambda. invokeSuspend builds a type-2
 * SubmitRequestCoroutine from the fragment, phone, PIN and the client's stored OTP, runs it
 * through CoroutineBuilders.io and later resumes here with the answer. The label field makes that
 * second entry skip straight to handling the result. On success the sign-in data goes into the
 * fragment's SessionStore, the reset flag is cleared, the PIN mode is reset, the loading sheet
 * closes and the push token is checked. Any other answer shows its message on the sheet.
 */
package jobs;


import app.detail.ApiAnswers;
import app.detail.SubmitRequestCoroutine;
import coroutines.CoroutineBuilders;
import id.lanmerio.whitelabel.model.ApplicationClient;
import id.lanmerio.whitelabel.view.sign.SignPinFragment;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.GlobalScope;
import session.SessionStore;
import xf.ApiResult;

/**
 * Coroutine body that sets the PIN of a new or resetting user (SubmitRequestCoroutine type 2, with
 * the verified code the client keeps). The answer signs the user in: its token, session id and
 * customer are stored, the PIN step ends and the push token is checked; a refusal shows "Gagal".
 */
public final class SubmitPinCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SignPinFragment fragment;
    public final ApplicationClient client;
    public final String pin;
    /** 0 before the request, 1 once its answer is back. */
    private int label;
    public final String phone;

    public SubmitPinCoroutine(SignPinFragment fragment, ApplicationClient client, String pin, String phone, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.client = client;
        this.pin = pin;
        this.phone = phone;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies every captured value into a fresh instance, so each run starts its own state
        // machine at label 0.
        return new SubmitPinCoroutine(fragment, client, pin, phone, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke builds and starts a new copy, so two calls never share a label or a result.
        return ((SubmitPinCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume value is rethrown here before any branch looks at it.
        ResultKt.throwOnFailure(obj);
        Object result = obj;
        if (label == 0) {
            label = 1;
            // A missing client or user info sends a null code instead of failing.
            String code = client != null && client.getUserInfo() != null ? client.getUserInfo().getOtp() : null;
            SubmitRequestCoroutine request = new SubmitRequestCoroutine(fragment, phone, code, pin, null, 2);
            result = CoroutineBuilders.io(() -> request.invoke(GlobalScope.INSTANCE, null), this);
            // When the work suspends, the marker is returned at once. The answer arrives later as
            // obj in a second invokeSuspend, where label is already 1.
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return result;
            }
        }
        // Anything else falls to the error branch, including a value that is not an ApiResult.
        if (result instanceof ApiResult && ((ApiResult) result).info.isSuccess()) {
            SessionStore sessionStore = fragment.getSessionStore();
            sessionStore.signIn(((ApiResult) result).data());
            // The new PIN ends a reset or a sign-up: the next sign-in starts afresh.
            sessionStore.getApplicationClient().getValue().setResetState(false);
            fragment.getPinViewModel().mode = null;
            fragment.loadingSheet.dismiss();
            SignPinFragment.checkPushToken(fragment);
        } else {
            fragment.loadingSheet.showMessage("Gagal", ApiAnswers.message(result), "error", null);
        }
        return Unit.INSTANCE;
    }
}
