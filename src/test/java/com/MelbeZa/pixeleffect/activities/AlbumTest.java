/*
 * Robolectric tests of the album list and the single-image screen. Each test starts from an
 * emptied app folder with the media store stub registered. saved writes a red JPEG of a chosen
 * width, backdates its modification time and inserts it into the media store. Ages therefore set
 * the order and the day headers, and widths show which image is on screen. tap reads a header,
 * opens an image or toggles its selection, rows taps every position in turn, and ask answers a
 * confirmation dialog and returns its message.
 */
package com.MelbeZa.pixeleffect.activities;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.MelbeZa.pixeleffect.R;
import com.MelbeZa.pixeleffect.TestSupport;
import com.MelbeZa.pixeleffect.utilities.CONSTANT;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tall h1000dp screen lets these short lists lay out every row, because tap and shown use the
 * view holder at a position directly.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class AlbumTest {
    /**
     * Milliseconds in a day: 24 x 60 x 60 x 1000.
     */
    static final long DAY = 86400000L;
    /**
     * One instant per test, so every age passed to saved is measured from the same point.
     */
    final long now = System.currentTimeMillis();

    @Before
    public void clearFolder() {
        // listFiles returns null when the folder doesn't exist, and the loop condition covers that
        // case.
        File[] old = new File(CONSTANT.appDir).listFiles();
        for (int i = 0; old != null && i < old.length; i++) old[i].delete();
        CONSTANT.trialExpired = false;
        TestSupport.registerMediaStore();
    }

    File saved(String name, long ago, int width) throws Exception {
        File f = TestSupport.writeImage(new File(CONSTANT.appDir, name), width, 8, 0xffff0000);
        f.setLastModified(now - ago);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, f.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return f;
    }

    // a header's text, the path a tap opens, or the check mark the tap leaves
    static String tap(MyAlbumList_Activity album, int pos) {
        RecyclerView rv = album.findViewById(R.id.ama_rvAlbum);
        View v = rv.findViewHolderForAdapterPosition(pos).itemView;
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        v.findViewById(R.id.iv_adapter_hlper).performClick();
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(album).getNextStartedActivity();
        // When no activity started, delete mode handled the tap. The check mark's visibility is
        // then returned as "true" or "false", read from the holder again after the looper ran.
        return open != null ? open.getStringExtra("DisplayImagePath") : rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.sel_true_image).isShown() + "";
    }

    static List<String> rows(MyAlbumList_Activity album) {
        ShadowLooper.idleMainLooper();
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < ((RecyclerView) album.findViewById(R.id.ama_rvAlbum)).getAdapter().getItemCount(); i++) {
            // In normal mode each image tap starts an activity, and tap consumes it, so the next
            // position starts clean.
            seen.add(tap(album, i));
        }
        return seen;
    }

    static String ask(Activity screen, int view, int button) {
        screen.findViewById(view).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.getButton(button).performClick();
        // Idling after the button lets the dialog's action finish before the caller checks files
        // or toasts.
        ShadowLooper.idleMainLooper();
        return message;
    }

    @Test
    public void albumListsSavedImagesNewestFirstByDayAndTapOpensDisplay() throws Exception {
        TestSupport.grantStorage();
        // Two images from today, one a day old, one three days old, and one 400 days old, which
        // always falls in an earlier year.
        File older = saved("a.jpg", 2000, 10), newest = saved("b.jpg", 1000, 10);
        File yesterday = saved("c.jpg", DAY, 10), days3 = saved("d.jpg", 3 * DAY, 10), lastYear = saved("e.jpg", 400 * DAY, 10);
        MainActivity home = TestSupport.startHome(new Intent()).get();
        home.findViewById(R.id.ln_myalbum).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        home.findViewById(R.id.iv_menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.Myalbum));
        assertEquals(next.getComponent(), shadowOf(home).getNextStartedActivity().getComponent());
        MyAlbumList_Activity album = Robolectric.buildActivity(MyAlbumList_Activity.class, next).setup().get();
        Date d3 = new Date(now - 3 * DAY);
        // A header omits the year only for dates in the current year, so three days back during
        // the first days of a year shows the year.
        String day3 = new SimpleDateFormat(d3.getYear() == new Date().getYear() ? "EEE, d MMM" : "EEE, d MMM yyyy").format(d3);
        assertEquals(Arrays.asList("Today", newest.getPath(), older.getPath(), "Yesterday", yesterday.getPath(),
                day3, days3.getPath(), new SimpleDateFormat("EEE, d MMM yyyy").format(new Date(now - 400 * DAY)), lastYear.getPath()),
                rows(album));
    }

    @Test
    public void deleteModeSelectsAsksAndDeletesThroughMediaStore() throws Exception {
        File a = saved("a.jpg", 1000, 10), b = saved("b.jpg", 2000, 10), c = saved("c.jpg", 3000, 10);
        MyAlbumList_Activity album = Robolectric.buildActivity(MyAlbumList_Activity.class).setup().get();
        album.findViewById(R.id.ama_tvDelete).performClick();
        album.findViewById(R.id.dm_delete).performClick();
        assertEquals("Select images to delete", ShadowToast.getTextOfLatestToast());
        // Positions are header, a, b, c. Tapping b twice selects and then deselects it, leaving a
        // and c, so the dialog counts two.
        assertEquals(Arrays.asList("true", "true", "false", "true"), Arrays.asList(tap(album, 1), tap(album, 2), tap(album, 2), tap(album, 3)));
        assertEquals("Delete 2 selected image(s)?", ask(album, R.id.dm_delete, AlertDialog.BUTTON_NEGATIVE));
        assertTrue(a.exists() && b.exists() && c.exists());
        assertEquals("Delete 2 selected image(s)?", ask(album, R.id.dm_delete, AlertDialog.BUTTON_POSITIVE));
        assertTrue(!a.exists() && b.exists() && !c.exists());
        assertEquals("delete successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Today", b.getPath()), rows(album));

        album.findViewById(R.id.ama_tvDelete).performClick();
        assertEquals("true", tap(album, 1));
        // Closing the action mode drops the selection: the list is unchanged, and a delete right
        // after it finds nothing selected.
        album.findViewById(R.id.action_mode_close_button).performClick();
        assertEquals(Arrays.asList("Today", b.getPath()), rows(album));
        album.findViewById(R.id.ama_tvDelete).performClick();
        album.findViewById(R.id.dm_delete).performClick();
        assertEquals("Select images to delete", ShadowToast.getTextOfLatestToast());
        album.findViewById(R.id.action_mode_close_button).performClick();
        album.findViewById(R.id.ama_tvBack).performClick();
        assertTrue(album.isFinishing());
    }

    static int shown(DisplayImageActivity d, int strip) {
        // Tapping a strip item switches the shown image, and the width saved gave each image tells
        // which one is shown.
        if (strip >= 0) d.galleryView.findViewHolderForAdapterPosition(strip).itemView.performClick();
        ShadowLooper.idleMainLooper();
        return d.currentBitmap.getWidth();
    }

    @Test
    public void displayShowsImageSwitchesDeletesAndGoesHome() throws Exception {
        File a = saved("a.jpg", 1000, 10), b = saved("b.jpg", 2000, 20), c = saved("c.jpg", 3000, 30);
        // A non-image file in the folder; the strip still holds three items.
        assertTrue(new File(CONSTANT.appDir, "notes.txt").createNewFile());
        DisplayImageActivity d = Robolectric.buildActivity(DisplayImageActivity.class,
                new Intent().putExtra("DisplayImagePath", b.getPath())).setup().get();
        assertEquals(20, shown(d, -1));
        assertEquals(3, d.galleryView.getAdapter().getItemCount());
        // The strip lists newest first: a, b and c, with widths 10, 20 and 30.
        assertEquals(Arrays.asList(10, 20, 30), Arrays.asList(shown(d, 0), shown(d, 1), shown(d, 2)));
        // The dialog is asked while c is shown, so cancelling keeps c and confirming deletes it.
        assertEquals("Delete this image?", ask(d, R.id.adi_tvDelete, AlertDialog.BUTTON_NEGATIVE));
        assertTrue(c.exists());
        ask(d, R.id.adi_tvDelete, AlertDialog.BUTTON_POSITIVE);
        // After c is deleted, b is shown and the strip shrinks to two; deleting b then shows a,
        // and the screen stays open.
        assertEquals(20, shown(d, -1));
        assertEquals(2, d.galleryView.getAdapter().getItemCount());
        ask(d, R.id.adi_tvDelete, AlertDialog.BUTTON_POSITIVE);
        assertEquals(10, shown(d, -1));
        assertTrue(!b.exists() && !c.exists() && !d.isFinishing());
        d.findViewById(R.id.adi_tvHome).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        assertTrue(d.isFinishing());

        d = Robolectric.buildActivity(DisplayImageActivity.class, new Intent().putExtra("DisplayImagePath", a.getPath())).setup().get();
        ask(d, R.id.adi_tvDelete, AlertDialog.BUTTON_POSITIVE);
        // Deleting the only image left finishes the screen.
        assertTrue(!a.exists() && d.isFinishing());
    }
}
