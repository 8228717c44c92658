/*
 * Lazy initializer whose invoke builds a fresh RadioAdapter; a Lazy wrapping it keeps the first
 * adapter it makes.
 */
package config;

import adapters.RadioAdapter;
import kotlin.jvm.functions.Function0;

/** Initializer of a lazy list adapter; kind 4 makes the radio station adapter. */
public final class ItemConfig implements Function0<Object> {
    public final int kind;

    public ItemConfig(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return new RadioAdapter();
    }
}
