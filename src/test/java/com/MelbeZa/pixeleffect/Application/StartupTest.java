package com.MelbeZa.pixeleffect.Application;

import android.content.Intent;
import android.net.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Test
    public void addressFetchedAtStartAndOnConnect() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertEquals("127.0.0.1", app.ipAddress);
        app.ipAddress = "0";
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(null, 1, 0, true, NetworkInfo.State.CONNECTED)));
        ShadowLooper.idleMainLooper();
        assertEquals("127.0.0.1", app.ipAddress);
    }
}
