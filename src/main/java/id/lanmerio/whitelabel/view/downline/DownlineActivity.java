/*
 * Sets up the downline host screen: on a fresh start it copies the intent's session into the
 * activity's SessionStore, then hands this activity, the downline graph and the saved state to
 * AccountActivity.open.
 */
package id.lanmerio.whitelabel.view.downline;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.view.account.AccountActivity;
import session.SessionStore;

/**
 * Hosts the downline pages (res/navigation/nav_downline.xml). The intent brings the session
 * ("token", "userInfoString") and, in "page", the action id of the page to open.
 */
public final class DownlineActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downline);
        // Only on a first creation: after a recreation, ViewModelProvider returns the same
        // retained SessionStore, so the token and customer are already set.
        if (savedInstanceState == null) {
            SessionStore session = new ViewModelProvider(this).get(SessionStore.class);
            session.setAccessToken(getIntent().getStringExtra("token"));
            session.setCustomer(getIntent().getStringExtra("userInfoString"));
        }
        AccountActivity.open(this, R.navigation.nav_downline, savedInstanceState);
    }
}
