/*
 * Pairs a section title with its rows. The list is stored by reference, so later changes to it
 * appear in the section.
 */
package id.lanmerio.whitelabel.model;

import java.util.ArrayList;

/** A titled section of the account menu. */
public final class ListAccount {
    public final String title;
    public final ArrayList<Account> items;

    public ListAccount(String title, ArrayList<Account> items) {
        this.title = title;
        this.items = items;
    }
}
