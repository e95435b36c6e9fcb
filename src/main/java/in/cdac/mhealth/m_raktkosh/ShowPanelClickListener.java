package in.cdac.mhealth.m_raktkosh;

import android.view.View;

/**
 * Closes the search layout and brings back the search info view only while a search is active.
 */
class ShowPanelClickListener implements View.OnClickListener {

    final NearbyBloodBankFragment form;

    ShowPanelClickListener(NearbyBloodBankFragment form) {
        this.form = form;
    }

    @Override
    public void onClick(View view) {
        ViewUtils.playClickFeedback(view);
        form.hideSearchLayout();
        if (form.isSearching) {
            form.searchInfoView.setVisibility(View.VISIBLE);
        }
    }
}
