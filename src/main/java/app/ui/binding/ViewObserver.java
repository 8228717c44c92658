package app.ui.binding;

/** A LiveData callback that ObserverFunctionAdapter can wrap. */
public interface ViewObserver extends kotlin.jvm.functions.Function1<Object, Object> {
}
