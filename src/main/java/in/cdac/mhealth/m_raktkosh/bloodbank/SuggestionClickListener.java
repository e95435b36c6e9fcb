/*
 * Suggestion click handler that hides the keyboard, closes the drop-down and starts a
 * PlaceDetailsTask for the tapped place's ID, passing the fragment to the task.
 */
package in.cdac.mhealth.m_raktkosh.bloodbank;

import android.view.View;
import android.widget.AdapterView;
import shared.helper.app.core.UiHelper;
import in.cdac.mhealth.m_raktkosh.location.PlaceDetailsTask;
import in.cdac.mhealth.m_raktkosh.location.Place;

class SuggestionClickListener implements AdapterView.OnItemClickListener {
    final BloodBankFragment owner;

    SuggestionClickListener(BloodBankFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        UiHelper.hideKeyboard(owner.getActivity());
        // Posting the dismissal queues it on the view's message queue, so it runs after this click
        // callback returns.
        owner.locationInput.post(new DropDownDismisser(this));
        // The cast requires the field's adapter to hold Place items.
        Place place = (Place) owner.locationInput.getAdapter().getItem(position);
        new PlaceDetailsTask(owner.getActivity(), owner).execute(place.getPlaceId());

    }
}
