package app.remote;

import androidx.credentials.GetCredentialRequest;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.fragment.app.FragmentActivity;

import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import com.google.gson.JsonObject;

import api.ApiClients;
import helpers.CredentialHelper;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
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
        try {
            GoogleIdTokenCredential credential = GoogleIdTokenCredential.createFrom(
                    credentialManager.getCredential(activity, request).getCredential().getData());
            JsonObject body = new JsonObject();
            body.addProperty("token", credential.getIdToken());
            ApiResult result = ApiClients.create(activity, sessionStore.baseUrl, null, 12).signInGoogle(body).execute();
            if (result.info.isSuccess()) {
                JsonObject data = result.data();
                sessionStore.setAccessToken(data.get("access_token").getAsString());
                sessionStore.setSessionId(data.has("session_id") ? data.get("session_id").getAsString() : "");
                sessionStore.setCustomer(data.get("customer").toString());
                viewModel.googleSignInResult.k(Boolean.TRUE);
            } else {
                viewModel.googleSignInError.k(result.message());
            }
        } catch (GetCredentialException | RuntimeException e) {
            viewModel.googleSignInError.k(e.getMessage());
        }
        return Unit.INSTANCE;
    }
}
