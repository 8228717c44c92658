/*
 * One Function1 class serves five callbacks of the sign-up verify screen, chosen by kind. All of
 * them share the fragment's VerifyMethodViewModel and loading sheet, and each returns
 * Unit.INSTANCE. A value that fails its branch's guard does nothing; for example, a null value
 * does nothing for kinds 1, 3 and 4.
 */
package signing;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import app.sign.view.SignVerifyViewModel;
import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.modelnetwork.VerifyMethod;
import id.lanmerio.whitelabel.view.sign.SignUpVerifyMethodFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import sheets.LoadingSheet;
import verify.VerifyMethodViewModel;

/**
 * Callbacks of the sign-up verify screen, by kind: 0 a verify method was picked; 1 an error shows in
 * the sheet; 2 a request started (loading sheet); 3 the code of a PIN reset was verified, so the new
 * PIN is asked; 4 the code of a sign-up was verified, so the sign-up form opens.
 */
public final class SignUpCallback implements Function1 {
    public final SignUpVerifyMethodFragment fragment;
    public final int kind;

    public SignUpCallback(SignUpVerifyMethodFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        VerifyMethodViewModel viewModel = fragment.getViewModel();
        LoadingSheet sheet = fragment.loadingSheet;
        if (kind == 0) {
            viewModel.method = (VerifyMethod) value;
        } else if (kind == 1 && value != null) {
            sheet.showMessage("Gagal", (String) value, "error", null);
            if (!sheet.isAdded()) {
                sheet.show(fragment.requireActivity().getSupportFragmentManager(), "sheet_loading");
            }
            // errorMessage is cleared once shown, so the same error is not shown again when the
            // LiveData is observed anew.
            viewModel.errorMessage.setValue(null);
        } else if (kind == 2 && Boolean.TRUE.equals(value) && !sheet.isAdded()) {
            sheet.prepare();
            sheet.show(fragment.requireActivity().getSupportFragmentManager(), "sheet_loading");
        } else if (kind > 2 && value != null) {
            // The loading sheet is dismissed before navigating away from this screen.
            if (sheet.isAdded()) {
                sheet.dismiss();
            }
            if (kind == 3) {
                // The mode goes on the activity-scoped SignVerifyViewModel, which outlives this
                // fragment and is shared with the activity's other fragments.
                new ViewModelProvider(fragment.requireActivity()).get(SignVerifyViewModel.class).mode = "reset-confirm";
                NavHostFragment.findNavController(fragment).navigate(R.id.action_signUpVerifyMethodFragment_to_signPinFragment);
                viewModel.verifyResult.setValue(null);
            } else {
                Bundle args = new Bundle();
                args.putString("phone", viewModel.phone);
                args.putString("email", viewModel.email);
                NavHostFragment.findNavController(fragment).navigate(R.id.action_signUpVerifyMethodFragment_to_signUpFragment, args);
                viewModel.registerResult.setValue(null);
            }
        }
        return Unit.INSTANCE;
    }
}
