/*
 * Parses the assigned-app web service reply for MainActivity and stores each app in the local apps
 * database. The JSON array is cut out of the body text between the first "/\">" and the first
 * "</". A quoted "no record found" payload skips storage. Each array entry becomes an AppItem that
 * is kept as activity.assignedApp and inserted through appsDb, and after the loop the
 * first-time-install flag is cleared. Parse or storage errors, and HTTP failures, go to
 * appUtils.reportError with the device id and a tag naming the callback.
 */
package com.MelbeZa.pixeleffect.activities;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import app.gallery.model.AppItem;
import app.gallery.model.HttpResponse;

import org.json.JSONArray;
import org.json.JSONObject;

// Handles assigned-app responses.
class AssignAppListHandler extends AsyncHttpResponseHandler {

    final MainActivity activity;

    AssignAppListHandler(MainActivity activity) {
        this.activity = activity;
    }

    // ============================================================
    // success
    // ============================================================
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] result) {

        JSONObject json;

        try {

            // If either marker is absent, indexOf yields -1, substring throws, and control goes to
            // the catch block.
            String resultStr = new String(result, "UTF-8");
            // The JSON payload sits between the first "/\">" and the first "</"
            String response = resultStr.substring(resultStr.indexOf("/\">") + 3, resultStr.indexOf("</"));

            // The quotes are part of the match, so only the JSON string literal counts as "no
            // records".
            if (!response.toLowerCase().equalsIgnoreCase("\"no record found\"")) {

                JSONArray jsonArray = new JSONArray(response);

                for (int i = 0; i < jsonArray.length(); i++) {

                    json = jsonArray.getJSONObject(i);

                    AppItem app = new AppItem(
                            json.getString("Assignapp_ID"),
                            json.getString("App_Name"),
                            json.getString("Assignapp_Package"),
                            json.getString("App_Icon"),
                            json.getString("Description")
                    );

                    // After the loop, assignedApp holds the last array entry.
                    activity.assignedApp = app;
                    activity.appsDb.insertApp(activity.assignedApp);
                }

                // Cleared only when records arrived; a "no record found" reply leaves the flag
                // unchanged.
                activity.appPreferences.setInstallFirstTimeMore(false);
            }

        } catch (Exception ex) {
            ex.printStackTrace();

            // An error partway through leaves earlier inserts stored and the flag unchanged.
            activity.appUtils.reportError(
                    activity.myApplication.getAndroidDeviceId(),
                    ex.toString(),
                    "callServiceOfAssignAppList onSuccess",
                    new HttpResponse()
            );
        }

    }

    // ============================================================
    // failure
    // ============================================================
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] result, Throwable error) {

        // Only the error text is reported; statusCode and body are not passed on.
        activity.appUtils.reportError(
                activity.myApplication.getAndroidDeviceId(),
                error.toString(),
                "callServiceOfAssignAppList onFailure",
                new HttpResponse()
        );

    }

}
