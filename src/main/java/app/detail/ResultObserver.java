package app.detail;

/** A LiveData callback that ObserverFunctionAdapter can wrap. */
public interface ResultObserver extends kotlin.jvm.functions.Function1<Object, Object> {
}
