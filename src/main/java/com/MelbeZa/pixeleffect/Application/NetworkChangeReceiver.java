/*
 * Receives connectivity broadcasts for MyApplication and asks it for the IP address whenever a
 * network reaches the connected state. Because getIpAddress returns any cached address, a
 * reconnect starts a lookup only while no address is held.
 */
package com.MelbeZa.pixeleffect.Application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.MelbeZa.pixeleffect.utilities.DebugLog;

class NetworkChangeReceiver extends BroadcastReceiver {
    final MyApplication application;


    NetworkChangeReceiver(MyApplication application) {
        super();
        this.application = application;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {

        Bundle extras = intent.getExtras();
        // The info describes the network that changed and may be absent, hence the null check.
        NetworkInfo info = (NetworkInfo) extras.get(ConnectivityManager.EXTRA_NETWORK_INFO);
        if (info != null && info.getState() == NetworkInfo.State.CONNECTED) {
            application.getIpAddress();

            DebugLog.log("MyApplication", "Network " + info.getTypeName() + " connected");

        } else if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, Boolean.FALSE)) {
            DebugLog.log("MyApplication", "There's no network connectivity");

        }
    }
}
