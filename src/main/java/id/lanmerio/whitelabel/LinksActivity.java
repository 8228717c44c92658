/*
 * onCreate hands off to show. show is static, so other activities can reuse the same layout,
 * toolbar and title handling with their own navigation graph. The navigation controller comes from
 * AccountActivity.open, and each destination change copies that destination's label into the
 * toolbar title.
 */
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
        show(this, R.navigation.nav_links, savedInstanceState);
    }

    /** Shows a graph's page the "page" extra asks for, under a toolbar titled with the page's label. */
    public static void show(AppCompatActivity activity, int graph, Bundle savedInstanceState) {
        activity.setContentView(R.layout.activity_links);
        CpToolbar toolbar = activity.findViewById(R.id.toolbar);
        // Without the activity, the toolbar's back button has no back press to fall back on.
        toolbar.setActivity(activity);
        TextView title = toolbar.findViewById(R.id.toolbarTitle);
        // The listener also fires for the current destination when it is added, so the title is
        // set right away.
        AccountActivity.open(activity, graph, savedInstanceState)
                .addOnDestinationChangedListener((controller, destination, arguments) -> title.setText(destination.getLabel()));
    }
}
