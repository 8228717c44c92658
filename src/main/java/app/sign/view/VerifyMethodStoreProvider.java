/*
 * Supplies one of three activity-scoped view-model pieces for the sign verify-method fragment,
 * chosen by variant. Variant 0 gives the activity's ViewModelStore, variant 1 its default creation
 * extras, and any other value its default factory.
 */
package app.sign.view;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import id.lanmerio.whitelabel.view.sign.SignVerifyMethodFragment;

public final class VerifyMethodStoreProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final int variant;

    public final SignVerifyMethodFragment fragment;

    public VerifyMethodStoreProvider(SignVerifyMethodFragment fragment, int variant) {
        super(0);
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // All three are read from fragment.requireActivity(), so store, extras and factory describe
        // one owner.
        switch (variant) {
            // Each invoke calls requireActivity, which throws IllegalStateException if the
            // fragment is not attached to an activity.
            case 0: {
                ViewModelStore viewModelStore = this.fragment.requireActivity().getViewModelStore();
                return viewModelStore;
            }
            case 1: {
                androidx.lifecycle.viewmodel.CreationExtras extras = this.fragment.requireActivity().getDefaultViewModelCreationExtras();
                return extras;
            }
            default:
                ViewModelProvider.Factory factory = this.fragment.requireActivity().getDefaultViewModelProviderFactory();
                return factory;
        }
    }

}
