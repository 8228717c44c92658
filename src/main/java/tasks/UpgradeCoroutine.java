/*
 * Runs once per launch without suspending. invokeSuspend hands a request lambda and a callback to
 * the fragment's request method and returns Unit.INSTANCE right away; the upgrade call and the
 * handling of its answer run later inside that method.
 */
package tasks;

import android.view.View;

import com.google.gson.JsonObject;

import ab.ApiFactory;
import api.AuthApi;
import id.lanmerio.whitelabel.view.account.AccountUpgradeFragment;
import id.lanmerio.whitelabel.view.account.RequestResult;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import session.SessionStore;
import xf.ApiResult;

/**
 * Coroutine body of the premium upgrade (kind 4): asks the backend to upgrade the signed-in user,
 * shows the answer in the screen's loading sheet and, on success, makes the answer's customer the
 * session's.
 */
public final class UpgradeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AccountUpgradeFragment fragment;
    public final View view;
    public final int kind;

    public UpgradeCoroutine(AccountUpgradeFragment fragment, View view, Continuation continuation, int kind) {
        super(2, continuation);
        this.fragment = fragment;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new UpgradeCoroutine(fragment, view, continuation, kind);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UpgradeCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed result passed in is rethrown before the request is handed over.
        ResultKt.throwOnFailure(obj);
        SessionStore session = fragment.getSession();
        // The request lambda builds an AuthApi from the session's baseUrl and token each time it
        // runs, and sends an empty JSON object as the upgrade body.
        fragment.request((scope, continuation) -> ((AuthApi) ApiFactory.create(session.baseUrl, session.token, true, AuthApi.class)).upgrade(new JsonObject()).execute(), answer -> {
            ApiResult result = RequestResult.show(fragment.loadingSheet, answer);
            // Only a non-null result from RequestResult.show updates the session. The data's
            // customer element is saved as its JSON text, in the same way the Google-link
            // coroutine saves it.
            if (result != null) {
                session.setCustomer(result.data().get("customer").toString());
            }
        });
        return Unit.INSTANCE;
    }
}
