package com.google.android.exoplayer2.trackselection;

/** Stand-in for ExoPlayer 2.7 (com.google.android.exoplayer2), which Maven Central doesn't serve at the API the player calls: the default track picker. */
public class DefaultTrackSelector extends TrackSelector {

    /**
     * The factory is ignored here, unlike ExoPlayer.
     */
    public DefaultTrackSelector(TrackSelection.Factory factory) {
    }
}
