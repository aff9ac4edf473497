/*
 * Requests the next page of apps for MoreAppsActivity when the grid is scrolled to its last item.
 * The activity's loaded flag lets only one request run at a time. It is cleared here before
 * loadPage and set again by the page handler when a page arrives, so repeated scroll events do not
 * issue duplicate requests.
 */
package com.MelbeZa.pixeleffect.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.MelbeZa.pixeleffect.utilities.CONSTANT;

// Infinite scroll listener that loads more items when nearing the end.
class InfiniteScrollListener extends RecyclerView.OnScrollListener {

    final MoreAppsActivity activity;

    InfiniteScrollListener(MoreAppsActivity activity) {
        this.activity = activity;
    }

    // ============================================================
    // onScrollStateChanged
    // ============================================================
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    // ============================================================
    // onScrolled
    // ============================================================
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = activity.gridLayoutManager.getChildCount();
        int totalItemCount = activity.gridLayoutManager.getItemCount();
        int firstVisibleItem = activity.gridLayoutManager.findFirstVisibleItemPosition();

        // For example, 6 children visible from position 14 with 20 items gives 20 >= 20, so the
        // end is reached.
        if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
            if (activity.loaded) {
                activity.loaded = false;
                activity.progressBar.setVisibility(View.VISIBLE);
                // Starts at the current pageOffset with CONSTANT.itemLimit items, and maxItems
                // marks the reply as a follow-up page.
                activity.loadPage(
                        activity.getPackageName(),
                        activity.pageOffset,
                        CONSTANT.itemLimit,
                        activity.maxItems);
            }
        }

    }

}
