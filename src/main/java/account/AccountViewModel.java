/*
 * Keeps the account menu sections in a ViewModel so they outlive configuration changes of the
 * screen that reads and writes them.
 */
package account;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

import id.lanmerio.whitelabel.model.ListAccount;

/** The account menu's sections, as the account screen last built them. */
public final class AccountViewModel extends ViewModel {
    public final MutableLiveData<ArrayList<ListAccount>> accountMenu = new MutableLiveData<>();
}
