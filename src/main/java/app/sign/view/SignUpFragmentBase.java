/*
 * Provides the sign-up fragment's context, inflater, view-model factory and component. The first
 * attach builds contextWrapper from the attached context and records hasBaseContext. It then casts
 * b()'s result to SignUpFragmentEntryPoint a single time. Later, getContext returns the wrapper,
 * and b() builds componentManager on first use under componentLock.
 */
package app.sign.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment;

public abstract class SignUpFragmentBase extends BaseFragment
        implements dc.b_2 {

    public bc.i contextWrapper;
    public volatile bc.f_2 componentManager;
    /**
     * Set from q3.t_2.o when the wrapper is first built. getContext reads it to decide whether to
     * return the wrapper when super.getContext() is null.
     */
    public boolean hasBaseContext;
    public final Object componentLock;
    public boolean injected;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();

        if (!injected) {
            injected = true;
            // Nothing is injected; only the component type is checked.
            SignUpFragmentEntryPoint entryPoint = (SignUpFragmentEntryPoint) b();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(new bc.i(layoutInflater, this));
    }

    public final void initContextWrapper() {
        // A second call finds the wrapper already set and changes nothing, including
        // hasBaseContext.
        if (this.contextWrapper == null) {
            Context base = super.getContext();
            this.contextWrapper = new bc.i(base, this);
            this.hasBaseContext = q3.t_2.o(super.getContext());
        }
    }

    public SignUpFragmentBase() {
        hasBaseContext = false;
        componentLock = new Object();
        injected = false;
    }

    @Override
    public final Object b() {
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
        // The factory is whatever com.bumptech.glide.c_2.e returns for this fragment and the
        // superclass's default factory.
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
        // The condition given to sf.g_2.a holds only when no wrapper exists yet or when bc.f_2.c
        // returns this same activity for the existing wrapper.
        sf.g_2.a(contextWrapper == null || bc.f_2.c(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();

        if (!injected) {
            injected = true;
            // Nothing is injected; only the component type is checked.
            SignUpFragmentEntryPoint entryPoint = (SignUpFragmentEntryPoint) b();
        }
    }
}
