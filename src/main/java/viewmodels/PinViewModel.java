/*
 * Holds the action id the account activity was opened with; it stays null until a caller sets it.
 */
package viewmodels;

import androidx.lifecycle.ViewModel;

/** The account screens' state: the action id ("page") the account activity was opened with. */
public final class PinViewModel extends ViewModel {
    public Integer actionId;
}
