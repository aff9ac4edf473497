/*
 * Settings screen: shows the storage path, app version, notification switch and links for updates,
 * feedback and privacy, under a banner ad. onCreate must call initViews before bindListeners,
 * because binding reads the views and PrefsManager that initViews assigns. A result with request
 * code 10 checks write permission and opens one of two path dialogs, and onResume rereads the path
 * from PrefsManager. Every permission request on this screen uses code 20, which
 * onRequestPermissionsResult answers, and the version 17 is written out in three places.
 */
package com.MelbeZa.pixeleffect.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.prefs.PrefsManager;
import app.rating.AnalyticsTracker;

import com.MelbeZa.pixeleffect.R;
import com.MelbeZa.pixeleffect.utilities.AppUtils;
import com.MelbeZa.pixeleffect.utilities.CONSTANT;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SettingsActivity extends AppCompatActivity {

    Menu mMenu;
    AppUtils activityHelper;
    PrefsManager prefs;
    SwitchCompat notifySwitch;
    AnalyticsTracker rateHelper;
    TextView storagePathView, versionView, checkUpdatesView, feedbackView, newVersionView, privacyView;
    LinearLayout changePathLayout;
    /**
     * settingItem holds different items over time: onCreateOptionsMenu stores More Apps, then
     * onPrepareOptionsMenu stores Settings and, when its flag is off, More Apps.
     */
    MenuItem settingItem;
    MenuItem rateUsItem;



    private AdView adView;

    /**
     * Shown for a result with code 10 when the stored path is not CONSTANT.appDir; its Done button
     * uses the same ChangePathConfirmListener as the warning dialog.
     */
    final void showDefaultPathDialog() {

        /** Custom Dialog class
         * */
        final Dialog dialog = new Dialog(SettingsActivity.this);

        dialog.setContentView(R.layout.dialog_default_path_selector);

        Button done = dialog.findViewById(R.id.btn_done);

        Button cancel = dialog.findViewById(R.id.btn_cancel);

        TextView pathView = dialog.findViewById(R.id.tv_path_dialog);

        // The dialog text is CONSTANT.appDir, not the path stored in prefs.
        pathView.setText(CONSTANT.appDir);

        done.setOnClickListener(new ChangePathConfirmListener(this, dialog));
        cancel.setOnClickListener(new ConfirmDialogListener(this, dialog));

        // Not cancelable: back presses and taps outside do not close it.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Shown for a result with code 10 when the stored path already equals CONSTANT.appDir; it
     * differs from the default-path dialog only in its layout and its Cancel listener.
     */
    final void showChangePathWarningDialog() {

        /** Custom Dialog class
         * */
        final Dialog dialog = new Dialog(SettingsActivity.this);

        dialog.setContentView(R.layout.dialog_changepath_warnig);

        Button done = dialog.findViewById(R.id.btn_done);

        Button cancel = dialog.findViewById(R.id.btn_cancel);

        TextView pathView = dialog.findViewById(R.id.tv_path_dialog);

        pathView.setText(CONSTANT.appDir);

        done.setOnClickListener(new ChangePathConfirmListener(this, dialog));
        cancel.setOnClickListener(new ChangePathCancelListener(this, dialog));

        dialog.setCancelable(false);
        dialog.show();
    }

    public void initViews() {
        notifySwitch = findViewById(R.id.sett_SwNotifi);
        changePathLayout = findViewById(R.id.ln_change_path);
        storagePathView = findViewById(R.id.tv_storage_path);
        versionView = findViewById(R.id.tv_version);
        checkUpdatesView = findViewById(R.id.tv_check_updates);
        newVersionView = findViewById(R.id.tv_new_version);
        feedbackView = findViewById(R.id.tv_feedback);
        privacyView = findViewById(R.id.tv_privacy);
        prefs = new PrefsManager(this);
        activityHelper = new AppUtils(this);
        ActionBar actionbar = getSupportActionBar();

        activityHelper.setupActionBar(actionbar, getResources().getString(R.string.setting_header));

        // The version 17 here matches the 17.0F check below and the Version 17 label in
        // bindListeners.
        rateHelper = new AnalyticsTracker(SettingsActivity.this, getApplication().getPackageName(), getResources().getString(R.string.app_name), "17");
        try {
            // A newer stored version shows the update badge only if an update package name is also
            // stored: "18" with a package name shows it, "17" does not, and text like "abc" throws
            // NumberFormatException, which is printed and leaves both views as laid out.
            if (!prefs.getAppVersion().equals("")) {
                if (17.0F < Float.parseFloat(prefs.getAppVersion())) {
                    if (!prefs.getVersionUpdatePackageName().equals("")) {
                        checkUpdatesView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.vec_one, 0);
                        newVersionView.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    public void bindListeners() {
        versionView.setText("Version 17");
        notifySwitch.setChecked(prefs.isNotificationEnabled());
        // The switch is set from prefs before its listener is attached, so that first setChecked
        // does not reach SettingsNotifyListener.
        notifySwitch.setOnCheckedChangeListener(new SettingsNotifyListener(this));
        checkUpdatesView.setOnClickListener(new CheckUpdatesClickListener(this));
        feedbackView.setOnClickListener(new FeedbackClickListener(this));
        changePathLayout.setOnClickListener(new ChangePathClickListener(this));
        storagePathView.setText(prefs.getStoragePath());
        privacyView.setOnClickListener(new PrivacyClickListener(this));

    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 re-checks write permission before any path dialog; without it a request
        // with code 20 is made and no dialog opens.
        switch (requestCode) {
            case 10:
                if (ContextCompat.checkSelfPermission(SettingsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 20);
                } else if (prefs.getStoragePath().equals(CONSTANT.appDir)) {
                    showChangePathWarningDialog();
                } else {
                    showDefaultPathDialog();
                }
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        initViews();
        bindListeners();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        // Both items are looked up again in onPrepareOptionsMenu, which overwrites these fields.
        mMenu = menu;

        settingItem = menu.findItem(R.id.more_apps);
        rateUsItem = menu.findItem(R.id.rate_us);

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Intent i;

        switch (item.getItemId()) {

            // android.R.id.home is the action bar's home button; here it just finishes this
            // screen.
            case android.R.id.home:
                finish();
                return true;

            case R.id.Myalbum:
                // Returning false after the request leaves the album closed; after a grant,
                // onRequestPermissionsResult recreates this screen and the item has to be picked
                // again.
                if (ContextCompat.checkSelfPermission(SettingsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Permission is not granted
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 20);
                    return false;
                }
                // show My Album activity
                i = new Intent(SettingsActivity.this, MyAlbumList_Activity.class);
                startActivity(i);
                return true;

            case R.id.more_apps:
                try {
                    if (ContextCompat.checkSelfPermission(SettingsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Permission is not granted
                        ActivityCompat.requestPermissions(SettingsActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 20);
                        return false;
                    }

                    i = new Intent(SettingsActivity.this, MoreAppsActivity.class);
                    startActivity(i);
                    return true;
                } catch (Exception e) {
                    // A failure while checking permission or starting MoreAppsActivity is printed
                    // and still reported as handled.
                    e.printStackTrace();
                }
                return true;

            case R.id.rate_us:
                // Rate Us is left to the AnalyticsTracker built in initViews with the package
                // name, app name and version 17.
                rateHelper.rateApp();
                return true;

            case R.id.settings:
                // show Settings activity
                i = new Intent(SettingsActivity.this, SettingsActivity.class);
                startActivity(i);
                return true;

            default:
                return true;
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Settings is hidden on every call, because picking it here would open this same screen
        // again; More Apps and Rate Us hide when their resource flags are false.
        settingItem = menu.findItem(R.id.settings);
        settingItem.setVisible(false);

        if (!getResources().getBoolean(R.bool.is_moreApp_active)) {
            settingItem = menu.findItem(R.id.more_apps);
            settingItem.setVisible(false);
        }
        if (!getResources().getBoolean(R.bool.is_rateus_active)) {
            rateUsItem = menu.findItem(R.id.rate_us);
            rateUsItem.setVisible(false);
        }

        return true;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each request with code 20 asks for a single permission, so grantResults[0] decides; an
        // interrupted request brings none and counts as a denial. A grant rebuilds the screen. A
        // denial that still allows a rationale asks again; otherwise a snackbar is shown.
        if (requestCode == 20) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                recreate();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(SettingsActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // the permission was denied; explain why it is needed and ask again
                AppUtils.showPermissionRationale(SettingsActivity.this, 20, Manifest.permission.WRITE_EXTERNAL_STORAGE, getResources().getString(R.string.permission_require));
            } else {
                AppUtils.showSnackbar(SettingsActivity.this, getResources().getString(R.string.permission_intent_setting));
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the stored path each time the screen comes back to the front, so a path saved
        // elsewhere meanwhile is shown; on first launch it repeats the value set in bindListeners.
        storagePathView.setText(prefs.getStoragePath());

    }
}
