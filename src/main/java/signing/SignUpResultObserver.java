/*
 * Reacts to each non-null sign-up answer. An accepted answer moves on to the PIN screen, and
 * anything else shows its message in the loading sheet. Both paths end by setting submitLiveData
 * to null.
 */
package signing;

import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;

import app.detail.ApiAnswers;
import app.sign.view.SignVerifyViewModel;
import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.view.sign.SignUpFragment;
import sheets.LoadingSheet;
import xf.ApiResult;

/**
 * Observer (kind 7) of the sign-up answer: an accepted registration goes on to create the PIN; a
 * refusal, a failure or an incomplete form shows its message in the sheet.
 */
public final class SignUpResultObserver implements Observer<Object> {
    public final int kind;
    public final SignUpFragment fragment;

    public SignUpResultObserver(int kind, SignUpFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        // A null value, such as one left by the clearing at the end, is ignored.
        if (value == null) {
            return;
        }
        LoadingSheet sheet = fragment.loadingSheet;
        if (value instanceof ApiResult && ((ApiResult) value).info.isSuccess()) {
            if (sheet.isAdded()) {
                sheet.dismiss();
            }
            ((SignVerifyViewModel) fragment.authViewModel.getValue()).mode = "create";
            NavHostFragment.findNavController(fragment).navigate(R.id.action_signUpFragment_to_signPinFragment);
        } else {
            // A String value is shown as it is, for example a form-check message. Any other value,
            // including a failed ApiResult, gets its text from ApiAnswers.message.
            String message = value instanceof String ? (String) value
                    : ApiAnswers.message(value);
            sheet.showMessage("Gagal", message, "error", null);
            if (!sheet.isAdded()) {
                sheet.show(fragment.requireActivity().getSupportFragmentManager(), "sheet_loading");
            }
        }
        // Clearing after either branch means the same answer is not handled twice when the
        // LiveData is observed again.
        fragment.getSignUpViewModel().submitLiveData.setValue(null);
    }
}
