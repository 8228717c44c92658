/*
 * Passes kind and owner unchanged to ViewModelOwnerFunction and adds no behavior.
 */
package producers;

/** The sign-up verify screen's own view model owner. */
public final class OwnerProducer extends delegate.ViewModelOwnerFunction {
    public OwnerProducer(int kind, Object owner) {
        super(kind, owner);
    }
}
