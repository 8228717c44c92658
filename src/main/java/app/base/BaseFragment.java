/*
 * Gives screens a simpler onCreateView hook, a background-request helper and accessors for the
 * activity-scoped SessionStore. request runs work on a plain thread and posts the answer back
 * through a main-looper Handler. Every session accessor resolves through ViewModelProvider on the
 * activity, so all fragments of one activity share one store that survives configuration changes.
 */
package app.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import java.util.function.Consumer;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.GlobalScope;
import session.SessionStore;

/**
 * The app's base fragment. A screen builds its view in either onCreateView, with or without the
 * saved state. Every session accessor hands back the one SessionStore of the host activity.
 */
public class BaseFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A subclass overrides either form; one that overrides neither gets a null view, which
        // Fragment treats as having no UI.
        return onCreateView(inflater, container);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /**
     * Runs a coroutine body that returns a request's answer (an ApiResult) off the main thread,
     * then hands the answer, or the exception the body threw, to onResult on the main thread while
     * this screen's view exists.
     */
    public final void request(Function2 block, Consumer<Object> onResult) {
        Handler main = new Handler(Looper.getMainLooper());
        // A new thread per request, with no pool and no cancellation; the body is invoked directly
        // with GlobalScope and a null continuation, and whatever it returns is taken as the
        // answer.
        new Thread(() -> {
            Object result;
            try {
                result = block.invoke(GlobalScope.INSTANCE, null);
            } catch (RuntimeException e) {
                result = e;
            }
            Object answer = result;
            main.post(() -> {
                // If the view was destroyed while the request ran, the answer is dropped, so
                // onResult never touches a dead view.
                if (getView() != null) {
                    onResult.accept(answer);
                }
            });
        }).start();
    }

    public SessionStore getSession() {
        // Keyed by the activity; requireActivity throws if the fragment is not attached.
        return new ViewModelProvider(requireActivity()).get(SessionStore.class);
    }

    /**
     * This and the accessors below are aliases of getSession and return the same instance.
     */
    public SessionStore getSessionStore() {
        return getSession();
    }

    public SessionStore sessionInfo() {
        return getSession();
    }

    public SessionStore getSessionData() {
        return getSession();
    }

    public SessionStore getMainViewModel() {
        return getSession();
    }

    public SessionStore getAppViewModel() {
        return getSession();
    }

    public SessionStore getSharedViewModel() {
        return getSession();
    }
}
