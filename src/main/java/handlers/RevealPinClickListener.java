/*
 * Click handler for the eye icon on a PIN screen. Each tap flips the shared flag, applies the
 * matching transformation to all six boxes, then swaps the icon. The flag is a Ref, so its state
 * lives outside any one listener and survives between taps. Any kind other than 7 casts the
 * fragment to AccountPinSetFragment, so a fragment of another type throws ClassCastException.
 */
package handlers;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.view.account.AccountPinSetFragment;
import id.lanmerio.whitelabel.view.sign.SignPinFragment;
import kotlin.jvm.internal.Ref;

/**
 * Shows or masks the six PIN boxes of a PIN screen (kind 7 SignPinFragment, 11
 * AccountPinSetFragment); shown holds the state between taps.
 */
public final class RevealPinClickListener implements android.view.View.OnClickListener {
    public final Ref.BooleanRef shown;
    public final Fragment fragment;
    public final ImageView icon;
    public final int kind;

    public RevealPinClickListener(Ref.BooleanRef shown, Fragment fragment, ImageView icon, int kind) {
        this.shown = shown;
        this.fragment = fragment;
        this.icon = icon;
        this.kind = kind;
    }

    @Override
    public void onClick(android.view.View v) {
        // The flag is flipped first, so the first tap, starting from false, reveals the digits.
        shown.element = !shown.element;
        EditText[] boxes;
        if (kind == 7) {
            SignPinFragment pin = (SignPinFragment) fragment;
            // The boxes are read from the fragment at click time, so they must be bound by then; a
            // null box would throw when its transformation is set.
            boxes = new EditText[]{pin.pinEditText1, pin.pinEditText2, pin.pinEditText3, pin.pinEditText4, pin.pinEditText5, pin.pinEditText6};
        } else {
            AccountPinSetFragment pin = (AccountPinSetFragment) fragment;
            boxes = new EditText[]{pin.editTextNumber1, pin.editTextNumber2, pin.editTextNumber3, pin.editTextNumber4, pin.editTextNumber5, pin.editTextNumber6};
        }
        // HideReturnsTransformationMethod shows the text as typed; PasswordTransformationMethod
        // masks each character.
        TransformationMethod method = shown.element ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance();
        for (EditText box : boxes) {
            box.setTransformationMethod(method);
        }
        // The icon is optional: a null icon only skips the image swap, and the boxes still change.
        if (icon != null) {
            icon.setImageResource(shown.element ? R.drawable.ic_eye_open : R.drawable.ic_eye_closed);
        }
    }
}
