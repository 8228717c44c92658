/*
 * Plain fields hold what the user types. The LiveData fields carry the phone, question, loading
 * state, result and error that the screen observes.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * State of the password sign-in step: the phone, the typed password and security answer, the
 * question to show, and the loading, result and error of the code request.
 */
public final class SignInPassViewModel extends ViewModel {
    public final MutableLiveData<String> phone = new MutableLiveData<>();
    public String password;
    public String answer;
    /** Whether the security answer is sent with the password. */
    public Boolean useSecurityQuestion;
    public final MutableLiveData<String> securityQuestion = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    /** TRUE once the password and answer are accepted and a code is sent. */
    public final MutableLiveData<Boolean> signInResult = new MutableLiveData<>();
    public final MutableLiveData<String> signInError = new MutableLiveData<>();
}
