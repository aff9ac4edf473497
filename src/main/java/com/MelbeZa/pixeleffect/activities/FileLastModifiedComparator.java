/*
 * Orders files newest first by lastModified: with f1 at 200 and f2 at 100 it returns -1, so f1
 * sorts ahead; equal times return 0 and keep no preference.
 */
package com.MelbeZa.pixeleffect.activities;

import java.io.File;
import java.util.Comparator;

class FileLastModifiedComparator implements Comparator<File> {
    final DisplayImageActivity activity;
    FileLastModifiedComparator(DisplayImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(File f1, File f2)
    {
        if(f1.lastModified() >f2.lastModified())
        {
            return -1;
        }

        else if(f1.lastModified()<f2.lastModified())
        {
            return 1;
        }
        else
        {
            return 0;
        }
    }
}
