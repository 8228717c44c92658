/*
 * Forwards the lazy owner and kind unchanged to LazyOwnerFunction and adds no behavior.
 */
package providers;

import kotlin.Lazy;

/** The sign-up screen's view model store or extras. */
public final class ViewModelProducer extends delegate.LazyOwnerFunction {
    public ViewModelProducer(Lazy owner, int kind) {
        super(owner, kind);
    }
}
