/*
 * Click handler for a BloodRequestForm search field that calls showDropDown on the
 * AutoCompleteTextView given at construction, whichever view was clicked.
 */
package in.cdac.mhealth.m_raktkosh.BloodRequest;

import android.view.View;
import android.widget.AutoCompleteTextView;

//Shows the dropdown when the field is clicked
class BloodRequestFormSearchDropdownClick implements View.OnClickListener {
    final BloodRequestForm activity;
    final AutoCompleteTextView dropdown;


    BloodRequestFormSearchDropdownClick(BloodRequestForm ac, AutoCompleteTextView ad){
        activity=ac;
        dropdown=ad;
    }

    @Override
    public void onClick(View v) {
        dropdown.showDropDown();
    }
}
