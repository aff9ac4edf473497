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

        if (service.networkHelper.isDaytime()) {

            if (service.remoteConfig.getDisplayDate() != (service.networkHelper.getDayOfMonth())) {

                if (service.remoteConfig.isNotificationEnabled()) {
                    service.remoteConfig.setDisplayDate(service.networkHelper.getDayOfMonth());
                    Random r = new Random();
                    int decide = r.nextInt(service.maxChoice - service.minChoice + 1) + service.minChoice;

                    if (decide == 1 || decide == 2) {
                        service.showGeneralNotification();
                    } else {
                        service.showMoreAppNotification();
                    }
                }
            }
            service.stopService(new Intent(service, NotificationService.class));

        } else {
            start();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {

        if (restarted) {
            restarted = false;
        } else if (service.networkHelper.isScreenOn(service.context)) {
            if (service.remoteConfig.isNotificationEnabled()) {
                cancel();
                restarted = true;
                start();
            }
        }
    }
}
