/*
 * Gives the sign-in pass fragment its context, inflater, view-model factory and component. Both
 * onAttach overloads build contextWrapper on first attach and perform the
 * SignInPassFragmentEntryPoint cast once, guarded by injected. getContext returns that wrapper,
 * onGetLayoutInflater clones the inflater into a bc.i context, and b() creates componentManager on
 * first use.
 */
package app.sign.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment;

public abstract class SignInPassFragmentBase extends BaseFragment
        implements dc.b_2 {

    public bc.i contextWrapper;
    public volatile bc.f_2 componentManager;
    public boolean hasBaseContext;
    public final Object componentLock;
    public boolean injected;

    @Override
    public final void onAttach(Context context) {
        // super.onAttach runs first so that super.getContext() is non-null when the wrapper is
        // built.
        super.onAttach(context);
        initContextWrapper();

        if (!injected) {
            injected = true;
            // Nothing is injected; only the component type is checked.
            SignInPassFragmentEntryPoint entryPoint = (SignInPassFragmentEntryPoint) b();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call clones the inflater with a fresh bc.i built on it, so views inflated through
        // the result see that context instead of the inflater's own.
        return layoutInflater.cloneInContext(new bc.i(layoutInflater, this));
    }

    public final void initContextWrapper() {
        // Builds the wrapper only once; later attaches keep the first wrapper.
        if (this.contextWrapper == null) {
            Context base = super.getContext();
            this.contextWrapper = new bc.i(base, this);
            this.hasBaseContext = q3.t_2.o(super.getContext());
        }
    }

    public SignInPassFragmentBase() {
        hasBaseContext = false;
        componentLock = new Object();
        injected = false;
    }

    @Override
    public final Object b() {
        // Uses double-checked locking: the lock is taken only while componentManager is still
        // null, and the inner check stops two threads from both creating a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new bc.f_2(this);
                }
            }
        }
        return componentManager.b();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return com.bumptech.glide.c_2.e(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !hasBaseContext) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        bc.i contextWrapper = this.contextWrapper;
        sf.g_2.a(contextWrapper == null || bc.f_2.c(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();

        if (!injected) {
            injected = true;
            // Nothing is injected; only the component type is checked.
            SignInPassFragmentEntryPoint entryPoint = (SignInPassFragmentEntryPoint) b();
        }
    }
}
