/*
 * Robolectric tests for the settings screen and the storage-folder picker. The first test checks
 * the layout, the version badge, the notification switch and the service it starts or stops, the
 * links and the options menu. The second follows the change-path flow: a permission request first,
 * then a dialog whose cancel button depends on whether the stored path is the default. The last
 * two drive Storage_Path_Change: listing, entering and leaving folders, making new ones, and
 * switching between internal storage and a card volume found under the host's /storage. The
 * picker's behaviour depends on the SDK version and the host file system, which picker() and the
 * last test arrange.
 */
package com.MelbeZa.pixeleffect.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.MelbeZa.pixeleffect.Notification.NotificationService;
import com.MelbeZa.pixeleffect.R;
import com.MelbeZa.pixeleffect.TestSupport;
import com.MelbeZa.pixeleffect.utilities.AppUtils;
import com.MelbeZa.pixeleffect.utilities.CONSTANT;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.gallery.model.FileItem;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Update link stored in the preferences; the badge and the check-updates link use it.
     */
    private static final String LINK = "https://play.google.com/store/apps/details?id=new";

    private static SettingsActivity settings() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /**
     * Names the next started intent: by class for an explicit intent, otherwise as "action data",
     * for example an ACTION_VIEW intent followed by its link. This throws if nothing was started.
     */
    private static String started(SettingsActivity s) {
        Intent i = shadowOf(s).getNextStartedActivity();
        return i.getComponent() != null ? i.getComponent().getClassName() : i.getAction() + " " + i.getDataString();
    }

    @Test
    public void settingsScreenVersionBadgeSwitchLinksAndMenu() {
        TestSupport.grantStorage();
        SettingsActivity s = settings();
        ShadowLooper.idleMainLooper();
        Rect shown = new Rect();
        // The switch is fully visible: its visible rectangle is as tall as the switch and ends
        // inside the window.
        assertTrue(s.notifySwitch.getGlobalVisibleRect(shown));
        assertEquals(s.notifySwitch.getHeight(), shown.height());
        assertTrue(shown.height() > 0 && shown.bottom <= s.getWindow().getDecorView().getHeight());
        assertEquals("Settings", s.getSupportActionBar().getTitle());
        assertNotEquals(0, s.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        // The screen reports the installed version 17, with the badge hidden.
        assertEquals("Version 17", s.versionView.getText().toString());
        assertEquals(View.GONE, s.newVersionView.getVisibility());
        // Pairs of stored version and link. Only the last pair, a newer version with a link, shows
        // the badge; the same version, or an empty link, hides it. v == stored[2] compares
        // references, which picks out the last pair.
        String[][] stored = {{"17", LINK}, {"18", ""}, {"18", LINK}};
        for (String[] v : stored) {
            s.prefs.setAppVersion(v[0]);
            s.prefs.setVersionUpdatePackageName(v[1]);
            // The screen is rebuilt each time, because the badge is decided when the screen is
            // created.
            s = settings();
            assertEquals(v == stored[2], s.newVersionView.getVisibility() == View.VISIBLE);
        }

        // Switching off stops NotificationService, and switching back on starts it again.
        s.notifySwitch.performClick();
        assertFalse(s.prefs.isNotificationEnabled());
        assertEquals(NotificationService.class.getName(), shadowOf(s).getNextStoppedService().getComponent().getClassName());
        s.notifySwitch.performClick();
        assertTrue(s.prefs.isNotificationEnabled());
        assertEquals(NotificationService.class.getName(), shadowOf(s).getNextStartedService().getComponent().getClassName());

        // Check updates opens the link stored in the last loop pass; feedback opens an email
        // intent and privacy opens the policy address.
        s.checkUpdatesView.performClick();
        assertEquals(Intent.ACTION_VIEW + " " + LINK, started(s));
        s.feedbackView.performClick();
        assertEquals(Intent.ACTION_SENDTO + " mailto:" + s.getString(R.string.Send_to), started(s));
        s.privacyView.performClick();
        assertEquals(Intent.ACTION_VIEW + " " + s.getString(R.string.privacy_policy_url), started(s));

        // On the settings screen the menu hides its own settings item.
        Menu menu = shadowOf(s).getOptionsMenu();
        assertFalse(menu.findItem(R.id.settings).isVisible());
        assertTrue(menu.findItem(R.id.more_apps).isVisible() && menu.findItem(R.id.rate_us).isVisible());
        shadowOf(s).clickMenuItem(R.id.Myalbum);
        assertEquals(MyAlbumList_Activity.class.getName(), started(s));
        shadowOf(s).clickMenuItem(R.id.more_apps);
        assertEquals(MoreAppsActivity.class.getName(), started(s));
        shadowOf(s).clickMenuItem(R.id.rate_us);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The up button finishes the screen.
        shadowOf(s).clickMenuItem(android.R.id.home);
        assertTrue(s.isFinishing());
    }

    @Test
    public void changePathAsksPermissionThenStoredPathDecidesDialogAndSelectIsShown() {
        ActivityController<SettingsActivity> c = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity s = c.get();
        s.changePathLayout.performClick();
        // Code 20 is the permission request; it shows up as a started permission screen, and no
        // dialog appears yet.
        assertEquals(20, shadowOf(s).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(s).getNextStartedActivity().getAction());
        assertNull(ShadowDialog.getLatestDialog());
        // an interrupted request brings no results and counts as a denial
        s.onRequestPermissionsResult(20, new String[0], new int[0]);
        // A denial leaves the same activity in place.
        ShadowLooper.idleMainLooper();
        assertSame(s, c.get());
        TestSupport.grantStorage();
        // A grant recreates the activity, so the controller then holds a new instance and s is
        // replaced with it.
        s.onRequestPermissionsResult(20, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();
        assertNotSame(s, c.get());
        s = c.get();

        s.changePathLayout.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // With the default path, the dialog shows the app folder and a "Cancel" button that only
        // closes it.
        assertEquals(CONSTANT.appDir, ((TextView) d.findViewById(R.id.tv_path_dialog)).getText().toString());
        assertEquals("Cancel", ((Button) d.findViewById(R.id.btn_cancel)).getText().toString());
        d.findViewById(R.id.btn_cancel).performClick();
        assertFalse(d.isShowing());
        assertNull(shadowOf(s).getNextStartedActivity());
        s.changePathLayout.performClick();
        // Done opens the picker.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_done).performClick();
        assertEquals(Storage_Path_Change.class.getName(), started(s));

        // With any other stored path, the cancel button reads "Default" and resets the path to the
        // app folder, updating the text on screen.
        s.prefs.setStoragePath("/other");
        s.changePathLayout.performClick();
        d = ShadowDialog.getLatestDialog();
        assertEquals(CONSTANT.appDir, ((TextView) d.findViewById(R.id.tv_path_dialog)).getText().toString());
        assertEquals("Default", ((Button) d.findViewById(R.id.btn_cancel)).getText().toString());
        d.findViewById(R.id.btn_cancel).performClick();
        assertFalse(d.isShowing());
        assertEquals(CONSTANT.appDir, s.prefs.getStoragePath());
        assertEquals(CONSTANT.appDir, s.storagePathView.getText().toString());
        s.prefs.setStoragePath("/other");
        s.changePathLayout.performClick();
        d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.btn_done).performClick();
        assertFalse(d.isShowing());
        assertEquals(Storage_Path_Change.class.getName(), started(s));

        // Select stores the picker's folder and finishes. Pausing and resuming settings refreshes
        // the path text to the external storage root.
        Storage_Path_Change p = picker();
        p.selectButton.performClick();
        assertTrue(p.isFinishing());
        c.pause().resume();
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), s.storagePathView.getText().toString());
    }

    // built as on an API 21 device: this host has no /storage to look for another volume in
    private static Storage_Path_Change picker() {
        // The SDK level is put back in finally, so later activities see the real level even if
        // setup throws.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 21);
        try {
            return Robolectric.buildActivity(Storage_Path_Change.class).setup().get();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    /**
     * Folder names in the order the adapter holds them.
     */
    private static List<String> listed(Storage_Path_Change p) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < p.folderList.getAdapter().getCount(); i++) {
            names.add(((FileItem) p.folderList.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    /**
     * Opens the new-folder dialog, types the name and presses Done. The dialog closes whether or
     * not the name is accepted.
     */
    private static void newFolder(Storage_Path_Change p, String name) {
        p.newFolderButton.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.ed_addName)).setText(name);
        d.findViewById(R.id.btn_done).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void pickerListsFoldersEntersGoesUpAndMakesFolders() {
        TestSupport.grantStorage();
        File root = Environment.getExternalStorageDirectory();
        new File(root, "Alpha/Sub").mkdirs();
        new File(root, ".hidden").mkdirs();
        // The path view shows the path without its leading slash and with a trailing one, for
        // example /a/b shows as a/b/.
        String shown = root.getAbsolutePath().substring(1) + "/";
        Storage_Path_Change p = picker();
        // Without a second volume, the storage button and the view beside it are not shown.
        assertEquals(View.GONE, p.changeStorageButton.getVisibility());
        assertFalse(((ViewGroup) p.changeStorageButton.getParent()).getChildAt(1).isShown());
        assertTrue(listed(p).contains("Alpha"));
        // Folders whose names start with a dot are left out of the list.
        assertFalse(listed(p).contains(".hidden"));
        assertEquals(shown, p.pathView.getText().toString());

        // The entry count before the empty name shows that no folder was made.
        int files = root.list().length;
        newFolder(p, "");
        assertEquals("Enter Folder name", ShadowToast.getTextOfLatestToast());
        assertEquals(files, root.list().length);
        newFolder(p, "Alpha");
        assertEquals("Folder is already exist", ShadowToast.getTextOfLatestToast());
        newFolder(p, "Beta");
        assertTrue(new File(root, "Beta").isDirectory());
        assertTrue(listed(p).contains("Beta"));

        // Entering Alpha lists only Sub and extends the path; back returns to the root.
        p.folderList.performItemClick(null, listed(p).indexOf("Alpha"), 0);
        assertEquals("[Sub]", listed(p).toString());
        assertEquals(shown + "Alpha/", p.pathView.getText().toString());
        p.backButton.performClick();
        assertEquals(shown, p.pathView.getText().toString());
        assertTrue(listed(p).contains("Beta"));
        // After going up, a new folder is made in the root.
        newFolder(p, "Gamma");
        assertTrue(new File(root, "Gamma").isDirectory());
        assertTrue(listed(p).contains("Gamma"));
        // Back keeps going up and finishes once it leaves the top; the 20 only bounds the loop.
        for (int i = 0; i < 20 && !p.isFinishing(); i++) {
            p.backButton.performClick();
        }
        assertTrue(p.isFinishing());
    }

    /**
     * Calls the popup's item listener directly with the chosen menu item.
     */
    private static void switchStorage(Storage_Path_Change p, int item) {
        p.changeStorageButton.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    // The volumes of a device under the host's /storage, removed again afterwards
    @Test
    public void storageButtonSwitchesBetweenInternalAndSdCard() throws IOException {
        TestSupport.grantStorage();
        File storage = new File("/storage");
        // Records what already existed, so that finally deletes only what this test made.
        boolean made = !storage.exists();
        File emulated = new File(storage, "emulated"), self = new File(storage, "self");
        File card = new File(storage, "1A2B-3C4D");
        boolean keepEmulated = emulated.exists(), keepSelf = self.exists();
        try {
            // The non-short-circuit | is true whether the folder was just made or was already
            // there.
            assertTrue(emulated.mkdirs() | emulated.isDirectory());
            assertTrue(self.mkdirs() | self.isDirectory());
            File root = Environment.getExternalStorageDirectory();
            new File(root, "Alpha").mkdirs();
            // With only emulated and self present there is no card, so the button is hidden and
            // select stores the internal root.
            Storage_Path_Change p = Robolectric.buildActivity(Storage_Path_Change.class).setup().get();
            assertEquals(View.GONE, p.changeStorageButton.getVisibility());
            p.selectButton.performClick();
            assertEquals(root.getAbsolutePath(), p.prefs.getStoragePath());

            // The card holds a folder, a hidden folder and a file; of these only DCIM gets listed.
            new File(card, "DCIM").mkdirs();
            new File(card, ".hidden").mkdirs();
            new File(card, "notes.txt").createNewFile();
            card.setLastModified(System.currentTimeMillis() + 60000);
            p = Robolectric.buildActivity(Storage_Path_Change.class).setup().get();
            assertEquals(View.VISIBLE, p.changeStorageButton.getVisibility());
            switchStorage(p, R.id.menu_sdcard);
            assertEquals("[DCIM]", listed(p).toString());
            assertEquals("storage/1A2B-3C4D/", p.pathView.getText().toString());
            // Going up from the card's root lists /storage, where only the card shows and emulated
            // and self are left out.
            p.backButton.performClick();
            assertEquals("[1A2B-3C4D]", listed(p).toString());
            assertEquals("storage/", p.pathView.getText().toString());

            switchStorage(p, R.id.menu_internal);
            assertTrue(listed(p).contains("Alpha"));
            // Switching to internal storage makes the root the selected path.
            assertEquals(root.getAbsolutePath(), p.selectedPath);
            switchStorage(p, R.id.menu_sdcard);
            // Select on the card stores the card's path and finishes.
            p.selectButton.performClick();
            assertEquals(card.getPath(), p.prefs.getStoragePath());
            assertTrue(p.isFinishing());
        } finally {
            // Removes the card and the folders the test made.
            AppUtils.deleteRecursive(card);
            if (!keepEmulated) emulated.delete();
            if (!keepSelf) self.delete();
            if (made) storage.delete();
        }
    }
}
