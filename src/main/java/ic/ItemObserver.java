package ic;

/** A LiveData callback that ObserverFunctionAdapter can wrap. */
public interface ItemObserver extends kotlin.jvm.functions.Function1<Object, Object> {
}
