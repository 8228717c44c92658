/*
 * Holds the sign-in screen's LiveData: the typed phone and password, the next-step event, the
 * loading flag, and the error and Google result channels the screen observes.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import kotlin.Pair;

/**
 * State of the sign-in screen. event carries the next step as (destination, argument) and is the
 * sign-in result the screen observes; loading is its loading state.
 */
public final class SignViewModel extends ViewModel {
    public final MutableLiveData<String> phone = new MutableLiveData<>();
    public final MutableLiveData<String> password = new MutableLiveData<>();
    public final MutableLiveData<Pair> event = new MutableLiveData<>();
    /**
     * The same object as event, not a copy, so a value posted through either name reaches
     * observers of both.
     */
    public final MutableLiveData<Pair> signInResult = event;
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    /**
     * Likewise the very same object as loading.
     */
    public final MutableLiveData<Boolean> loadingState = loading;
    public final MutableLiveData<String> signInError = new MutableLiveData<>();
    public final MutableLiveData<Boolean> googleSignInResult = new MutableLiveData<>();
    public final MutableLiveData<String> googleSignInError = new MutableLiveData<>();
}
