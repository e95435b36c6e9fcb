/*
 * Handles a tap on a location suggestion: it hides the keyboard, queues dismissal of the drop-down
 * and starts a place-details lookup for the chosen Place, passing the activity to that task.
 */
package in.cdac.mhealth.m_raktkosh.stock;

import android.view.View;
import android.widget.AdapterView;
import shared.helper.app.core.UiHelper;
import in.cdac.mhealth.m_raktkosh.location.Place;
import in.cdac.mhealth.m_raktkosh.location.PlaceDetailsTask;

class LocationItemClickListener implements AdapterView.OnItemClickListener {

    final StockWithCountActivity activity;


    LocationItemClickListener(StockWithCountActivity activity) {
        this.activity = activity;
    }


    /*
        Initiates location selection after choosing a prediction
        Fetch Place object from AutoCompleteTextView's adapter, using the index (pos) clicked
     */

    @Override
    @SuppressWarnings("ConstantConditions")
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        UiHelper.hideKeyboard(activity.getActivity());
        // The dismissal is posted to the view's queue rather than called here, so it runs after
        // this click callback returns.
        activity.locationInput.post(new DismissDropDownTask(this));
        // The adapter item at the clicked position must be a Place, or the cast throws.
        Place place = (Place) activity.locationInput.getAdapter().getItem(position);
        new PlaceDetailsTask(activity.getActivity(), activity).execute(place.getPlaceId());
    }

}
