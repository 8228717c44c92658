package viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.g0_2;

import kotlin.Pair;

/**
 * State of the sign-in screen. event carries the next step as (destination, argument) and is the
 * sign-in result the screen observes; loading is its loading state.
 */
public final class SignViewModel extends ViewModel {
    public final g0_2<String> phone = new g0_2<>();
    public final g0_2<String> password = new g0_2<>();
    public final g0_2<Pair> event = new g0_2<>();
    public final g0_2<Pair> signInResult = event;
    public final g0_2<Boolean> loading = new g0_2<>();
    public final g0_2<Boolean> loadingState = loading;
    public final g0_2<String> signInError = new g0_2<>();
    public final g0_2<Boolean> googleSignInResult = new g0_2<>();
    public final g0_2<String> googleSignInError = new g0_2<>();
}
