/*
 * Robolectric tests for the more-apps grid, which pages app records from the web service into a
 * RecyclerView. Each card's icon is either read from the cache folder CONSTANT.moreAppDir or
 * fetched and then saved there. open waits until the first page is shown and the scroll listener
 * has asked for the next page, which leaves loaded false and the spinner hidden. The tests also
 * cover pull-to-refresh, which clears the stored apps and the cached icons before loading again.
 * The last test calls the page handler directly with a failure, an empty reply and a short page.
 */
package com.MelbeZa.pixeleffect.activities;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.MelbeZa.pixeleffect.R;
import com.MelbeZa.pixeleffect.TestSupport;
import com.MelbeZa.pixeleffect.utilities.AppUtils;
import com.MelbeZa.pixeleffect.utilities.CONSTANT;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.ConnectException;
import java.nio.file.Files;

import app.gallery.model.AppItem;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

    /**
     * Icon cache, with one file per app named after its icon file.
     */
    private static final File CACHE = new File(CONSTANT.moreAppDir);

    private MoreAppsActivity open() throws Exception {
        TestSupport.grantStorage();
        // After create alone the spinner shows, since no page has arrived yet. start, resume and
        // visible then let the request run and the grid lay out.
        ActivityController<MoreAppsActivity> c = Robolectric.buildActivity(MoreAppsActivity.class).create();
        final MoreAppsActivity a = c.get();
        assertEquals(View.VISIBLE, a.progressBar.getVisibility());
        c.start().resume().visible();
        // first page shown, then the grid's end reached and the next page asked for
        TestSupport.waitFor(() -> a.appAdapter != null && !a.loaded && a.progressBar.getVisibility() == View.GONE);
        return a;
    }

    /**
     * Card view at an adapter position; this throws if that position has no bound holder.
     */
    private View card(MoreAppsActivity a, int position) {
        return a.appRecyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void gridPagesServiceAppsWithFetchedOrCachedIconsAndOpensStorePage() throws Exception {
        // Emptying the cache and seeding a 10 px icon for the first app makes card 0 use the
        // cached icon, while card 1 has to fetch its icon.
        AppUtils.deleteRecursive(CACHE);
        TestSupport.writeImage(new File(CACHE, "photocollage.png"), 10, 10, 0xFFFF0000);
        MoreAppsActivity a = open();
        assertEquals(6, a.appAdapter.getItemCount());
        assertEquals(6, a.appDatabase.countApps());
        assertNull(ShadowToast.getTextOfLatestToast());

        View card = card(a, 1);
        assertEquals("Sketch Camera", ((TextView) card.findViewById(R.id.rma_tvAppName)).getText().toString());
        ImageView icon = card.findViewById(R.id.rma_ivAppIcon);
        // The fetched icon is 64 px wide and gets saved to the cache under its file name.
        TestSupport.waitFor(() -> icon.getDrawable() != null && new File(CACHE, "sketchcamera.png").exists());
        assertEquals(64, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());
        ImageView cached = card(a, 0).findViewById(R.id.rma_ivAppIcon);
        assertEquals(10, ((BitmapDrawable) cached.getDrawable()).getBitmap().getWidth());

        // Clicking a card opens the store page for that card's package.
        card.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.MelbeZa.sketchcamera",
                shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void pullToRefreshClearsDatabaseAndIconCacheAndLoadsAgain() throws Exception {
        MoreAppsActivity a = open();
        // A stale record and a cached icon are planted so that the refresh can be seen to clear
        // both.
        a.appDatabase.insertApp(new AppItem("99", "Old", "old.app", "old.png", ""));
        File stale = TestSupport.writeImage(new File(CACHE, "old.png"), 4, 4, 0);
        // The listener is read from SwipeRefreshLayout's private mListener field, so calling it
        // acts like a pull.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(a.swipeRefresh, "mListener");
        View oldCard = card(a, 0);
        pull.onRefresh();
        // The cached icon is already gone when onRefresh returns.
        assertFalse(stale.exists());
        // the next frame lays out the emptied list: no card of it stays on screen
        ShadowLooper.idleMainLooper();
        assertNull(oldCard.getParent());
        TestSupport.waitFor(() -> a.appAdapter.getItemCount() == 6 && !a.loaded
                && a.progressBar.getVisibility() == View.GONE && new File(CACHE, "neontext.png").exists());
        assertEquals(6, a.appDatabase.countApps());
        // The stale record 99 is gone, only the six service apps are back, and the refresh spinner
        // has stopped.
        assertFalse(a.appDatabase.hasApp("99"));
        assertFalse(a.swipeRefresh.isRefreshing());
    }

    @Test
    public void failedRequestStopsSpinnerAndIsReportedAndEmptyServiceSaysSo() throws Exception {
        TestSupport.grantStorage();
        // Only create runs, so no request is in flight and the handler calls below are the only
        // input.
        MoreAppsActivity a = Robolectric.buildActivity(MoreAppsActivity.class).create().get();
        a.swipeRefresh.setRefreshing(true);
        String token = "x" + System.nanoTime();
        // A failure hides the spinner, stops the refresh indicator and logs the exception message,
        // which is checked at the end.
        new AssignAppPageHandler(a, a.pageLimit).onFailure(0, null, null, new ConnectException(token));
        assertEquals(View.GONE, a.progressBar.getVisibility());
        assertFalse(a.swipeRefresh.isRefreshing());

        new AssignAppPageHandler(a, a.pageLimit).onSuccess(200, null,
                "<string xmlns=\"http://tempuri.org/\">\"no record found\"</string>".getBytes("UTF-8"));
        assertEquals("No assign Apps", ShadowToast.getTextOfLatestToast());

        // a page of 3 records, one without an icon: 2 cards, and the next page starts after all 3
        String record = "{\"Assignapp_ID\":\"7%d\",\"App_Name\":\"A\",\"Assignapp_Package\":\"a.a\",\"App_Icon\":\"%s\",\"Description\":\"\"}";
        new AssignAppPageHandler(a, a.pageLimit).onSuccess(200, null, ("<string xmlns=\"http://tempuri.org/\">["
                + String.format(record, 1, "a.png") + "," + String.format(record, 2, "") + ","
                + String.format(record, 3, "c.png") + "]</string>").getBytes("UTF-8"));
        // The record with an empty icon name gets no card.
        assertEquals(2, a.appAdapter.getItemCount());
        // An exact 900 by 1600 measure and layout bind the cards, so the grid's end comes into
        // view.
        a.appRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        a.appRecyclerView.layout(0, 0, 900, 1600); // the grid's end shows: its scroll listener asks the next page
        assertFalse(a.loaded);
        // The offset advances by all three records, including the one skipped.
        assertEquals(3, a.pageOffset);
        File log = new File("target/webservice-errors.log");
        TestSupport.waitFor(() -> log.exists() && new String(Files.readAllBytes(log.toPath()), "UTF-8").contains(token));
    }
}
