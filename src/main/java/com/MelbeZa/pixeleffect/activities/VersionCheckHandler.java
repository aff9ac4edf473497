/*
 * Handles the version-check reply for MainActivity and caches the version code, download link and
 * details in preferences. The body is logged, and the payload is then cut out between the first
 * "/\">" and the first "</". Each array entry overwrites the previous values, so the last entry
 * wins. When records exist, the check date is stamped and the never-ask flag is reset. Errors are
 * reported through appUtils.reportError.
 */
package com.MelbeZa.pixeleffect.activities;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import app.gallery.model.HttpResponse;

import org.json.JSONArray;
import org.json.JSONObject;

// Handles version check responses to update cached details.
class VersionCheckHandler extends AsyncHttpResponseHandler {

    final MainActivity activity;

    VersionCheckHandler(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] result) {

        try {
            String resultStr = new String(result, "UTF-8");

            Log.e("service", "version call Response : " + resultStr);

            // The payload, a JSON array or "no record found", sits between the first "/\">" and the first "</"
            String response = resultStr.substring(resultStr.indexOf("/\">") + 3, resultStr.indexOf("</"));

            // Unlike the other handlers, this comparison is case-sensitive.
            if (!response.equals("\"no record found\"")) {
                JSONArray jsonarray = new JSONArray(response);
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonObject = jsonarray.getJSONObject(i);
                    String version = jsonObject.getString("VersionCode");
                    String app_download_link = jsonObject.getString("App_Link");
                    activity.versionDetails = jsonObject.getString("VersionDetails");

                    activity.appPreferences.setVersionUpdateDescription(activity.versionDetails);
                    activity.appPreferences.setVersionUpdatePackageName(app_download_link);
                    activity.appPreferences.setAppVersion(version);

                }
                // Stamped only when records arrived; a "no record found" reply keeps the earlier
                // check date.
                activity.appPreferences.setVersionCheckDate(activity.appUtils.currentTimestamp());
                // Clears any earlier "never ask" choice so the update prompt can show again.
                activity.appPreferences.setNeverAskVersionUpdate(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.appUtils.reportError(
                    activity.myApplication.getAndroidDeviceId(),
                    e.toString(),
                    "callServiceVersionDetails onSuccess",
                    new HttpResponse()
            );
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] result, Throwable error) {
        // Only the error text is reported; the status code and body are not passed on.
        activity.appUtils.reportError(
                activity.myApplication.getAndroidDeviceId(),
                error.toString(),
                "callServiceVersionDetails onFailure",
                new HttpResponse()
        );
    }

}
