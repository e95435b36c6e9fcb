/*
 * Requests the next page of blood banks when the list scrolls near its end, using the fragment's
 * own paging state.
 */
package in.cdac.mhealth.m_raktkosh;

import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page when the last loaded blood bank comes into view, while more remain.
 */
class EndlessScrollListener extends RecyclerView.OnScrollListener {
    final NearbyBloodBankFragment owner;

    EndlessScrollListener(NearbyBloodBankFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int visibleItemCount = owner.bloodBankList.getChildCount();
        int totalItemCount = owner.layoutManager.getItemCount();
        int firstVisibleItem = owner.layoutManager.findFirstVisibleItemPosition();
        // For example, with 20 items loaded, 5 visible and the first visible at 15, 20 - 5 = 15 is
        // not more than 15, so a page loads; isLoading blocks a second call while one is still
        // loading.
        if (owner.loadedCount < owner.totalCount && !owner.isLoading
                && totalItemCount - visibleItemCount <= firstVisibleItem) {
            // The static searchMode decides which search continues, so the next page follows the
            // kind of search that filled the list.
            if (NearbyBloodBankFragment.searchMode == ViewUtils.SearchScope.STATE_DISTRICT_BASED) {
                owner.searchByStateDistrict();
            } else {
                owner.searchNearby();
            }
        }
    }
}
