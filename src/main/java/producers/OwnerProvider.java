/*
 * Forwards its arguments unchanged to ViewModelOwnerFunction and adds no behavior.
 */
package producers;

/** The radio screen's own view model owner. */
public final class OwnerProvider extends delegate.ViewModelOwnerFunction {
    public OwnerProvider(int kind, Object owner) {
        super(kind, owner);
    }
}
