/*
 * One TextWatcher class serves inputs on two screens. afterTextChanged copies the whole text into
 * the view model of the fragment it was built with, and kind picks the field. The sign-up screen's
 * fields are LiveData, so observers see each change; the verify screen's fields are plain and are
 * read when a request is built.
 */
package signing;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.fragment.app.Fragment;

import id.lanmerio.whitelabel.view.sign.SignUpFragment;
import id.lanmerio.whitelabel.view.sign.SignUpVerifyMethodFragment;
import verify.VerifyMethodViewModel;
import viewmodel.SignUpViewModel;

/**
 * Keeps a sign-up view model in step with an input: on SignUpFragment 0 name, 1 phone, 2 email,
 * 3 referral; on SignUpVerifyMethodFragment 0 phone, 1 email, 2 challenge answer.
 */
public final class SignUpTextWatcher implements TextWatcher {
    public final Fragment fragment;
    public final int kind;

    public SignUpTextWatcher(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    /**
     * Only the text after a change matters, so the two earlier hooks do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        // Any fragment that is not a SignUpFragment is cast to SignUpVerifyMethodFragment, so the
        // watcher must be built with one of these two fragments.
        if (fragment instanceof SignUpFragment) {
            SignUpViewModel viewModel = ((SignUpFragment) fragment).getSignUpViewModel();
            switch (kind) {
                case 0:
                    viewModel.nameLiveData.setValue(text);
                    break;
                case 1:
                    viewModel.phoneLiveData.setValue(text);
                    break;
                case 2:
                    viewModel.emailLiveData.setValue(text);
                    break;
                // Kind 3 and any higher kind set the plain referral field, which no observer sees.
                default:
                    viewModel.referral = text;
            }
            return;
        }
        VerifyMethodViewModel viewModel = ((SignUpVerifyMethodFragment) fragment).getViewModel();
        switch (kind) {
            case 0:
                viewModel.phone = text;
                break;
            case 1:
                viewModel.email = text;
                break;
            // Kind 2 and any higher kind set the challenge answer.
            default:
                viewModel.answer = text;
        }
    }
}
