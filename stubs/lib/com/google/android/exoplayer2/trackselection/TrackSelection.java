package com.google.android.exoplayer2.trackselection;

/** Stand-in for ExoPlayer 2.7 (com.google.android.exoplayer2), which Maven Central doesn't serve at the API the player calls: a choice of tracks. */
public interface TrackSelection {

    /**
     * This interface has no methods here, unlike ExoPlayer.
     */
    interface Factory {
    }
}
