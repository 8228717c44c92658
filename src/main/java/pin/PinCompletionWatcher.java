/*
 * Text watcher on the first PIN box. afterTextChanged moves focus on after one typed digit, or
 * splits longer input across the six boxes, one character each.
 */
package pin;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Watches the first of six one-digit boxes: a digit moves on to the second box, and a pasted code
 * is spread over all six.
 */
public final class PinCompletionWatcher implements TextWatcher {
    private final EditText[] boxes;

    public PinCompletionWatcher(EditText first, EditText second, EditText third, EditText fourth, EditText fifth, EditText sixth) {
        this.boxes = new EditText[]{first, second, third, fourth, fifth, sixth};
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 1) {
            // The first box keeps one digit; the last box is filled last, as it completes the code.
            String code = s.toString();
            // Setting box one fires this watcher again with one character, which briefly focuses
            // box two. The requestFocus at the end runs later and wins.
            boxes[0].setText(code.substring(0, 1));
            for (int i = 1; i < boxes.length; i++) {
                boxes[i].setText(i < code.length() ? code.substring(i, i + 1) : "");
            }
            // For example, pasting "1234" fills boxes 1 to 4, clears 5 and 6 and focuses index
            // min(4,6)-1 = 3, the fourth box. A nine-character paste fills all six and focuses the
            // last.
            boxes[Math.min(code.length(), boxes.length) - 1].requestFocus();
        } else if (s.length() == 1) {
            boxes[1].requestFocus();
        }
    }
}
