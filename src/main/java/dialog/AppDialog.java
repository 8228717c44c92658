/*
 * A plain AlertDialog subclass that adds only a context constructor.
 */
package dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** A request's result dialog; the upgrade screen shows its result in the loading sheet instead. */
public class AppDialog extends AlertDialog {
    public AppDialog(Context context) {
        super(context);
    }
}
