/*
 * Fragment base whose framework onCreateView drops savedInstanceState. Subclasses implement only
 * the two-argument version that inflates their screen into the container.
 */
package playback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/** A Fragment whose screen builds its view in the two-argument onCreateView(inflater, container). */
public abstract class BaseListFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container);
    }

    public abstract View onCreateView(LayoutInflater inflater, ViewGroup container);
}
