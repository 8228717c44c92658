/*
 * TextWatcher for one PIN box that moves focus to the next box; only afterTextChanged acts.
 */
package focus;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** Moves on to the next box once a digit is typed in this one. */
public final class PinFocusWatcher implements TextWatcher {
    private final EditText current;
    private final EditText next;

    public PinFocusWatcher(EditText current, EditText next) {
        this.current = current;
        this.next = next;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Because of the length check, a box that is emptied or holds more than one character
        // keeps focus. Because of the focus check, text set in code on an unfocused box does not
        // move focus.
        if (s.length() == 1 && current.hasFocus()) {
            next.requestFocus();
        }
    }
}
