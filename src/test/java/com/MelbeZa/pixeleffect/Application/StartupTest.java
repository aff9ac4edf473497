/*
 * Checks that the application fills ipAddress from a lookup at start-up and again when a
 * connected-network broadcast arrives. Resetting the field to "0" between steps makes each wait
 * observe a new lookup.
 */
package com.MelbeZa.pixeleffect.Application;

import android.content.Intent;
import android.net.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import com.MelbeZa.pixeleffect.TestSupport;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Test
    public void addressFetchedAtStartAndOnConnect() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        TestSupport.waitFor(() -> "127.0.0.1".equals(app.ipAddress));
        app.ipAddress = "0";
        // the main thread does not wait for the lookup's answer
        assertEquals("0", app.getIpAddress());
        // Although getIpAddress returned the stale value, the field is expected back, so that call
        // must start a lookup whose answer lands later.
        TestSupport.waitFor(() -> "127.0.0.1".equals(app.ipAddress));
        app.ipAddress = "0";
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(null, 1, 0, true, NetworkInfo.State.CONNECTED)));
        TestSupport.waitFor(() -> "127.0.0.1".equals(app.ipAddress));
    }
}
