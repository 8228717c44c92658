/*
 * Holds one Locale, fixed when the holder is built.
 */
package u5;

import java.util.Locale;

/** The locale money is shown in. */
public final class LocaleHolder {
    public final Locale locale;

    public LocaleHolder(Locale locale) {
        this.locale = locale;
    }
}
