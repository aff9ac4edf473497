/*
 * Dialog button handler for DisplayImageActivity: deletes the file behind currentFile, passes it
 * to AppUtils.scanFile, rebuilds the gallery and then shows the neighbouring image. A missing file
 * or a failed delete only shows a toast and changes nothing else.
 */
package com.MelbeZa.pixeleffect.activities;

import android.content.DialogInterface;
import android.widget.Toast;

import com.MelbeZa.pixeleffect.utilities.AppUtils;

import java.io.File;

class DeleteFileClickListener implements DialogInterface.OnClickListener {
    final DisplayImageActivity activity;
    DeleteFileClickListener(DisplayImageActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        File file = new File(activity.currentFile.getPath());
        if (file.exists()) {
            if (file.delete()) {

                // file deleted, now scan it
                AppUtils.scanFile(activity,file);

                Toast.makeText(activity, "File Deleted", Toast.LENGTH_SHORT).show();
                //update adapter
                activity.galleryView.removeAllViews();
                // The adapter is dropped before refreshImages(true); the refresh() call a few
                // lines below needs that method to have assigned a new adapter.
                activity.galleryView.setAdapter(null);
                activity.adapter = null;
                activity.refreshImages(true);
                activity.galleryView.invalidate();
                activity.adapter.refresh();

                // show the previous file, or the first one
                try {
                    // Steps back one place after the deletion: index 3 becomes 2 and index 0 stays
                    // 0; when the list is now empty, get throws and the catch calls onBackPressed.
                    activity.currentIndex = activity.currentIndex == 0?
                            activity.currentIndex: activity.currentIndex - 1;
                    activity. currentFile = activity.fileList.get(activity.currentIndex);
                    activity. imageView.setImageURI(activity.currentFile);
                    // get updated currentBitmap
                    activity.imageView.post(new ReloadImageRunnable(this));

                } catch (Exception e) {
                    e.printStackTrace();
                    // file list is empty
                    activity.onBackPressed();
                }

            } else {
                Toast.makeText(activity, "File not delete", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, "file not exists", Toast.LENGTH_SHORT).show();
        }
    }
}
