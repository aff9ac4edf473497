/*
 * Gathers helpers used across the screens: connectivity and clock checks, date stamps, stream
 * copying, file deletion, image saving and media scanning, runtime-permission requests, action-bar
 * setup, fade animations and error reports. Instance methods use the context given to the
 * constructor; the static ones take a context or activity as a parameter.
 */
package com.MelbeZa.pixeleffect.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;

import app.gallery.model.HttpResponse;
import app.prefs.PrefsManager;
import lib.app.common.report.ErrorReport;

import com.MelbeZa.pixeleffect.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers of the screens and the service: network, dates, files, permissions and animations.
 */
public class AppUtils {

    // the mask and frame drawables of the editor; entry 0 stands for "none"
    public static final ArrayList<Integer> patternResIds = new ArrayList<>(Arrays.asList(
            0, R.drawable.mask_circle, R.drawable.mask_diamond, R.drawable.mask_triangle));
    public static final ArrayList<Integer> borderResIds = new ArrayList<>(Arrays.asList(
            0, R.drawable.frame_white, R.drawable.frame_black, R.drawable.frame_gold));

    Context context;

    public AppUtils(Context context) {
        this.context = context;
    }

    public boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // "dd-MM-yyyy hh:mm:ss", the form MainActivity.daysBetween reads
    public String currentTimestamp() {
        return new SimpleDateFormat("dd-MM-yyyy hh:mm:ss", Locale.getDefault()).format(new Date());
    }

    public int getDayOfMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public boolean isDaytime() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Daytime runs from 09:00 up to but not including 21:00 local time, so 20:59 counts and
        // 21:00 does not.
        return hour >= 9 && hour < 21;
    }

    public boolean isScreenOn(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // isInteractive reports whether the device is ready for interaction, which holds while the
        // screen is on.
        return powerManager.isInteractive();
    }

    public void setupActionBar(ActionBar actionBar, String title) {
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    // newest first
    public void sortByDate(File[] files) {
        if (files != null) {
            // A null array, as listFiles returns for a missing folder, is left alone.
            Arrays.sort(files, new LastModifiedComparator());
        }
    }

    /**
     * Reports an error to the web service.
     */
    public void reportError(String deviceId, String error, String source, HttpResponse response) {
        // The response's text and index go in as strings next to the device id, source and error;
        // a null response throws NullPointerException here.
        new ErrorReport(deviceId, "E", "17 " + context.getPackageName(), source, error,
                response.getText(), String.valueOf(response.getIndex()), "", "");
    }

    public StringBuilder buildDeviceReport(Context context, String error) {
        // Four labelled lines of device and app identity, each ending in a newline, then the error
        // text without one.
        StringBuilder report = new StringBuilder();
        report.append("Brand: ").append(Build.BRAND).append('\n');
        report.append("Model: ").append(Build.MODEL).append('\n');
        report.append("SDK: ").append(Build.VERSION.SDK_INT).append('\n');
        report.append("Package: ").append(context.getPackageName()).append('\n');
        report.append(error);
        return report;
    }

    public static int screenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Pixel sizes from the current display metrics, which follow the orientation at the time
        // of the call.
        return metrics.widthPixels;
    }

    public static int screenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static void animateAppear(Activity activity, View view, int duration) {
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(duration);
        // Made visible before the fade starts so the animation has something to show.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }

    public static void animateDisappear(Activity activity, View view, int duration) {
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(duration);
        view.setVisibility(View.GONE);
        view.startAnimation(animation);
    }

    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        // Copies in 8 KB chunks until read returns -1; neither stream is closed here, so the
        // caller owns both.
        byte[] buffer = new byte[8192];
        int count;
        while ((count = input.read(buffer)) != -1) {
            output.write(buffer, 0, count);
        }
    }

    public static void deleteRecursive(File file) {
        // listFiles returns null for plain files and unreadable folders, which ends the recursion;
        // children go first because a folder must be empty before delete succeeds.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        file.delete();
    }

    /**
     * Saves the bitmap as a JPEG in the storage folder of the settings and returns its path.
     */
    public static String saveImage(Context context, Bitmap bitmap) {
        // mkdirs does nothing when the folder already exists; the millisecond timestamp in the
        // name gives each save its own file.
        File folder = new File(new PrefsManager(context).getStoragePath());
        folder.mkdirs();
        File file = new File(folder, "PixelEffect_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    public static void scanFile(Context context, File file) {
        // Asks the media scanner to index the file so gallery apps list it; no MIME type or
        // completion callback is given.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    public static void checkStoragePermission(Activity activity, int requestCode) {
        // Requests write access only when it is not yet granted; the answer reaches
        // onRequestPermissionsResult with requestCode.
        if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        }
    }

    /**
     * True when the permission is granted; otherwise asks for it (explaining why first when the
     * user has denied it before) and the answer reaches the activity's onRequestPermissionsResult.
     */
    public static boolean checkPermission(Activity activity, int requestCode, String permission, String message) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // After the user chose not to be asked again this is false, and the request below then
        // returns a denial without showing a dialog.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            showPermissionRationale(activity, requestCode, permission, message);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
        return false;
    }

    public static void showPermissionRationale(Activity activity, int requestCode, String permission, String message) {
        // OK hands the permission and request code to PermissionRequestListener; Cancel only
        // closes the dialog, so no permission result follows.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("OK", new PermissionRequestListener(activity, permission, requestCode))
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * The snackbar's action opens the app's settings page; the result comes back as request 10.
     */
    public static void showSnackbar(Activity activity, String message) {
        // Anchored to the activity's content root so it works with any layout, and shown for the
        // long duration.
        Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG)
                .setAction("Settings", new OpenAppSettingsListener(activity))
                .show();
    }
}
