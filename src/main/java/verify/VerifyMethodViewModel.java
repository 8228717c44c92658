/*
 * Shared by the verify screen's text watchers, callbacks and coroutines. The plain fields hold
 * typed input that is read when requests are built, and the LiveData fields carry results the
 * screen observes. The callbacks set results back to null once they have handled them.
 */
package verify;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import app.detail.ApiAnswers;
import id.lanmerio.whitelabel.modelnetwork.VerifyMethod;
import xf.ApiResult;

/**
 * State of the sign-up / PIN-reset verify screen: the typed phone, email and challenge answer, the
 * picked method, and what its requests publish. otpRequested shows the loading sheet, otpSent the
 * code boxes; a verified code goes to verifyResult when a PIN is being reset, else to
 * registerResult (on to the sign-up form).
 */
public final class VerifyMethodViewModel extends ViewModel {
    public final MutableLiveData<List<VerifyMethod>> verifyMethods = new MutableLiveData<>();
    public final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    public final MutableLiveData<Boolean> otpRequested = new MutableLiveData<>();
    public final MutableLiveData<String> otpSent = new MutableLiveData<>();
    public final MutableLiveData<String> verifyResult = new MutableLiveData<>();
    public final MutableLiveData<String> registerResult = new MutableLiveData<>();
    public final MutableLiveData<String> securityQuestion = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    /**
     * Only TRUE turns the challenge on; null counts as off.
     */
    public Boolean mobileChallengeOtpEnabled;
    public String phone;
    public String email;
    public String answer;
    /**
     * Null until a method is picked; the picking callback sets it.
     */
    public VerifyMethod method;

    /**
     * Publishes a request's answer: on success value (or, when null, the backend's message) into
     * target, else the backend's or the exception's message as errorMessage.
     */
    public final void publish(Object result, MutableLiveData<String> target, String value) {
        // Success needs both an ApiResult and a true info.isSuccess. Any other object, such as an
        // exception, reaches errorMessage through ApiAnswers.message, so the target is left
        // untouched.
        if (result instanceof ApiResult && ((ApiResult) result).info.isSuccess()) {
            target.setValue(value != null ? value : ((ApiResult) result).message());
        } else {
            errorMessage.setValue(ApiAnswers.message(result));
        }
    }
}
