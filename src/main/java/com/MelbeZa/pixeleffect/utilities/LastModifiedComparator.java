/*
 * Swaps the arguments to Long.compare, so files that don't exist, whose lastModified is 0, sort
 * after all others.
 */
package com.MelbeZa.pixeleffect.utilities;

import java.io.File;
import java.util.Comparator;

// Newest file first.
class LastModifiedComparator implements Comparator<File> {

    @Override
    public int compare(File f1, File f2) {
        return Long.compare(f2.lastModified(), f1.lastModified());
    }
}
