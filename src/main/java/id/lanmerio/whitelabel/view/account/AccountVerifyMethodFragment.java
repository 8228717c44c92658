/*
 * Runs the PIN-change verification. Once the view is up, the view model loads the verify methods,
 * and the observer turns each method into a button, or shows an error in the sheet. A tap on a
 * button sends a code by that method and starts a resend countdown kept in the view model. Filling
 * the sixth box joins the boxes into a code, which is checked; on success the code is stored as
 * the user's otp, the countdown is cancelled and the PIN page opens. All three requests share one
 * LoadingSheet.
 */
package id.lanmerio.whitelabel.view.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.button.MaterialButton;
import com.google.gson.JsonObject;

import java.util.List;

import api.ApiClients;
import app.base.BaseFragment;
import app.sign.view.ResendCountdownTimer;
import app.sign.view.SignVerifyViewModel;
import focus.PinFocusWatcher;
import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.component.CpToolbar;
import id.lanmerio.whitelabel.model.UserClient;
import id.lanmerio.whitelabel.modelnetwork.VerifyMethod;
import kotlin.Unit;
import pin.PinCompletionWatcher;
import pin.PinKeyListener;
import session.SessionStore;
import sheets.LoadingSheet;
import watchers.TextWatcherAdapter;

/**
 * "Ubah PIN", step one: pick a verify method, which sends a code to the signed-in user's phone;
 * the six-digit code (with a resend countdown) is checked, kept as the client's otp, and the PIN
 * page follows.
 */
