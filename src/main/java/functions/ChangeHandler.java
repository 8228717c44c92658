/*
 * Single-method callback that takes each emitted value and returns a result.
 */
package functions;

/** Binds each new value of a LiveData to a screen. */
public interface ChangeHandler {
    Object onChanged(Object value);
}
