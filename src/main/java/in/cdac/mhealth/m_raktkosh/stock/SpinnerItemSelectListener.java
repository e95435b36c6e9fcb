/*
 * Starts a new stock search when a spinner item is picked, but only if a touch first set the
 * shared static searchReady flag.
 */
package in.cdac.mhealth.m_raktkosh.stock;

import android.view.View;
import android.widget.AdapterView;

class SpinnerItemSelectListener implements AdapterView.OnItemSelectedListener {

    final StockWithCountActivity activity;


    SpinnerItemSelectListener(StockWithCountActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
        if (!StockWithCountActivity.searchReady) //Don't call spinner listener, unless 'searchReady = True' (set from onTouch())
            return;

        // Resetting the flag lets one touch allow just one selection, so later programmatic
        // selections are ignored until the next touch.
        StockWithCountActivity.searchReady = false;

        if (activity.isLoading)    //Return if another search is in progress
            return;

        activity.clearResults();
        if (activity.isSearching)
            activity.searchByStateDistrict();
        else
            activity.searchByBloodGroup();
    }


    @Override
    public void onNothingSelected(AdapterView<?> parent){}

}
