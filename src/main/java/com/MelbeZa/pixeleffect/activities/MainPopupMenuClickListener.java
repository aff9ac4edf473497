/*
 * Builds the main popup menu anchored to the tapped view, hides More Apps and Rate Us when their
 * resource flags are off, and routes picks to MainPopupItemClickListener.
 */
package com.MelbeZa.pixeleffect.activities;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;

import com.MelbeZa.pixeleffect.R;

class MainPopupMenuClickListener implements View.OnClickListener {
    final MainActivity activity;
    MainPopupMenuClickListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        final PopupMenu popup = new PopupMenu(activity, v);
        final MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        popup.show();//showing popup menu
        Menu menu = popup.getMenu();

        // The found items are stored in MainActivity fields only when a flag is false; when a flag
        // is true those fields are not set here.
        if (!activity.getResources().getBoolean(R.bool.is_moreApp_active)) {
            activity.moreAppsMenuItem = menu.findItem(R.id.more_apps);
            activity.moreAppsMenuItem.setVisible(false);
        }
        if (!activity.getResources().getBoolean(R.bool.is_rateus_active)) {
            activity. rateUsMenuItem = menu.findItem(R.id.rate_us);
            activity. rateUsMenuItem.setVisible(false);
        }

        // The item listener is given this object, through which it reaches the activity.
        popup.setOnMenuItemClickListener(new MainPopupItemClickListener(this));
    }
}
