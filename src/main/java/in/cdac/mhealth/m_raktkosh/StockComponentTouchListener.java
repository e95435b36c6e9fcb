/*
 * Touch handler that opens the full suggestion list of an AutoCompleteTextView on any touch, so
 * the field behaves like a drop-down picker.
 */
package in.cdac.mhealth.m_raktkosh;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

class StockComponentTouchListener implements View.OnTouchListener {

    final MonthlyBloodCollectionDetails details;
    final AutoCompleteTextView view;

    StockComponentTouchListener(MonthlyBloodCollectionDetails details, AutoCompleteTextView view) {
        this.details = details;
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        view.showDropDown();
        // Returning true consumes every touch event, so the field's own handling, such as placing
        // the cursor, never runs. showDropDown is called for each event, including down, move and
        // up.
        return true;
    }
}
