package app.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.a0_2;
import androidx.lifecycle.ViewModelProvider;

import session.SessionStore;

/**
 * The app's base fragment. A screen builds its view in C or in onCreateView(inflater, container).
 * Every session accessor hands back the one SessionStore of the host activity.
 */
public class BaseFragment extends a0_2 {
    @Override
    public View C(LayoutInflater inflater, ViewGroup container) {
        return onCreateView(inflater, container);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public SessionStore getSession() {
        return new ViewModelProvider(requireActivity()).get(SessionStore.class);
    }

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
