/*
 * Home screen that sends the user to the camera, gallery, album, settings and more-apps screens,
 * each gated by a storage permission check or an interstitial ad. onCreate loads three
 * interstitials, then runs initViews, analytics, the notification service restart and setupLayout,
 * which must follow initViews because it reads the views and helpers created there. Captured and
 * picked images pass through one shared temp file: the camera or gallery result lands in
 * tempCameraFile, goes to CropImage, and the crop result opens PixelEffectActivity with that
 * file's path. Background posts fetch remote config, an app list and a version check, and a stored
 * version string can trigger an update dialog.
 */
package com.MelbeZa.pixeleffect.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelbeZa.pixeleffect.Application.MyApplication;
import com.MelbeZa.pixeleffect.Notification.NotificationService;
import com.MelbeZa.pixeleffect.R;
import com.MelbeZa.pixeleffect.utilities.AppUtils;
import com.MelbeZa.pixeleffect.utilities.CONSTANT;
import com.MelbeZa.pixeleffect.utilities.CropUtils.CropImage;
import com.MelbeZa.pixeleffect.utilities.RequestBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.loopj.android.http.AsyncHttpClient;

import app.rating.AnalyticsTracker;
import app.crash.CrashReportHandler;
import app.database.AppsDbHelper;
import app.gallery.model.AppItem;
import app.prefs.PrefsManager;
import lib.app.common.report.ErrorLogSender;
import lib.app.common.report.ErrorReport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {


    PrefsManager appPreferences;
    AppsDbHelper appsDb;
    AppUtils appUtils;
    AnalyticsTracker analyticsTracker;
    /**
     * A new client is created for each request, and each field holds only the latest one.
     */
    AsyncHttpClient initRequest, appListRequest, updateRequest;
    /**
     * Offset of the first app-list page requested; only 0 is sent here.
     */
    int pageOffset = 0;
    int screenHeight;
    String versionDetails;
    AppItem assignedApp;
    Menu optionsMenu;
    MenuItem moreAppsMenuItem, rateUsMenuItem;
    MyApplication myApplication;
    Context context;
    LinearLayout cameraLayout, galleryLayout, moreAppsLayout, myAlbumLayout, settingsLayout;
    ImageView menuIcon, cameraIcon;
    LinearLayout mainLayout;
    //Interstitial Ad
    InterstitialAd galleryAd, settingsAd, albumAd;

    /**
     * Shared hand-off file for camera and gallery images, assigned in setupLayout, so launchCamera
     * and the result handlers rely on setupLayout having run.
     */
    File tempCameraFile;

    /**
     * Open Gallery
     */

    public void openGallery() {
        // A loaded ad is shown in place of the picker, and the picker is not opened on that path.
        if (galleryAd.isLoaded()) {
            galleryAd.show();
        } else {
            // Open gallery on select photos button
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            // Result code 60 is handled in onActivityResult, which copies the chosen image into
            // tempCameraFile.
            startActivityForResult(intent, 60);
        }
    }

    public void trackAppOpen() {
        // init runs before track on the tracker built in initViews, so this call must come after
        // initViews.
        analyticsTracker.init();
        analyticsTracker.track();
    }

    /**
     * Initialize activity_main views
     */
    private void initViews() {

        myApplication = (MyApplication) getApplication();
        context = this;
        cameraLayout = findViewById(R.id.ln_opn_camera);
        galleryLayout = findViewById(R.id.ln_opn_gallery);
        moreAppsLayout = findViewById(R.id.ln_moreApp);
        myAlbumLayout = findViewById(R.id.ln_myalbum);
        settingsLayout = findViewById(R.id.ln_settings);
        menuIcon = findViewById(R.id.iv_menu);
        cameraIcon = findViewById(R.id.iv_Camera);
        mainLayout = findViewById(R.id.ln_main);

        appPreferences = new PrefsManager(this);
        appUtils = new AppUtils(this);
        // The tracker gets the package name, app name and a fixed tag "17", the same number used
        // in error reports and the version comparisons below.
        analyticsTracker = new AnalyticsTracker(this, getApplication().getPackageName(),
                getResources().getString(R.string.app_name), "17");
        appsDb = new AppsDbHelper(this);

        // Error reporting runs only when the launching intent carries is_error true, and then only
        // when online with a non-empty error text.
        if (!getIntent().getBooleanExtra("is_error", false)) {
        } else {
            String errorString = getIntent().getStringExtra("error");

            if (appUtils.isOnline() && errorString.length() > 0) {
                new ErrorReport(myApplication.getAndroidDeviceId(), "E", "17 " + getPackageName(), context.getClass().toString(), errorString.toString(), "", "", "", "");
                new ErrorLogSender(CONSTANT.APPLICATION_ERROR_REPORT_URL + "17 " + getPackageName(), appUtils.buildDeviceReport(context, errorString).toString());
            }
        }

        // Request code 32 has no case in onRequestPermissionsResult, so its result reaches the
        // default branch and is ignored.
        AppUtils.checkStoragePermission(this, 32);
    }

    private void setupLayout() {
        screenHeight = AppUtils.screenHeight(this);
        // Keeps the main layout at least half the screen height.
        mainLayout.setMinimumHeight(screenHeight / 2);

        if (!getResources().getBoolean(R.bool.is_moreApp_active)) {
            moreAppsLayout.setVisibility(View.GONE);
        }

        if (appUtils.isOnline()) {
            // Remote config is fetched only when online and the first-install flag is set, and the
            // version-check clock starts at that moment.
            if (appPreferences.isInstallFirstTime()) {
                requestAppConfig(getPackageName());
                appPreferences.setVersionCheckDate(appUtils.currentTimestamp());
            }
        }

        if (appPreferences.isInstallFirstTimeMore()) {
            // Asks for the first page of the app list; requestAppList handles the offline case
            // itself.
            requestAppList(getPackageName(), pageOffset, CONSTANT.MAX_LOAD_MORE_LIMIT);
        }

        tempCameraFile = new File(Environment.getExternalStorageDirectory(), ".tempCameraImage.jpg");
        // The string NULL marks a date never set; starting the clock now makes the check below
        // yield 0 days, so no update request goes out on this launch.
        if (appPreferences.getVersionCheckDate().equals("NULL")) {
            appPreferences.setVersionCheckDate(appUtils.currentTimestamp());
        }

        // Check for a new version at most every 30 days
        if (daysBetween(appPreferences.getVersionCheckDate(), appUtils.currentTimestamp()) >= 30L) {
            if (appUtils.isOnline()) {
                startUpdateRequest();
            }
        }

        menuIcon.setOnClickListener(new MainPopupMenuClickListener(this));

    }

    /**
     * StartUpdateRequest
     */
    private void startUpdateRequest() {
        updateRequest = new AsyncHttpClient();
        // The reply is handled by VersionCheckHandler, which receives this activity.
        updateRequest.post(CONSTANT.NETWORK_VERSION_CHECK_NEW_URL, RequestBuilder.buildParams(myApplication.getAndroidDeviceId(), getPackageName()), new VersionCheckHandler(this));
    }

    /**
     * requestAppConfig
     */
    private void requestAppConfig(String packageName) {
        initRequest = new AsyncHttpClient();
        // Posts the device id and package name to the autosync endpoint, and
        // ServiceResponseHandler processes the reply.
        initRequest.post(CONSTANT.AUTOSYNC_URL, RequestBuilder.buildParams(myApplication.getAndroidDeviceId(), getPackageName()), new ServiceResponseHandler(this));
    }

    /**
     * requestAppList
     */
    private void requestAppList(String packageName, int offset, int limit) {
        // Offline, no request is made and load-more is marked finished, so the paging state reads
        // as complete.
        if (appUtils.isOnline()) {
            appListRequest = new AsyncHttpClient();
            appListRequest.post(CONSTANT.ASSIGN_APP_LIST_URL, RequestBuilder.buildPagingParams(myApplication.getAndroidDeviceId(), packageName, offset, limit), new AssignAppListHandler(this));
        } else {
            appPreferences.setLoadMoreFinished(true);
        }
    }

    /**
     * Restart NotificationService
     */
    private void restartNotificationService() {
        // Stops and then starts the service so it begins fresh; nothing happens when notifications
        // are disabled.
        if (appPreferences.isNotificationEnabled()) {
            stopService(new Intent(MainActivity.this, NotificationService.class));
            Intent intent = new Intent(this, NotificationService.class);
            startService(intent);
        }
    }


    /**
     * Whole days between two dates, never negative
     */
    public long daysBetween(String date1, String date2) {
        // Both strings must match this pattern; a mismatch throws ParseException, which is caught
        // below and leaves diff at 0.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss", Locale.getDefault());
        long diff = 0;

        try {
            Date dateStart = sdf.parse(date1);
            Date dateStop = sdf.parse(date2);

            diff = dateStop.getTime() - dateStart.getTime();
            // Integer division truncates: 2,592,000,000 ms gives exactly 30, and anything under
            // 86,400,000 ms gives 0.
            diff = (diff / 1000 / 60 / 60 / 24);

            // A start later than the stop gives a negative count, which is clamped to 0.
            if (diff < 0) {
                diff = 0;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return diff;
    }


    public void cropImage(Uri uri) {
        try {
            final Intent intent = new Intent(this, CropImage.class);

            // Passes the path rather than the URI, so callers hand in file URIs such as the one
            // for tempCameraFile.
            intent.putExtra("image-path", uri.getPath());
            intent.putExtra("scale", true);
            intent.putExtra("aspectX", 0);
            intent.putExtra("aspectY", 0);
            // Code 24 sends the crop result to PixelEffectActivity in onActivityResult.
            startActivityForResult(intent, 24);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Show Update dialog
     */

    public void showUpdateDialog() {
        try {
            // An empty stored version skips the dialog; a non-numeric one throws
            // NumberFormatException, which the outer catch swallows.
            if (!appPreferences.getAppVersion().equals("")) {
                final float newAppVersion = Float.parseFloat(appPreferences.getAppVersion());
                final float apiAppVersion = 17.0F;

                // Compared as floats with this build's 17.0: a stored "17.5" or "18" shows the
                // dialog, and "17" or "16.9" does not.
                if (apiAppVersion < newAppVersion) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    View view = getLayoutInflater().inflate(R.layout.dialog_app_update, null);
                    builder.setView(view);
                    ImageView ivIcon = view.findViewById(R.id.iv_update_dialog);
                    TextView tvCancel = view.findViewById(R.id.dup_btnCancel);
                    TextView tvUpdate = view.findViewById(R.id.dup_btnUpdate);
                    CheckBox cbCheckBox = view.findViewById(R.id.dup_checkBox);
                    TextView tvDescription = view.findViewById(R.id.dup_descrp_tv);
                    TextView tvHeader = view.findViewById(R.id.dup_hed_tv);
                    TextView tvTitle = view.findViewById(R.id.dup_tv_title);
                    final AlertDialog versionDialog = builder.create();
                    versionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    ivIcon.setImageResource(R.mipmap.pixeleffect);
                    final String appName = String.valueOf(getResources().getText(R.string.app_name));
                    String headerText = getResources().getString(R.string.VersionUpdate_header, appName);
                    tvHeader.setText(headerText);

                    String descriptionText;

                    // A stored server description wins, and the app-name template is used only
                    // when none is stored.
                    if (appPreferences.getVersionUpdateDescription().equals("")) {

                        descriptionText = getResources().getString(R.string.VersionUpdate_Description, appName);
                    } else {

                        descriptionText = appPreferences.getVersionUpdateDescription();
                    }

                    tvDescription.setText(descriptionText);

                    tvUpdate.setOnClickListener(new UpdateButtonClickListener(this, versionDialog));

                    // The cancel listener receives the never-ask checkbox along with the dialog.
                    tvCancel.setOnClickListener(new DismissDialogListener(this, cbCheckBox, versionDialog));

                    // Back presses and outside touches do not dismiss it.
                    versionDialog.setCancelable(false);

                    // The dialog is built even when never-ask is set; only showing it is skipped.
                    if (!appPreferences.isNeverAskVersionUpdate()) {
                        versionDialog.show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateVersionPreference() {
        // A stored splash version below 17 is raised to 17, and the persistent DB-update flag is
        // set.
        if (Float.valueOf(appPreferences.getAppVersionSplash()) < 17.0F) {
            appPreferences.setAppVersionSplash(String.valueOf(17));
            appPreferences.setDbUpdateCall(true);
        }
        // Checked separately, so a flag left set by an earlier run also triggers ensureSchema;
        // clearing it afterwards makes the schema step run once.
        if (appPreferences.isDbUpdateCall()) {
            appsDb.ensureSchema();
            appPreferences.setDbUpdateCall(false);
        }
    }

    public void launchCamera() {
        try {
            // The authority must match the FileProvider declared for the app, or getUriForFile
            // throws IllegalArgumentException, which is caught and printed.
            Uri tempCameraUri = FileProvider.getUriForFile(getApplication().getApplicationContext(), "com.MelbeZa.pixeleffect", tempCameraFile);

            final Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The camera writes its photo into tempCameraFile through this URI, so the result
            // handler reads that file and not the returned intent.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempCameraUri);
            startActivityForResult(cameraIntent, 51);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled, so cancelled picks, captures or crops do nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 24:
                    try {
                        // Reads tempCameraFile and not the crop result intent, and that same
                        // file's path is what PixelEffectActivity receives.
                        InputStream tempStream = getContentResolver().openInputStream(Uri.fromFile(tempCameraFile));
                        BitmapFactory.decodeStream(tempStream);
                        tempStream.close();
                        BitmapFactory.decodeFile(tempCameraFile.toString());
                        String croppedImagePath = tempCameraFile.toString();
                        Intent onClickIntent = new Intent(this, PixelEffectActivity.class);
                        onClickIntent.putExtra("croppedImagePath", croppedImagePath);
                        onClickIntent.putExtra("isFrom", "CameraGallery");
                        startActivity(onClickIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 60:
                    Uri sourcedUri;
                    try {
                        // Copy the picked image into the temp file before cropping
                        InputStream inputStream = getContentResolver().openInputStream(data.getData());
                        FileOutputStream outputStream = new FileOutputStream(tempCameraFile);
                        AppUtils.copyStream(inputStream, outputStream);
                        outputStream.close();
                        inputStream.close();
                        sourcedUri = Uri.fromFile(tempCameraFile);
                        cropImage(sourcedUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 51:
                    try {
                        // The capture already sits in tempCameraFile, so it goes straight to
                        // cropping.
                        sourcedUri = Uri.fromFile(tempCameraFile);
                        cropImage(sourcedUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 10:
                    try {
                        // Still denied asks again under code 10, which the permission callback's
                        // default branch ignores; granted restarts this activity and finishes the
                        // current one so startup runs again.
                        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(MainActivity.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    10);
                        } else {
                            startActivity(new Intent(MainActivity.this, MainActivity.class));
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    public void onClickMainActivity(View view) {
        switch (view.getId()) {
            case (R.id.ln_moreApp):
                try {
                    // Request code 1 makes onRequestPermissionsResult open MoreAppsActivity once
                    // granted, and code 2 below does the same for the album.
                    if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        startActivity(new Intent(this, MoreAppsActivity.class));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ln_myalbum:
                if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                } else {
                    // With a loaded ad, the ad is shown and return skips the album launch;
                    // otherwise the album opens directly.
                    if (albumAd.isLoaded()) {
                        albumAd.show();
                        return;
                    }
                    startActivity(new Intent(this, MyAlbumList_Activity.class));
                }
                break;
            case R.id.ln_settings:
                if (settingsAd.isLoaded()) {
                    settingsAd.show();
                    return;
                }
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            case R.id.ln_opn_camera:
                // Codes 51 and 60 match the permission callback, which calls launchCamera or
                // openGallery once access is granted.
                if (AppUtils.checkPermission(this, 51, Manifest.permission.WRITE_EXTERNAL_STORAGE, "Storage Permission Require")) {
                    launchCamera();
                }
                break;
            case R.id.ln_opn_gallery:
                if (AppUtils.checkPermission(this, 60, Manifest.permission.WRITE_EXTERNAL_STORAGE, "Storage Permission Require")) {
                    openGallery();
                }
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installed first, so any uncaught exception during the rest of startup reaches
        // CrashReportHandler; it is the default for every thread without its own handler.
        Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler(MainActivity.this));
        setContentView(R.layout.activity_main);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //Interstitial Ad initialize
        //Gallery Ad
        galleryAd = new InterstitialAd(this);
        galleryAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        galleryAd.setAdListener(new GalleryAdListener(this));

        //Album Ad
        albumAd = new InterstitialAd(this);
        albumAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        albumAd.setAdListener(new AlbumAdCloseListener(this));

        //Settings Ad
        settingsAd = new InterstitialAd(this);
        settingsAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        settingsAd.setAdListener(new SettingsAdCloseListener(this));

        // One request object is reused for all three loads.
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        galleryAd.loadAd(adRequest);
        settingsAd.loadAd(adRequest);
        albumAd.loadAd(adRequest);

        // Order matters: initViews creates the prefs, utils and views that the later calls use.
        initViews();
        trackAppOpen();
        restartNotificationService();
        setupLayout();

        showUpdateDialog();
        updateVersionPreference();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Caches the menu and its two items, though onPrepareOptionsMenu looks them up again from
        // the menu it is given.
        optionsMenu = menu;
        moreAppsMenuItem = menu.findItem(R.id.more_apps);
        rateUsMenuItem = menu.findItem(R.id.rate_us);
        return true;
    }

    @Override

    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs before each display of the menu; items are hidden according to boolean resources
        // and are never made visible again here.
        if (!getResources().getBoolean(R.bool.is_moreApp_active)) {
            moreAppsMenuItem = menu.findItem(R.id.more_apps);
            moreAppsMenuItem.setVisible(false);
        }
        if (!getResources().getBoolean(R.bool.is_rateus_active)) {
            rateUsMenuItem = menu.findItem(R.id.rate_us);
            rateUsMenuItem.setVisible(false);
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        String permission;
        switch (requestCode) {
            case 1:
                permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                // Each case resumes the action tied to its request code on grant, and empty
                // grantResults counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(this, MoreAppsActivity.class));
                    return;
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AppUtils.showPermissionRationale(this, 1, permission, "Permission Require");
                    return;
                }
                break;
            case 2:
                permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(this, MyAlbumList_Activity.class));
                    return;
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AppUtils.showPermissionRationale(this, 2, permission, "Permission Require");
                    return;
                }
                break;
            case 51:
                permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    launchCamera();
                    return;
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AppUtils.showPermissionRationale(this, 51, permission, "Permission Require");
                    return;
                }
                break;
            case 60:
                permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                    return;
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AppUtils.showPermissionRationale(this, 60, permission, "Permission Require");
                    return;
                }
                break;
            // Other codes, such as 10 and 32, return without the snackbar.
            default:
                return;
        }

        AppUtils.showSnackbar(this, "Go to settings and enable permission");
    }


    /**
     * Each load method builds a fresh request for one ad, and since isLoaded gates showing, these
     * refill the ads used by openGallery and onClickMainActivity.
     */
    public void loadGalleryAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        galleryAd.loadAd(adRequest);
    }

    public void loadAlbumAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        albumAd.loadAd(adRequest);
    }

    public void loadSettingsAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        settingsAd.loadAd(adRequest);
    }
}
