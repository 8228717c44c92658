/*
 * Two helpers for the coroutine bodies. launch starts a block on a scope with the default start
 * mode. io runs a blocking request on the IO dispatcher and hands its result back to the waiting
 * body.
 */
package coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

/**
 * kotlinx BuildersKt.launch with its defaults (a null context is the scope's own), and withContext
 * on the IO dispatcher for the coroutine bodies' requests.
 */
public final class CoroutineBuilders {
    private CoroutineBuilders() {
    }

    public static Job launch(CoroutineScope scope, CoroutineContext context, Function2 block, int defaults) {
        // A null context becomes the empty context, so the block runs with the scope's context
        // unchanged.
        return BuildersKt.launch(scope, context == null ? EmptyCoroutineContext.INSTANCE : context, CoroutineStart.DEFAULT, block);
    }

    /**
     * Suspends the coroutine body continuation while request runs on the IO dispatcher; its result
     * (or the exception it threw) is the body's next input, or COROUTINE_SUSPENDED meanwhile.
     */
    public static Object io(Function0<Object> request, Continuation continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), (Function2<Object, Object, Object>) (scope, inner) -> {
            try {
                return request.invoke();
            } catch (RuntimeException e) {
                return e;
            }
        }, continuation);
    }
}
