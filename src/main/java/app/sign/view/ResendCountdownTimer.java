/*
 * Drives a verification screen's resend label through a one-minute countdown. Each one-second tick
 * writes the remaining seconds into resendView using the sign_resend_countdown format, but only
 * while view is attached to a window. Once view is detached, the tick instead cancels the timer
 * held by the fragment's view model and clears that reference. When the minute runs out, the label
 * shows the resend action and gets a click listener that matches variant.
 */
package app.sign.view;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import app.account.AccountVerifyClickListener;
import app.base.BaseFragment;
import app.remote.SubmitOtpClickListener;
import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.view.account.AccountVerifyMethodFragment;
import id.lanmerio.whitelabel.view.sign.SignVerifyMethodFragment;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * Counts down one minute before a code may be resent; variant 0 serves the sign-in
 * verification screen, any other the account verification screen.
 */
public final class ResendCountdownTimer extends CountDownTimer {
    /**
     * Selects the fragment type that both callbacks cast to. The fragment passed in must be of the
     * matching type, or the casts fail at runtime with a ClassCastException.
     */
    public final int variant;

    /**
     * Only checked for window attachment on each tick; its text is never set.
     */
    public final View view;
    public final TextView resendView;
    public final BaseFragment fragment;

    /**
     * The base class runs 60000 ms in 1000 ms steps, so roughly sixty ticks come before onFinish.
     */
    public ResendCountdownTimer(View view, TextView resendView, BaseFragment baseFragment, int variant) {
        super(60000L, 1000L);
        this.variant = variant;
        this.view = view;
        this.resendView = resendView;
        this.fragment = baseFragment;
    }

    @Override
    public final void onFinish() {
        // Runs whether or not view is still attached, unlike onTick.
        switch (variant) {
            case 0: {
                SignVerifyMethodFragment signFragment = (SignVerifyMethodFragment) fragment;
                String str = signFragment.getString(
                        R.string.sign_confirm_resend_action);
                resendView.setText(str);
                resendView.setOnClickListener(new SubmitOtpClickListener(21, signFragment, resendView));
                break;
            }
            default: {
                AccountVerifyMethodFragment accountFragment = (AccountVerifyMethodFragment) fragment;
                String str = accountFragment.getString(
                        R.string.sign_confirm_resend_action);
                resendView.setText(str);
                resendView.setOnClickListener(new AccountVerifyClickListener(accountFragment, 1));
            }
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Splits the remaining time into minutes and seconds. For example, 59,998 ms gives minute
        // 0 and second 59, while exactly 60,000 ms gives minute 1 and second 0. Only second is
        // formatted into the label.
        long minute = millisUntilFinished / 60000;
        long second = (millisUntilFinished / 1000) - TimeUnit.MINUTES.toSeconds(minute);
        switch (variant) {
            case 0: {
                SignVerifyMethodFragment signFragment = (SignVerifyMethodFragment) fragment;
                View attachedView = view;
                // Once view leaves the window, the label is left untouched and the view model's
                // timer is cancelled and set to null. If that timer is this one, no further tick
                // or onFinish follows.
                if (attachedView.isAttachedToWindow()) {
                    String str = signFragment
                            .getString(R.string.sign_resend_countdown);
                    String format = String.format(str, Arrays.copyOf(new Object[]{second}, 1));
                    resendView.setText(format);
                    break;
                }
                CountDownTimer countDownTimer = signFragment.getViewModel()
                        .countDownTimer;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                signFragment.getViewModel().countDownTimer = null;
                break;
            }
            default: {
                AccountVerifyMethodFragment accountFragment = (AccountVerifyMethodFragment) fragment;
                View attachedView = view;
                // Same attachment check as variant 0, but against the account screen's view model.
                if (attachedView.isAttachedToWindow()) {
                    String str = accountFragment
                            .getString(R.string.sign_resend_countdown);
                    String format = String.format(str, Arrays.copyOf(new Object[]{second}, 1));
                    resendView.setText(format);
                    break;
                }
                CountDownTimer countDownTimer = accountFragment.getViewModel()
                        .countDownTimer;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                accountFragment.getViewModel().countDownTimer = null;
            }
        }
    }
}
