/*
 * Loads the next page of stock results when the list is scrolled to its end, but only while the
 * fragment has loaded fewer records than its total and no request is running. The fragment's
 * static searchType chooses a location search or a state/district search.
 */
package in.cdac.mhealth.m_raktkosh.stock;

import android.support.v7.widget.RecyclerView;

import in.cdac.mhealth.m_raktkosh.ViewUtils;

class EndlessScrollListener extends RecyclerView.OnScrollListener {
    final BloodBankStockFragment owner;
    private int previousTotalItemCount = 0;
    /**
     * Stays true until the adapter's item count grows past the last count seen, so the first page
     * must arrive before paging starts.
     */
    private boolean loading = true;
    private int visibleThreshold = 0;
    int firstVisibleItem;
    int visibleItemCount;
    int totalItemCount;

    EndlessScrollListener(BloodBankStockFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        visibleItemCount = owner.recyclerView.getChildCount();
        totalItemCount = owner.layoutManager.getItemCount();
        firstVisibleItem = owner.layoutManager.findFirstVisibleItemPosition();

        if (owner.loadedCount < owner.totalCount && !owner.isLoading) {
            if (loading) {
                if (totalItemCount > previousTotalItemCount) {
                    loading = false;
                    previousTotalItemCount = totalItemCount;
                }
            }
            // With a threshold of zero this fires once the last item is visible, e.g. 10 items, 4
            // shown, first at 6: 10 - 4 = 6 <= 6 triggers a load.
            if ((!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold))) {
                if (BloodBankStockFragment.searchType == ViewUtils.SearchScope.NEARBY || BloodBankStockFragment.searchType == ViewUtils.SearchScope.LOCAITON) {
                    owner.searchWithLocation();
                } else if (BloodBankStockFragment.searchType == ViewUtils.SearchScope.STATE_DISTRICT_BASED) {
                    owner.searchByStateDistrict();
                }
            }
        }
    }
}
