package viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.g0_2;

/**
 * State of the sign-up form: the typed fields, which of them are required, the two agreements, and
 * the answer of the registration (an ApiResult or the exception, or the message of a refused
 * submit).
 */
public final class SignUpViewModel extends ViewModel {
    public final g0_2<String> nameLiveData = new g0_2<>();
    public final g0_2<String> phoneLiveData = new g0_2<>();
    public final g0_2<String> emailLiveData = new g0_2<>();
    public String referral;
    public Boolean referralRequired = Boolean.FALSE;
    public Boolean emailRequired = Boolean.FALSE;
    public boolean termsAccepted;
    public boolean privacyAccepted;
    public final g0_2<Object> submitLiveData = new g0_2<>();

    /** Every required field is filled and both agreements are checked. */
    public boolean isComplete() {
        return filled(nameLiveData.d()) && filled(phoneLiveData.d())
                && (!emailRequired || filled(emailLiveData.d()))
                && (!referralRequired || filled(referral))
                && termsAccepted && privacyAccepted;
    }

    private static boolean filled(String value) {
        return value != null && !value.trim().isEmpty();
    }
}
