package com.bumptech.glide;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * Stand-in for Hilt's DefaultViewModelFactories under its R8-shortened name: e is the fragment
 * factory.
 */
public final class c_2 {
    private c_2() {
    }

    /** Nothing is injected, so the fragment's own factory serves. */
    public static ViewModelProvider.Factory e(Fragment fragment, ViewModelProvider.Factory delegate) {
        return delegate;
    }
}
