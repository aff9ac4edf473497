/*
 * Processes one page of the assigned-apps listing for MoreAppsActivity and appends the parsed apps
 * to its list. It then either builds a fresh adapter or refreshes the existing one. requestType
 * tells which request produced the reply: pageLimit means a first load or pull-to-refresh, and
 * maxItems means an infinite-scroll page. The activity's loaded flag gates further page requests;
 * it is set true when a page arrives and false when the server reports no records. Both callbacks
 * hide the progress bar and stop the swipe-refresh spinner, and errors are reported through
 * appHelper.
 */
package com.MelbeZa.pixeleffect.activities;

import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import app.ui.MoreAppsAdapter;
import app.gallery.model.AppItem;
import app.gallery.model.HttpResponse;

import org.json.JSONArray;
import org.json.JSONObject;

// Handles paginated assign-app responses.
class AssignAppPageHandler extends AsyncHttpResponseHandler {
    /**
     * Compared against the activity's pageLimit and maxItems; any other value leaves the adapter
     * untouched.
     */
    final int requestType;
    final MoreAppsActivity activity;

    AssignAppPageHandler(MoreAppsActivity activity, int requestType) {
        this.activity = activity;
        this.requestType = requestType;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] result) {

        activity.progressBar.setVisibility(View.GONE);

        try {

            JSONObject json;
            String resultStr = new String(result, "UTF-8");
            // The JSON payload sits between the first "/\">" and the first "</"
            String response = resultStr.substring(resultStr.indexOf("/\">") + 3, resultStr.indexOf("</"));

            if (!response.equalsIgnoreCase("\"no record found\"")) {

                JSONArray jsonArray = new JSONArray(response);
                activity.appRecyclerView.setVisibility(View.VISIBLE);
                // Re-arms the scroll listener so it may request another page.
                activity.loaded = true;

                for (int i = 0; i < jsonArray.length(); i++) {

                    json = jsonArray.getJSONObject(i);

                    String appId = json.getString("Assignapp_ID");
                    String appName = json.getString("App_Name");
                    String appPackage = json.getString("Assignapp_Package");
                    String appIcon = json.getString("App_Icon");
                    String description = json.getString("Description");

                    // currentApp and saveSelectedApp are updated for every entry, including those
                    // not shown.
                    activity.currentApp = new AppItem(appId, appName, appPackage, appIcon, description);

                    // Entries with an empty icon are kept out of the list but are still saved and
                    // counted.
                    if (!appIcon.equals("")) {
                        activity.appList.add(activity.currentApp);
                    }

                    activity.saveSelectedApp();
                    // Counts every received entry, so the next request starts after them. For
                    // example, 10 entries with 2 lacking icons add 8 to the list and 10 to the
                    // offset.
                    activity.pageOffset++;
                }

                // On a first page the adapter is rebuilt and rebound to the recycler view.
                if (requestType == activity.pageLimit) {
                    activity.appAdapter = new MoreAppsAdapter(activity, activity.appList, activity.columnWidth, activity.cellHeight);
                    activity.appRecyclerView.setAdapter(activity.appAdapter);
                } else if (requestType == activity.maxItems) {
                    // On a follow-up page the existing adapter is refreshed, so a first-page load
                    // must have created it.
                    activity.appAdapter.notifyDataSetChanged();
                }

            } else {
                // Stops further scroll loads; the toast shows only when nothing has been received
                // yet (offset 0).
                activity.loaded = false;
                if (activity.pageOffset == 0) {
                    Toast.makeText(activity, "No assign Apps", Toast.LENGTH_SHORT).show();
                }
            }
            activity.progressBar.setVisibility(View.GONE);
            activity.swipeRefresh.setRefreshing(false);

        } catch (Exception ex) {
            ex.printStackTrace();

            activity.appHelper.reportError(
                    activity.myApplication.getAndroidDeviceId(),
                    ex.toString(),
                    "callServiceOfAssignAppList OnSuccess",
                    new HttpResponse()
            );
            activity.swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] result, Throwable error) {
        activity.progressBar.setVisibility(View.GONE);

        activity.appHelper.reportError(
                activity.myApplication.getAndroidDeviceId(),
                error.toString(),
                "callServiceOfAssignAppList OnFailure",
                new HttpResponse()
        );

        activity.swipeRefresh.setRefreshing(false);

        String.valueOf(error.getMessage()).toLowerCase().contains("no address associated with hostname");

    }

}
