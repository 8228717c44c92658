package androidx.fragment.app;

/** androidx DialogFragment under its R8-shortened names: c0 show, Z dismiss, t isAdded. */
public class p_2 extends DialogFragment {
    public void c0(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    public void Z(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }

    public boolean t() {
        return isAdded();
    }
}
