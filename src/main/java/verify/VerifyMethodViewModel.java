package verify;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.g0_2;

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
    public final g0_2<List<VerifyMethod>> verifyMethods = new g0_2<>();
    public final g0_2<String> errorMessage = new g0_2<>();
    public final g0_2<Boolean> otpRequested = new g0_2<>();
    public final g0_2<String> otpSent = new g0_2<>();
    public final g0_2<String> verifyResult = new g0_2<>();
    public final g0_2<String> registerResult = new g0_2<>();
    public final g0_2<String> securityQuestion = new g0_2<>();
    public final g0_2<Boolean> isLoading = new g0_2<>();
    public Boolean mobileChallengeOtpEnabled;
    public String phone;
    public String email;
    public String answer;
    public VerifyMethod method;

    /**
     * Publishes a request's answer: on success value (or, when null, the backend's message) into
     * target, else the backend's or the exception's message as errorMessage.
     */
    public final void publish(Object result, g0_2<String> target, String value) {
        if (result instanceof ApiResult && ((ApiResult) result).info.isSuccess()) {
            target.k(value != null ? value : ((ApiResult) result).message());
        } else {
            errorMessage.k(ApiAnswers.message(result));
        }
    }
}
