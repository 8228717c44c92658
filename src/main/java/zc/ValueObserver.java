package zc;

/** A LiveData callback that ObserverFunctionAdapter can wrap. */
public interface ValueObserver extends kotlin.jvm.functions.Function1<Object, Object> {
}
