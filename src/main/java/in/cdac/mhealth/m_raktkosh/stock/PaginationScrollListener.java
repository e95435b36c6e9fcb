/*
 * Loads the next page of results as the list scrolls. On each scroll it reads the visible child
 * count, the total item count and the first visible position. While fewer banks are loaded than
 * the total and no request is running, it calls whichever search matches the static search mode.
 */
package in.cdac.mhealth.m_raktkosh.stock;

import android.support.v7.widget.RecyclerView;

import in.cdac.mhealth.m_raktkosh.ViewUtils;

class PaginationScrollListener extends RecyclerView.OnScrollListener {

    final StockWithCountActivity activity;
    private int previousTotalItemCount = 0;
    int childCount, totalItemCount, firstVisibleItem;
    /**
     * Starts true and is cleared only once the item count grows past its previous value.
     */
    private boolean loading = true;
    /**
     * With zero prefetch, a load starts only once the last item is visible; for example, with 20
     * items, 5 children and first visible 15, 20 - 5 <= 15 is true and a load starts.
     */
    private int prefetchCount = 0;

    PaginationScrollListener(StockWithCountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        childCount = activity.bloodBankList.getChildCount();
        totalItemCount = activity.layoutManager.getItemCount();
        firstVisibleItem = activity.layoutManager.findFirstVisibleItemPosition();

        if (activity.loadedBloodBankCount < activity.totalBloodBankCount && !activity.isLoading) {
            // Records the new total the first time the item count grows past the last total seen.
            if (loading && totalItemCount > previousTotalItemCount) {
                loading = false;
                previousTotalItemCount = totalItemCount;
            }

            // load the next page when the end of the list is near
            if(!loading && totalItemCount - childCount <= (firstVisibleItem + prefetchCount)) {
                if(StockWithCountActivity.searchMode == ViewUtils.SearchScope.NEARBY || StockWithCountActivity.searchMode == ViewUtils.SearchScope.LOCAITON) {
                    activity.searchByBloodGroup();
                }else if(StockWithCountActivity.searchMode == ViewUtils.SearchScope.STATE_DISTRICT_BASED){
                    activity.searchByStateDistrict();
                }
            }
        }
    }
}
