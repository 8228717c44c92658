/*
 * Dispatches on kind to several unrelated screen callbacks that share one Function1 shape. First,
 * second and third are cast differently per kind, so the constructor arguments must match the kind
 * or invoke throws ClassCastException. Kinds 1 and 2 observe a loading flag, kinds 14 and 17 read
 * six PIN boxes, and kind 15 sends a verification code for the chosen method. Kinds 14 and 15 hand
 * a coroutine and a result callback to the fragment's request and react only inside that callback.
 * Any kind other than 1, 2, 14 and 15 falls through to the PIN-set branch.
 */
package app.remote;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;

import adapters.DownlineAdapter;
import app.detail.ApiAnswers;
import app.detail.SubmitRequestCoroutine;
import app.sign.view.SignVerifyViewModel;
import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.model.ApplicationClient;
import id.lanmerio.whitelabel.view.account.AccountPinSetFragment;
import id.lanmerio.whitelabel.view.sign.SignPinFragment;
import id.lanmerio.whitelabel.view.sign.SignVerifyMethodFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import sheets.LoadingSheet;
import xf.ApiResult;
import androidx.navigation.fragment.NavHostFragment;

/**
 * One callback class for several screens, by kind:
 * 1, 2 (empty view, loader, CommissionFragment / WithdrawFragment): a list's loading state shows
 * the shimmer, and the empty view once a load ends with no items;
 * 14 (SignPinFragment, title, message): the sixth PIN digit was typed;
 * 15 (SignVerifyMethodFragment, view, phone): a verify method was picked;
 * 17 (AccountPinSetFragment, title, message): the sixth PIN digit was typed.
 */
