/*
 * Key listener for one PIN box. Backspace in an empty box clears the previous box and moves focus
 * to it, so repeated deletes walk backwards through the code.
 */
package pin;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

/** Backspace in an empty box goes back to the box before it and clears it. */
public final class PinKeyListener implements View.OnKeyListener {
    private final EditText current;
    private final EditText previous;

    public PinKeyListener(EditText current, EditText previous) {
        this.current = current;
        this.previous = previous;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && current.getText().length() == 0) {
            previous.setText("");
            previous.requestFocus();
            // Returning true consumes the key. A box that still holds a digit returns false and
            // deletes that digit as usual.
            return true;
        }
        return false;
    }
}
