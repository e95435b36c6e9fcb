package in.cdac.mhealth.m_raktkosh;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

class DropDownTouchListener implements View.OnTouchListener {

    final MonthlyBloodCollectionDetails details;
    final AutoCompleteTextView dropDownView;

    DropDownTouchListener(MonthlyBloodCollectionDetails details, AutoCompleteTextView dropDownView) {
        this.details = details;
        this.dropDownView = dropDownView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Opens the suggestions on every touch event, not only taps. Returning true consumes the
        // event, so the view's own touch handling does not run.
        dropDownView.showDropDown();
        return true;
    }

}
