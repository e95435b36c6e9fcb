package in.cdac.mhealth.m_raktkosh;

import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import in.cdac.mhealth.m_raktkosh.stock.StockWithCountActivity;

import java.util.ArrayList;

public class ConnectBloodBank
        extends AppCompatActivity {

    private StockWithCountActivity stockFragment;
    private ViewPager viewPager;

    /**
     * Builds a pager with a single page, the stock search fragment. That fragment receives this
     * activity's intent extras as its arguments.
     */
    private void setupPager(ViewPager viewPager) {
        StockPagerAdapter stockPagerAdapter = new StockPagerAdapter(getSupportFragmentManager());
        stockFragment = new StockWithCountActivity();
        stockFragment.setArguments(getIntent().getExtras());
        stockPagerAdapter.addFragment(stockFragment, getString(R.string.stock_search));
        viewPager.setAdapter(stockPagerAdapter);
        viewPager.addOnPageChangeListener(new ConnectBloodBankPageListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_blood_bank);
        viewPager = findViewById(R.id.viewpager);
        setupPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // All three actions go to stockFragment, which setupPager creates during onCreate before
        // any menu item can be chosen.
        if (id == R.id.action_location) {
            stockFragment.requestReset();
        } else if (id == R.id.action_refresh) {
            // The location permission check runs before the search is reset.
            MainActivity.checkLocationPermission(this);
            stockFragment.resetSearch();
        } else if (id == R.id.action_search) {
            stockFragment.startStateSearch();
        }
        return super.onOptionsItemSelected(item);
    }

    class StockPagerAdapter extends FragmentPagerAdapter {

        private final ArrayList<Fragment> fragments = new ArrayList<>();
        private final ArrayList<String> titles = new ArrayList<>();

        public StockPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so
         * pages are rebuilt, not reused.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        /**
         * Fragments and titles are parallel lists. Adding only through this method keeps index i
         * of both on the same page.
         */
        public void addFragment(Fragment fragment, String title) {
            this.fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

    }

}
