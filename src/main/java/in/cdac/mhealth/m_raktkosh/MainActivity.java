/*
 * Main screen: a toolbar, a navigation drawer and a ViewPager of six fragment tabs whose fixed
 * order (stock, blood bank, camp, my donations, thala requests, donate now) gives the indices 0 to
 * 5 used throughout. onCreate clears stored district and state choices, reads the tab index that
 * other screens left in "selectedPage", wires the drawer items, builds the pager and then jumps to
 * that tab. The options menu sends refresh, search and share to whichever fragment is on screen.
 * The toolbar title is saved and restored when the activity is recreated.
 */
package in.cdac.mhealth.m_raktkosh;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.ShareCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import java.util.ArrayList;

import in.cdac.mhealth.m_raktkosh.location.GpsTracker;

public class MainActivity extends AppCompatActivity {

    Toolbar toolbar;
    DrawerLayout drawerLayout;
    /**
     * The tab fragments are made once in setupViewPager and kept in these fields so
     * onOptionsItemSelected can call the one on screen.
     */
    in.cdac.mhealth.m_raktkosh.stock.BloodBankStockFragment stockFragment;
    NearbyBloodBankFragment bloodBankFragment;
    in.cdac.mhealth.m_raktkosh.bloodbank.BloodBankFragment campFragment;
    private WebViewActivity myDonationsFragment;
    private ThalaReqActivity thalaReqFragment;
    private DonateNowActivity donateNowFragment;

    /**
     * Set in onCreateOptionsMenu; the share action itself goes through shareApp.
     */
    private ShareActionProvider shareActionProvider;
    ViewPager viewPager;

    /**
     * requestedPage holds the tab index read from "selectedPage" in onCreate, 0 when the key is
     * absent.
     */
    int requestedPage, selectedDistrict, selectedState;

    /**
     * Sends the app's store page address as plain text through a system chooser titled "Share".
     */
    private void shareApp() {
        ShareCompat.IntentBuilder shareIntent = ShareCompat.IntentBuilder.from(this);
        shareIntent.setType("text/plain");
        shareIntent.setText("https://play.google.com/store/apps/details?id=in.cdac.mhealth.m_raktkosh");
        startActivity(Intent.createChooser(shareIntent.getIntent(), "Share"));
    }

    /**
     * Creates all six fragments, gives each the same extras from the launching intent and adds
     * them in tab order.
     */
    private void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        bloodBankFragment = new NearbyBloodBankFragment();
        bloodBankFragment.setArguments(getIntent().getExtras());
        stockFragment = new in.cdac.mhealth.m_raktkosh.stock.BloodBankStockFragment();
        stockFragment.setArguments(getIntent().getExtras());
        campFragment = new in.cdac.mhealth.m_raktkosh.bloodbank.BloodBankFragment();
        campFragment.setArguments(getIntent().getExtras());
        myDonationsFragment = new WebViewActivity();
        myDonationsFragment.setArguments(getIntent().getExtras());
        thalaReqFragment = new ThalaReqActivity();
        thalaReqFragment.setArguments(getIntent().getExtras());
        donateNowFragment = new DonateNowActivity();
        donateNowFragment.setArguments(getIntent().getExtras());
        // The order of these calls fixes the tab indices; navigateToPage and onOptionsItemSelected
        // depend on it, so adding or moving a tab means changing both.
        adapter.addFragment(stockFragment, getString(R.string.stock_search));
        adapter.addFragment(bloodBankFragment, getString(R.string.bb_search));
        adapter.addFragment(campFragment, getString(R.string.camp_search));
        adapter.addFragment(myDonationsFragment, getString(R.string.my_donations));
        adapter.addFragment(thalaReqFragment, getString(R.string.thala_req));
        adapter.addFragment(donateNowFragment, getString(R.string.donate_now));

