package app.sign.view;

import android.os.CountDownTimer;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.g0_2;
import androidx.lifecycle.r0_2;

import session.SessionStore;
import app.task.SessionTask;

public final class SignVerifyViewModel extends ViewModel {

    public final g0_2 requestResult = new g0_2();
    public String phoneNumber;
    public String code;
    /**
     * Set here and read by ResendCountdownTimer, which cancels it and sets it to null once its
     * view detaches.
     */
    public CountDownTimer countDownTimer;

    public final void requestOtp(SessionStore sessionStore) {
        oe.b0_2.m(r0_2.h(this), null, new SessionTask(sessionStore, this, null, 14), 3);
    }
}
