/*
 * Restarts the app list on pull-to-refresh. When the device is online and no load is running, it
 * clears the stored apps, the cached directory, the in-memory list and the offset, then requests
 * the first page. Otherwise it only stops the spinner.
 */
package com.MelbeZa.pixeleffect.activities;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.MelbeZa.pixeleffect.utilities.AppUtils;
import com.MelbeZa.pixeleffect.utilities.CONSTANT;

import java.io.File;

// Refresh listener to reload app list when user pulls.
class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final MoreAppsActivity activity;

    RefreshListener(MoreAppsActivity activity) {
        this.activity = activity;
    }

    // ============================================================
    // onRefresh
    // ============================================================
    @Override
    public void onRefresh() {

        // A visible progress bar means a request is still in flight.
        if (activity.appHelper.isOnline() && activity.progressBar.getVisibility() == View.GONE) {
            activity.appDatabase.clearApps();
            File dir = new File(CONSTANT.moreAppDir);
            if (dir.exists()) {
                AppUtils.deleteRecursive(dir);
            }
            activity.appList.clear();
            if (activity.appAdapter != null) {
                activity.appAdapter.notifyDataSetChanged();
            }
            activity.pageOffset = 0;
            // Passing pageLimit as the request type makes the page handler build a new adapter.
            activity.loadPage(
                    activity.getPackageName(),
                    activity.pageOffset,
                    CONSTANT.itemLimit,
                    activity.pageLimit);
        } else {
            activity.swipeRefresh.setRefreshing(false);
        }

    }

}
