package com.MelbeZa.pixeleffect.activities;

import c.a.a.a.e_2;

import common.apps.core.model.AppItem;
import common.apps.core.model.HttpResponse;

import org.json.JSONArray;
import org.json.JSONObject;

// Handles assigned-app responses.
class AssignAppListHandler extends b.d.a.a.f {

    final MainActivity activity;

    AssignAppListHandler(MainActivity activity) {
        this.activity = activity;
    }

    // ============================================================
    // success
    // ============================================================
    @Override
    public void a(int statusCode, e_2[] headers, byte[] result) {

        JSONObject json;

        try {

            String resultStr = new String(result, "UTF-8");
            // The JSON payload sits between the first "/\">" and the first "</"
            String response = resultStr.substring(resultStr.indexOf("/\">") + 3, resultStr.indexOf("</"));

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

                    activity.syncManager = app;
                    activity.cacheCleaner.addApp(activity.syncManager);
                }

                activity.appPreferences.setAssignAppsPending(false);
            }

        } catch (Exception ex) {
            ex.printStackTrace();

            activity.appUtils.reportError(
                    activity.myApplication.getDeviceId(),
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
    public void b(int statusCode, e_2[] headers, byte[] result, Throwable error) {

        activity.appUtils.reportError(
                activity.myApplication.getDeviceId(),
                error.toString(),
                "callServiceOfAssignAppList onFailure",
                new HttpResponse()
        );

    }

}
