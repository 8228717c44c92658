package q3;

import android.content.Context;

/** Stand-in for Hilt's FragmentGetContextFix under its R8-shortened name: o is the disabled flag. */
public final class t_2 {
    private t_2() {
    }

    /** The fix is left on, as Hilt does by default. */
    public static boolean o(Context context) {
        return false;
    }
}
