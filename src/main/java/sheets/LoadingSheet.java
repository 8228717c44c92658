/*
 * Keeps the sheet's state in three fields and redraws through bind(). A null kind means loading:
 * spinner, "loading" title, no close button and not cancelable. Any other kind shows the stored
 * title and message with an icon and a close button. showMessage sets the fields and prepare
 * clears them; both redraw at once if the view exists. onCreateView also draws from the fields, so
 * a call made before the view exists still shows when it appears.
 */
package sheets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;

import base.FragmentDialog;
import id.lanmerio.sinarlink.R;

/**
 * Bottom sheet shown as "sheet_loading": a spinner while a request runs, then its result with a
 * title, a message and an icon by kind ("wait" for done or pending, "error" for a failure) and a
 * close button.
 */
public class LoadingSheet extends DialogFragment implements FragmentDialog {
    public String title;
    public String message;
    public String kind;

    /**
     * The framework uses this no-argument constructor when it recreates the fragment.
     */
    public LoadingSheet() {
    }

    public LoadingSheet(Context context) {
    }

    /** Back to the loading state. */
    @Override
    public void prepare() {
        title = null;
        message = null;
        kind = null;
        bind(getView());
    }

    /**
     * reset and initialize are aliases of prepare, just as showResult is an alias of showMessage.
     */
    public void reset() {
        prepare();
    }

    public void initialize() {
        prepare();
    }

    @Override
    public void showMessage(String title, String message, String kind, Object extra) {
        this.title = title;
        this.message = message;
        this.kind = kind;
        bind(getView());
    }

    public void showResult(String title, String message, String kind, Object extra) {
        showMessage(title, message, kind, extra);
    }

    public Dialog getProgressDialog() {
        return getDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A BottomSheetDialog replaces the default dialog, making the inflated layout a bottom
        // sheet.
        return new BottomSheetDialog(requireContext(), getTheme());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sheet_loading, container, false);
        ((MaterialButton) view.findViewById(R.id.sheet_close)).setOnClickListener(v -> dismiss());
        bind(view);
        return view;
    }

    private void bind(View view) {
        if (view == null) {
            return;
        }
        // For example, showMessage("Gagal", m, "error", null) shows the error icon, title, message
        // and close button, and the sheet becomes cancelable. Any other non-null kind, such as
        // "wait", gets the waiting icon.
        boolean loading = kind == null;
        ((ProgressBar) view.findViewById(R.id.sheet_progress)).setVisibility(loading ? View.VISIBLE : View.GONE);
        ImageView icon = view.findViewById(R.id.sheet_icon);
        icon.setVisibility(loading ? View.GONE : View.VISIBLE);
        icon.setImageResource("error".equals(kind) ? R.drawable.ic_res_error : R.drawable.ic_res_waiting);
        ((TextView) view.findViewById(R.id.sheet_title)).setText(loading ? getString(R.string.loading) : title);
        ((TextView) view.findViewById(R.id.sheet_message)).setText(loading ? "" : message);
        view.findViewById(R.id.sheet_close).setVisibility(loading ? View.GONE : View.VISIBLE);
        // While loading, the sheet cannot be dismissed by back or by an outside touch, so the user
        // waits for the result.
        setCancelable(!loading);
    }
}
