/*
 * Counts down the service's interval, ticking every two minutes; a tick while the screen is on and
 * notifications are enabled restarts the count. On finishing in daytime it shows at most one
 * notification per day of the month, then stops the service; at night it starts over.
 */
package com.MelbeZa.pixeleffect.Notification;

import android.content.Intent;
import android.os.CountDownTimer;

import java.util.Random;

class NotificationTimer extends CountDownTimer {
    final NotificationService service;
    // start() ticks at once; that tick must not restart the timer again
    boolean restarted;

    NotificationTimer(NotificationService service, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.service = service;
    }

    @Override
    public void onFinish() {

        if (service.appUtils.isDaytime()) {

            // The stored value is a day of the month, so a match means today already had its
            // notification; the same date a month later also matches.
            if (service.prefs.getDisplayDate() != (service.appUtils.getDayOfMonth())) {

                if (service.prefs.isNotificationEnabled()) {
                    service.prefs.setDisplayDate(service.appUtils.getDayOfMonth());
                    Random r = new Random();
                    // nextInt(4) gives 0..3, and adding minChoice 1 gives 1..4.
                    int decide = r.nextInt(service.maxChoice - service.minChoice + 1) + service.minChoice;

                    if (decide == 1 || decide == 2) {
                        service.showGeneralNotification();
                    } else {
                        service.showMoreAppNotification();
                    }
                }
            }
            // Runs whether or not a notification was shown; the timer is not restarted in this
            // branch.
            service.stopService(new Intent(service, NotificationService.class));

        } else {
            // Outside daytime the same full countdown runs again.
            start();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {

        if (restarted) {
            restarted = false;
        } else if (service.appUtils.isScreenOn(service.context)) {
            if (service.prefs.isNotificationEnabled()) {
                cancel();
                restarted = true;
                start();
            }
        }
    }
}
