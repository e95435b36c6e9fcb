/*
 * Touch handler that opens the AutoCompleteTextView's suggestion popup on every touch event,
 * including moves and releases.
 */
package in.cdac.mhealth.m_raktkosh.BloodRequest;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

//Shows the dropdown on touch and consumes the event
class BloodRequestFormDropdownTouchListener implements View.OnTouchListener {
    final BloodRequestForm activity;
    final AutoCompleteTextView dropdown;


    BloodRequestFormDropdownTouchListener(BloodRequestForm ac, AutoCompleteTextView ad){
        activity=ac;
        dropdown=ad;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        dropdown.showDropDown();
        // Returning true consumes the event, so the view's own touch handling, such as placing the
        // cursor or raising a click, does not run.
        return true;
    }
}
