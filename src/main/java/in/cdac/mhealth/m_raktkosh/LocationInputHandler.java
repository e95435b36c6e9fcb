package in.cdac.mhealth.m_raktkosh;

import android.view.View;
import android.widget.AdapterView;

import in.cdac.mhealth.m_raktkosh.location.Place;
import in.cdac.mhealth.m_raktkosh.location.PlaceDetailsTask;
import shared.helper.app.core.UiHelper;

/**
 * A picked suggestion: closes the keyboard and the list, and looks up the place's coordinates.
 */
class LocationInputHandler implements AdapterView.OnItemClickListener {
    final NearbyBloodBankFragment fragment;

    LocationInputHandler(NearbyBloodBankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        UiHelper.hideKeyboard(fragment.getActivity());
        // Posted so that it runs after this click has been handled.
        fragment.locationInput.post(new DismissDropdownTask(this));
        Place place = (Place) fragment.locationInput.getAdapter().getItem(position);
        new PlaceDetailsTask(fragment.getActivity(), fragment).execute(place.getPlaceId());
    }
}
