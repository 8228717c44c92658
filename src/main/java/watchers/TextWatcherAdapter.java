/*
 * Runs onComplete with the box's whole text each time an edit leaves the watched box non-empty;
 * the before and during callbacks do nothing.
 */
package watchers;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.jvm.functions.Function1;

/** Watches the last of the code boxes: once it holds a digit, the code is complete and onComplete runs. */
public final class TextWatcherAdapter implements TextWatcher {
    public final int kind;
    public final Function1 onComplete;

    public TextWatcherAdapter(int kind, Function1 onComplete) {
        this.kind = kind;
        this.onComplete = onComplete;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing the box, as a delete key does, leaves empty text and so never triggers
        // completion.
        if (s.length() > 0) {
            onComplete.invoke(s.toString());
        }
    }
}
