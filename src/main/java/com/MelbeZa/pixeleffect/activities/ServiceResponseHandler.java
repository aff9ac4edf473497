package com.MelbeZa.pixeleffect.activities;

import app.gallery.model.HttpResponse;
import c.a.a.a.e_2;

/**
 * Sets the install-first-time flag from the response body and sends any error to buildErrorReport.
 */
class ServiceResponseHandler extends b.d.a.a.f {
    final MainActivity activity;
    ServiceResponseHandler(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void a(int statusCode, e_2[] headers, byte[] rawJsonResponse) {


        try {

            // The body is decoded as UTF-8. A null or undecodable body falls to the catch and is
            // reported.
            String response = new String(rawJsonResponse, "UTF-8");

            // Case-sensitive substring test: "Success" anywhere in the body sets the flag false,
            // and any other body sets it true.
            if (response.contains("Success")) {

                activity.appPreferences.setInstallFirstTime(false);
            } else {

                activity. appPreferences.setInstallFirstTime(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
            activity.appUtils.buildErrorReport(activity.myApplication.getContext(), e.toString(), "callServiceUserDetails onSuccess", new HttpResponse());
        }

    }

    @Override
    public void b(int statusCode, e_2[] headers, byte[] errorResponse, Throwable e) {

        // This path only reports; the stored install-first-time flag is left unchanged.
        activity.appUtils.buildErrorReport(activity.myApplication.getContext(), e.toString(), "callServiceUserDetails onFailure", new HttpResponse());

    }
}