public final class EmptyLoaderObserver implements Function1<Object, Object> {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public EmptyLoaderObserver(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 1:
            case 2: {
                // Only Boolean.TRUE means loading; null and false both hide and stop the shimmer.
                boolean loading = Boolean.TRUE.equals(value);
                ShimmerFrameLayout loader = (ShimmerFrameLayout) second;
                if (loading) {
                    loader.setVisibility(View.VISIBLE);
                    loader.startShimmer();
                } else {
                    loader.stopShimmer();
                    loader.setVisibility(View.GONE);
                }
                // The adapter is read at the moment the flag arrives. Example: loading false with
                // 0 items shows the empty view, while loading true hides it whatever the item
                // count.
                DownlineAdapter adapter = kind == 1 ? ((CommissionFragment) third).adapter : ((WithdrawFragment) third).adapter;
                ((View) first).setVisibility(!loading && adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                break;
            }
            case 14: {
                // The six boxes make the PIN (and are emptied): a new PIN is asked twice, a
                // confirmed one is set, and a sign-in PIN is checked (RemoteCallCoroutine 8)
                // before the verify screen.
                SignPinFragment pinFragment = (SignPinFragment) first;
                // Array order is the digit order. An empty box contributes nothing, so the joined
                // PIN can be shorter than six characters.
                EditText[] pinBoxes = {pinFragment.pinEditText1, pinFragment.pinEditText2, pinFragment.pinEditText3, pinFragment.pinEditText4, pinFragment.pinEditText5, pinFragment.pinEditText6};
                StringBuilder typed = new StringBuilder();
                for (EditText box : pinBoxes) {
                    typed.append(box.getText());
                }
                // Boxes are cleared before the mode check, so every branch leaves an empty entry
                // with focus on the first box.
                for (EditText box : pinBoxes) {
                    box.setText("");
                }
                pinBoxes[0].requestFocus();
                String pin = typed.toString();
                SignVerifyViewModel pinModel = pinFragment.getPinViewModel();
                LoadingSheet pinSheet = pinFragment.loadingSheet;
                // Create mode stores the first entry and switches to confirm mode. It also
                // relabels the title and message and hides the forget label, and nothing is sent.
                if ("create".equals(pinModel.mode)) {
                    pinModel.pin = pin;
                    pinModel.mode = "confirm";
                    ((TextView) second).setText(pinFragment.getString(R.string.sign_pin_page));
                    ((TextView) third).setText(pinFragment.getString(R.string.sign_pin_desc));
                    pinFragment.labelForget.setVisibility(View.GONE);
                } else if ("confirm".equals(pinModel.mode) && !pin.equals(pinModel.pin)) {
                    pinSheet.showMessage("Gagal", pinFragment.getString(R.string.sign_pin_mismatch), "error", null);
                    // The sheet is shown only when it is not already added, because adding the
                    // same fragment twice makes the FragmentManager throw.
                    if (!pinSheet.isAdded()) {
                        pinSheet.show(pinFragment.requireActivity().getSupportFragmentManager(), "sheet_loading");
                    }
                } else if ("confirm".equals(pinModel.mode) || "reset-confirm".equals(pinModel.mode)) {
                    // A matching confirmation, or any reset-confirm entry (which is not compared
                    // here), is submitted through the fragment.
                    pinFragment.submitPin(pin);
                } else {
                    // Any other mode is a sign-in check. The phone comes from the stored client's
                    // user info and is null when either is missing.
                    ApplicationClient client = pinFragment.getSession().getApplicationClient().getValue();
                    String phone = client != null && client.getUserInfo() != null ? client.getUserInfo().getPhoneNumber() : null;
                    pinSheet.prepare();
                    if (!pinSheet.isAdded()) {
                        pinSheet.show(pinFragment.requireActivity().getSupportFragmentManager(), "sheet_loading");
                    }
                    // Only a successful ApiResult stores the PIN on the view model and moves to
                    // the verify screen. Kind 15 later sends that stored PIN. Anything else shows
                    // the backend message in the sheet.
                    pinFragment.request(new RemoteCallCoroutine(pinFragment, phone, pin, null, 8), result -> {
                        if (result instanceof ApiResult && ((ApiResult) result).info.isSuccess()) {
                            pinModel.pin = pin;
                            pinSheet.dismiss();
                            NavHostFragment.findNavController(pinFragment).navigate(R.id.action_signPinFragment_to_signVerifyMethodFragment);
                        } else {
                            pinSheet.showMessage("Gagal", ApiAnswers.message(result), "error", null);
                        }
                    });
                }
                break;
            }
            case 15: {
                // The picked method sends a code: without a PIN while one is being reset
                // (RemoteCallCoroutine 10), else with the PIN typed before (SubmitRequestCoroutine
                // 3). Then the code boxes show and the resend countdown starts.
                SignVerifyMethodFragment verifyFragment = (SignVerifyMethodFragment) first;
                // Third carries the phone, and value is the picked method, which is passed on into
                // the request.
                String phone = (String) third;
                SignVerifyViewModel verifyModel = verifyFragment.getViewModel();
                // The phone is stored on the view model before the request is built, so later
                // screens read the same number.
                verifyModel.phoneNumber = phone;
                ApplicationClient client = verifyFragment.getSession().getApplicationClient().getValue();
                LoadingSheet verifySheet = verifyFragment.loadingSheet;
                verifySheet.prepare();
                if (!verifySheet.isAdded()) {
                    verifySheet.show(verifyFragment.requireActivity().getSupportFragmentManager(), "sheet_loading");
                }
                // With reset state TRUE, RemoteCallCoroutine kind 10 sends without a PIN.
                // Otherwise SubmitRequestCoroutine kind 3 sends verifyModel.pin, which kind 14
                // stored after a successful sign-in check.
                Function2 send = client != null && Boolean.TRUE.equals(client.getResetState())
                        ? new RemoteCallCoroutine(verifyFragment, phone, value, null, 10)
                        : new SubmitRequestCoroutine(verifyFragment, phone, verifyModel.pin, value, null, 3);
                verifyFragment.request(send, result -> {
                    if (result instanceof ApiResult && ((ApiResult) result).info.isSuccess()) {
                        verifySheet.dismiss();
                        verifyFragment.signConfirm.setVisibility(View.VISIBLE);
                        verifyFragment.editTextNumber1.requestFocus();
                        // Second is the view the resend countdown runs on. The countdown starts
                        // only after a successful send.
                        SignVerifyMethodFragment.startResendTimer(verifyFragment, (View) second);
                    } else {
                        verifySheet.showMessage("Gagal", ApiAnswers.message(result), "error", null);
                    }
                });
                break;
            }
            default: {
                // 17: the six boxes make the PIN to submit
                AccountPinSetFragment pinSet = (AccountPinSetFragment) first;
                EditText[] boxes = {pinSet.editTextNumber1, pinSet.editTextNumber2, pinSet.editTextNumber3, pinSet.editTextNumber4, pinSet.editTextNumber5, pinSet.editTextNumber6};
                StringBuilder pin = new StringBuilder();
                for (EditText box : boxes) {
                    pin.append(box.getText());
                }
                pinSet.submitPin(pin.toString());
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
