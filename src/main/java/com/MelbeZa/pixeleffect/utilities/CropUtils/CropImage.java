/*
 * Crop screen: decodes the file named by the image-path extra at a bounded size and shows it in a
 * CropImageView above Cancel and Save buttons. On Save it cuts the view's crop rectangle out of
 * the decoded bitmap and writes the result over the same file. The rectangle is in the decoded
 * bitmap's pixels, so the written image has the decoded, possibly downsampled, size. RESULT_OK is
 * set only when compression succeeds. Cancel, Back, a failed write and an unreadable file all set
 * RESULT_CANCELED.
 */
package com.MelbeZa.pixeleffect.utilities.CropUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Lets the user crop the image file given by the "image-path" extra and writes the result back to that file.
 */
public class CropImage extends AppCompatActivity implements View.OnClickListener {

    /**
     * Upper bound in pixels for the decoded longer side, reached by power-of-two sample sizes.
     */
    private static final int MAX_SIDE = 2048;

    CropImageView cropView;
    Button saveButton;
    Button cancelButton;
    private Bitmap bitmap;
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        path = getIntent().getStringExtra("image-path");
        bitmap = path == null ? null : decode(path);
        // A missing extra or an undecodable file ends the activity before any view exists, so save
        // never sees a null bitmap.
        if (bitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // Missing aspect extras default to 0, which the view treats as a free ratio.
        cropView = new CropImageView(this, bitmap,
                getIntent().getIntExtra("aspectX", 0), getIntent().getIntExtra("aspectY", 0));
        cancelButton = new Button(this);
        cancelButton.setText("Cancel");
        cancelButton.setOnClickListener(this);
        saveButton = new Button(this);
        saveButton.setText("Save");
        saveButton.setOnClickListener(this);

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(saveButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(cropView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    /**
     * Reads only the bounds first, then doubles the sample size until the longer side fits. A
     * 5000x3000 file gives 5000, 2500, then 1250, so sample 4 and about 1250x750. An unreadable
     * file leaves the bounds at -1, so the loop never runs and the second decode returns null.
     */
    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public void onClick(View v) {
        if (v == saveButton) {
            save();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    private void save() {
        RectF r = cropView.getCropRect();
        // Rounds the box to whole pixels and clamps it to the bitmap, with a minimum of 1 so
        // createBitmap never gets a zero size. For example, left -0.4 and right 1000.6 on a
        // 1000-wide bitmap give x 0 and w 1000.
        int x = Math.max(0, Math.round(r.left));
        int y = Math.max(0, Math.round(r.top));
        int w = Math.max(1, Math.min(bitmap.getWidth(), Math.round(r.right)) - x);
        int h = Math.max(1, Math.min(bitmap.getHeight(), Math.round(r.bottom)) - y);
        Bitmap cropped = Bitmap.createBitmap(bitmap, x, y, w, h);
        String lower = path.toLowerCase();
        // Only a .jpg or .jpeg ending, in any letter case, selects JPEG at quality 95; every other
        // name is written as PNG, which ignores the quality.
        boolean jpeg = lower.endsWith(".jpg") || lower.endsWith(".jpeg");
        boolean ok;
        // Opening the stream truncates the file; a failure to open or write leaves ok false, so
        // the result is cancelled.
        try (FileOutputStream out = new FileOutputStream(path)) {
            ok = cropped.compress(jpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, jpeg ? 95 : 100, out);
        } catch (IOException e) {
            ok = false;
        }
        setResult(ok ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
