package inputs;

import android.content.Context;

import androidx.core.text.HtmlCompat;

/** Turns an HTML text with links (as the sign-up agreements are stored) into text with link spans. */
public final class CurrencyFormatter {
    public static final CurrencyFormatter linker = new CurrencyFormatter();

    public CharSequence p(Context context, String html) {
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }
}
