package com.MelbeZa.pixeleffect.utilities.CropUtils;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.*;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.MelbeZa.pixeleffect.R;
import com.MelbeZa.pixeleffect.TestSupport;
import com.MelbeZa.pixeleffect.activities.MainActivity;
import com.MelbeZa.pixeleffect.activities.PixelEffectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.app.Activity.*;
import static android.content.pm.PackageManager.*;
import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoInTest {

    final String temp = new File(Environment.getExternalStorageDirectory(), ".tempCameraImage.jpg").getPath();

    static CropImage crop(Intent intent) {
        return Robolectric.buildActivity(CropImage.class, intent).setup().get();
    }

    static IntentForResult next(MainActivity home) {
        return shadowOf(home).getNextStartedActivityForResult();
    }

    IntentForResult expectCrop(MainActivity home) {
        IntentForResult crop = next(home);
        assertEquals(CropImage.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(24, crop.requestCode);
        assertEquals(temp, crop.intent.getStringExtra("image-path"));
        return crop;
    }

    @Test
    public void galleryPickIsCopiedCroppedAndOpensEditor() throws Exception {
        TestSupport.grantStorage();
        MainActivity home = TestSupport.startHome(new Intent()).get();
        home.findViewById(R.id.ln_opn_gallery).performClick();
        IntentForResult pick = next(home);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        assertEquals(60, pick.requestCode);

        byte[] jpeg = Files.readAllBytes(TestSupport.writeImage(new File(home.getCacheDir(), "p.jpg"), 40, 30, Color.RED).toPath());
        Uri picked = Uri.parse("content://gallery/images/7");
        shadowOf(home.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg));
        shadowOf(home).receiveResult(pick.intent, RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(jpeg, Files.readAllBytes(new File(temp).toPath()));

        IntentForResult cropIntent = expectCrop(home);
        CropImage crop = crop(cropIntent.intent);
        crop.saveButton.performClick();
        assertEquals(RESULT_OK, shadowOf(crop).getResultCode());
        shadowOf(home).receiveResult(cropIntent.intent, RESULT_OK, null);
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(PixelEffectActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(temp, editor.getStringExtra("croppedImagePath"));
    }

    @Test
    public void cameraWritesToFileProviderUriThenCropCancelOpensNoEditor() throws Exception {
        TestSupport.grantStorage();
        MainActivity home = TestSupport.startHome(new Intent()).get();
        home.findViewById(R.id.ln_opn_camera).performClick();
        IntentForResult capture = next(home);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri out = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.MelbeZa.pixeleffect", out.getAuthority());
        OutputStream os = home.getContentResolver().openOutputStream(out);
        Bitmap.createBitmap(50, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, os);
        os.close();
        assertEquals(50, BitmapFactory.decodeFile(temp).getWidth());

        shadowOf(home).receiveResult(capture.intent, RESULT_OK, null);
        IntentForResult cropIntent = expectCrop(home);
        CropImage crop = crop(cropIntent.intent);
        crop.cancelButton.performClick();
        assertEquals(RESULT_CANCELED, shadowOf(crop).getResultCode());
        shadowOf(home).receiveResult(cropIntent.intent, RESULT_CANCELED, null);
        assertEquals(CropImage.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    // touch at pixel (ix, iy) of the 200x100 image
    static void touch(CropImageView v, int action, float ix, float iy) {
        float s = Math.min(v.getWidth() / 200f, v.getHeight() / 100f);
        float x = (v.getWidth() - 200 * s) / 2 + ix * s, y = (v.getHeight() - 100 * s) / 2 + iy * s;
        v.dispatchTouchEvent(obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void cropBoxMovesAndResizesFreelyAndSaveWritesTheCroppedPart() throws Exception {
        File file = TestSupport.writeHalves(new File(Environment.getExternalStorageDirectory(), "c.png"), 200, 100, Color.RED, Color.BLUE);
        CropImage crop = crop(new Intent().putExtra("image-path", file.getPath()).putExtra("aspectX", 0).putExtra("aspectY", 0));
        CropImageView v = crop.cropView;
        touch(v, ACTION_DOWN, 100, 50);
        touch(v, ACTION_MOVE, 0, 0);
        touch(v, ACTION_UP, 0, 0);
        assertEquals(new RectF(0, 0, 160, 80), v.getCropRect());
        touch(v, ACTION_DOWN, 160, 80);
        touch(v, ACTION_MOVE, 60, 70);
        touch(v, ACTION_UP, 60, 70);
        assertEquals(60, v.getCropRect().right, 0.5);
        assertEquals(70, v.getCropRect().bottom, 0.5);

        crop.saveButton.performClick();
        assertEquals(RESULT_OK, shadowOf(crop).getResultCode());
        Bitmap out = BitmapFactory.decodeFile(file.getPath());
        assertEquals(60, out.getWidth());
        assertEquals(70, out.getHeight());
        assertEquals(Color.RED, out.getPixel(59, 69));
    }

    // the system answers the pending permission request
    static void answer(MainActivity home, int result) {
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{WRITE_EXTERNAL_STORAGE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
        shadowOf(home).receiveResult(next(home).intent, RESULT_OK, data);
        ShadowLooper.idleMainLooper();
    }

    static void rationale(MainActivity home, boolean show) {
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, show);
    }

    @Test
    public void withoutStoragePermissionTheTilesAskAndFollowTheAnswer() {
        MainActivity home = TestSupport.startHome(new Intent()).get();
        answer(home, PERMISSION_DENIED);
        home.findViewById(R.id.ln_opn_gallery).performClick();
        assertEquals(60, shadowOf(home).getLastRequestedPermission().requestCode);
        TestSupport.grantStorage();
        answer(home, PERMISSION_GRANTED);
        assertEquals(Intent.ACTION_GET_CONTENT, next(home).intent.getAction());

        shadowOf(home.getApplication()).denyPermissions(WRITE_EXTERNAL_STORAGE);
        rationale(home, true);
        home.findViewById(R.id.ln_opn_camera).performClick();
        Dialog asked = ShadowDialog.getLatestDialog();
        ((AlertDialog) asked).getButton(-1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(51, shadowOf(home).getLastRequestedPermission().requestCode);
        answer(home, PERMISSION_DENIED);
        assertNotSame(asked, ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().dismiss();

        rationale(home, false);
        home.findViewById(R.id.ln_opn_camera).performClick();
        answer(home, PERMISSION_DENIED);
        assertEquals("Go to settings and enable permission", ((TextView) home.findViewById(R.id.snackbar_text)).getText().toString());
        home.findViewById(R.id.snackbar_action).performClick();
        IntentForResult settings = next(home);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(10, settings.requestCode);
    }
}