public final class AccountVerifyMethodFragment extends BaseFragment {
    /**
     * Created once in onCreate, so the method list, sendCode and verifyCode all show their answers
     * in the same sheet.
     */
    public LoadingSheet loadingSheet;
    /** The method the last code was sent by; the resend label uses it again. */
    public VerifyMethod method;
    /**
     * Index 0 holds the first digit; verifyCode joins the boxes in this order.
     */
    public final EditText[] boxes = new EditText[6];
    public TextView resendLabel;
    public View codeLayout;
    /**
     * Filled lazily by getViewModel; read it only through that method.
     */
    private SignVerifyViewModel viewModel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingSheet = new LoadingSheet(requireContext());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_verify_method, container, false);
        ((CpToolbar) view.findViewById(R.id.toolbar)).setActivity(requireActivity());
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The order of these ids sets the order of the boxes, and so the digit order of the code.
        int[] ids = {R.id.pinText1, R.id.pinText2, R.id.pinText3, R.id.pinText4, R.id.pinText5, R.id.pinText6};
        for (int i = 0; i < 6; i++) {
            boxes[i] = view.findViewById(ids[i]);
        }
        // Only the first box gets the watcher that is handed all six boxes.
        boxes[0].addTextChangedListener(new PinCompletionWatcher(boxes[0], boxes[1], boxes[2], boxes[3], boxes[4], boxes[5]));
        // Boxes 1 to 4 move focus forward to the next box, and boxes 1 to 5 get a key listener
        // tied to the previous box. For i = 5 the forward watcher is skipped because there is no
        // boxes[6], and box 0 has no previous box.
        for (int i = 1; i < 6; i++) {
            if (i < 5) {
                boxes[i].addTextChangedListener(new PinFocusWatcher(boxes[i], boxes[i + 1]));
            }
            boxes[i].setOnKeyListener(new PinKeyListener(boxes[i], boxes[i - 1]));
        }
        // The last box's watcher starts verifyCode. Returning Unit.INSTANCE satisfies the Kotlin
        // function type it expects.
        boxes[5].addTextChangedListener(new TextWatcherAdapter(6, digit -> {
            verifyCode();
            return Unit.INSTANCE;
        }));
        resendLabel = view.findViewById(R.id.labelResend);
        codeLayout = view.findViewById(R.id.code_layout);
        LinearLayout methods = view.findViewById(R.id.methods);
        // Each emission first clears the old buttons, so a repeat emission does not double them.
        // Any state that is not a List counts as a failure, and its text becomes the message.
        getViewModel().verifyMethodState.observe(getViewLifecycleOwner(), state -> {
            methods.removeAllViews();
            if (!(state instanceof List)) {
                loadingSheet.showMessage("Gagal", String.valueOf(state), "error", null);
                // The sheet is shown only if it is not already added, because the fragment manager
                // refuses to add the same dialog twice.
                if (!loadingSheet.isAdded()) {
                    loadingSheet.show(requireActivity().getSupportFragmentManager(), "sheet_loading");
                }
                return;
            }
            for (Object item : (List) state) {
                MaterialButton button = new MaterialButton(view.getContext());
                button.setText(((VerifyMethod) item).getName());
                // Each click captures its own item, so a button always sends by the method it
                // shows.
                button.setOnClickListener(v -> sendCode((VerifyMethod) item));
                methods.addView(button);
            }
        });
        // The observer is registered first, so the result of this load reaches it.
        getViewModel().loadVerifyMethods(getSession());
    }

    /** Sends a code by that method to the user's phone, then shows the code boxes and the countdown. */
    public final void sendCode(VerifyMethod verifyMethod) {
        // Stored before the request, so the resend label can send by the same method again.
        method = verifyMethod;
        SessionStore session = getSession();
        String phone = session.getClient().getValue().getUserInfo().getPhoneNumber();
        // The body is built inside the block, so it is made only when the request runs; the
        // block's scope and continuation parameters are not used.
        RequestResult.run(this, loadingSheet, (scope, continuation) -> {
            JsonObject body = new JsonObject();
            body.addProperty("phone_number", phone);
            // The Long id goes as its decimal text; an id of 2 is sent as "2".
            body.addProperty("sender_id", verifyMethod.getId().toString());
            return ApiClients.create(requireContext(), session.baseUrl, null, 12).postVerifyMethod(body).execute();
        }, result -> {
            // RequestResult has just shown the success in this sheet, and dismissing it hides that
            // message at once.
            loadingSheet.dismiss();
            codeLayout.setVisibility(View.VISIBLE);
            boxes[0].requestFocus();
            // The old click handler is removed, so the label does nothing until the new countdown
            // is started.
            resendLabel.setOnClickListener(null);
            // A running countdown is stopped first, so two timers never drive the same label.
            if (getViewModel().countDownTimer != null) {
                getViewModel().countDownTimer.cancel();
            }
            // The timer is kept in the view model, so it outlives this view.
            getViewModel().countDownTimer = new ResendCountdownTimer(requireView(), resendLabel, this, 1).start();
        });
    }

    /** Checks the six-digit code; a right one is kept as the client's otp for the PIN page. */
    public final void verifyCode() {
        // Empty boxes add nothing, so a partly filled set of boxes gives a code shorter than six
        // digits.
        StringBuilder code = new StringBuilder();
        for (EditText box : boxes) {
            code.append(box.getText());
        }
        SessionStore session = getSession();
        // The same UserClient is captured here and updated with setOtp after success.
        UserClient user = session.getClient().getValue().getUserInfo();
        RequestResult.run(this, loadingSheet, (scope, continuation) -> {
            JsonObject body = new JsonObject();
            body.addProperty("phone_number", user.getPhoneNumber());
            body.addProperty("code", code.toString());
            return ApiClients.create(requireContext(), session.baseUrl, null, 12).postVerifyCode(body).execute();
        }, result -> {
            loadingSheet.dismiss();
            user.setOtp(code.toString());
            // The countdown is stopped before leaving, because it is held in the view model and
            // would keep running otherwise.
            if (getViewModel().countDownTimer != null) {
                getViewModel().countDownTimer.cancel();
            }
            NavHostFragment.findNavController(this).navigate(R.id.action_accountVerifyMethodFragment_to_accountPinSetFragment);
        });
    }

    /** The view model holding the countdown; kept once looked up, as the countdown reads it after the view is gone. */
    public final SignVerifyViewModel getViewModel() {
        // ViewModelProvider(this) scopes the model to this fragment, not to the activity.
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(SignVerifyViewModel.class);
        }
        return viewModel;
    }
}
