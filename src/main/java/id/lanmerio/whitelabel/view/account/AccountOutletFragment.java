/*
 * Edits the outlet. Picking an image stores the cached copy in logoFile. On submit, the tick box
 * is read into deleteBrand, and the typed name goes to RemoteCallCoroutine 17 together with this
 * fragment, which is the only way logoFile and deleteBrand reach the request. Both fields keep
 * their values across taps.
 */
package id.lanmerio.whitelabel.view.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.activity.result.ActivityResultLauncher;

import com.google.android.material.textfield.TextInputEditText;

import java.io.File;

import app.base.BaseFragment;
import app.remote.RemoteCallCoroutine;
import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.component.CpToolbar;
import sheets.LoadingSheet;

/**
 * "Data Outlet": saves the outlet's name (RemoteCallCoroutine 17), with a new logo when logoFile
 * is set, or removing the logo when "delete brand" is ticked. The image button picks logoFile with
 * the system's content chooser.
 */
public final class AccountOutletFragment extends BaseFragment {
    public LoadingSheet loadingSheet;
    public File logoFile;
    public boolean deleteBrand;
    /**
     * This is a field initializer because activity-result launchers must be registered before the
     * fragment is created. Each pick overwrites the same cache file named "logo".
     */
    public final ActivityResultLauncher<String> picker = ImagePicker.register(this, "logo", file -> logoFile = file);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_outlet, container, false);
        ((CpToolbar) view.findViewById(R.id.toolbar)).setActivity(requireActivity());
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        loadingSheet = new LoadingSheet(requireContext());
        TextInputEditText name = view.findViewById(R.id.input_name);
        CheckBox deleteBrandBox = view.findViewById(R.id.check_delete_brand);
        view.findViewById(R.id.pick_image).setOnClickListener(v -> picker.launch("image/*"));
        view.findViewById(R.id.submit).setOnClickListener(v -> {
            // The box is read at the tap, just before the request is built, so the request sees
            // the tick state at that moment.
            deleteBrand = deleteBrandBox.isChecked();
            RequestResult.run(this, loadingSheet, new RemoteCallCoroutine(this, getSession().token, String.valueOf(name.getText()), null, 17), null);
        });
    }
}
