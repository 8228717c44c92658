/*
 * Holds the one shared locale (language "in", country "ID") that currency formatting reads; the
 * three fields all point to the same holder.
 */
package currency;

import java.util.Locale;

import u5.LocaleHolder;

/** Money is shown in Indonesian rupiah. */
public final class CurrencyConfig {
    public static final LocaleHolder LOCALE = new LocaleHolder(new Locale("in", "ID"));
    public static final LocaleHolder localeHolder = LOCALE;
    public static final Object instance = LOCALE;

    private CurrencyConfig() {
    }
}
