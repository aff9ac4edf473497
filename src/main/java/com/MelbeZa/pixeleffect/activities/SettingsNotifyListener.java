/*
 * Handles the notification switch on the settings screen: it saves the new state in the activity's
 * preferences, then starts NotificationService when switched on and stops it when switched off.
 */
package com.MelbeZa.pixeleffect.activities;

import android.content.Intent;
import android.widget.CompoundButton;

import com.MelbeZa.pixeleffect.Notification.NotificationService;

// Notification switch: stores the choice and starts or stops the notification service.
class SettingsNotifyListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity settingsActivity;

    SettingsNotifyListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        settingsActivity.prefs.setNotificationEnabled(isChecked);
        // One explicit intent serves both branches, because stopService finds the running service
        // by the component the intent names.
        Intent intent = new Intent(settingsActivity, NotificationService.class);
        if (isChecked) {
            settingsActivity.startService(intent);
        } else {
            settingsActivity.stopService(intent);
        }
    }
}
