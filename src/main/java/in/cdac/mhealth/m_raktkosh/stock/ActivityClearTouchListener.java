/*
 * Clears the location field of a StockWithCountActivity when a finger lifts over the field's
 * right-hand drawable, then empties the shown results.
 */
package in.cdac.mhealth.m_raktkosh.stock;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class ActivityClearTouchListener implements View.OnTouchListener {
    final StockWithCountActivity activity;

    ActivityClearTouchListener(StockWithCountActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Index 2 of getCompoundDrawables is the right drawable, which must be set for this
            // lookup to work; e.g. a field 600 wide with a 48-wide drawable matches any x from 552
            // up.
            if (event.getX() >= (activity.locationInput.getWidth() - activity.locationInput
                    .getCompoundDrawables()[2].getBounds().width())) {
                if (activity.locationInput.getText().toString().length() > 0) {
                    activity.locationInput.setText("");
                    activity.clearResults();
                }
            }
        }
        // Returning false leaves the touch to the field's own handling.
        return false;
    }
}
