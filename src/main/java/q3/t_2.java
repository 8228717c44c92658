package q3;

import android.content.Context;

/** R8-merged static: o Hilt's FragmentGetContextFix flag. */
public final class t_2 {
    private t_2() {
    }

    /** The fix is left on, as Hilt does by default. */
    public static boolean o(Context context) {
        return false;
    }
}
