/*
 * Supplies the context, inflater, view-model factory and component for a sign-in fragment. The
 * first attach, through either onAttach overload, builds contextWrapper around the attached
 * context. It also casts the object returned by b() to SignInFragmentEntryPoint, once per
 * instance. Afterwards, getContext and onGetLayoutInflater hand out bc.i contexts, while b()
 * creates componentManager lazily under componentLock.
 */
package app.sign.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment;

public abstract class SignInFragmentBase extends BaseFragment
        implements dc.b_2 {

    public bc.i contextWrapper;
    /**
     * Volatile so that the unlocked first check in b() sees a fully built manager once another
     * thread has stored it.
     */
    public volatile bc.f_2 componentManager;
    public boolean hasBaseContext;
    public final Object componentLock;
    /**
     * Shared by both onAttach overloads, so the entry-point cast runs once per instance.
     */
    public boolean injected;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();

        if (!injected) {
            injected = true;
            // Nothing is injected; only the component type is checked.
            SignInFragmentEntryPoint entryPoint = (SignInFragmentEntryPoint) b();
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

    public SignInFragmentBase() {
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
        return com.bumptech.glide.c_2.e(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // Returns null before the fragment is attached. Once the wrapper exists, a true
        // hasBaseContext keeps it being returned even when super.getContext() is null.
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
        // Passes sf.g_2.a a condition and the message shown. The condition holds when no wrapper
        // exists yet or when bc.f_2.c returns this same activity for the existing wrapper.
        sf.g_2.a(contextWrapper == null || bc.f_2.c(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();

        if (!injected) {
            injected = true;
            // Nothing is injected; only the component type is checked.
            SignInFragmentEntryPoint entryPoint = (SignInFragmentEntryPoint) b();
        }
    }
}
