/*
 * Robolectric tests of the home screen's background jobs and menus: first-run device registration,
 * storing the app list from the web service, the dated version check and its update dialog, the
 * database schema upgrade, menu and tile navigation behind permission requests, and crash
 * reporting. The activity reads the shared preferences named PixelEffect when it starts. So each
 * test writes those preferences first and then starts a fresh home screen with home(). Service
 * failures are checked through the log file target/webservice-errors.log, each one matched by a
 * token made unique with System.nanoTime.
 */
package com.MelbeZa.pixeleffect.activities;

import android.app.*;
import android.content.*;
import android.database.sqlite.SQLiteDatabase;
import android.net.*;
import android.provider.*;
import android.view.Menu;
import android.widget.*;

import com.MelbeZa.pixeleffect.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.nio.file.Files;
import java.security.Permission;
import java.text.SimpleDateFormat;
import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Prefix of a store-page address; the app's own package suffix is appended to it.
     */
    public static final String STORE = "https://play.google.com/store/apps/details?id=com.MelbeZa.";
    Application app = RuntimeEnvironment.getApplication();
    SharedPreferences prefs = app.getSharedPreferences("PixelEffect", 0);

    /**
     * Starts MainActivity through TestSupport.startHome without an intent and returns it.
     */
    static MainActivity home() {
        return TestSupport.startHome(null).get();
    }

    /**
     * Polls until the log exists and contains the text. The log can hold entries from earlier
     * runs, which is why callers search for unique tokens.
     */
    static void waitLog(String text) throws Exception {
        File log = new File("target/webservice-errors.log");
        TestSupport.waitFor(() -> log.exists() && new String(Files.readAllBytes(log.toPath())).contains(text));
    }

    static String text(Dialog dialog, int id) {
        return "" + ((TextView) dialog.findViewById(id)).getText();
    }

    /**
     * Formats now minus the given days in the pattern the preferences store dates in. 86400000L is
     * the milliseconds in a day, and the long keeps the product from overflowing an int. hh is a
     * 12-hour clock, so comparisons use only the first 10 characters, the date.
     */
    static String daysAgo(int days) {
        return new SimpleDateFormat("dd-MM-yyyy hh:mm:ss", Locale.getDefault()).format(new Date(System.currentTimeMillis() - days * 86400000L));
    }

    /**
     * Class name of the next activity the screen started; this throws if nothing was started or
     * the intent has no component.
     */
    static String started(Activity screen) {
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstRunRegistersAndStoresApps() throws Exception {
        // Gives the device an Android id, so that registration has one to send.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev1");
        MainActivity home = home();
        // Both first-run flags end up cleared once registration and the first app list are done.
        TestSupport.waitFor(() -> !home.appPreferences.isInstallFirstTime() && !home.appPreferences.isInstallFirstTimeMore());
        assertEquals(6, home.appsDb.countApps());
        assertEquals("com.MelbeZa.photocollage", home.appsDb.getAllApps().get(0).getAppPackage());
        home.appPreferences.setInstallFirstTimeMore(true);
        // A "no record found" reply on a later page keeps the six stored apps and leaves the
        // load-more flag set.
        new AssignAppListHandler(home).onSuccess(200, null, "<string xmlns=\"http://tempuri.org/\">\"no record found\"</string>".getBytes());
        assertEquals(6, home.appsDb.countApps());
        assertTrue(home.appPreferences.isInstallFirstTimeMore());
        // With no active network, a new home screen sends no app list request and marks the
        // load-more step finished.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertNull(home().appListRequest);
        assertTrue(prefs.getBoolean("load_more_finished", false));

        // A "Failed" registration reply sets the first-run flag again, so the next start retries.
        // A failed request writes its exception message to the log.
        new ServiceResponseHandler(home).onSuccess(200, null, "<string>\"Failed\"</string>".getBytes());
        assertTrue(home.appPreferences.isInstallFirstTime());
        String token = "down" + System.nanoTime();
        new ServiceResponseHandler(home).onFailure(500, null, null, new IOException(token));
        waitLog(token);
    }

    @Test
    public void versionCheckAndUpdateDialog() throws Exception {
        // Marking the app as already rated keeps the rating prompt out of these starts. A check
        // date 29 days back starts no request, while one 31 days back does.
        app.getSharedPreferences("app_rating", 0).edit().putBoolean("KEY_WAS_RATED", true).commit();
        prefs.edit().putBoolean("app_install_first_time", false).putString("version_check_date", daysAgo(29)).commit();
        assertNull(home().updateRequest);
        prefs.edit().putString("version_check_date", daysAgo(31)).commit();
        MainActivity home = home();
        // The service reports version 18, and the check date is moved to today.
        TestSupport.waitFor(() -> home.appPreferences.getAppVersion().equals("18"));
        assertEquals(daysAgo(0).substring(0, 10), home.appPreferences.getVersionCheckDate().substring(0, 10));

        // The next start finds the stored version 18 newer than the installed one and shows the
        // update dialog, whose button opens the store page.
        MainActivity second = home();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("A new version of Pixel Effect is available", text(dialog, R.id.dup_hed_tv));
        assertEquals("New pixel effects and faster saving.", text(dialog, R.id.dup_descrp_tv));
        dialog.findViewById(R.id.dup_btnUpdate).performClick();
        assertEquals(STORE + "pixeleffect", shadowOf(second).getNextStartedActivity().getDataString());

        // An empty stored description gives the fallback text.
        prefs.edit().putString("version_update_description", "").commit();
        home();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("Update Pixel Effect to get the latest features and fixes.", text(dialog, R.id.dup_descrp_tv));
        ((CheckBox) dialog.findViewById(R.id.dup_checkBox)).setChecked(true);
        dialog.findViewById(R.id.dup_btnCancel).performClick();
        assertFalse(dialog.isShowing());
        home();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void firstStartOf17UpdatesSchema() {
        // Builds a version-5 database whose table has four columns. Opening it through the app's
        // helper upgrades the table to five columns.
        SQLiteDatabase db = app.openOrCreateDatabase("PixelEffect.db", 0, null);
        db.execSQL("CREATE TABLE More_Apps(Assignapp_ID text, Assignapp_Package text, App_Name text, App_Icon text)");
        db.setVersion(5);
        db.close();
        db = home().appsDb.getWritableDatabase();
        assertEquals(5, db.rawQuery("SELECT * FROM More_Apps", null).getColumnCount());
        db.execSQL("DROP TABLE More_Apps");
        // With the stored splash version set to "1", the next start creates the dropped table
        // again with five columns.
        prefs.edit().putString("app_version_splash", "1").commit();
        db = home().appsDb.getReadableDatabase();
        assertEquals(5, db.rawQuery("SELECT * FROM More_Apps", null).getColumnCount());
    }

    @Test
    public void popupMenuAndTiles() {
        String album = MyAlbumList_Activity.class.getName(), more = MoreAppsActivity.class.getName();
        // Storage is granted so that the home screen starts, then denied so that the menu items
        // have to ask for it.
        TestSupport.grantStorage();
        MainActivity home = home();
        shadowOf(app).denyPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        home.menuIcon.performClick();
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        // Pairs of menu id and the request code its permission request uses: album 2, more apps 1.
        int[] items = {R.id.Myalbum, 2, R.id.more_apps, 1};
        for (int i = 0; i < 4; i += 2) {
            menu.performIdentifierAction(items[i], 0);
            assertEquals(items[i + 1], shadowOf(home).getLastRequestedPermission().requestCode);
            // Stands in for the permission screen returning RESULT_OK (-1) with grant result 0,
            // PERMISSION_GRANTED. That makes the home screen open the target activity.
            shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, -1,
                    new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{0}));
            assertEquals(i == 0 ? album : more, started(home));
        }
        menu.performIdentifierAction(R.id.settings, 0);
        assertEquals(SettingsActivity.class.getName(), started(home));

        TestSupport.grantStorage();
        // The camera and gallery tiles start implicit intents and are checked by action; the album
        // and more-apps tiles are checked by class.
        int[] tiles = {R.id.ln_opn_camera, R.id.ln_opn_gallery, R.id.ln_myalbum, R.id.ln_moreApp};
        String[] opens = {MediaStore.ACTION_IMAGE_CAPTURE, Intent.ACTION_GET_CONTENT, album, more};
        for (int i = 0; i < 4; i++) {
            home.findViewById(tiles[i]).performClick();
            assertEquals(opens[i], i < 2 ? shadowOf(home).getNextStartedActivity().getAction() : started(home));
        }
    }

    @Test
    public void crashIsReported() throws Exception {
        // Building MainActivity installs its own default uncaught-exception handler. The test
        // keeps that handler and puts back the previous one, so the test thread is unaffected.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Thread.UncaughtExceptionHandler crash = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(previous);
        String token = "crash" + System.nanoTime();
        // Turns the System.exit call inside the handler into a SecurityException, so the JVM keeps
        // running. checkPermission is overridden empty so that every other check passes.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission p) {
            }

            public void checkExit(int status) {
                throw new SecurityException();
            }
        });
        try {
            crash.uncaughtException(Thread.currentThread(), new IllegalStateException(token));
        } catch (SecurityException exited) {
        } finally {
            System.setSecurityManager(null);
        }
        // The handler starts an activity. Passing that intent to a new home screen makes it send
        // the crash report.
        TestSupport.startHome(shadowOf(home).getNextStartedActivity());
        // The report is expected in the log both URL-encoded and in plain text.
        waitLog("ERROR******%0Ajava.lang.IllegalStateException%3A+" + token);
        waitLog("ERROR******\\njava.lang.IllegalStateException: " + token);
    }
}
