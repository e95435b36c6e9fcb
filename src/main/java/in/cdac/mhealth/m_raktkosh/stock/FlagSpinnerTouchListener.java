package in.cdac.mhealth.m_raktkosh.stock;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class FlagSpinnerTouchListener implements View.OnTouchListener {

    final StockWithCountActivity activity;


    FlagSpinnerTouchListener(StockWithCountActivity activity) {
        this.activity = activity;
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event)   //Set 'componentTouched' as True on touch, to prepare the spinner to accept a selection
    {
        // Static flag, shared by every instance of the activity.
        StockWithCountActivity.componentTouched = true;
        // Returns false so the spinner still handles the touch.
        return false;
    }


}
