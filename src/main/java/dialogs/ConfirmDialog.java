/*
 * Static factory for a two-button AlertDialog. The dialog is created but not shown, so the caller
 * must show it.
 */
package dialogs;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.functions.Function1;

/**
 * Builds a confirmation dialog. "yes" runs onYes with the dialog, "no" only closes it.
 */
public final class ConfirmDialog {
    private ConfirmDialog() {
    }

    public static AlertDialog createDialog(Context context, String title, String message, Drawable icon, String yes, String no, Function1 onYes) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setIcon(icon)
                .setPositiveButton(yes, (dialog, which) -> onYes.invoke(dialog))
                .setNegativeButton(no, (dialog, which) -> dialog.dismiss())
                .create();
    }
}
