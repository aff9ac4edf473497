/*
 * Runs when the user confirms deletion. For each File in the list, it finds the image's MediaStore
 * row by absolute path, deletes that row through the content resolver and reloads the activity's
 * images. Afterwards it finishes the activity's action mode and shows a toast. Exceptions from the
 * loop are printed and the open cursor is closed, while the finish-and-toast step has its own
 * catch.
 */
package com.MelbeZa.pixeleffect.activities;

import android.content.ContentUris;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.util.List;

// Deletes selected image files from MediaStore.
class DeleteSelectedListener implements DialogInterface.OnClickListener {

    final MyAlbumList_Activity activity;
    /**
     * Raw list; each element is cast to File.
     */
    final List files;

    DeleteSelectedListener(MyAlbumList_Activity activity, List files) {
        this.activity = activity;
        this.files = files;
    }

    // ============================================================
    // onClick
    // ============================================================
    @Override
    public void onClick(DialogInterface dialog, int which) {

        Cursor cur = null;
        try {
            Uri uri = null;
            // Only _ID is needed to build the row's content URI.
            String[] projection = new String[]{
                    MediaStore.Images.Media._ID
            };
            if (files != null && files.size() > 0) {
                for (int i = 0; i < files.size(); i++) {

                    if (!(((File) files.get(i)).getAbsolutePath()).equals("")) {
                        // Matches rows whose DATA column equals the path; passing it as a
                        // selection argument keeps the path out of the SQL text.
                        String where = MediaStore.Images.Media.DATA + " = ?";
                        String[] selectionArgs = new String[]{
                                new File(((File) files.get(i)).getAbsolutePath()).getAbsolutePath()
                        };
                        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        cur = activity.getContentResolver().query(
                                uri,
                                projection,
                                where,
                                selectionArgs,
                                null
                        );
                    }

                    // Only the first matching row is deleted; for example, id 42 gives
                    // EXTERNAL_CONTENT_URI with /42 appended.
                    if (cur.moveToFirst()) {
                        int idColumnIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                        long imgId = cur.getLong(idColumnIndex);

                        uri = ContentUris.withAppendedId(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                imgId
                        );

                        activity.getContentResolver().delete(
                                uri,
                                null,
                                null
                        );
                        // Runs after each deletion, so N files cause N reloads.
                        activity.loadImages();
                    }
                    // Each iteration opens a new cursor and closes it here.
                    cur.close();
                }
            }
            try {
                // Ending the mode triggers onDestroyActionMode, which clears the selection and
                // nulls actionMode.
                activity.actionMode.finish();
                Toast.makeText(activity, "delete successfully", Toast.LENGTH_SHORT).show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            if (cur != null) cur.close();
        }

    }

}
