package in.cdac.mhealth.m_raktkosh.stock;

import android.view.View;
import android.widget.AdapterView;

/**
 * Same touch gating as the other spinner, but on 'componentTouched'.
 */
class SpinnerFlagSelectListener implements AdapterView.OnItemSelectedListener {

    final StockWithCountActivity activity;


    SpinnerFlagSelectListener(StockWithCountActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
        if (!StockWithCountActivity.componentTouched) //Don't call spinner listener, unless 'componentTouched = True' (set from onTouch())
            return;

        // Cleared before the loading check, so a selection made while loading is dropped and needs
        // a fresh touch.
        StockWithCountActivity.componentTouched = false;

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
