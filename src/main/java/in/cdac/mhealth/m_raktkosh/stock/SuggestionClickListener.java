/*
 * When an autocomplete suggestion is picked, hides the keyboard, closes the drop-down and starts
 * PlaceDetailsTask for the chosen Place's id, with the fragment receiving the details.
 */
package in.cdac.mhealth.m_raktkosh.stock;

import android.view.View;
import android.widget.AdapterView;

import shared.helper.app.core.UiHelper;
import in.cdac.mhealth.m_raktkosh.location.Place;
import in.cdac.mhealth.m_raktkosh.location.PlaceDetailsTask;

class SuggestionClickListener implements AdapterView.OnItemClickListener {
    final BloodBankStockFragment owner;

    SuggestionClickListener(BloodBankStockFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        //Hide the keyboard
        UiHelper.hideKeyboard(owner.getActivity());

        // Posted to the field's message queue, so the dismissal runs after this click handler
        // returns.
        owner.locationInput.post(new DismissDropDownRunnable(this));

        // The field's adapter must hold Place items; position indexes that adapter's list.
        Place place = (Place) owner.locationInput.getAdapter()
                .getItem(position);

        //Look up the details of the selected place
        new PlaceDetailsTask(owner.getActivity(), owner).execute(place.getPlaceId());
    }
}
