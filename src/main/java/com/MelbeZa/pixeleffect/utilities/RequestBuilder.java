/*
 * Static helpers that fill loopj RequestParams. buildPagingParams starts from buildParams, so
 * paged requests carry DeviceId and PackageName as well as Offset and Limit as decimal strings.
 */
package com.MelbeZa.pixeleffect.utilities;

import com.loopj.android.http.RequestParams;

/**
 * Parameters of the web-service requests.
 */
public class RequestBuilder {

    public static RequestParams buildParams(String deviceId, String packageName) {
        RequestParams params = new RequestParams();
        params.put("DeviceId", deviceId);
        params.put("PackageName", packageName);
        return params;
    }

    public static RequestParams buildPagingParams(String deviceId, String packageName, int offset, int limit) {
        RequestParams params = buildParams(deviceId, packageName);
        params.put("Offset", String.valueOf(offset));
        params.put("Limit", String.valueOf(limit));
        return params;
    }
}
