/*
 * When run after a fragment's view exists, finds the list view chosen by kind and gives it a
 * vertical LinearLayoutManager and the fragment's adapter.
 */
package util;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.remote.CommissionFragment;
import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.view.mainmenu.AccountFragment;

/**
 * Run shortly after a screen's view is made: puts its list adapter on its list (kind 3 the
 * commission list, 27 the account menu).
 */
public final class DelayedRunnable implements Runnable {
    public final int kind;
    public final View view;
    public final Fragment fragment;

    public DelayedRunnable(int kind, View view, Fragment fragment) {
        this.kind = kind;
        this.view = view;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Kind 3 uses rv_list and casts the fragment to CommissionFragment. Any other kind uses
        // rv_account and AccountFragment, so the fragment's type must match the kind.
        RecyclerView list = view.findViewById(kind == 3 ? R.id.rv_list : R.id.rv_account);
        // If the view does not contain that list, nothing is attached.
        if (list == null) {
            return;
        }
        list.setLayoutManager(new LinearLayoutManager(view.getContext()));
        list.setAdapter(kind == 3 ? ((CommissionFragment) fragment).adapter : ((AccountFragment) fragment).accountAdapter);
    }
}
