package fe;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/** kotlin Reflection.getOrCreateKotlinClass. */
public final class q_2 {
    private q_2() {
    }

    public static KClass a(Class type) {
        return Reflection.getOrCreateKotlinClass(type);
    }
}
