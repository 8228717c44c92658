package com.bumptech.glide;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

/** R8-merged statics: d is NavHostFragment.findNavController, e Hilt's fragment view-model factory. */
public final class c_2 {
    private c_2() {
    }

    public static NavController d(Fragment fragment) {
        return NavHostFragment.findNavController(fragment);
    }

    /** Nothing is injected, so the fragment's own factory serves. */
    public static ViewModelProvider.Factory e(Fragment fragment, ViewModelProvider.Factory delegate) {
        return delegate;
    }
}
