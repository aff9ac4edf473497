/*
 * Checks that the manifest's application class and launcher entry start the home screen and that
 * its five tiles are visible. It then checks that tapping the settings tile starts
 * SettingsActivity, which builds with a version text view. Robolectric records started activities
 * instead of launching them, so the test builds the settings screen itself from the recorded
 * intent.
 */
package com.MelbeZa.pixeleffect;

import android.content.Intent;
import android.view.View;

import com.MelbeZa.pixeleffect.Application.MyApplication;
import com.MelbeZa.pixeleffect.activities.MainActivity;
import com.MelbeZa.pixeleffect.activities.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsFromManifestAndSettingsTileOpensSettings() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.MelbeZa.pixeleffect");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        // startHome clears FileProvider's cached roots and keeps the test JVM's uncaught exception
        // handler while the screen is built.
        MainActivity home = TestSupport.startHome(launch).get();

        int[] tiles = {R.id.ln_opn_camera, R.id.ln_opn_gallery, R.id.ln_myalbum, R.id.ln_moreApp, R.id.ln_settings};
        for (int tile : tiles) {
            assertEquals(View.VISIBLE, home.findViewById(tile).getVisibility());
        }

        home.findViewById(R.id.ln_settings).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
        assertNotNull(settings.findViewById(R.id.tv_version));
    }
}
