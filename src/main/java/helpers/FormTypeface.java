/*
 * Loads the form font from assets on each call, creating a new Typeface each time; createFromAsset
 * throws if the asset is missing.
 */
package helpers;

import android.content.Context;
import android.graphics.Typeface;

/** The typeface of the account forms' inputs (assets/fonts/DejaVuSans.ttf). */
public final class FormTypeface {
    private FormTypeface() {
    }

    public static Typeface getTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSans.ttf");
    }
}
