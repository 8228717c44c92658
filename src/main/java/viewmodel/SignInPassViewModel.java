package viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.g0_2;

/**
 * State of the password sign-in step: the phone, the typed password and security answer, the
 * question to show, and the loading, result and error of the code request.
 */
public final class SignInPassViewModel extends ViewModel {
    public final g0_2<String> phone = new g0_2<>();
    public String password;
    public String answer;
    /** Whether the security answer is sent with the password. */
    public Boolean useSecurityQuestion;
    public final g0_2<String> securityQuestion = new g0_2<>();
    public final g0_2<Boolean> loadingState = new g0_2<>();
    /** TRUE once the password and answer are accepted and a code is sent. */
    public final g0_2<Boolean> signInResult = new g0_2<>();
    public final g0_2<String> signInError = new g0_2<>();
}
