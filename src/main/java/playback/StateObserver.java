/*
 * Callback that writes a String value into the radio screen. Kind 0 sets the title and also hides
 * the loading view and stops the swipe-refresh indicator; any other kind sets only the subtitle.
 */
package playback;

import android.view.View;

import id.lanmerio.whitelabel.view.islamic.radio.RadioFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Shows the radio's now-playing texts: kind 0 the title, kind 1 the subtitle. Every fetch ends by
 * publishing the title, so the title also ends the loading state and the pull-to-refresh.
 */
public final class StateObserver implements Function1<Object, Object> {
    public final RadioFragment fragment;
    public final int kind;

    public StateObserver(RadioFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 0:
                // The value is cast to String, so any other type fails here.
                fragment.textviewTitleRadio.setText((String) value);
                fragment.loading.setVisibility(View.GONE);
                fragment.swiperefreshRadio.setRefreshing(false);
                break;
            default:
                fragment.textviewSubtitle.setText((String) value);
                break;
        }
        // Unit is the return value the Kotlin Function1 interface expects.
        return Unit.INSTANCE;
    }
}
