/*
 * Converts stored HTML into styled text with clickable link spans using HtmlCompat legacy mode;
 * one shared instance serves every caller.
 */
package inputs;

import android.content.Context;

import androidx.core.text.HtmlCompat;

/** Turns an HTML text with links (as the sign-up agreements are stored) into text with link spans. */
public final class HtmlLinker {
    public static final HtmlLinker linker = new HtmlLinker();

    public CharSequence link(Context context, String html) {
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }
}
