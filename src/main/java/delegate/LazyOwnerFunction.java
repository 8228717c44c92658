/*
 * Supplier for lazy view model lookups. It forces the lazy owner when called and returns either
 * its store or its creation extras, chosen by whether kind is even or odd.
 */
package delegate;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

/** From a lazily made owner: the view model store for an even kind, the creation extras for an odd one. */
public class LazyOwnerFunction implements Function0 {
    public final Lazy owner;
    public final int kind;

    public LazyOwnerFunction(Lazy owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        Object value = owner.getValue();
        // Even kinds such as 0 or 2 cast the owner to ViewModelStoreOwner; an owner of another
        // type throws ClassCastException.
        if (kind % 2 == 0) {
            return ((ViewModelStoreOwner) value).getViewModelStore();
        }
        // Odd kinds fall back to empty extras when the owner has no default factory.
        return value instanceof HasDefaultViewModelProviderFactory
                ? ((HasDefaultViewModelProviderFactory) value).getDefaultViewModelCreationExtras()
                : CreationExtras.Empty.INSTANCE;
    }
}
