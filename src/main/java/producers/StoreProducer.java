/*
 * Forwards the lazy owner and kind to LazyOwnerFunction and adds no behavior.
 */
package producers;

import kotlin.Lazy;

/** The radio screen's view model store or extras. */
public final class StoreProducer extends delegate.LazyOwnerFunction {
    public StoreProducer(Lazy owner, int kind) {
        super(owner, kind);
    }
}
