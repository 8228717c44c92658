/*
 * Routes one shared click handler by kind to the branch for the screen object held in target,
 * casting target to the type that branch expects. Each branch reads the screen's current view
 * model, session or bound service at click time, so nothing is cached between clicks. A kind that
 * matches no case runs the default branch. Kind and target must therefore be paired as the class
 * comment lists, or the cast throws ClassCastException on click.
 */
package app.remote;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.internal.Ref;

import com.google.gson.JsonObject;

import api.ApiClients;
import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.model.ApplicationClient;
import id.lanmerio.whitelabel.view.sign.SignUpFragment;
import id.lanmerio.whitelabel.view.sign.SignUpVerifyMethodFragment;
import viewmodel.SignUpViewModel;

import id.lanmerio.whitelabel.view.islamic.radio.RadioFragment;
import service.PlaybackService;
import viewmodel.RadioViewModel;

/**
 * One click listener for several screens, by kind:
 * 2 (CommissionFragment): show more commissions;
 * 5 (RadioFragment): play or stop the radio;
 * 11 (dialog holder): open the logout confirmation;
 * 21 (SignUpFragment): submit the sign-up;
 * 23 (SignUpVerifyMethodFragment): resend the code.
 */
public final class LabelHubClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; every value other than 2, 5, 11 and 21 takes the default
     * branch.
     */
    public final int kind;
    /**
     * For kind 11 this is a Ref.ObjectRef whose element is read only when clicked, so the dialog
     * can be assigned after the listener is built.
     */
    public final Object target;

    public LabelHubClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 2: {
                CommissionFragment fragment = (CommissionFragment) target;
                DownlineViewModel viewModel = (DownlineViewModel) fragment.viewModel$delegate.getValue();
                // With a null commissionPage nothing loads; otherwise the following page is asked
                // for, e.g. 3 when it holds 2.
                if (viewModel.commissionPage != null) {
                    viewModel.load(fragment.getSessionData(), viewModel.commissionPage + 1);
                }
                break;
            }
            case 5: {
                // Stops what the bound service plays, else plays the selected station (loading
                // until the service broadcasts play or stop). Before the service is bound, nothing.
                RadioFragment fragment = (RadioFragment) target;
                PlaybackService service = fragment.serviceConnection.service;
                if (service == null) {
                    break;
                }
                // A non-null player counts as playing, so the same button alternates between stop
                // and play.
                if (service.player != null) {
                    service.stop();
                } else {
                    fragment.loading.setVisibility(View.VISIBLE);
                    service.play(((RadioViewModel) fragment.viewModel.getValue()).streamUrl);
                }
                break;
            }
            case 11:
                ((Dialog) ((Ref.ObjectRef) target).element).show();
                break;
            case 21: {
                // Registers the form (with the verified code the client keeps); an incomplete form
                // is refused with a message. The answer goes to submitLiveData.
                SignUpFragment fragment = (SignUpFragment) target;
                SignUpViewModel viewModel = fragment.getSignUpViewModel();
                if (!viewModel.isComplete()) {
                    viewModel.submitLiveData.setValue(fragment.getString(R.string.sign_up_incomplete));
                    break;
                }
                ApplicationClient client = fragment.getAppViewModel().getClientData().getValue();
                JsonObject body = new JsonObject();
                body.addProperty("name", viewModel.nameLiveData.getValue());
                body.addProperty("phone_number", viewModel.phoneLiveData.getValue());
                body.addProperty("email", viewModel.emailLiveData.getValue());
                body.addProperty("referral", viewModel.referral);
                // With no client, or a client without user info, the code is added as JSON null.
                body.addProperty("code", client != null && client.getUserInfo() != null ? client.getUserInfo().getOtp() : null);
                // Read before the request so the lambda captures the base URL as it is at click
                // time.
                String baseUrl = fragment.sessionInfo().baseUrl;
                fragment.loadingSheet.prepare();
                // Calling show on a sheet that is already added would fail in the fragment
                // manager, so a repeated tap reuses the open sheet.
                if (!fragment.loadingSheet.isAdded()) {
                    fragment.loadingSheet.show(fragment.requireActivity().getSupportFragmentManager(), "sheet_loading");
                }
                // A fresh API client is made from the captured context and URL on each submit.
                fragment.request((scope, continuation) -> ApiClients.create(fragment.requireContext(), baseUrl, null, 12).register(body).execute(), viewModel.submitLiveData::setValue);
                break;
            }
            default: {
                // 23: the resend label asks for a code again, as the request button does.
                SignUpVerifyMethodFragment fragment = (SignUpVerifyMethodFragment) target;
                // The session's client is read at this tap, and the method and answer checks of
                // kind 20 run again before any request goes out.
                new SubmitOtpClickListener(20, fragment, fragment.getSession().getApplicationClient().getValue()).onClick(v);
                break;
            }
        }
    }
}
