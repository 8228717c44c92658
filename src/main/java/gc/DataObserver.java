package gc;

/** A LiveData callback that ObserverFunctionAdapter can wrap. */
public interface DataObserver extends kotlin.jvm.functions.Function1<Object, Object> {
}
