/*
 * Loads a native library when the class loads, keeps the device's IP address as a string and
 * refreshes it when a network connects. getIpAddress returns the cached address or, when none is
 * held and the device is online, starts one background lookup whose result, or the Wi-Fi address
 * on failure, is kept for later calls. NetworkChangeReceiver calls getIpAddress again on each
 * connect.
 */
package com.MelbeZa.pixeleffect.Application;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.format.Formatter;

import app.network.IpAddressTask;

import com.MelbeZa.pixeleffect.utilities.AppUtils;
import com.MelbeZa.pixeleffect.utilities.DebugLog;

public class MyApplication extends Application {

    static {
        System.loadLibrary("native-lib");
    }

    private final String tag = MyApplication.class.getSimpleName();

    /**
     * "0" marks that no address is known yet; getIpAddress treats it, null and the empty string
     * alike as missing.
     */
    String ipAddress = "0";
    Boolean initialized = false;
    /**
     * Set before a lookup starts and cleared on both outcomes, so calls made while a lookup runs
     * do not start another.
     */
    private boolean fetchingIp = false;

    AppUtils networkHelper;
    BroadcastReceiver networkReceiver;


    private void registerNetworkReceiver() {
        networkHelper = new AppUtils(getApplicationContext());
        networkReceiver = new NetworkChangeReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public String getIpAddress() {
        if (ipAddress != null && !ipAddress.equals("0") && !ipAddress.equals("")) {

            DebugLog.log(tag, "IP present: " + ipAddress);

            return ipAddress;
        } else {
            // When the device is offline or a lookup is already running, nothing is started and
            // the missing value is returned as it is.
            if (networkHelper.isOnline() && !fetchingIp) {
                fetchingIp = true;

                // the answer is waited for off the main thread, so that a slow lookup freezes no screen
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            DebugLog.log(tag, "else " + ipAddress);

                            ipAddress = new IpAddressTask().execute().get();
                            fetchingIp = false;
                        } catch (Exception e) {
                            e.printStackTrace();

                            // Fall back to the local Wi-Fi address
                            String ip;
                            WifiManager wifiMgr = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
                            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
                            // formatIpAddress turns the int address into dotted IPv4 text.
                            ip = Formatter.formatIpAddress(wifiInfo.getIpAddress());
                            ipAddress = ip;
                            fetchingIp = false;
                        }

                        DebugLog.log(tag, "IP get: " + ipAddress);
                    }
                }).start();

            }
        }

        // The lookup is not awaited, so a call that starts one still returns the old value, for
        // example "0" on the first call.
        return ipAddress;
    }

    // Named apart from Context.getDeviceId(), which returns the virtual device's number since API 34.
    public String getAndroidDeviceId() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Creates networkHelper, which getIpAddress reads, so it has to run before the first
        // lookup.
        registerNetworkReceiver();

        getIpAddress();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        unregisterReceiver(networkReceiver);
    }

}
