/*
 * Moves the folder picker into the tapped folder. That folder becomes both the current and the
 * selected path, its subfolders replace the list through a new adapter, and the path label is
 * rebuilt from the new path.
 */
package com.MelbeZa.pixeleffect.activities;

import android.view.View;
import android.widget.AdapterView;

import app.gallery.model.FileItem;
import app.ui.FileListAdapter;

import java.io.File;
import java.util.ArrayList;

/**
 * Tapping a folder enters it: its non-hidden subfolders are listed and its path is shown.
 */
class DirectoryClickListener implements AdapterView.OnItemClickListener {
    final Storage_Path_Change activity;

    DirectoryClickListener(Storage_Path_Change activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.currentPath = activity.folderItems.get(position).getPath();
        activity.selectedPath = activity.currentPath;
        File[] files = new File(activity.currentPath).listFiles();
        // listFiles gives null for an unreadable folder or a non-folder, which then shows as an
        // empty list.
        if (files == null) files = new File[0];
        activity.helper.sortByDate(files);
        activity.folderItems = new ArrayList<>();
        for (File file : files) {
            // Keeps only entries that are not files and whose names don't start with a dot.
            if (!file.getName().startsWith(".") && !file.isFile()) {
                activity.folderItems.add(new FileItem(file.getName(), file.getPath()));
            }
        }
        activity.folderAdapter = new FileListAdapter(activity, activity.folderItems);
        activity.folderList.setAdapter(activity.folderAdapter);

        activity.pathParts = activity.currentPath.split("/");
        activity.pathBuilder = new StringBuilder();
        // Starts at 1 to skip the empty part before the leading slash: /storage/emulated/0 splits
        // into four parts and shows as storage/emulated/0/.
        for (int i = 1; i < activity.pathParts.length; i++) {
            activity.pathBuilder.append(activity.pathParts[i] + "/");
        }
        activity.pathView.setText(activity.pathBuilder);
    }
}
