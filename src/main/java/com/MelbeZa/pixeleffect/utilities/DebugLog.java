/*
 * Thin static wrapper that sends a message to the Android debug log.
 */
package com.MelbeZa.pixeleffect.utilities;

import android.util.Log;

public class DebugLog {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
