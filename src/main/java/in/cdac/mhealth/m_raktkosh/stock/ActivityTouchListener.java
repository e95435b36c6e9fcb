/*
 * Records a touch on the activity's state spinner: stateCalledOnce lets the next selection
 * through, and clearing isStateRestored stops it being skipped; returning false lets the spinner
 * still open.
 */
package in.cdac.mhealth.m_raktkosh.stock;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class ActivityTouchListener implements View.OnTouchListener {
    final StockWithCountActivity activity;

    ActivityTouchListener(StockWithCountActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.stateCalledOnce = true;
        activity.isStateRestored = false;
        return false;
    }
}
