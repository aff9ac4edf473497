/*
 * Runs a NotificationTimer and, when it finishes, posts either a general notification that opens
 * MainActivity or a promotion for a random app from AppsDbHelper that opens its Play Store page.
 * onCreate builds the helpers before starting the timer, because the timer reads appUtils, prefs
 * and context from this service and calls its show methods. onStartCommand creates the two
 * channels whose ids the O-and-later builders name. onDestroy (below O) and onTaskRemoved (through
 * a five-second alarm) start the service again.
 */
package com.MelbeZa.pixeleffect.Notification;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import app.database.AppsDbHelper;
import app.gallery.model.AppItem;
import app.prefs.PrefsManager;

import com.MelbeZa.pixeleffect.R;
import com.MelbeZa.pixeleffect.activities.MainActivity;
import com.MelbeZa.pixeleffect.utilities.AppUtils;
import com.MelbeZa.pixeleffect.utilities.CONSTANT;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public class NotificationService extends Service {
    String tag = NotificationService.class.getSimpleName();
    private static final AtomicInteger notificationIds = new AtomicInteger(0);
    /**
     * Shared by all instances and filled lazily by getNotificationManager.
     */
    public static NotificationManager manager;
    ArrayList<AppItem> apps;

    Notification generalNotification, moreAppNotification;
    /**
     * Total countdown handed to the timer; 60L makes the product long, so for example 30 minutes
     * gives 1,800,000 ms with no int overflow.
     */
    private long intervalMillis = (CONSTANT.timeoutMinutes * 60L) * 1000L;
    /**
     * Tick period of the timer: 2 × 60 × 1000 = 120,000 ms, so the screen is checked every two
     * minutes.
     */
    private final long timeoutMillis = 2 * 60 * 1000L;
    CountDownTimer timer;
    AppUtils appUtils;
    PrefsManager prefs;
    Bitmap largeIcon;
    /**
     * The service itself, used as the Context for the helpers and for the timer's screen check.
     */
    Context context = this;
    AppsDbHelper appRepository;
    /**
     * Inclusive bounds of the timer's random draw; 1 or 2 picks the general notification and 3 or
     * 4 the app promotion, an even split.
     */
    int minChoice = 1;
    int maxChoice = 4;

    public NotificationService() {
    }


    final void showMoreAppNotification() {

        apps = appRepository.getAllApps();
        int min1 = 0;
        int max1 = appRepository.countApps() - 1;
        // The index assumes countApps() equals the size of the list; with 5 apps max1 is 4 and
        // nextInt(5) yields 0..4, while with no apps nextInt(0) throws IllegalArgumentException.
        int myIndex = new Random().nextInt((max1 - min1) + 1) + min1;

        // Uses the promoted app's icon stored under CONSTANT.moreAppDir when that file exists,
        // otherwise this app's own launcher bitmap.
        File file = new File(CONSTANT.moreAppDir, apps.get(myIndex).getAppIcon());
        if (file.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            largeIcon = BitmapFactory.decodeFile(file.toString(), options);
        } else {
            largeIcon = ((BitmapDrawable) getResources().getDrawable(R.mipmap.pixeleffect)).getBitmap();
        }

        Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + apps.get(myIndex).getAppPackage()));

        Notification.Builder notificationS;

        // FLAG_CANCEL_CURRENT drops any earlier pending intent with request code 2, so a tap opens
        // the app chosen this time.
        PendingIntent storeLink = PendingIntent.getActivity(this, 2, storeIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        // Builder for releases below O; on O and later it is replaced by one bound to channel TWO,
        // which createNotificationChannels must have made.
        notificationS = new Notification.Builder(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationS = new Notification.Builder(getApplicationContext(), "com.MelbeZa.pixeleffect.Notification.TWO")
                    .setSmallIcon(R.mipmap.pixeleffect)
                    .setLargeIcon(largeIcon)
                    .setContentTitle(apps.get(myIndex).getAppName())
                    .setContentText(apps.get(myIndex).getDescription())

                    .setContentIntent(storeLink)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setStyle(new Notification.BigTextStyle()
                            .bigText(apps.get(myIndex).getDescription()))
                    .setVibrate(new long[]{1051, 1051, 524, 524});
        } else {

            notificationS.setSmallIcon(R.mipmap.pixeleffect)
                    .setLargeIcon(largeIcon)
                    .setContentTitle(apps.get(myIndex).getAppName())
                    .setContentText(apps.get(myIndex).getDescription())
                    .setContentIntent(storeLink)

                    .setDefaults(Notification.DEFAULT_ALL)

                    .setPriority(Notification.PRIORITY_HIGH)
                    .setStyle(new Notification.BigTextStyle()
                            .bigText(apps.get(myIndex).getDescription()))
                    .setVibrate(new long[]{1051, 1051, 524, 524});
        }
        // Auto-cancel removes the notification when it is tapped.
        moreAppNotification = notificationS.setAutoCancel(true).build();

        KeyguardManager kmr = (KeyguardManager) getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
        boolean isKeyguardUp = kmr.isKeyguardLocked();

        // Rebuilding from the same builder keeps every earlier setting, auto-cancel included, and
        // lowers only the priority while the keyguard is locked; on O and later the channel's
        // importance takes the place of this priority.
        if (isKeyguardUp)
            moreAppNotification = notificationS.setPriority(Notification.PRIORITY_MIN).build();
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);


        // Id 0 replaces any earlier app promotion but not the general notification, which uses 51.
        notificationManager.notify(0, moreAppNotification);

        Log.e(tag, "My_More_App_Notification: ");

    }

    /**
     * Created once and kept in the static field, so later calls and later service instances reuse
     * it.
     */
    private NotificationManager getNotificationManager() {

        if (manager == null)
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        return manager;
    }

    final void showGeneralNotification() {
        Notification.Builder notificationS;

        String app_name = String.valueOf(getResources().getString(R.string.app_name));
        Intent mainIntent = new Intent(this, MainActivity.class);
        // Request code 0 keeps this pending intent apart from the store link's code 2.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, mainIntent, 0);
        notificationS = new Notification.Builder(this);
        Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.mipmap.pixeleffect)).getBitmap();


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channel ONE has to match the id created in createNotificationChannels.
            notificationS = new Notification.Builder(getApplicationContext(), "com.MelbeZa.pixeleffect.Notification.ONE")
                    .setSmallIcon(R.mipmap.pixeleffect)
                    .setLargeIcon(bitmap)
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setContentText(getResources().getString(R.string.noti_content_str, app_name))
                    .setContentIntent(pendingIntent)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setVibrate(new long[]{1051, 1051, 524, 524});
        } else {
            notificationS.setSmallIcon(R.mipmap.pixeleffect)
                    .setLargeIcon(bitmap)
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setContentText(getResources().getString(R.string.noti_content_str, app_name))
                    .setContentIntent(pendingIntent)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setVibrate(new long[]{1051, 1051, 524, 524});
        }
        // Style and auto-cancel are set after the branch so both builders get them, and the
        // locked-screen rebuild below keeps them.
        generalNotification = notificationS.setStyle(new Notification.BigTextStyle()
                .bigText(getResources().getString(R.string.noti_content_str, app_name))).setAutoCancel(true).build();


        KeyguardManager kmr = (KeyguardManager) getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
        boolean isKeyguardUp = kmr.isKeyguardLocked();

        if (isKeyguardUp)
            generalNotification = notificationS.setPriority(Notification.PRIORITY_MIN).build();


        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // Id 51 replaces only an earlier general notification.
        notificationManager.notify(51, generalNotification);

        Log.e(tag, "getNotification: general notification");
    }

    public void initHelpers() {
        appUtils = new AppUtils(context);
        prefs = new PrefsManager(context);
        appRepository = new AppsDbHelper(this);

    }

    ///**** TIMER ****///
    public void startTimer() {
        // intervalMillis is the total duration and timeoutMillis the tick period.
        timer = new NotificationTimer(NotificationService.this, intervalMillis, timeoutMillis);
        timer.start();
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {

        // Must come before startTimer: the timer's callbacks read appUtils and prefs, and
        // showMoreAppNotification reads appRepository.
        initHelpers();
        startTimer();
    }

    @Override
    public void onDestroy() {
        // Cancels the countdown first so no tick or finish reaches the service after it is
        // destroyed.
        timer.cancel();
        // Below O the service starts itself again at once; on O and later it is not restarted
        // here.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {

            Intent intent = new Intent(NotificationService.this, NotificationService.class);
            startService(intent);
        }
        super.onDestroy();

        Log.e(tag, "onDestroy: ");
    }


    @TargetApi(Build.VERSION_CODES.O)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Channels exist only from O on; creating one again with an existing id leaves the user's
        // settings for it unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannels();
        }

        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate again and so starts a new timer.
        return START_STICKY;
    }

    @TargetApi(Build.VERSION_CODES.O)
    public void createNotificationChannels() {
        String channelName = "App Notification";
        // The ids ONE and TWO are the ones named by the general and app-promotion builders, so
        // they must stay in step.
        NotificationChannel chan1 = new NotificationChannel("com.MelbeZa.pixeleffect.Notification.ONE", channelName, NotificationManager.IMPORTANCE_DEFAULT);

        chan1.enableLights(true);
        chan1.setLightColor(Color.RED);
        chan1.enableVibration(true);
        chan1.setShowBadge(true);
        chan1.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);


        getNotificationManager().createNotificationChannel(chan1);

        String channelName2 = "MoreApp Notification";
        NotificationChannel chan2 = new NotificationChannel("com.MelbeZa.pixeleffect.Notification.TWO", channelName2, NotificationManager.IMPORTANCE_DEFAULT);

        chan2.enableLights(true);
        chan2.setLightColor(Color.RED);
        chan2.enableVibration(true);
        chan2.setShowBadge(true);
        chan2.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);


        getNotificationManager().createNotificationChannel(chan2);
    }

    /* Schedules a restart of the service shortly after the task is removed. */
    @Override
    public void onTaskRemoved(Intent rootIntent) {

        Intent restartServiceIntent = new Intent(getApplicationContext(), NotificationService.class);
        // Restricts the intent to this app's own package.
        restartServiceIntent.setPackage(getPackageName());

        // FLAG_ONE_SHOT lets the pending intent fire once; request code 1 keeps it apart from the
        // notification intents.
        PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1, restartServiceIntent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME counts time since boot and does not wake the device, so the start comes
        // 5,000 ms later or at the next wake-up.
        alarmService.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 5000, restartServicePendingIntent);

        super.onTaskRemoved(rootIntent);
    }


}
