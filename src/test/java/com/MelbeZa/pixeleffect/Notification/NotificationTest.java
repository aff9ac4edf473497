/*
 * Robolectric tests of the notification service. They cover whether starting the home screen
 * starts it, the two channels it creates and the restart alarm set when its task is removed. They
 * also cover how its timer chooses when to post and what to post. The at helper shifts the default
 * time zone so the clock reads a chosen local hour, then advances the main looper. The zone saved
 * in a field is restored after each test.
 */
package com.MelbeZa.pixeleffect.Notification;

import android.app.*;
import android.graphics.drawable.BitmapDrawable;
import android.os.*;

import com.MelbeZa.pixeleffect.TestSupport;
import com.MelbeZa.pixeleffect.activities.*;
import com.MelbeZa.pixeleffect.utilities.CONSTANT;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.time.Duration;
import java.util.*;

import app.database.AppsDbHelper;
import app.gallery.model.AppItem;
import app.prefs.PrefsManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    Application app = RuntimeEnvironment.getApplication();
    PrefsManager prefs = new PrefsManager(app);
    /**
     * Shadow of the system notification manager; its size counts the notifications currently
     * posted.
     */
    ShadowNotificationManager notes = shadowOf(app.getSystemService(NotificationManager.class));
    TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    // local hour through the default time zone, then minutes passing on the main looper
    static void at(int hour, int minutes) {
        int utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Picks the GMT offset, in -12..+11, that turns the current UTC hour into the wanted hour.
        // Wanting 12 at UTC 5 gives (12-5+36)%24-12 = 7, so GMT+7; wanting 2 at UTC 20 gives 6.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", (hour - utc + 36) % 24 - 12)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes));
    }

    static String component(PendingIntent intent) {
        return shadowOf(intent).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void serviceStartChannelsRestart() {
        prefs.setNotificationEnabled(false);
        TestSupport.startHome(null);
        assertNull(shadowOf(app).getNextStartedService());
        prefs.setNotificationEnabled(true);
        TestSupport.startHome(null);
        assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        NotificationService.manager = null;
        NotificationService service = Robolectric.buildService(NotificationService.class).create().startCommand(0, 1).get();
        assertEquals(2, notes.getNotificationChannels().size());
        service.onTaskRemoved(null);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        // The restart alarm fires five seconds ahead on the elapsed-realtime clock and targets the
        // service itself.
        assertEquals(SystemClock.elapsedRealtime() + 5000, alarm.triggerAtTime);
        assertEquals(NotificationService.class.getName(), component(alarm.operation));
    }

    @Test
    public void timerShowsOneADayInDaytime() throws Exception {
        new AppsDbHelper(app).insertApp(new AppItem("1", "Photo Collage", "com.MelbeZa.photocollage", "pc.png", "Arrange"));
        TestSupport.writeImage(new File(CONSTANT.moreAppDir, "pc.png"), 7, 7, 0);
        at(12, 0);
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        // Forty minutes at noon with the screen on post nothing, and two in the morning with the
        // screen off posts nothing either. Noon with the screen off posts one notification, and a
        // further tick the same day adds none.
        at(12, 40);
        assertEquals(0, notes.size());
        shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(false);
        at(2, 31);
        assertEquals(0, notes.size());
        at(12, 31);
        assertEquals(1, notes.size());
        service.timer.onFinish();
        assertEquals(1, notes.size());

        Notification general = null, moreApp = null;
        // Which kind a tick posts varies, so the loop clears the shown date and ticks until it has
        // seen both kinds, up to 99 times. These are the general notification with id 51 and the
        // more-app one with id 0.
        for (int i = 0; i < 99 && (general == null || moreApp == null); i++) {
            app.getSystemService(NotificationManager.class).cancelAll();
            prefs.setDisplayDate(0);
            service.timer.onFinish();
            Notification shown = notes.getNotification(51);
            if (shown != null) general = shown; else moreApp = notes.getNotification(0);
        }
        assertEquals(MainActivity.class.getName(), component(general.contentIntent));
        // The more-app notification takes its title, store link and 7-pixel large icon from the
        // row and the image written at the start.
        assertEquals("Photo Collage", moreApp.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(HomeJobsTest.STORE + "photocollage", shadowOf(moreApp.contentIntent).getSavedIntent().getDataString());
        assertEquals(7, ((BitmapDrawable) moreApp.getLargeIcon().loadDrawable(app)).getBitmap().getWidth());

        app.getSystemService(NotificationManager.class).cancelAll();
        prefs.setDisplayDate(0);
        // With notifications turned off, a due tick posts nothing.
        prefs.setNotificationEnabled(false);
        service.timer.onFinish();
        assertEquals(0, notes.size());
    }
}