        viewPager.setAdapter(adapter);
        // Registered after the adapter is set, so it sees changes among the six pages.
        viewPager.addOnPageChangeListener(new MainPagerChangeListener(this));
    }

    /**
     * Pager adapter over two lists filled in step, so a fragment and its title share an index.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private final ArrayList<Fragment> fragments
                = new ArrayList<>();
        private final ArrayList<String> titles
                = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        // page count
        @Override
        public int getCount() {
            return fragments.size();
        }

        // item position: always reported as changed
        @Override
        public int getItemPosition(Object object) {
            // With POSITION_NONE, a notifyDataSetChanged makes the pager treat every page as
            // removed and ask for it again.
            return POSITION_NONE;
        }

        // page title
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        /**
         * Adds to both lists together, keeping them the same length; calls after setAdapter need
         * notifyDataSetChanged to show.
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        // page fragment
        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in setupViewPager; FragmentPagerAdapter asks only when no
            // fragment for that position is attached.
            return fragments.get(position);
        }
    }

    /**
     * Returns true only when fine location is already granted; otherwise it starts the grant flow
     * and returns false at once, because the user's answer comes back later.
     */
    public static boolean checkLocationPermission(final Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // When the system says a reason should be shown, a snackbar with an ENABLE action is
            // shown instead of the system dialog.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content),
                        "Grant Location Permission", Snackbar.LENGTH_LONG);
                snackbar.setAction("ENABLE", new LocationPermissionListener(activity));
                snackbar.show();
            } else {
                // Request code 0 identifies this request when the result is delivered to the
                // activity.
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        0);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same flow as checkLocationPermission for the phone-call permission, with request code 2:
     * true only when already granted.
     */
    public static boolean checkCallPermission(final Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CALL_PHONE)) {
                Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content),
                        "Grant Call Permission", Snackbar.LENGTH_LONG);
                snackbar.setAction("ENABLE", new CallPermissionListener(activity));
                snackbar.show();
            } else {
                //prompt permission
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.CALL_PHONE},
                        2);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Closes the drawer, shows tab requestedPage and sets the toolbar to that tab's title; an
     * index outside 0 to 5 matches no case and changes nothing.
     */
    public void navigateToPage(int requestedPage){
        switch (requestedPage) {
            // Example: 0 selects the stock tab and titles the toolbar with stock_search, the title
            // that tab got in setupViewPager.
            case 0:
                drawerLayout.closeDrawers();
                viewPager.setCurrentItem(0);
                toolbar.setTitle(getString(R.string.stock_search));
                break;
            case 1:
                drawerLayout.closeDrawers();
                viewPager.setCurrentItem(1);
                toolbar.setTitle(getString(R.string.bb_search));
                break;
            case 2:
                drawerLayout.closeDrawers();
                viewPager.setCurrentItem(2);
                toolbar.setTitle(getString(R.string.camp_search));
                break;
            case 3:
                drawerLayout.closeDrawers();
                viewPager.setCurrentItem(3);
                toolbar.setTitle(getString(R.string.my_donations));
                break;
            case 4:
                drawerLayout.closeDrawers();
                viewPager.setCurrentItem(4);
                toolbar.setTitle(getString(R.string.thala_req));
                break;
            case 5:
                drawerLayout.closeDrawers();
                viewPager.setCurrentItem(5);
                toolbar.setTitle(getString(R.string.donate_now));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only with the drawer closed does it leave the
        // activity.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The stored district and state choices and their list positions are dropped, so searches
        // start with no selection; "selectedPage" is read but not removed here.
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        preferences.edit().remove("selectedDistrict").apply();
        preferences.edit().remove("selectedState").apply();
        preferences.edit().remove("districtposition").apply();
        preferences.edit().remove("stateposition").apply();
        requestedPage = preferences.getInt("selectedPage", 0);
        System.out.println("page requested is " + requestedPage);

        toolbar = (Toolbar) findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        // The toggle links the toolbar's drawer icon to the drawer; syncState after adding the
        // listener makes the icon match the drawer's current state.
        ActionBarDrawerToggle actionBarDrawerToggle = new NavDrawerToggle(this, this, drawerLayout, toolbar, R.string.open_drawer, R.string.close_drawer);

        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();

        // Each drawer item gets a listener only when its view exists in the inflated layout.
        View bb = findViewById(R.id.side_bb);
        if (bb != null) {
            bb.setOnClickListener(new BloodBankSearchTabListener(this));}

        View stock = findViewById(R.id.side_stock);
        if (stock != null) {
            stock.setOnClickListener(new StockSearchTabListener(this));
        }

        View camp = findViewById(R.id.side_camp);
        if (camp != null) {
            // The numbers passed here and below, 2 to 5, are the same indices as the tabs built in
            // setupViewPager.
            camp.setOnClickListener(new DrawerPageClickListener(this, 2));
        }

        View login = findViewById(R.id.side_login);
        if (login != null) {
            login.setOnClickListener(new ServicesOrLoginClickListener(this));
        }

        View myDonations = findViewById(R.id.webview);
        if(myDonations!=null){
            myDonations.setOnClickListener(new DrawerPageClickListener(this, 3));
        }

        View thalaReq = findViewById(R.id.ThalaReq);
        if(thalaReq!=null){
            thalaReq.setOnClickListener(new DrawerPageClickListener(this, 4));
        }

        View donateNow = findViewById(R.id.bloodReq);
        if(donateNow!=null){
            donateNow.setOnClickListener(new DrawerPageClickListener(this, 5));
        }

        View home = findViewById(R.id.side_home);
        if (home != null) {
            home.setOnClickListener(new HomeClickListener(this));
        }

        View about = findViewById(R.id.about);
        if (about != null) {
            about.setOnClickListener(new DrawerAboutListener(this));
        }

        View bloodbankSearch = findViewById(R.id.bloodbank_search);
        if(bloodbankSearch != null) {
            bloodbankSearch.setOnClickListener(new BloodBankTabListener(this));
        }

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        if (viewPager != null) {
            // Keeps up to three pages on each side of the current one alive, so all six tabs can
            // stay in memory while moving between them.
            viewPager.setOffscreenPageLimit(3);
        }

        // Must run before setupWithViewPager and navigateToPage, which both need the adapter.
        setupViewPager(viewPager);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        if (tabLayout != null) {

            // Builds one tab per page from getPageTitle.
            tabLayout.setupWithViewPager(viewPager);
        }

        // The result is not used; the location tracker is created either way, and its settings
        // alert appears only when it reports it cannot get a location.
        checkLocationPermission(this);
        GpsTracker locationTracker = new GpsTracker(this);
        if (!locationTracker.canGetLocation()) {
            locationTracker.showSettingsAlert();
        }

        // Runs last, after toolbar, drawer and pager all exist, since it uses all three.
        navigateToPage(requestedPage);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Keeps the share item's action provider; share clicks are still handled in
        // onOptionsItemSelected.
        MenuItem item = menu.findItem(R.id.action_share);
        shareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(item);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The current tab index, 0 to 5, decides which fragment each menu action reaches.
        int tabSelected = viewPager.getCurrentItem();
        switch (id) {
            case R.id.action_refresh:
                checkLocationPermission(this);
                // On tabs 0, 1 and 2 refresh clears the saved searches of all three search
                // fragments, not only the visible one; only the order of the calls differs.
                if (tabSelected == 0) {
                    stockFragment.clearSearch();
                    bloodBankFragment.clearSelection();
                    campFragment.clearSavedSearch();
                } else if (tabSelected == 1) {
                    bloodBankFragment.clearSelection();
                    stockFragment.clearSearch();
                    campFragment.clearSavedSearch();
                }
                else if (tabSelected == 2) {
                    campFragment.clearSavedSearch();
                    stockFragment.clearSearch();
                    bloodBankFragment.clearSelection();
                }
                else if (tabSelected == 3) {
                    // Tabs 3 to 5 reload their own content and leave the search fragments alone.
                    myDonationsFragment.loadPortal();
                }
                else if (tabSelected == 4) {
                    thalaReqFragment.loadPortal();
                }
                else if(tabSelected == 5){
                    donateNowFragment.showDonationPage();
                }
                break;
            case R.id.action_search:
                // Search exists only for tabs 0 to 2; on tabs 3 to 5 it does nothing.
                if (tabSelected == 0) {
                    stockFragment.showStateSearch();
                } else if (tabSelected == 1) {
                    bloodBankFragment.showSearch();
                } else if (tabSelected == 2) {
                    campFragment.startStateSearch();
                }
                break;
            case R.id.action_share:
                // Every tab index from 0 to 5 passes this test, so share always opens the chooser.
                if(tabSelected == 0 || tabSelected == 1 || tabSelected == 2 || tabSelected == 3 || tabSelected == 4|| tabSelected == 5){
                    shareApp();
                }
                break;
        }

        // Always returns the superclass result, after any handling above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * On first creation the title is that of the tab onCreate opened. Otherwise the title saved
     * in onSaveInstanceState is restored.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // The title of the tab that onCreate opened, not always the stock tab's.
            toolbar.setTitle(viewPager.getAdapter().getPageTitle(viewPager.getCurrentItem()));
        } else {
            toolbar.setTitle(savedInstanceState.getCharSequence("toolbar_title"));
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs before onPostCreate, which sets the same saved title again.
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            toolbar.setTitle(savedInstanceState.getCharSequence("toolbar_title"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under "toolbar_title", the key read back in onRestoreInstanceState and
        // onPostCreate.
        outState.putCharSequence("toolbar_title", toolbar.getTitle());
    }
}
