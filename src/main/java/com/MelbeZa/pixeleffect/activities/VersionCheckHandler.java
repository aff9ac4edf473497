package com.MelbeZa.pixeleffect.activities;

import android.util.Log;

import c.a.a.a.e_2;

import common.apps.core.model.HttpResponse;

import org.json.JSONArray;
import org.json.JSONObject;

// Handles version check responses to update cached details.
class VersionCheckHandler extends b.d.a.a.f {

    final MainActivity activity;

    VersionCheckHandler(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void a(int statusCode, e_2[] headers, byte[] result) {

        try {
            String resultStr = new String(result, "UTF-8");

            Log.e("service", "version call Response : " + resultStr);

            // Extract the JSON array from the response
            String response = resultStr.substring(resultStr.indexOf("["), (resultStr.lastIndexOf("]") + 1));
            JSONArray jsonarray = new JSONArray(response);

            if (!response.equals("\"no record found\"")) {
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonObject = jsonarray.getJSONObject(i);
                    String version = jsonObject.getString("VersionCode");
                    String app_download_link = jsonObject.getString("App_Link");
                    activity.cachedPath = jsonObject.getString("VersionDetails");

                    activity.appPreferences.setVersionDetails(activity.cachedPath);
                    activity.appPreferences.setAppLink(app_download_link);
                    activity.appPreferences.setVersionCode(version);

                }
                activity.appPreferences.setLastCheckDate(activity.appUtils.getCurrentDate());
                activity.appPreferences.setDoNotShowAgain(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.appUtils.reportError(
                    activity.myApplication.getDeviceId(),
                    e.toString(),
                    "callServiceVersionDetails onSuccess",
                    new HttpResponse()
            );
        }

    }

    @Override
    public void b(int statusCode, e_2[] headers, byte[] result, Throwable error) {
        activity.appUtils.reportError(
                activity.myApplication.getDeviceId(),
                error.toString(),
                "callServiceVersionDetails onFailure",
                new HttpResponse()
        );
    }

}
