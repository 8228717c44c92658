package androidx.fragment.app;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

/**
 * androidx Fragment under its R8-shortened member names: B onCreate, C onCreateView, N
 * onViewCreated, F onDestroyView, I onPause, J onResume, Y the arguments (set before B runs), z0
 * the called flag the overrides set, and S/R/j/l/n/o/p/q/t for the getters.
 */
public class a0_2 extends Fragment {
    public boolean z0;
    public Bundle Y;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Y = getArguments();
        super.onCreate(savedInstanceState);
        B(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return C(inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        N(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        F();
    }

    @Override
    public void onPause() {
        super.onPause();
        I();
    }

    @Override
    public void onResume() {
        super.onResume();
        J();
    }

    public void B(Bundle savedInstanceState) {
        z0 = true;
    }

    public View C(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public void N(View view, Bundle savedInstanceState) {
    }

    public void F() {
        z0 = true;
    }

    public void I() {
        z0 = true;
    }

    public void J() {
        z0 = true;
    }

    public Context S() {
        return requireContext();
    }

    public FragmentActivity R() {
        return requireActivity();
    }

    public FragmentActivity j() {
        return getActivity();
    }

    public Context l() {
        return getContext();
    }

    public FragmentManager n() {
        return getParentFragmentManager();
    }

    public Resources o() {
        return getResources();
    }

    public String p(int resId) {
        return getString(resId);
    }

    public LifecycleOwner q() {
        return getViewLifecycleOwner();
    }

    public boolean t() {
        return isAdded();
    }
}
