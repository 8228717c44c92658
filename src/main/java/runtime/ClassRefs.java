/*
 * Static pass-through that returns the Kotlin KClass for a Java Class through Kotlin's Reflection
 * helper.
 */
package runtime;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/** kotlin Reflection.getOrCreateKotlinClass. */
public final class ClassRefs {
    private ClassRefs() {
    }

    public static KClass createKClass(Class type) {
        return Reflection.getOrCreateKotlinClass(type);
    }
}
