/*
 * Forwards kind, fragment and lazy owner unchanged to ViewModelFactoryFunction and adds no
 * behavior.
 */
package providers;

import androidx.fragment.app.Fragment;

import kotlin.Lazy;

/** The sign-up screen's view model factory. */
public final class ViewModelFactoryProducer extends delegate.ViewModelFactoryFunction {
    public ViewModelFactoryProducer(int kind, Fragment fragment, Lazy owner) {
        super(kind, fragment, owner);
    }
}
