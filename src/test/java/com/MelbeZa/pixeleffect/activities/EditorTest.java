/*
 * Robolectric tests that drive the photo editor the way a user would: tapping tool labels,
 * dragging seek bars and touching lists, then checking the bitmaps, overlays and panel visibility
 * that result. Each test first calls open, which writes a 100 by 100 PNG and starts the activity
 * on it. The helpers all work on the activity held in field a, so open must run before any of
 * them. After each tap or touch the main looper is drained so that posted work lands before the
 * assertions. Loading that finishes later is awaited with TestSupport.waitFor.
 */
package com.MelbeZa.pixeleffect.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.SeekBar;

import com.MelbeZa.pixeleffect.R;
import com.MelbeZa.pixeleffect.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import app.prefs.PrefsManager;

import static android.graphics.Color.*;
import static android.view.MotionEvent.*;
import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /**
     * Activity under test; it stays null until open sets it.
     */
    PixelEffectActivity a;

    // as MainActivity opens it; a square photo, left half blue
    void open() throws Exception {
        // The image is written to external storage and handed over by path in the croppedImagePath
        // extra. setup runs create through resume, so the views are laid out before tests read
        // their sizes.
        File f = TestSupport.writeHalves(new File(Environment.getExternalStorageDirectory(), "p.png"), 100, 100, BLUE, RED);
        a = Robolectric.buildActivity(PixelEffectActivity.class, new Intent().putExtra("croppedImagePath", f.getPath())).setup().get();
        // Runs work the activity posted during setup, so the photo is already in its view when the
        // test starts.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Clicks the view with this id, then drains the main looper so that anything the click handler
     * posted has also run.
     */
    void tap(int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * A down and an up at the same point count as a tap at (x, y) in the view's own coordinates.
     * The event times are zero because only the position is used.
     */
    static void touch(View v, float x, float y) {
        v.dispatchTouchEvent(obtain(0, 0, ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(obtain(0, 0, ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Taps the bar at a fraction of its width, where 0 is the left end and 1 the right end, at
     * half its height.
     */
    static void slide(SeekBar bar, float fraction) {
        touch(bar, fraction * bar.getWidth(), bar.getHeight() / 2f);
    }

    /**
     * Renders the view into an offscreen bitmap of its own size and reads one pixel at a
     * fractional position. The minus one keeps a fraction of 1 inside the bitmap: for a width of
     * 100 and fx = 1 it reads x = 99.
     */
    static int pixel(View v, float fx, float fy) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b.getPixel((int) (fx * (v.getWidth() - 1)), (int) (fy * (v.getHeight() - 1)));
    }

    /**
     * Returns the bitmap the photo view currently shows; the cast fails if the view holds any
     * other kind of drawable.
     */
    Bitmap shown() {
        return ((BitmapDrawable) a.photoView.getDrawable()).getBitmap();
    }

    /**
     * Builds the filter a colour is expected to produce, so that it can be compared with
     * assertEquals against the filter the views hold.
     */
    static PorterDuffColorFilter tint(int color) {
        return new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    @Test
    public void openShowsThePhotoInAScreenWideSquare() throws Exception {
        open();
        // Point (10, 50) lies in the blue left half of the source, so the photo is shown
        // unmirrored. The container is as tall as the screen is wide.
        assertEquals(BLUE, shown().getPixel(10, 50));
        assertEquals(a.screenWidth, a.imageContainer.getWidth());
        assertEquals(a.screenWidth, a.imageContainer.getHeight());
    }

    @Test
    public void maskListTapShowsThatMaskAndEntryZeroClearsIt() throws Exception {
        open();
        tap(R.id.ape_tvMaskStyle);
        // The mask list holds four entries; entry 3 is chosen because its mask is see-through at
        // the left edge and opaque in the middle.
        assertEquals(4, a.maskStyleList.getChildCount());
        a.maskStyleList.getChildAt(3).performClick();
        TestSupport.waitFor(() -> a.maskImage.getDrawable() != null);
        assertEquals(0, alpha(pixel(a.maskImage, 0.1f, 0.5f)));
        assertNotEquals(0, alpha(pixel(a.maskImage, 0.5f, 0.5f)));
        // Entry 0 is the no-mask choice, so the mask view ends up with no drawable.
        a.maskStyleList.getChildAt(0).performClick();
        TestSupport.waitFor(() -> a.maskImage.getDrawable() == null);
    }

    @Test
    public void colourDialogPicksPreviewsTintsResetsAndCancels() throws Exception {
        open();
        // The first pass resets and then cancels; the second pass confirms with OK.
        for (int ok = 0; ok < 2; ok++) {
            tap(R.id.ape_tvColor);
            Dialog d = ShadowDialog.getLatestDialog();
            View picker = d.findViewById(R.id.color_picker_view);
            // Touching 80% of the way across the picker's middle picks a colour that is not white.
            touch(picker, picker.getWidth() * 0.8f, picker.getHeight() / 2f);
            int color = a.colorPickerView.getSelectedColor();
            assertNotEquals(WHITE, color);
            // The text field shows the low 24 bits as six upper-case hex digits, for example
            // 0xFF00FF00 gives #00FF00.
            assertEquals(String.format("#%06X", color & 0xFFFFFF), a.colorStringEdit.getText().toString());
            assertEquals(tint(color), a.previewCircle.getDrawable().getColorFilter());
            if (ok == 1) {
                d.findViewById(R.id.dcp_tvOk).performClick();
                assertEquals(tint(color), a.maskImage.getColorFilter());
            } else {
                // Reset puts the picker back to white and leaves the dialog open. Cancel then
                // closes it without tinting the mask.
                d.findViewById(R.id.dcp_tvReset).performClick();
                assertEquals(WHITE, a.colorPickerView.getSelectedColor());
                assertEquals(tint(WHITE), a.previewCircle.getDrawable().getColorFilter());
                assertTrue(d.isShowing());
                d.findViewById(R.id.dcp_tvCancel).performClick();
                assertNull(a.maskImage.getColorFilter());
            }
            assertFalse(d.isShowing());
        }
    }

    @Test
    public void vignetteOverlayFollowsItsBarsUntilDone() throws Exception {
        open();
        tap(R.id.ape_tvVignette);
        TestSupport.waitFor(() -> a.vignetteView.getDrawable() != null);
        // The vignette bitmap is as tall as the screen is wide, so it matches the square
        // container.
        assertEquals(a.screenWidth, ((BitmapDrawable) a.vignetteView.getDrawable()).getBitmap().getHeight());
        // Intensity starts at 75. Dragging it to the right end sets 100, which makes the top-left
        // corner black; the left end leaves that corner white.
        assertEquals(75, a.intensitySeekBar.getProgress());
        slide(a.intensitySeekBar, 1);
        assertEquals(100, a.vignetteView.getVignetteIntensity());
        assertEquals(BLACK, pixel(a.vignetteView, 0, 0));
        slide(a.intensitySeekBar, 0);
        assertEquals(WHITE, pixel(a.vignetteView, 0, 0));
        slide(a.featherSeekBar, 1);
        assertEquals(1f, a.vignetteView.getVignetteFeather(), 0);
        // After Done the panel hides but the overlay stays on screen, and it no longer consumes
        // touches.
        tap(R.id.ape_ivVignetteDone);
        assertEquals(GONE, a.vignettePanel.getVisibility());
        assertEquals(VISIBLE, a.vignetteView.getVisibility());
        assertFalse(a.vignetteView.dispatchTouchEvent(obtain(0, 0, ACTION_DOWN, 5, 5, 0)));
    }

    @Test
    public void blurBarShowsTheBlurredBitmapDoneKeepsItCancelRestores() throws Exception {
        open();
        // The reference is kept so that identity checks show whether the photo bitmap was replaced
        // or restored.
        Bitmap photo = a.photoBitmap;
        tap(R.id.ape_tvBlur);
        assertEquals(VISIBLE, a.blurPanel.getVisibility());
        slide(a.blurSeekBar, 0.5f);
        // Blurring shows a different bitmap object. Cancel puts back the very same photo object,
        // while Done makes the blurred bitmap the new photo.
        assertNotSame(photo, shown());
        tap(R.id.ape_ivBlurCancel);
        assertSame(photo, shown());
        assertEquals(GONE, a.blurPanel.getVisibility());
        tap(R.id.ape_tvBlur);
        slide(a.blurSeekBar, 1);
        Bitmap blurred = shown();
        assertNotSame(photo, blurred);
        tap(R.id.ape_ivBlurDone);
        assertSame(blurred, a.photoBitmap);
        assertSame(blurred, shown());
    }

    @Test
    public void frameListTapShowsThatFrameAndEntryZeroClearsIt() throws Exception {
        open();
        tap(R.id.ape_tvFrame);
        // The touch lands 5 px inside the third child, so the list's own touch handling picks
        // entry 2 rather than a direct click on the child.
        touch(a.frameStyleList, a.frameStyleList.getChildAt(2).getLeft() + 5, 5);
        TestSupport.waitFor(() -> a.frameImage.getDrawable() != null);
        // Frame 2 paints the top-left corner black; touching the first entry at (5, 5) clears the
        // frame.
        assertEquals(BLACK, pixel(a.frameImage, 0, 0));
        touch(a.frameStyleList, 5, 5);
        TestSupport.waitFor(() -> a.frameImage.getDrawable() == null);
    }

    @Test
    public void rotateTurnsTheContainerAndFlipMirrorsThePhoto() throws Exception {
        open();
        // Each tap adds 90 degrees, and after reaching 360 the next tap gives 90 again rather than
        // 450.
        for (float turn : new float[]{90, 180, 270, 360, 90}) {
            tap(R.id.ape_tvRotate);
            assertEquals(turn, a.zoomContainer.getRotation(), 0);
        }
        tap(R.id.ape_tvFlip);
        // Flip mirrors the photo horizontally, so the blue half moves to the right. The mirrored
        // bitmap also becomes the stored photo.
        assertEquals(RED, shown().getPixel(10, 50));
        assertEquals(BLUE, shown().getPixel(90, 50));
        assertSame(shown(), a.photoBitmap);
    }

    @Test
    public void backClosesAnOpenPanelBeforeLeaving() throws Exception {
        open();
        tap(R.id.ape_tvMaskStyle);
        // While a panel is open, back closes it instead of leaving. With the vignette open, back
        // also hides the overlay, and only the third back finishes the activity.
        a.onBackPressed();
        assertEquals(GONE, a.maskStyleList.getVisibility());
        tap(R.id.ape_tvVignette);
        a.onBackPressed();
        assertEquals(GONE, a.vignettePanel.getVisibility());
        assertEquals(GONE, a.vignetteView.getVisibility());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void saveWritesTheContainerAsJpegRegistersItAndShowsIt() throws Exception {
        // The media store provider is registered before the activity starts, so that the save can
        // insert its row.
        TestSupport.registerMediaStore();
        open();
        shadowOf(a).clickMenuItem(R.id.menu_save);
        Intent show = shadowOf(a).getNextStartedActivity();
        assertEquals(DisplayImageActivity.class.getName(), show.getComponent().getClassName());
        String path = show.getStringExtra("DisplayImagePath");
        // The file lands in the folder the preferences name as the storage path. Its width equals
        // the container's width, since it is the container that gets drawn into the file.
        assertEquals(new File(new PrefsManager(a).getStoragePath()), new File(path).getParentFile());
        BitmapFactory.Options o = new BitmapFactory.Options();
        BitmapFactory.decodeFile(path, o);
        assertEquals("image/jpeg", o.outMimeType);
        assertEquals(a.imageContainer.getWidth(), o.outWidth);
        // Exactly one media store row has this path in its _data column.
        assertEquals(1, a.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                "_data = ?", new String[]{path}, null).getCount());
        // Starting the display screen with the same intent loads the saved image into its view.
        assertNotNull(Robolectric.buildActivity(DisplayImageActivity.class, show).setup().get().imageView.getDrawable());
    }
}
