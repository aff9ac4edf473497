/*
 * Robolectric test of the rating prompt, which is driven by the KEY_OPEN_COUNT entry in the
 * app_rating preferences. Each home start counts one open. The first start only records 1; with
 * the count preset to 4, the next start shows the prompt. Declining resets the count to 0, while
 * accepting leads to a star dialog whose rating decides where the user is sent. The menu's rate
 * item opens the same star dialog.
 */
package com.MelbeZa.pixeleffect.activities;

import android.app.Activity;
import android.content.*;
import android.support.v7.app.AlertDialog;
import android.view.*;

import com.MelbeZa.pixeleffect.R;
import com.MelbeZa.pixeleffect.ScaleRateBar.ScaleRateBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RatingTest {

    SharedPreferences rating = RuntimeEnvironment.getApplication().getSharedPreferences("app_rating", 0);

    /**
     * Presses one button of the latest AlertDialog, then drains the looper so the dialog that
     * follows can appear.
     */
    static void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The star bar is read by reflection from the dialog's internal mAlert.mView. The touch lands
     * at the centre of the wanted star: x = width × (stars − 0.5) / 5, for example width 500 and 2
     * stars gives x = 150.
     */
    static Intent rate(Activity screen, int stars) {
        ShadowLooper.idleMainLooper();
        ScaleRateBarView bar = ReflectionHelpers.getField(ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "mAlert"), "mView");
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() * (stars - .5f) / 5, 5, 0));
        assertEquals(stars, bar.getRating(), 0);
        click(AlertDialog.BUTTON_POSITIVE);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void promptAndRatingDialog() {
        HomeJobsTest.home();
        assertEquals(1, rating.getInt("KEY_OPEN_COUNT", 0));
        assertNull(ShadowDialog.getLatestDialog());
        rating.edit().putInt("KEY_OPEN_COUNT", 4).commit();
        HomeJobsTest.home();
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(0, rating.getInt("KEY_OPEN_COUNT", 9));

        rating.edit().putInt("KEY_OPEN_COUNT", 4).commit();
        MainActivity home = HomeJobsTest.home();
        click(AlertDialog.BUTTON_POSITIVE);
        // Two stars opens an email intent rather than the store.
        assertEquals("mailto:feedback@example.com", rate(home, 2).getDataString());
        Object last = ShadowDialog.getLatestDialog();
        // Once rated, a new start shows no prompt, so the latest dialog is still the old one.
        HomeJobsTest.home();
        assertSame(last, ShadowDialog.getLatestDialog());

        home.menuIcon.performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.rate_us, 0);
        // Three stars from the menu opens the store page.
        assertEquals(HomeJobsTest.STORE + "pixeleffect", rate(home, 3).getDataString());
    }
}
