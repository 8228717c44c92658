/*
 * Runs one authentication call as a coroutine body for the sign verify-method fragment. Both
 * variants build an AuthApi from the fragment's context and session config and send a JSON body
 * with the keys phone_number, code and pin. The executed call's result is returned as the
 * coroutine's value. Variant 0 posts to verifyPin; any other variant posts to signIn with
 * remember_me set and reads the two code fields in the opposite order.
 */
package app.sign.view;

import com.google.gson.JsonObject;

import api.ApiClients;
import api.AuthApi;
import id.lanmerio.whitelabel.view.sign.SignVerifyMethodFragment;

public final class VerifyPinRequest extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int variant;
    public final SignVerifyMethodFragment fragment;
    public final String phoneNumber;
    /**
     * Sent as code by variant 0 and as pin by any other variant; secondCode takes whichever key is
     * left.
     */
    public final String firstCode;
    public final String secondCode;

    public VerifyPinRequest(SignVerifyMethodFragment fragment, String phoneNumber, String firstCode, String secondCode, kotlin.coroutines.Continuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.fragment = fragment;
        this.phoneNumber = phoneNumber;
        this.firstCode = firstCode;
        this.secondCode = secondCode;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Copies every field and keeps the variant, so the new instance sends the same request as
        // this one.
        switch (variant) {
            case 0: {
                return new VerifyPinRequest(fragment, phoneNumber, firstCode, secondCode, continuation, 0);
            }
            default: {
                return new VerifyPinRequest(fragment, phoneNumber, firstCode, secondCode, continuation, 1);
            }
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both branches do the same thing: build a fresh instance bound to the given continuation
        // and run its body with Unit.
        switch (variant) {
            case 0: {
                return ((VerifyPinRequest) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
            }
            default: {
                return ((VerifyPinRequest) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (variant) {
            case 0: {
                // Sends the code first, then the pin
                kotlin.ResultKt.throwOnFailure(obj);
                SignVerifyMethodFragment fragment = this.fragment;
                AuthApi api = ApiClients.create(fragment.requireContext(), fragment.getSessionStore().config, null, 12);
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("phone_number", phoneNumber);
                jsonObject.addProperty("code", firstCode);
                jsonObject.addProperty("pin", secondCode);
                // The body has no suspension point, so execute() runs on the thread executing this
                // body and its result is returned directly.
                return api.verifyPin(jsonObject).execute();
            }
            default: {
                // Sends the pin first, then the code, and asks to be remembered
                kotlin.ResultKt.throwOnFailure(obj);
                SignVerifyMethodFragment fragment = this.fragment;
                AuthApi api = ApiClients.create(fragment.requireContext(), fragment.getSessionStore().config, null, 12);
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("phone_number", phoneNumber);
                jsonObject.addProperty("pin", firstCode);
                jsonObject.addProperty("code", secondCode);
                // Only this variant sets remember_me; variant 0 sends no such key.
                jsonObject.addProperty("remember_me", Boolean.TRUE);
                return api.signIn(jsonObject).execute();
            }
        }
    }
}
