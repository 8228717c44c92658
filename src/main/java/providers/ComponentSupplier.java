/*
 * Forwards kind and owner unchanged to ViewModelOwnerFunction and adds no behavior.
 */
package providers;

/** The sign-up screen's own view model owner. */
public final class ComponentSupplier extends delegate.ViewModelOwnerFunction {
    public ComponentSupplier(int kind, Object owner) {
        super(kind, owner);
    }
}
