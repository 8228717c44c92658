/*
 * Called by a lazy view model lookup for one part. Because store, extras and factory come from the
 * activity, fragments of that activity share one view model instance.
 */
package app.sign.view;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

/**
 * Supplies a view model's parts from the fragment's activity, by kind: 0 the view model store, 1
 * the creation extras, 2 the factory; 3 is the fragment itself, as a view model owner.
 */
public class SignInFragmentProducer implements Function0 {
    public final Fragment fragment;
    public final int kind;

    public SignInFragmentProducer(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Every kind above 2 returns the fragment; requireActivity throws when the fragment is not
        // attached.
        switch (kind) {
            case 0:
                return fragment.requireActivity().getViewModelStore();
            case 1:
                return fragment.requireActivity().getDefaultViewModelCreationExtras();
            case 2:
                return fragment.requireActivity().getDefaultViewModelProviderFactory();
            default:
                return fragment;
        }
    }
}
