/*
 * The fragment is kept for good here, whereas Hilt's wrapper clears it when the fragment is
 * destroyed.
 */
package bc;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for Hilt's FragmentContextWrapper: the context a Hilt fragment hands out, wrapping its
 * base context (or its inflater's) and keeping the fragment.
 */
public final class i extends ContextWrapper {
    public final Fragment fragment;

    public i(Context base, Fragment fragment) {
        super(base);
        this.fragment = fragment;
    }

    public i(LayoutInflater inflater, Fragment fragment) {
        this(inflater.getContext(), fragment);
    }
}
