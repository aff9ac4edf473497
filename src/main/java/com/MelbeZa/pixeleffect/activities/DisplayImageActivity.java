/*
 * Shows a single saved image, taken from the path in the DisplayImagePath extra, above a
 * horizontal strip of the images in the storage folder. refreshImages rebuilds fileList and the
 * strip adapter and sets currentIndex, and showImage switches the large image to a given index.
 * confirmDelete asks before DeleteFileClickListener acts. An interstitial ad is loaded at start;
 * the home button shows it when it is loaded, and AdCloseToHomeListener handles both the closed ad
 * and the case with no ad.
 */
package com.MelbeZa.pixeleffect.activities;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.prefs.PrefsManager;

import com.MelbeZa.pixeleffect.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Shows one saved image, with a strip of the saved images to switch between.
 */
public class DisplayImageActivity extends AppCompatActivity {

    ImageView imageView;
    TextView homeButton, deleteButton;
    RecyclerView galleryView;
    ImageStripAdapter adapter;
    /**
     * Shared with ImageStripAdapter, which reads it live for its count and thumbnails;
     * refreshImages swaps in a new list and a new adapter together.
     */
    ArrayList<Uri> fileList = new ArrayList<>();
    Uri currentFile;
    int currentIndex;
    Bitmap currentBitmap;
    InterstitialAd interstitialAd;
    AdCloseToHomeListener homeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_image);
        imageView = findViewById(R.id.adi_ivImage);
        galleryView = findViewById(R.id.adi_rvGallery);
        homeButton = findViewById(R.id.adi_tvHome);
        deleteButton = findViewById(R.id.adi_tvDelete);

        homeListener = new AdCloseToHomeListener(this);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(homeListener);
        interstitialAd.loadAd(new AdRequest.Builder().build());

        galleryView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Needs the DisplayImagePath extra; the Uri is built before refreshImages so that the
        // index lookup there can find it.
        currentFile = Uri.fromFile(new File(getIntent().getStringExtra("DisplayImagePath")));
        refreshImages(false);
        imageView.setImageURI(currentFile);
        // Posting defers the syncer until the view's message queue reaches it, after the image set
        // just above.
        imageView.post(new DrawableBitmapSyncer(this));

        homeButton.setOnClickListener(new HomeClickListener(this));
        deleteButton.setOnClickListener(new DeleteImageClickListener(this));
    }

    /**
     * Lists the saved images again, newest first, in a new strip adapter. Unless keepIndex is set
     * (after a delete, where the caller picks the image), the index follows the shown file.
     */
    void refreshImages(boolean keepIndex) {
        File[] files = new File(new PrefsManager(this).getStoragePath()).listFiles();
        if (files == null) files = new File[0];
        // The files are ordered by FileLastModifiedComparator and filtered with the album screen's
        // isImage.
        Arrays.sort(files, new FileLastModifiedComparator(this));
        fileList = new ArrayList<>();
        for (File file : files) {
            if (MyAlbumList_Activity.isImage(file)) {
                fileList.add(Uri.fromFile(file));
            }
        }
        if (!keepIndex) {
            // indexOf compares file Uris; if the shown file is missing from the folder it gives
            // -1, which becomes 0.
            currentIndex = Math.max(0, fileList.indexOf(currentFile));
        }
        adapter = new ImageStripAdapter(this);
        galleryView.setAdapter(adapter);
    }

    void showImage(int index) {
        currentIndex = index;
        // index must be valid for the current fileList, or get throws.
        currentFile = fileList.get(index);
        imageView.setImageURI(currentFile);
        imageView.post(new DrawableBitmapUpdater(this));
    }

    void confirmDelete() {
        new AlertDialog.Builder(this)
                .setMessage("Delete this image?")
                .setPositiveButton("Yes", new DeleteFileClickListener(this))
                .setNegativeButton("No", new EmptyDialogClickListener(this))
                .show();
    }

    // lets go of the shown image before the screen is left
    void cleanUp() {
        // Clearing the drawable and the field drops this screen's references to the shown bitmap.
        imageView.setImageDrawable(null);
        currentBitmap = null;
    }
}
