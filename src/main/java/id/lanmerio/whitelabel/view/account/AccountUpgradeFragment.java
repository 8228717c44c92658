/*
 * Shows the account upgrade screen, and as soon as its view exists it shows the loading sheet and
 * launches UpgradeCoroutine with the fragment and its root view. The loading sheet is built in
 * onCreate, so it is ready when onViewCreated checks it.
 */
package id.lanmerio.whitelabel.view.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwnerKt;

import app.base.BaseFragment;

import coroutines.CoroutineBuilders;

import dialog.AppDialog;

import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.component.CpToolbar;

import sheets.LoadingSheet;

import tasks.UpgradeCoroutine;


public final class AccountUpgradeFragment extends BaseFragment {
    public LoadingSheet loadingSheet;
    public AppDialog upgradeResult;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.getString("param1");
            arguments.getString("param2");
        }

        // Must exist before onViewCreated, because otherwise the guard there skips the request.
        loadingSheet = new LoadingSheet(requireContext());
        loadingSheet.reset();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_upgrade, container, false);
        if (view != null) {
            CpToolbar toolbar = (CpToolbar) view.findViewById(R.id.toolbar);
            if (toolbar != null) {
                toolbar.setActivity(requireActivity());
            }
            return view;
        }
        return null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Uses the same guard as submitPin. The request starts only when the sheet exists and its
        // isAdded() returns false, and otherwise the view stays idle.
        if (loadingSheet != null && !loadingSheet.isAdded()) {
            if (loadingSheet != null) {
                loadingSheet.reset();
            }
            if (loadingSheet != null) {
                loadingSheet.show(requireActivity().getSupportFragmentManager(), "sheet_loading");
            }

            // Runs in the lifecycle scope, so it is cancelled when the fragment is destroyed, and
            // a new request starts each time the view is recreated while the sheet is not added.
            CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(this), null, new UpgradeCoroutine(this, view, null, 4), 3);
        }
    }
}
