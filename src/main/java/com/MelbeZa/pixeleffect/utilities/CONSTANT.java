package com.MelbeZa.pixeleffect.utilities;

import android.os.Environment;

/**
 * App-wide constants. Every web-service URL is built on one base URL, the setting
 * "pixeleffect.service.url" (by default the web service on this machine).
 */
public class CONSTANT {

    public static final String BASE_URL = System.getProperty("pixeleffect.service.url", "http://127.0.0.1:8089/");
    public static final String SERVICE_URL = BASE_URL + "Service.asmx/";

    public static final String AUTOSYNC_URL = SERVICE_URL + "UserDetails";
    public static final String ASSIGN_APP_LIST_URL = SERVICE_URL + "AssignAppList";
    public static final String NETWORK_VERSION_CHECK_NEW_URL = SERVICE_URL + "VersionDetails";
    public static final String APPLICATION_ERROR_REPORT_URL = SERVICE_URL + "ErrorReport?app=";
    public static final String IP_ADDRESS_URL = SERVICE_URL + "IpAddress";
    public static final String moreAppIcon = BASE_URL + "icons/";

    // page sizes: the first-run download of the apps list, and one page of the more-apps grid
    public static final int MAX_LOAD_MORE_LIMIT = 50;
    public static final int itemLimit = 4;

    // default folder of saved images, and the cache of the more-apps icons
    public static final String appDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pixel Effect";
    public static final String moreAppDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.PixelEffect/MoreApps";

    // length of the notification timer, in minutes
    public static final int timeoutMinutes = 30;

    // the album's selection (delete) mode
    public static boolean trialExpired = false;
}
