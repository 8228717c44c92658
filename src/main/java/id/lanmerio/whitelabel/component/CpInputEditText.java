/*
 * TextInputLayout wrapper: setPasswordMode switches the inner field to masked text input and turns
 * on the layout's built-in password toggle icon.
 */
package id.lanmerio.whitelabel.component;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputLayout;

/** A text input with its hint; setPasswordMode masks it and adds the show/hide toggle. */
public final class CpInputEditText extends TextInputLayout {
    public CpInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPasswordMode() {
        // The inner EditText can be absent, and then only the toggle icon is set.
        if (getEditText() != null) {
            getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        setEndIconMode(END_ICON_PASSWORD_TOGGLE);
    }

    public void setHintValue(String hint) {
        setHint(hint);
    }
}
