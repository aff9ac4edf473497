/*
 * Moves the folder browser in Storage_Path_Change up one directory when clicked. It cuts the last
 * segment off the owner's currentPath and shows the rest as a relative path. It lists that
 * folder's non-hidden subdirectories into a new FileListAdapter, then makes the folder both
 * current and selected. All state it reads and writes lives on the owner. If the parent is empty,
 * or listing throws, it falls back to the owner's onBackPressed.
 */
package com.MelbeZa.pixeleffect.activities;

import android.view.View;

import app.gallery.model.FileItem;
import app.ui.FileListAdapter;

import java.io.File;
import java.util.ArrayList;

class ParentDirectoryClickListener implements View.OnClickListener {
    final Storage_Path_Change owner;

    ParentDirectoryClickListener(Storage_Path_Change owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        try {
            // Drops the last segment: "/storage/emulated/0" gives "/storage/emulated". If
            // currentPath has no "/", substring(0, -1) throws, and lastPath and pathBuilder keep
            // their earlier values.
            owner.lastPath = owner.currentPath.substring(0,owner.currentPath.lastIndexOf("/"));
            owner.pathParts = owner.lastPath.split("/");
            owner.pathBuilder = new StringBuilder();
            // The loop starts at 1 because a leading "/" makes parts[0] empty. For example,
            // "/storage/emulated" is shown as "storage/emulated/".
            for (int partIndex = 1; partIndex < owner.pathParts.length; partIndex++)
                owner.pathBuilder.append(owner.pathParts[partIndex] + "/");
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        owner.pathView.setText(owner.pathBuilder);
        // A path with a "/" is listed. A non-empty path without one ends the click with no change.
        // An empty path, as from "/storage", falls through to onBackPressed.
        if (owner.lastPath.contains("/")) {
            try {
                File[] in = (new File(owner.lastPath)).listFiles();
                owner.folderItems = new ArrayList<>();
                owner.helper.sortByDate(in);

                for (int index = 0; index < in.length; index++) {
                    owner.currentItem = new FileItem(in[index].getName(), in[index].getPath());
                    // Internal storage keeps every non-hidden directory. Other storage also skips
                    // "self" and "emulated", and files are never listed.
                    if (owner.storageType.equals("internal"))
                        if (!in[index].getName().startsWith(".") && !in[index].isFile())
                            owner.folderItems.add(owner.currentItem);
                        else continue;
                    else
                    if (!in[index].getName().startsWith(".") && !in[index].isFile() && !in[index].getName().equals("self")
                            && !in[index].getName().equals("emulated"))
                        owner.folderItems.add(owner.currentItem);
                }
                owner.folderAdapter = new FileListAdapter(owner, owner.folderItems);
                owner.folderList.setAdapter(owner.folderAdapter);
                // The current and selected paths move only after the new adapter is in place. The
                // return keeps a successful listing from reaching onBackPressed.
                owner.currentPath = owner.lastPath;
                owner.selectedPath = owner.lastPath;
                return;
            }
            catch (Exception ex){
                ex.printStackTrace();
            }
        }
        else if (!owner.lastPath.equals("")) return;
        owner.onBackPressed();
    }

}
