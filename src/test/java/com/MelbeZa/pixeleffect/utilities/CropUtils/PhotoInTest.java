package com.MelbeZa.pixeleffect.utilities.CropUtils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.widget.TextView;

import com.MelbeZa.pixeleffect.R;
import com.MelbeZa.pixeleffect.TestSupport;
import com.MelbeZa.pixeleffect.activities.MainActivity;
import com.MelbeZa.pixeleffect.activities.PixelEffectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoInTest {

    static final String PERM = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    final File TEMP = new File(Environment.getExternalStorageDirectory(), ".tempCameraImage.jpg");

    static CropImage crop(Intent intent) {
        return Robolectric.buildActivity(CropImage.class, intent).setup().visible().get();
    }

    @Test
    public void galleryPickIsCopiedCroppedAndOpensEditor() throws Exception {
        TestSupport.grantStorage();
        MainActivity home = TestSupport.startHome(new Intent()).get();
        home.findViewById(R.id.ln_opn_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        assertEquals(60, pick.requestCode);

        byte[] jpeg = Files.readAllBytes(TestSupport.writeImage(new File(home.getCacheDir(), "p.jpg"), 40, 30, Color.RED).toPath());
        Uri picked = Uri.parse("content://gallery/images/7");
        shadowOf(home.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg));
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(jpeg, Files.readAllBytes(TEMP.toPath()));

        ShadowActivity.IntentForResult cropIntent = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CropImage.class.getName(), cropIntent.intent.getComponent().getClassName());
        assertEquals(24, cropIntent.requestCode);
        assertEquals(TEMP.getPath(), cropIntent.intent.getStringExtra("image-path"));
        CropImage crop = crop(cropIntent.intent);
        crop.saveButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertTrue(crop.isFinishing());

        shadowOf(home).receiveResult(cropIntent.intent, Activity.RESULT_OK, null);
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(PixelEffectActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(TEMP.getPath(), editor.getStringExtra("croppedImagePath"));
    }

    @Test
    public void cameraWritesToFileProviderUriThenCropCancelOpensNoEditor() throws Exception {
        TestSupport.grantStorage();
        MainActivity home = TestSupport.startHome(new Intent()).get();
        home.findViewById(R.id.ln_opn_camera).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri out = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.MelbeZa.pixeleffect", out.getAuthority());

        Bitmap shot = Bitmap.createBitmap(50, 40, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.BLUE);
        OutputStream os = home.getContentResolver().openOutputStream(out);
        shot.compress(Bitmap.CompressFormat.JPEG, 95, os);
        os.close();
        assertEquals(50, BitmapFactory.decodeFile(TEMP.getPath()).getWidth());

        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult cropIntent = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(24, cropIntent.requestCode);
        assertEquals(TEMP.getPath(), cropIntent.intent.getStringExtra("image-path"));
        CropImage crop = crop(cropIntent.intent);
        crop.cancelButton.performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        assertEquals(50, BitmapFactory.decodeFile(TEMP.getPath()).getWidth());
        shadowOf(home).receiveResult(cropIntent.intent, Activity.RESULT_CANCELED, null);
        assertEquals(CropImage.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    static void touch(CropImageView v, int action, float ix, float iy) {
        float s = Math.min(v.getWidth() / 200f, v.getHeight() / 100f);
        float x = (v.getWidth() - 200 * s) / 2 + ix * s, y = (v.getHeight() - 100 * s) / 2 + iy * s;
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void cropBoxMovesAndResizesFreelyAndSaveWritesTheCroppedPart() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "c.png");
        Bitmap src = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        src.eraseColor(Color.BLUE);
        Canvas c = new Canvas(src);
        c.clipRect(0, 0, 100, 100);
        c.drawColor(Color.RED);
        FileOutputStream fos = new FileOutputStream(file);
        src.compress(Bitmap.CompressFormat.PNG, 100, fos);
        fos.close();
        CropImage crop = crop(new Intent().putExtra("image-path", file.getPath()).putExtra("aspectX", 0).putExtra("aspectY", 0));
        CropImageView v = crop.cropView;
        assertEquals(new RectF(20, 10, 180, 90), v.getCropRect());
        touch(v, MotionEvent.ACTION_DOWN, 100, 50);
        touch(v, MotionEvent.ACTION_MOVE, 0, 0);
        touch(v, MotionEvent.ACTION_UP, 0, 0);
        assertEquals(new RectF(0, 0, 160, 80), v.getCropRect());
        touch(v, MotionEvent.ACTION_DOWN, 160, 80);
        touch(v, MotionEvent.ACTION_MOVE, 60, 70);
        touch(v, MotionEvent.ACTION_UP, 60, 70);
        RectF r = v.getCropRect();
        assertEquals(60, r.right, 0.5);
        assertEquals(70, r.bottom, 0.5);

        crop.saveButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Bitmap out = BitmapFactory.decodeFile(file.getPath());
        assertEquals(60, out.getWidth());
        assertEquals(70, out.getHeight());
        assertEquals(Color.RED, out.getPixel(59, 69));
    }

    static void answer(MainActivity home, int result) {
        ShadowActivity.IntentForResult ask = shadowOf(home).getNextStartedActivityForResult();
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{PERM})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
        shadowOf(home).receiveResult(ask.intent, Activity.RESULT_OK, data);
    }

    @Test
    public void withoutStoragePermissionTheTilesAskAndFollowTheAnswer() {
        MainActivity home = TestSupport.startHome(new Intent()).get();
        answer(home, PackageManager.PERMISSION_DENIED);
        home.findViewById(R.id.ln_opn_gallery).performClick();
        assertEquals(60, shadowOf(home).getLastRequestedPermission().requestCode);
        TestSupport.grantStorage();
        answer(home, PackageManager.PERMISSION_GRANTED);
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(home).getNextStartedActivityForResult().intent.getAction());

        shadowOf(home.getApplication()).denyPermissions(PERM);
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(PERM, true);
        home.findViewById(R.id.ln_opn_camera).performClick();
        Dialog rationale = ShadowDialog.getLatestDialog();
        ((AlertDialog) rationale).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(51, shadowOf(home).getLastRequestedPermission().requestCode);
        answer(home, PackageManager.PERMISSION_DENIED);
        assertNotSame(rationale, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(PERM, false);
        home.findViewById(R.id.ln_opn_camera).performClick();
        answer(home, PackageManager.PERMISSION_DENIED);
        ShadowLooper.idleMainLooper();
        TextView text = home.findViewById(R.id.snackbar_text);
        assertEquals("Go to settings and enable permission", text.getText().toString());
        home.findViewById(R.id.snackbar_action).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(10, settings.requestCode);
    }
}
