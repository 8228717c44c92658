/*
 * Opens the account pages. The int extra "page" is stored in the activity-scoped PinViewModel,
 * then open sets the graph on the nav host and jumps from the start page to that id.
 * ContactActivity and other hosts can reuse open with their own graph.
 */
package id.lanmerio.whitelabel.view.account;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import id.lanmerio.sinarlink.R;
import viewmodels.PinViewModel;

/**
 * Hosts the account pages (res/navigation/nav_account.xml): it opens on the page whose action id
 * the int extra "page" carries, which the pages also read from PinViewModel.actionId.
 */
public final class AccountActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        // The value is stored before open runs, so a page created by that navigation already finds
        // actionId set. Callers must pass "page", because the default 0 is not a destination id.
        new ViewModelProvider(this).get(PinViewModel.class).actionId = getIntent().getIntExtra("page", 0);
        open(this, R.navigation.nav_account, savedInstanceState);
    }

    /**
     * Sets graph on the activity's nav host and, on a first start, goes from its blankFragment to
     * the page of the "page" extra.
     */
    public static NavController open(AppCompatActivity activity, int graph, Bundle savedInstanceState) {
        NavController navController = ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host)).getNavController();
        navController.setGraph(graph);
        // After a recreation the NavController restores its own back stack, so navigating again
        // would push the same page a second time.
        if (savedInstanceState == null) {
            navController.navigate(activity.getIntent().getIntExtra("page", 0));
        }
        return navController;
    }
}
