package wc;

/** A LiveData callback that ObserverFunctionAdapter can wrap. */
public interface StateObserver extends kotlin.jvm.functions.Function1<Object, Object> {
}
