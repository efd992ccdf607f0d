package com.google.android.exoplayer2.util;

import android.content.Context;

/** Stand-in for ExoPlayer 2.7 (com.google.android.exoplayer2), which Maven Central doesn't serve at the API the player calls: helpers. */
public class Util {

    public static String getUserAgent(Context context, String applicationName) {
        // Unlike ExoPlayer, the app's version name does not follow the application name.
        return applicationName + " (Linux;Android " + android.os.Build.VERSION.RELEASE + ") ExoPlayerLib/2.7.3";
    }
}
