package id.lanmerio.whitelabel;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.component.CpToolbar;
import id.lanmerio.whitelabel.view.account.AccountActivity;

/**
 * Hosts the information pages (res/navigation/nav_links.xml: help, about, FAQ, terms, privacy,
 * review), opened on the one the int extra "page" asks for, with its label as the title.
 */
public final class LinksActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_links);
        CpToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setActivity(this);
        TextView title = toolbar.findViewById(R.id.toolbarTitle);
        AccountActivity.open(this, R.navigation.nav_links, savedInstanceState)
                .addOnDestinationChangedListener((controller, destination, arguments) -> title.setText(destination.getLabel()));
    }
}
