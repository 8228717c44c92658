/*
 * Thin subclass that passes kind, fragment and lazy owner unchanged to ViewModelFactoryFunction,
 * which does all the work.
 */
package producers;

import androidx.fragment.app.Fragment;

import kotlin.Lazy;

/** The radio screen's view model factory. */
public final class FactoryProducer extends delegate.ViewModelFactoryFunction {
    public FactoryProducer(int kind, Fragment fragment, Lazy owner) {
        super(kind, fragment, owner);
    }
}
