/*
 * Shows the favourite contacts. All setup is handed to LinksActivity.show with the contact graph
 * and the saved state, and the activity keeps no state of its own.
 */
package id.lanmerio.whitelabel.view.contact;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.LinksActivity;

/**
 * Hosts the favourite contacts (res/navigation/nav_contact.xml), opened on the page the int extra
 * "page" asks for, with its label as the title.
 */
public final class ContactActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinksActivity.show(this, R.navigation.nav_contact, savedInstanceState);
    }
}
