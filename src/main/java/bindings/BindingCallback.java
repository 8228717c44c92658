/*
 * Kind 18 only forwards the list to the adapter. Every other kind takes the verify path: it reads
 * the six digit fields, clears them, shows the loading sheet and launches verifyPin in the
 * fragment's lifecycle scope. That launch is cancelled when the fragment's lifecycle is destroyed.
 */
package bindings;

import java.util.List;

import adapters.RowAdapter;
import androidx.lifecycle.LifecycleOwnerKt;
import app.detail.VerifyCoroutineKt;
import app.sign.view.SignVerifyViewModel;
import id.lanmerio.whitelabel.model.ApplicationClient;
import id.lanmerio.whitelabel.model.UserClient;
import id.lanmerio.whitelabel.view.sign.SignVerifyMethodFragment;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import sheets.LoadingSheet;
import coroutines.CoroutineBuilders;

/**
 * Callbacks of the verify screens, by kind: 18 (RowAdapter) a loaded method list fills the
 * adapter; 19 (SignVerifyMethodFragment) the sixth code digit was typed, so the code is verified
 * (verifyPin) with the phone, the PIN typed before and the code kept on the client.
 */
public final class BindingCallback implements Function1 {
    public final int kind;
    public final Object target;

    public BindingCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke(Object value) {
        if (kind == 18) {
            // A null list leaves the adapter unchanged.
            if (value != null) {
                ((RowAdapter) target).submit((List) value);
            }
            return Unit.INSTANCE;
        }
        SignVerifyMethodFragment fragment = (SignVerifyMethodFragment) target;
        // The digits are joined in field order and read before clearPin empties the fields.
        String code = "" + fragment.editTextNumber1.getText() + fragment.editTextNumber2.getText() + fragment.editTextNumber3.getText()
                + fragment.editTextNumber4.getText() + fragment.editTextNumber5.getText() + fragment.editTextNumber6.getText();
        fragment.clearPin();
        SignVerifyViewModel viewModel = fragment.getViewModel();
        ApplicationClient client = fragment.getSession().getApplicationClient().getValue();
        UserClient user = client != null ? client.getUserInfo() : null;
        // Nulls become empty strings, so verifyPin always gets text; a missing user or a missing
        // kept otp gives an empty kept code.
        String phone = viewModel.phoneNumber != null ? viewModel.phoneNumber : "";
        String keptCode = user != null && user.getOtp() != null ? user.getOtp() : "";
        String pin = viewModel.pin != null ? viewModel.pin : "";
        LoadingSheet sheet = fragment.loadingSheet;
        sheet.prepare();
        // The sheet is shown only if it is not already added, since adding it twice would fail.
        if (!sheet.isAdded()) {
            sheet.show(fragment.requireActivity().getSupportFragmentManager(), "sheet_loading");
        }
        // client is passed as read from the session and may be null.
        Function2 verify = (scope, continuation) -> VerifyCoroutineKt.verifyPin(fragment, client, code, phone, keptCode, pin, (Continuation) continuation);
        CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(fragment), null, verify, 3);
        return Unit.INSTANCE;
    }
}
