/*
 * Holds nine report fields. Its constructor sends them through an ErrorLogSender to the
 * error-report URL with appInfo appended. toString gives the body: name=value pairs joined by &,
 * each value URL-encoded in UTF-8, with null sent as an empty value.
 */
package lib.app.common.report;

import com.MelbeZa.pixeleffect.utilities.CONSTANT;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * An error report, sent to the web service's error-report URL on construction.
 */
public class ErrorReport {

    final String deviceId, logType, appInfo, className, message, response, responseIndex, ipAddress, extra;

    public ErrorReport(String deviceId, String logType, String appInfo, String className, String message,
                       String response, String responseIndex, String ipAddress, String extra) {
        this.deviceId = deviceId;
        this.logType = logType;
        this.appInfo = appInfo;
        this.className = className;
        this.message = message;
        this.response = response;
        this.responseIndex = responseIndex;
        this.ipAddress = ipAddress;
        this.extra = extra;
        // The send has to come after every field is assigned, because toString reads all of them.
        new ErrorLogSender(CONSTANT.APPLICATION_ERROR_REPORT_URL + appInfo, toString());
    }

    @Override
    public String toString() {
        return "DeviceId=" + encode(deviceId) + "&LogType=" + encode(logType) + "&AppInfo=" + encode(appInfo)
                + "&ClassName=" + encode(className) + "&Message=" + encode(message)
                + "&Response=" + encode(response) + "&ResponseIndex=" + encode(responseIndex)
                + "&IpAddress=" + encode(ipAddress) + "&Extra=" + encode(extra);
    }

    /**
     * Encodes form-style, so "a b&c" becomes "a+b%26c"; null and an encoding failure both give an
     * empty value.
     */
    private static String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
