package bc;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for Hilt's FragmentComponentManager. Nothing is injected, so a fragment's component is
 * its host activity, which implements the fragment's entry-point types.
 */
public final class f_2 {
    public final Fragment fragment;

    public f_2(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns the host activity itself; requireActivity throws while the fragment is detached.
     */
    public Object b() {
        return fragment.requireActivity();
    }

    /** The activity a context wraps, or null. */
    public static Activity c(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
