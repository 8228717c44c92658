/*
 * One method, so a lambda can implement it; the outcome arrives only as text.
 */
package callback;

/** Told the outcome of a purchase request. */
public interface ResultCallback {
    void onResult(String message);
}
