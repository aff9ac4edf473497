/*
 * Callback of an asynchronous HTTP call made for MainActivity: onSuccess turns the body into a
 * stored preference value, while onFailure only reports and leaves that preference as it was.
 */
package com.MelbeZa.pixeleffect.activities;

import app.gallery.model.HttpResponse;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Sets the install-first-time flag from the response body and sends any error to reportError.
 */
class ServiceResponseHandler extends AsyncHttpResponseHandler {
    final MainActivity activity;
    ServiceResponseHandler(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] rawJsonResponse) {


        try {

            String response = new String(rawJsonResponse, "UTF-8");

            // Case-sensitive substring test: a body such as {"status":"Success"} stores false,
            // while success in lower case or any other text stores true.
            if (response.contains("Success")) {

                activity.appPreferences.setInstallFirstTime(false);
            } else {

                activity. appPreferences.setInstallFirstTime(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // The third argument names the failing step, so reports from onSuccess and onFailure
            // can be told apart.
            activity.appUtils.reportError(activity.myApplication.getAndroidDeviceId(), e.toString(), "callServiceUserDetails onSuccess", new HttpResponse());
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

        activity.appUtils.reportError(activity.myApplication.getAndroidDeviceId(), e.toString(), "callServiceUserDetails onFailure", new HttpResponse());

    }
}
