/*
 * Both overloads go through CurrencyConfig's locale: the Long overload groups digits by that
 * locale and adds "Rp" in front when symbol is true.
 */
package currency;

import java.text.NumberFormat;

/** Rupiah amounts: "Rp10.000" for display, and the plain number of a typed amount. */
public final class CurrencyFormatter {
    private CurrencyFormatter() {
    }

    public static String format(Long amount, boolean symbol) {
        NumberFormat format = NumberFormat.getIntegerInstance(CurrencyConfig.LOCALE.locale);
        return (symbol ? "Rp" : "") + format.format(amount);
    }

    /** The digits of a typed amount such as "Rp10.000", as a number (0 when it has none). */
    public static Long format(String amount) {
        // Strips every non-digit, so "Rp10.000" gives "10000", and a null or digitless string
        // gives 0. A run of digits too long for a long makes Long.valueOf throw
        // NumberFormatException.
        String digits = amount == null ? "" : amount.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0L : Long.valueOf(digits);
    }
}
