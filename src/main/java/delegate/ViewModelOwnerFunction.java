/*
 * Resolves a view model owner on demand: a stored Function0 is invoked on every call, and any
 * other object is returned as it is.
 */
package delegate;

import kotlin.jvm.functions.Function0;

/** The owner of a view model: the given owner itself, or what the given producer makes. */
public class ViewModelOwnerFunction implements Function0 {
    public final int kind;
    public final Object owner;

    public ViewModelOwnerFunction(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return owner instanceof Function0 ? ((Function0) owner).invoke() : owner;
    }
}
