package q3;

import android.content.Context;

import java.util.regex.Matcher;

import me.g_2;

/** R8-merged statics: o Hilt's FragmentGetContextFix flag, a kotlin.text's findNext. */
public final class t_2 {
    private t_2() {
    }

    /** The fix is left on, as Hilt does by default. */
    public static boolean o(Context context) {
        return false;
    }

    /** The next match at or after from, or null. */
    public static g_2 a(Matcher matcher, int from, CharSequence input) {
        return matcher.find(from) ? new g_2(matcher) : null;
    }
}
