package app.sign.view;

import android.os.CountDownTimer;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import session.SessionStore;
import app.task.SessionTask;
import coroutines.CoroutineBuilders;

public final class SignVerifyViewModel extends ViewModel {

    public final MutableLiveData requestResult = new MutableLiveData();
    public String phoneNumber;
    public String code;
    /**
     * Set here and read by ResendCountdownTimer, which cancels it and sets it to null once its
     * view detaches.
     */
    public CountDownTimer countDownTimer;
    /**
     * The PIN screen's mode, which the verify coroutine reads and sets as its step: null to sign
     * in, "create", "confirm", or "reset-confirm" once a forgotten PIN's code is verified.
     */
    public String mode;
    /** The PIN typed on the sign-in PIN screen, or the first entry of a new PIN. */
    public String pin;
    /** The verify methods, once loaded, or the message of a failed load. */
    public final MutableLiveData verifyMethodState = new MutableLiveData();

    public final String getStep() {
        return mode;
    }

    public final void setStep(String step) {
        this.mode = step;
    }

    public final CountDownTimer getTimer() {
        return countDownTimer;
    }

    public final void setTimer(CountDownTimer timer) {
        this.countDownTimer = timer;
    }

    public final void loadVerifyMethods(SessionStore sessionStore) {
        CoroutineBuilders.launch(ViewModelKt.getViewModelScope(this), null, new SessionTask(sessionStore, this, null, 15), 3);
    }

    public final void requestOtp(SessionStore sessionStore) {
        CoroutineBuilders.launch(ViewModelKt.getViewModelScope(this), null, new SessionTask(sessionStore, this, null, 14), 3);
    }
}
