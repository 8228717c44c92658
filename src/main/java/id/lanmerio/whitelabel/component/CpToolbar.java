/*
 * A compound view that inflates component_toolbar into itself and reads its title from styled
 * attributes at construction. The back button looks up its targets at click time, so a listener or
 * activity set later still takes effect. A custom listener takes precedence over the activity's
 * back press.
 */
package id.lanmerio.whitelabel.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import id.lanmerio.sinarlink.R;

/**
 * The app's toolbar: a back button, the title (attribute "title") and a "more" button. Back runs
 * the listener given to setOnBackClick, else the activity's back press.
 */
public final class CpToolbar extends LinearLayout {
    /**
     * Null until setActivity is called; with neither it nor a listener set, back does nothing.
     */
    private FragmentActivity activity;
    private OnClickListener onBackClick;

    public CpToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.component_toolbar, this, true);
        TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.CpToolbar);
        ((TextView) findViewById(R.id.toolbarTitle)).setText(values.getString(R.styleable.CpToolbar_title));
        // The TypedArray is recycled right after reading, so the pooled array is given back.
        values.recycle();
        findViewById(R.id.toolbarBack).setOnClickListener(v -> {
            if (onBackClick != null) {
                onBackClick.onClick(v);
            } else if (activity != null) {
                activity.onBackPressed();
            }
        });
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setOnBackClick(OnClickListener listener) {
        this.onBackClick = listener;
    }

    /**
     * Returns the current back listener, or null when none is set.
     */
    public OnClickListener getOnBackClick() {
        return onBackClick;
    }
}
