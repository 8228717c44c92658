/*
 * Runs once per launch and never suspends itself. invokeSuspend builds the request, passes it with
 * a callback to the fragment's request method, and returns at once; the answer arrives later
 * through that callback.
 */
package tasks;

import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;

import app.remote.RemoteCallCoroutine;
import id.lanmerio.whitelabel.view.account.RequestResult;
import id.lanmerio.whitelabel.view.mainmenu.AccountFragment;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import m9.GmailLogin;
import session.SessionStore;
import xf.ApiResult;

/**
 * Coroutine body that links a Google account to the signed-in user (kind 7): sends its ID token
 * (RemoteCallCoroutine 3), shows the answer in the account screen's sheet and, on success, makes
 * the answer's customer the session's, so the menu shows the email.
 */
public final class SignInSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AccountFragment fragment;
    public final GoogleIdTokenCredential credential;
    public final int kind;

    public SignInSuspend(AccountFragment fragment, GoogleIdTokenCredential credential, Continuation continuation, int kind) {
        super(2, continuation);
        this.fragment = fragment;
        this.credential = credential;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SignInSuspend(fragment, credential, continuation, kind);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SignInSuspend) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed result passed in is rethrown before any request is built.
        ResultKt.throwOnFailure(obj);
        SessionStore session = fragment.getMainViewModel();
        // The session store is read once and captured, so the callback updates the same store that
        // supplied the token.
        fragment.request(new RemoteCallCoroutine(fragment, session.token, new GmailLogin(credential.getIdToken()), null, 3), answer -> {
            ApiResult result = RequestResult.show(fragment.dialogSheet, answer);
            // A null result stores nothing. Otherwise the data's customer element is stored as its
            // JSON text through toString.
            if (result != null) {
                session.setCustomer(result.data().get("customer").toString());
            }
        });
        return Unit.INSTANCE;
    }
}
