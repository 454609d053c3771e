/*
 * Hosts a navigation graph that opens on the product details screen and passes the launching
 * intent's extras to that screen as arguments. onCreate plays a fade, sets the layout and calls
 * initializeViews, which binds the toolbar, makes it the action bar and then builds navigation.
 * setUpNavigation stores the controller and host fragment in fields that handleBackStack reads
 * later, so it must run before any back press or up click.
 */
package hussein.apps.talabaty;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavInflater;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import butterknife.BindView;
import butterknife.ButterKnife;

public class DetailsHostActivity extends BaseActivity {

    private AppBarConfiguration appBarConfiguration;

    private NavController navController;
    NavHostFragment navHostFragment;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same fade pair is applied again in onPause, so both entering and leaving this screen
        // fade.
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        setContentView(R.layout.activity_details_host);

        initializeViews();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // override the pending Activity transition
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    private void initializeViews() {

        // Binding must come first because it fills toolbar, which setSupportActionBar and
        // setUpNavigation both use.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setUpNavigation();

    }

    private void setUpNavigation() {
        navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_details_host_container);
        NavInflater navInflater = navHostFragment.getNavController().getNavInflater();
        NavGraph navGraph = navInflater.inflate(R.navigation.nav_details_graph);

        Bundle nextBundle = getIntent().getExtras();
        // The graph is inflated by hand so that its start destination can be set before it is set
        // on the controller.
        navGraph.setStartDestination(R.id.productDetailsFragment);

        navController = navHostFragment.getNavController();
        // The extras are used twice: here as the start destination's arguments, and again by the
        // navigate call below, which pushes another details entry that carries the same bundle.
        navController.setGraph(navGraph, nextBundle);
        navController.navigate(R.id.productDetailsFragment, nextBundle);

        // Built from the graph, whose start destination is the details screen, so the toolbar
        // treats that screen as top level.
        appBarConfiguration = new AppBarConfiguration.Builder(navController.getGraph()).build();

        NavigationUI.setupWithNavController(toolbar, navController, appBarConfiguration);
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);

        LinearLayout linearLayoutOptions = findViewById(R.id.linOptionsMenu);
        linearLayoutOptions.setVisibility(View.GONE);

        navController.addOnDestinationChangedListener((controller, destination, arguments) -> {
        });

        // Set after setupWithNavController, so it replaces that method's up handling and the arrow
        // follows handleBackStack instead.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackStack();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back goes the toolbar's way: handleBackStack pops one entry or finishes the activity.
        handleBackStack();
    }

    private void handleBackStack() {
        // Finishes only when the details screen is current and the host's child fragment manager
        // holds exactly one fragment; in any other state one entry is popped and the activity
        // stays open.
        if (navController.getCurrentDestination().getId() == R.id.productDetailsFragment
                && navHostFragment.getChildFragmentManager().getFragments().size() == 1) {
            finish();
        } else {
            navController.popBackStack();
        }
    }
}
