/*
 * Supplies the sign-up pass fragment with its context, inflater, view-model factory and component.
 * On first attach through either onAttach overload, it creates contextWrapper and casts b()'s
 * result to SignUpPassFragmentEntryPoint once. getContext and onGetLayoutInflater then hand out
 * bc.i contexts, and componentManager is built lazily behind componentLock.
 */
package app.sign.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment;

public abstract class SignUpPassFragmentBase extends BaseFragment
        implements dc.b_2 {

    public bc.i contextWrapper;
    /**
     * Volatile so that b()'s check outside the lock sees a manager another thread has finished
     * creating.
     */
    public volatile bc.f_2 componentManager;
    public boolean hasBaseContext;
    public final Object componentLock;
    /**
     * Keeps the entry-point cast to one run per instance, across both onAttach overloads.
     */
    public boolean injected;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();

        if (!injected) {
            injected = true;
            // Nothing is injected; only the component type is checked.
            SignUpPassFragmentEntryPoint entryPoint = (SignUpPassFragmentEntryPoint) b();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(new bc.i(layoutInflater, this));
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            Context base = super.getContext();
            this.contextWrapper = new bc.i(base, this);
            this.hasBaseContext = q3.t_2.o(super.getContext());
        }
    }

    public SignUpPassFragmentBase() {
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
        // The manager is created once per fragment, but componentManager.b() is called on every
        // call of b().
        return componentManager.b();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return com.bumptech.glide.c_2.e(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // Returns null until the fragment is attached. After that, it returns the same wrapper on
        // every call.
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
            SignUpPassFragmentEntryPoint entryPoint = (SignUpPassFragmentEntryPoint) b();
        }
    }
}
