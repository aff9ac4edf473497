/*
 * Lists the image files of the storage path from PrefsManager in a three-column grid, with one
 * header row per calendar day. loadImages runs on each resume: it filters with isImage, splits the
 * sorted files into day groups and hands them to a new AlbumAdapter. HeaderSpanSizeLookup reads
 * that adapter to give headers the full row. The delete button starts an action mode, and
 * confirmDelete asks before passing the selected files to DeleteSelectedListener.
 */
package com.MelbeZa.pixeleffect.activities;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ActionMode;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.prefs.PrefsManager;
import app.ui.AlbumAdapter;

import com.MelbeZa.pixeleffect.R;
import com.MelbeZa.pixeleffect.utilities.AppUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The saved images of the storage folder, newest first, grouped by day.
 */
public class MyAlbumList_Activity extends AppCompatActivity {

    /**
     * Also passed to AlbumAdapter and used by HeaderSpanSizeLookup as a header's span, so a header
     * always fills exactly one grid row.
     */
    static final int SPAN_COUNT = 3;

    RecyclerView albumList;
    TextView backButton, deleteButton, emptyView;
    AlbumAdapter albumAdapter;
    /**
     * Non-null while the delete mode runs; DeleteModeClickListener starts a new one only when this
     * is null.
     */
    ActionMode actionMode;
    PrefsManager prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_album);
        albumList = findViewById(R.id.ama_rvAlbum);
        backButton = findViewById(R.id.ama_tvBack);
        deleteButton = findViewById(R.id.ama_tvDelete);
        emptyView = findViewById(R.id.ama_tvEmpty);
        prefs = new PrefsManager(this);

        GridLayoutManager layoutManager = new GridLayoutManager(this, SPAN_COUNT);
        layoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup(this));
        albumList.setLayoutManager(layoutManager);
        backButton.setOnClickListener(new BackClickListener(this));
        deleteButton.setOnClickListener(new DeleteModeClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume picks up images saved or deleted while another screen was
        // shown.
        loadImages();
    }

    // a saved image: a visible .jpg, .jpeg or .png file
    static boolean isImage(File file) {
        // Locale.ROOT keeps the lower-casing independent of the device language, so IMG.JPG
        // matches, while folders and names starting with a dot are left out.
        String name = file.getName().toLowerCase(Locale.ROOT);
        return file.isFile() && !name.startsWith(".")
                && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"));
    }

    // lists the images of the storage folder, newest first, one group a day
    void loadImages() {
        File[] files = new File(prefs.getStoragePath()).listFiles();
        if (files == null) files = new File[0];
        // The grouping below depends on this sort: only consecutive files of the same day share a
        // group, so unsorted input would split one day into several groups.
        new AppUtils(this).sortByDate(files);
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        ArrayList<ArrayList<File>> groups = new ArrayList<>();
        String lastDay = "";
        for (File file : files) {
            if (!isImage(file)) {
                continue;
            }
            // Days are compared as yyyyMMdd text in the device time zone; two images from one day
            // followed by one from the day before give groups of 2 and 1.
            String day = dayFormat.format(new Date(file.lastModified()));
            if (!day.equals(lastDay)) {
                groups.add(new ArrayList<File>());
                lastDay = day;
            }
            groups.get(groups.size() - 1).add(file);
        }
        albumAdapter = new AlbumAdapter(this, groups, SPAN_COUNT);
        albumList.setAdapter(albumAdapter);
        // With no images the group list is empty and the empty-state text shows.
        emptyView.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
    }

    void confirmDelete() {
        // With nothing selected, a toast shows and no dialog opens.
        if (albumAdapter.getSelectedCount() == 0) {
            Toast.makeText(this, "Select images to delete", Toast.LENGTH_SHORT).show();
            return;
        }
        // The selected files are taken when the dialog is built, so the Yes button deletes exactly
        // that set.
        new AlertDialog.Builder(this)
                .setMessage("Delete " + albumAdapter.getSelectedCount() + " selected image(s)?")
                .setPositiveButton("Yes", new DeleteSelectedListener(this, albumAdapter.getSelectedFiles()))
                .setNegativeButton("No", new EmptyDialogListener(this))
                .show();
    }
}
