/*
 * Builds the signed-in main menu at run time. Each ENTRIES pair becomes a button in the
 * home_entries list, and tapping the button navigates the fragment's NavController to the paired
 * destination.
 */
package id.lanmerio.whitelabel.view.mainmenu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.button.MaterialButton;

import id.lanmerio.sinarlink.R;

/** The main menu once signed in: one button for each screen of the main graph. */
public final class HomeFragment extends Fragment {
    /**
     * Each row is {label string resource, destination id}, and the row order is the button order.
     * Adding a screen needs only a new row here, plus a destination that the NavController can
     * reach from this fragment.
     */
    private static final int[][] ENTRIES = {
            {R.string.home_account, R.id.accountFragment},
            {R.string.home_prabayar, R.id.purchasePrabayarFragment},
            {R.string.home_pascabayar, R.id.purchasePascabayarFragment},
            {R.string.home_detail, R.id.detailPurchaseFragment},
            {R.string.home_transfer_bank, R.id.transferBankFragment},
            {R.string.home_transfer_sesama, R.id.transferSesamaFragment},
            {R.string.home_deposit, R.id.depositFeatureFragment},
            {R.string.home_commission, R.id.commissionFragment},
            {R.string.home_withdraw, R.id.withdrawFragment},
            {R.string.home_scan, R.id.scanBarcodeFragment},
            {R.string.home_radio, R.id.radioFragment},
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        LinearLayout entries = view.findViewById(R.id.home_entries);
        for (int[] entry : ENTRIES) {
            MaterialButton button = new MaterialButton(requireContext());
            button.setText(entry[0]);
            // The lambda captures this row's entry, so each button keeps its own destination id.
            button.setOnClickListener(v -> NavHostFragment.findNavController(this).navigate(entry[1]));
            entries.addView(button);
        }
        return view;
    }
}
