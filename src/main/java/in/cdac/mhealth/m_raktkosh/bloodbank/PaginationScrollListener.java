/*
 * Scroll listener that requests the next page of results as the list nears its end. On each scroll
 * it reads the visible, total and first-visible counts. It calls the search only while fewer
 * results are loaded than exist in total and the fragment reports no load in progress. The static
 * searchMode picks coordinate search for NEARBY or LOCAITON and state search for
 * STATE_DISTRICT_BASED.
 */
package in.cdac.mhealth.m_raktkosh.bloodbank;

import android.support.v7.widget.RecyclerView;
import in.cdac.mhealth.m_raktkosh.ViewUtils;

class PaginationScrollListener extends RecyclerView.OnScrollListener {
    final BloodBankFragment owner;
    int visibleItemCount, totalItemCount, firstVisibleItem;
    private int previousTotal = 0;
    /**
     * Starts true and is only cleared here, once the item count first exceeds previousTotal;
     * nothing here sets it again, so afterwards the fragment's isLoading alone blocks repeat
     * requests.
     */
    private boolean loading = true;
    private int visibleThreshold = 0;

    PaginationScrollListener(BloodBankFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        visibleItemCount = owner.recyclerView.getChildCount();
        totalItemCount = owner.layoutManager.getItemCount();
        firstVisibleItem = owner.layoutManager.findFirstVisibleItemPosition();
        if (owner.loadedCount < owner.totalCount) {
            if (!owner.isLoading) {
                if (loading) {
                    if (totalItemCount > previousTotal) {
                        loading = false;
                        previousTotal = totalItemCount;
                    }
                }
                // With threshold 0, 20 items and 5 children on screen, the request fires once the
                // first visible position reaches 15.
                if (!loading && (totalItemCount - visibleItemCount)
                        <= (firstVisibleItem + visibleThreshold)) {
                    // reached the end of the loaded items
                    if (BloodBankFragment.searchMode == ViewUtils.SearchScope.NEARBY || BloodBankFragment.searchMode == ViewUtils.SearchScope.LOCAITON) {
                        owner.searchByCoordinates();
                    } else if (BloodBankFragment.searchMode == ViewUtils.SearchScope.STATE_DISTRICT_BASED) {
                        owner.searchByState();
                    }

                }
            }
        }
    }
}
