/*
 * Back-pressed callback body that reuses the toolbar's back click handler, so system back and the
 * toolbar back button take the same path.
 */
package handlers;

import androidx.activity.OnBackPressedCallback;

import id.lanmerio.whitelabel.view.sign.SignPinFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import signing.SignPinClickListener;

/** System back on the PIN screen in a confirm mode (kind 17): does what its toolbar back does. */
public final class BackPressedHandler implements Function1<OnBackPressedCallback, Unit> {
    public final int kind;
    public final SignPinFragment fragment;

    public BackPressedHandler(int kind, SignPinFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(OnBackPressedCallback callback) {
        // A new listener in mode 0 is built for each press and called with a null view, since no
        // view was clicked.
        new SignPinClickListener(fragment, 0).onClick(null);
        return Unit.INSTANCE;
    }
}
