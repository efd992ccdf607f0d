/*
 * Asks a subclass for the next page of a list when scrolling comes within a threshold of the last
 * item. After each request, loading stays true until the layout manager reports more items than it
 * saw before. Then it turns false and previousTotalItemCount is updated. When the last visible
 * position plus the threshold passes the item count, the page number goes up and onLoadMore is
 * called. resetState puts the counters back for a list loaded again.
 */
package onliner.ir.talebian.woocommerce.categorytwo;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Counted in items; the grid and staggered constructors multiply it by the span count, so 2
     * spans give 10, while a linear list keeps 5.
     */
    private int visibleThreshold = 5;
    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    /**
     * Starts true, so no page is requested until the first items arrive. With an empty list the
     * count never passes 0 and onLoadMore is not called.
     */
    private boolean loading = true;
    private int startingPageIndex = 0;
    RecyclerView.LayoutManager mLayoutManager;

    public EndlessRecyclerViewScrollListener(GridLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
        visibleThreshold = visibleThreshold * layoutManager.getSpanCount();
    }

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
    }

    public EndlessRecyclerViewScrollListener(StaggeredGridLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
        visibleThreshold = visibleThreshold * layoutManager.getSpanCount();
    }

    /**
     * Returns the largest position across the staggered spans, so the furthest column decides; an
     * empty array gives 0.
     */
    public int getLastVisibleItem(int[] lastVisibleItemPositions) {
        int maxSize = 0;
        for (int i = 0; i < lastVisibleItemPositions.length; i++) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i];
            } else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i];
            }
        }
        return maxSize;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = 0;
        try {
            // A failure here leaves the count at 0, so no page can be requested on this pass.
            totalItemCount = mLayoutManager.getItemCount();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        int lastVisibleItemPosition = 0;
        try {
            if (mLayoutManager instanceof StaggeredGridLayoutManager) {
                int[] lastVisibleItemPositions = ((StaggeredGridLayoutManager) mLayoutManager).
                        findLastVisibleItemPositions(null);
                lastVisibleItemPosition = getLastVisibleItem(lastVisibleItemPositions);
            } else if (mLayoutManager instanceof GridLayoutManager) {
                lastVisibleItemPosition = ((GridLayoutManager) mLayoutManager).findLastVisibleItemPosition();
            } else if (mLayoutManager instanceof LinearLayoutManager) {
                lastVisibleItemPosition = ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // A larger count means the previous request has delivered, which allows the next
            // request.
            if (loading && (totalItemCount > previousTotalItemCount)) {
                loading = false;
                previousTotalItemCount = totalItemCount;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // For example, with 20 items, a threshold of 5 and last visible position 16, 21 is
            // greater than 20, so page 1 is requested. Setting loading to true afterwards blocks
            // repeat calls until the count grows again.
            if (!loading && (lastVisibleItemPosition + visibleThreshold) > totalItemCount) {
                // The page is raised before the call, so the first request gets page 1 when
                // counting starts at 0.
                currentPage++;
                onLoadMore(currentPage, totalItemCount, view);
                loading = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Starts counting again from the first page, for a list that was reloaded from page 1.
     */
    public void resetState() {
        // previousTotalItemCount goes back to 0 so that the reloaded list's first items count as
        // new and allow requests again.
        currentPage = startingPageIndex;
        previousTotalItemCount = 0;
        loading = true;
    }

    public abstract void onLoadMore(int page, int totalItemCount, RecyclerView view);

}
