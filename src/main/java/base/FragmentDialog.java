/*
 * Callers call prepare before a request and showMessage with its outcome.
 */
package base;

/** A dialog that shows a loading state, then a result message. */
public interface FragmentDialog {
    void prepare();

    void showMessage(String title, String message, String kind, Object extra);
}
