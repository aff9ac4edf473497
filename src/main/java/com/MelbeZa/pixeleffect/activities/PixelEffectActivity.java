/*
 * Runs the photo editor screen: it loads the image file named by the "croppedImagePath" extra and
 * lets the user lay a mask pattern, a tint, a vignette, a blur, a frame, a rotation or a mirror
 * over it. photoBitmap is the committed image; tools draw previews into photoView and replace
 * photoBitmap only on flip or blur-done. The tool buttons open one panel at a time through
 * hideOpenPanels, while seek bars, the style adapters and a colour picker dialog feed the overlay
 * views. On save it either shows an interstitial ad or snapshots imageContainer to a file,
 * registers it with MediaStore and opens DisplayImageActivity with its path.
 */
package com.MelbeZa.pixeleffect.activities;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import app.listener.StyleSelectListener;
import app.ui.FrameStyleAdapter;
import app.ui.MaskStyleAdapter;

import com.MelbeZa.pixeleffect.R;
import com.MelbeZa.pixeleffect.helper_classe.HorizontalListView;
import com.MelbeZa.pixeleffect.helper_classe.ZoomView_Custom;
import com.MelbeZa.pixeleffect.helper_classe.color_picker.ColorPickerView;
import com.MelbeZa.pixeleffect.helper_classe.vignette_imageview.ImageViewVignette;
import com.MelbeZa.pixeleffect.utilities.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class PixelEffectActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, StyleSelectListener {

    ColorPickerView colorPickerView;
    EditText colorStringEdit;
    ImageView previewCircle;
    Dialog colorPickerDialog;
    Bitmap photoBitmap,vignetteMask;
    FrameLayout imageContainer, zoomContainer;
    LinearLayout toolsContainer, blurPanel, vignettePanel;
    ZoomView_Custom photoView;
    ImageViewVignette vignetteView;
    ImageView vignetteDoneButton;
    HorizontalListView frameStyleList;
    RecyclerView maskStyleList;
    SeekBar blurSeekBar,intensitySeekBar,featherSeekBar;
    MaskStyleAdapter maskAdapter;
    FrameStyleAdapter frameAdapter;
    /**
     * Duration passed to every AppUtils.animateAppear and animateDisappear call for the panels.
     */
    int animationDuration = 524;
    File croppedImageFile;
    ImageView maskImage,frameImage;

    /**
     * Set in loadImage; the screen sizes decide the container size for square photos.
     */
    int screenWidth, screenHeight, bitmapWidth, bitmapHeight;
    private Bitmap flipHorizontal(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // preScale(-1, 1) mirrors around the vertical axis, and createBitmap returns a new bitmap
        // with filtering on.
        matrix.preScale(-1, 1);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
    StyleSelectListener selectionListener;
    InterstitialAd interstitialAd;
    Bitmap blurBitmap(Bitmap bitmap, float blurRadius) {
        // ScriptIntrinsicBlur accepts a radius only in (0, 25], so 0 or below becomes 0.1 and
        // anything above 25 becomes 25. For example, 40 is blurred as 25.
        if (blurRadius <= 0) blurRadius = 0.1f;
        else if (blurRadius > 25) blurRadius = 25f;
        // blurRadius range is 0 to 25.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        RenderScript rs = RenderScript.create(this);
        Allocation inputAllocation = Allocation.createFromBitmap(rs, bitmap);
        Allocation outputAllocation = Allocation.createFromBitmap(rs, output);
        // The blur intrinsic is only created on API 17 and up. The output allocation is copied
        // back on every level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ScriptIntrinsicBlur scriptIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            scriptIntrinsic.setInput(inputAllocation);
            scriptIntrinsic.setRadius(blurRadius);
            scriptIntrinsic.forEach(outputAllocation);
        }
        outputAllocation.copyTo(output);
        // Destroying the RenderScript context releases the allocations made from it for this call.
        rs.destroy();
        return output;
    }

    /**
     * Filled on first use. The index order is the one selectTool is called with: mask, colour,
     * vignette, blur, frame, rotate, flip.
     */
    View[] toolViews;
    private void selectTool(int index) {
        if (toolViews == null) {
            toolViews = new View[7];
            toolViews[0] = findViewById(R.id.ape_tvMaskStyle);
            toolViews[1] = findViewById(R.id.ape_tvColor);
            toolViews[2] = findViewById(R.id.ape_tvVignette);
            toolViews[3] = findViewById(R.id.ape_tvBlur);
            toolViews[4] = findViewById(R.id.ape_tvFrame);
            toolViews[5] = findViewById(R.id.ape_tvRotate);
            toolViews[6] = findViewById(R.id.ape_tvFlip);
        }
        // Clears every tool first, so exactly one tool shows as selected.
        for (int i = 0; i < toolViews.length; i++) toolViews[i].setSelected(false);
        toolViews[index].setSelected(true);
    }

    /**
     * Must run after setContentView, because each findViewById looks up the inflated activity
     * layout.
     */
    private void initViews() {
        imageContainer = findViewById(R.id.ape_flImageContainer);
        toolsContainer = findViewById(R.id.ape_llToolsContainer);
        blurPanel = findViewById(R.id.ape_llBlur);
        vignettePanel = findViewById(R.id.ape_llVignetteEffect);
        photoView = (ZoomView_Custom) findViewById(R.id.ape_ivPhoto);
        maskImage = findViewById(R.id.ape_ivMask);
        frameImage = findViewById(R.id.ape_ivFrame);
        vignetteView = findViewById(R.id.ape_ivvVignette);
        vignetteDoneButton = findViewById(R.id.ape_ivVignetteDone);
        zoomContainer = findViewById(R.id.ape_zoomView);
        blurSeekBar = findViewById(R.id.ape_sbBlur);
        maskStyleList = findViewById(R.id.ape_hlvMaskStyle);
        frameStyleList = findViewById(R.id.ape_hlvFrameStyle);
        intensitySeekBar = findViewById(R.id.ape_sbIntensity);
        featherSeekBar = findViewById(R.id.ape_sbFeather);
         // Handed to MaskStyleAdapter so mask picks come back to onStyleSelected.
         selectionListener = this;
        if (getSupportActionBar() != null) {
            //get the actionbar
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        maskStyleList.setHasFixedSize(true);

        maskStyleList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    private void setupListeners() {

        // loadImage must come first because setupAdapters compresses photoBitmap. When the image
        // fails to load, loadImage calls finish(), and the return skips the setup that would use
        // the missing bitmap.
        loadImage();
        if (isFinishing()) return;
        setupAdapters();
        setupBlurSeekBar();
        setupVignette();
        // The vignette overlay stays hidden until the vignette tool turns it on.
        vignetteView.setVisibility(View.GONE);
        intensitySeekBar.setOnSeekBarChangeListener(this);
        featherSeekBar.setOnSeekBarChangeListener(this);
        // The touch listener gets the activity so it can reach the editor's views.
        photoView.setOnTouchListener(new PixelTouchListener(this));
    }

    private void showColorPicker() {
        // A new dialog is built on each call. The picker, edit text and preview fields then point
        // at this dialog's views for setDialogItemClick to read.
        colorPickerDialog = new Dialog(this);
        colorPickerDialog.setContentView(R.layout.dialog_color_picker);
        colorPickerDialog.setCancelable(true);
        colorPickerDialog.setCanceledOnTouchOutside(true);
        colorPickerView = colorPickerDialog.findViewById(R.id.color_picker_view);
        colorStringEdit = colorPickerDialog.findViewById(R.id.dcp_etColorString);
        previewCircle = colorPickerDialog.findViewById(R.id.dcp_ivPreviewCircle);
        colorPickerView.setOnColorChangedListener(new ColorPickerChangeListener(this));
        colorPickerDialog.show();
    }

    /**
     * Takes a View, so it can serve as the click handler for the colour dialog's buttons.
     */
    public void setDialogItemClick(View view) {
        switch (view.getId()) {
            case R.id.dcp_tvCancel:
                // nothing change
                colorPickerDialog.dismiss();
                break;
            case R.id.dcp_tvOk:
                // MULTIPLY tints the mask by the chosen colour; white leaves the mask's colours as
                // they are.
                maskImage.setColorFilter(new PorterDuffColorFilter(colorPickerView.getSelectedColor(), PorterDuff.Mode.MULTIPLY));
                colorPickerDialog.dismiss();
                break;
            case R.id.dcp_tvReset:
                // Reset only moves the picker and preview back to white; the mask's current filter
                // stays until OK is pressed.
                colorPickerView.setResetColor(Color.WHITE);
                Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.vi_preview_circle);
                drawable.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY));
                previewCircle.setImageDrawable(drawable);
                break;
        }
    }

    /**
     * Hides at most one panel per call, checking mask, frame, blur and vignette in that order. It
     * returns true when something was hidden, which onBackPressed uses to consume the press.
     */
    final boolean hideOpenPanels() {
        if (maskStyleList.getVisibility() == View.VISIBLE) {
            AppUtils.animateDisappear(this, maskStyleList,
                    animationDuration
            );
            return true;
        } else if (frameStyleList.getVisibility() == View.VISIBLE) {
            AppUtils.animateDisappear(this, frameStyleList,
                    animationDuration
            );
            return true;
        } else if (blurPanel.getVisibility() == View.VISIBLE) {
            AppUtils.animateDisappear(this, blurPanel, animationDuration);
            return true;
        } else if (vignettePanel.getVisibility() == View.VISIBLE) {
            AppUtils.animateDisappear(this, vignettePanel, animationDuration);
            // Closing the vignette panel also turns off touch on the overlay and removes it from
            // view.
            vignetteView.setTouchEnable(false);
            vignetteView.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    private void setupAdapters() {
        // Copy the photo so the adapters get their own bitmap
        ByteArrayOutputStream outstr = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 50 has no effect. The encode and decode give the
        // adapters a separate bitmap from photoBitmap, so later flips and blurs of the photo do
        // not reach the previews.
        photoBitmap.compress(Bitmap.CompressFormat.PNG, 50, outstr);
        Bitmap previewBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(outstr.toByteArray()));
        maskAdapter = new MaskStyleAdapter(this, AppUtils.patternResIds, previewBitmap,selectionListener);
        maskStyleList.setAdapter(maskAdapter);
        frameAdapter = new FrameStyleAdapter(this, previewBitmap, AppUtils.borderResIds);
        frameStyleList.setAdapter(frameAdapter);
        frameStyleList.setOnItemClickListener(new FrameStyleClickListener(this));
    }

    private void setupBlurSeekBar() {
        blurSeekBar.setOnSeekBarChangeListener(new BlurSeekBarListener(this));
    }

    /**
     * Closes the activity when the file cannot be decoded, so the rest of setup has a bitmap to
     * work on.
     */
    private void loadImage() {
        croppedImageFile = new File(getIntent().getStringExtra("croppedImagePath"));
        try {
            photoBitmap = BitmapFactory.decodeFile(croppedImageFile.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
            finish();

        }
        // a file that cannot be decoded gives no bitmap, and the editor closes as on an error
        if (photoBitmap == null) {
            finish();
            return;
        }
        photoView.setImageBitmap(photoBitmap);
        bitmapHeight = photoBitmap.getHeight();
        bitmapWidth = photoBitmap.getWidth();
        screenWidth = AppUtils.screenWidth(this);
        screenHeight = AppUtils.screenHeight(this);
        LinearLayout.LayoutParams parameter= null;
        // A square photo gets a square container as wide as the screen, so 1080 pixels wide gives
        // 1080 by 1080; any other shape fills the parent.
        if (photoBitmap.getWidth() == photoBitmap.getHeight()) {
            parameter = new LinearLayout.LayoutParams(screenWidth, screenWidth);
        } else {

            parameter = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        imageContainer.setLayoutParams(parameter);
    }

    private void setupVignette() {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Ignores changes made from code. That includes the setProgress calls in
        // LoadVignetteMaskTask, so syncing the bars from the view does not write back into it.
        if (!fromUser) return;
        if (seekBar.getId() == intensitySeekBar.getId()) {
            // Maps progress to a signed intensity: 0 gives -100, 50 gives 0 and 100 gives 100.
            int intensity = -100 + (progress * 2);
            vignetteView.setVignetteIntensity(intensity);
        }
        else {

            // Any other bar reaching this listener is treated as feather. Only the intensity and
            // feather bars register it, since blur has its own listener. A progress of 35 becomes
            // 0.35.
            vignetteView.setVignetteFeather(progress / 100f);
        }
        Log.e("PixelEffect", "________________Progress : " + progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStyleSelected(int position) {

        // Position 0 means no pattern, so loading a null model clears maskImage. Other positions
        // load that entry of patternResIds as a bitmap.
        if (position==0){
            Glide.with(this).load((byte[]) null).into(maskImage);
        }
        else {
            RequestBuilder<Bitmap> request=Glide.with(this).asBitmap();
            request.load(AppUtils.patternResIds.get(position));
            request.into(maskImage);
        }
    }

    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Each call builds a new request for the same ad object.
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Loads a named asset off the main thread and scales it to the photo's on-screen area to use
     * as the vignette overlay. It matches loadImage: a screen-wide square for square photos,
     * otherwise the container's current size.
     */
    class LoadVignetteMaskTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... filenames) {
            Bitmap mask = null;
            try {
                InputStream is = getResources().getAssets().open(filenames[0]);
                Bitmap asset = BitmapFactory.decodeStream(is);

                int localWidth=AppUtils.screenWidth(PixelEffectActivity.this);
                int localHeight=AppUtils.screenHeight(PixelEffectActivity.this);

                if (photoBitmap.getWidth() == photoBitmap.getHeight()) {
                    mask = Bitmap.createScaledBitmap(asset, localWidth, localWidth, false);
                } else {
                    mask = Bitmap.createScaledBitmap(asset, imageContainer.getWidth(), imageContainer.getHeight(), false);
                }
                is.close();
            } catch (IOException ioe) {
                // On a read error the mask stays null, and that null is what onPostExecute puts on
                // the overlay.
                ioe.printStackTrace();
            }
            return mask;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Runs on the main thread. It shows the mask, then moves both bars to the view's
            // current values.
            vignetteMask = bitmap;
            vignetteView.setImageBitmap(vignetteMask);
            int intensity = vignetteView.getVignetteIntensity();
            // Reverses the onProgressChanged mapping: an intensity of 20 gives progress 60, and
            // -100 gives 0.
            intensity = (intensity + 100) / 2;
            Log.d("PixelEffect","intensity: "+intensity);
            intensitySeekBar.setProgress(intensity);
            float feather = vignetteView.getVignetteFeather();
            // A feather of 0.35 becomes progress 35; the cast drops any fraction.
            featherSeekBar.setProgress((int) (feather * 100));
        }
    }
    @Override
    public void onBackPressed() {
        // The first back press closes an open panel; only a press with nothing open leaves the
        // screen.
        if (!hideOpenPanels()) super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.i("PixelEffectActivity", "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pixel_effect);
        // The ad starts loading before the views are set up, so it may be ready by the time the
        // user saves.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new SaveAndShowAdListener(this));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        // Views are looked up before setupListeners, which uses them and loads the photo.
        initViews();
        setupListeners();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menu_save) {

            // When an ad is ready it is shown and this branch saves nothing itself; the save runs
            // here only when no ad has loaded.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                // Save Imageview Content
                imageContainer.setDrawingCacheEnabled(true);

                // Snapshots what imageContainer currently draws. The copy is made before the cache
                // is turned off, because turning it off releases the cache bitmap.
                Bitmap originalBitmap = Bitmap.createBitmap(imageContainer.getDrawingCache()); //create bitmap
                imageContainer.setDrawingCacheEnabled(false);
                String imagePath = AppUtils.saveImage(this, originalBitmap);

                //insert in to gallery
                ContentValues values = new ContentValues();

                // The row points at the saved file's path with a JPEG MIME type, so the gallery
                // can list the new image.
                values.put(MediaStore.Images.Media.DATA, imagePath);
                values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
                getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                // display into new screen
                Intent imgintent = new Intent(this, DisplayImageActivity.class);
                imgintent.putExtra("DisplayImagePath", imagePath);
                imgintent.putExtra("display", "bitmap");
                imgintent.putExtra("name", "name");
                startActivity(imgintent);
            }
            return true;
        } else if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Every tool button resets the blur bar to 0. The panel tools close any open panel before
     * showing their own, and the colour, rotate and flip tools close the mask, frame and blur
     * panels directly.
     */
    public void onClickPixelEffectActivity(View view) {
        switch (view.getId()) {
            case R.id.ape_tvMaskStyle:
                selectTool(0);
                blurSeekBar.setProgress(0);
                hideOpenPanels();
                AppUtils.animateAppear(this, maskStyleList, animationDuration);
                break;
            case R.id.ape_tvColor:
                selectTool(1);
                if (blurPanel.getVisibility() == View.VISIBLE)
                    AppUtils.animateDisappear(this, blurPanel, animationDuration);
                if (frameStyleList.getVisibility() == View.VISIBLE)
                    AppUtils.animateDisappear(this, frameStyleList, animationDuration);
                if (maskStyleList.getVisibility() == View.VISIBLE)
                    AppUtils.animateDisappear(this, maskStyleList, animationDuration);
                blurSeekBar.setProgress(0);
                showColorPicker();
                break;
            case R.id.ape_tvVignette:
                selectTool(2);
                hideOpenPanels();
                blurSeekBar.setProgress(0);
                vignetteView.setVisibility(View.VISIBLE);
                vignetteView.setTouchEnable(true);
                // The vignette mask asset is reloaded on each open, and the bars are synced again
                // when it arrives.
                new LoadVignetteMaskTask().execute("transparent.png");
                AppUtils.animateAppear(this, vignettePanel, animationDuration);
                break;
            case R.id.ape_tvFrame:
                selectTool(4
                );
                blurSeekBar.setProgress(0);
                hideOpenPanels();
                AppUtils.animateAppear(this, frameStyleList, animationDuration);
                break;
            case R.id.ape_tvBlur:
                selectTool(3);
                blurSeekBar.setProgress(0);
                hideOpenPanels();
                AppUtils.animateAppear(this, blurPanel, animationDuration);
                break;
            case R.id.ape_ivBlurCancel:
                // Cancel puts the last committed photoBitmap back on photoView, dropping any blur
                // preview.
                if (photoBitmap != null) {
                    photoView.setImageBitmap(photoBitmap);
                    photoView.invalidate();
                    blurSeekBar.setProgress(0);
                    AppUtils.animateDisappear(this, blurPanel, animationDuration);
                } else {
                    AppUtils.animateDisappear(this, blurPanel, animationDuration);
                }
                break;
            case R.id.ape_ivBlurDone:
                // Done commits whatever photoView shows as the new photoBitmap; both branches
                // close the panel.
                photoBitmap = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
                if (blurSeekBar.getProgress() != 0) {
                    blurSeekBar.setProgress(0);
                    AppUtils.animateDisappear(this, blurPanel, animationDuration);
                } else {
                    AppUtils.animateDisappear(this, blurPanel, animationDuration);
                }
                break;
            case R.id.ape_ivvVignette:
                blurSeekBar.setProgress(0);
                AppUtils.animateDisappear(this, vignettePanel, animationDuration);
                break;
            case R.id.ape_ivVignetteDone:
                AppUtils.animateDisappear(this, vignettePanel, animationDuration);
                blurSeekBar.setProgress(0);
                vignetteView.setTouchEnable(false);
                break;
            case R.id.ape_tvRotate:
                selectTool(5);
                if (blurPanel.getVisibility() == (View.VISIBLE))
                    AppUtils.animateDisappear(this, blurPanel, animationDuration);
                if (frameStyleList.getVisibility() == View.VISIBLE)
                    AppUtils.animateDisappear(this, frameStyleList, animationDuration);
                if (maskStyleList.getVisibility() == (View.VISIBLE))
                    AppUtils.animateDisappear(this, maskStyleList, animationDuration);
                blurSeekBar.setProgress(0);
                float degrees = zoomContainer.getRotation();
                // Rotation steps the zoom container by 90 degrees through 90, 180, 270 and 360. At
                // 360 the next step is 90, so the value never passes 360. Only the view turns;
                // photoBitmap is not rotated.
                if (degrees == 360f) degrees = 90;
                else degrees += 90;
                zoomContainer.setRotation(degrees);
                break;
            case R.id.ape_tvFlip:
                selectTool(6);
                if (blurPanel.getVisibility() == (View.VISIBLE))
                    AppUtils.animateDisappear(this, blurPanel, animationDuration);
                if (frameStyleList.getVisibility() == View.VISIBLE)
                    AppUtils.animateDisappear(this, frameStyleList, animationDuration);
                if (maskStyleList.getVisibility() == (View.VISIBLE))
                    AppUtils.animateDisappear(this, maskStyleList, animationDuration);
                blurSeekBar.setProgress(0);
                // The mirrored bitmap becomes photoBitmap, so a second flip restores the first
                // orientation and a later blur cancel keeps the flip.
                photoView.setImageBitmap(flipHorizontal(photoBitmap));
                photoBitmap = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
                break;
            case R.id.ape_zoomView:
                // A tap on the image closes whichever panel is open.
                hideOpenPanels();
                blurSeekBar.setProgress(0);
                if (blurSeekBar.getProgress() != 0) {
                    blurSeekBar.setProgress(0);
                }
                break;
        }

    }


}
