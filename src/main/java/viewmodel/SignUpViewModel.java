/*
 * Holds the sign-up form's state between the screen and the registration step. Name, phone and
 * email are LiveData that the form binds to, while referral, the two required flags and the two
 * agreement checks are plain fields set directly. isComplete reads all of them at once to decide
 * whether the form may be submitted, and submitLiveData carries the outcome back to the screen.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * State of the sign-up form: the typed fields, which of them are required, the two agreements, and
 * the answer of the registration (an ApiResult or the exception, or the message of a refused
 * submit).
 */
public final class SignUpViewModel extends ViewModel {
    public final MutableLiveData<String> nameLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> phoneLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> emailLiveData = new MutableLiveData<>();
    public String referral;
    /**
     * Starts FALSE, so a form that never sets the flag does not demand a referral.
     */
    public Boolean referralRequired = Boolean.FALSE;
    public Boolean emailRequired = Boolean.FALSE;
    public boolean termsAccepted;
    public boolean privacyAccepted;
    public final MutableLiveData<Object> submitLiveData = new MutableLiveData<>();

    /** Every required field is filled and both agreements are checked. */
    public boolean isComplete() {
        // A field counts as filled only when it holds a non-whitespace character, so "  " fails.
        // Email and referral are checked only when their flag is TRUE, and referral is read from
        // the plain field rather than from LiveData.
        return filled(nameLiveData.getValue()) && filled(phoneLiveData.getValue())
                && (!emailRequired || filled(emailLiveData.getValue()))
                && (!referralRequired || filled(referral))
                && termsAccepted && privacyAccepted;
    }

    /**
     * Trims before the emptiness check, and treats null like an empty field.
     */
    private static boolean filled(String value) {
        return value != null && !value.trim().isEmpty();
    }
}
