/*
 * Performs Google sign-in as a two-step coroutine. In step 0 it switches to IO, asks the
 * credential helper for a credential, turns its data into a Google ID token credential and posts
 * the ID token to signInGoogle. In step 1, or on an immediate result, it inspects the answer. A
 * success stores the session from the answer's data and sets googleSignInResult; anything else
 * sets googleSignInError from ApiAnswers.message. Each launch goes through create, which builds a
 * fresh copy holding the same captured values.
 */
package app.remote;

import androidx.credentials.GetCredentialRequest;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.fragment.app.FragmentActivity;

import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import com.google.gson.JsonObject;

import api.ApiClients;
import app.detail.ApiAnswers;
import coroutines.CoroutineBuilders;
import helpers.CredentialHelper;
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
 * Coroutine body of the Google sign-in: gets the Google ID token from the credential manager, then
 * signs in with it. The session is stored and the result published; a missing credential or a
 * refusal is the Google sign-in error.
 */
public final class GoogleSignInRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CredentialHelper credentialManager;
    public final FragmentActivity activity;
    public final GetCredentialRequest request;
    public final SignViewModel viewModel;
    public final SessionStore sessionStore;
    /** 0 before the request, 1 once its answer is back. */
    private int label;
    public final int kind;

    public GoogleSignInRequest(CredentialHelper credentialManager, FragmentActivity activity, GetCredentialRequest request, SignViewModel viewModel, SessionStore sessionStore, Continuation continuation, int kind) {
        super(2, continuation);
        this.credentialManager = credentialManager;
        this.activity = activity;
        this.request = request;
        this.viewModel = viewModel;
        this.sessionStore = sessionStore;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new GoogleSignInRequest(credentialManager, activity, request, viewModel, sessionStore, continuation, kind);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((GoogleSignInRequest) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Object answer = obj;
        if (label == 0) {
            // Label is set before suspending, so the resume goes straight to handling the result.
            label = 1;
            answer = CoroutineBuilders.io(() -> {
                try {
                    GoogleIdTokenCredential credential = GoogleIdTokenCredential.createFrom(
                            credentialManager.getCredential(activity, request).getCredential().getData());
                    JsonObject body = new JsonObject();
                    body.addProperty("token", credential.getIdToken());
                    // The API client is created with a null token. The ID token is the only field
                    // in the body.
                    return ApiClients.create(activity, sessionStore.baseUrl, null, 12).signInGoogle(body).execute();
                } catch (GetCredentialException e) {
                    // The credential failure is returned rather than thrown, so it reaches the
                    // error branch instead of failing the coroutine.
                    return new IllegalStateException(e.getMessage(), e);
                }
            }, this);
            if (answer == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return answer;
            }
        }
        // Only an ApiResult whose info reports success signs in. The returned exception fails the
        // instanceof test and ends up in the error branch.
        if (answer instanceof ApiResult && ((ApiResult) answer).info.isSuccess()) {
            // The session is stored before the result is published, so observers of
            // googleSignInResult already find it signed in.
            sessionStore.signIn(((ApiResult) answer).data());
            viewModel.googleSignInResult.setValue(Boolean.TRUE);
        } else {
            viewModel.googleSignInError.setValue(ApiAnswers.message(answer));
        }
        return Unit.INSTANCE;
    }
}
