package com.google.android.exoplayer2.source;

/** Stand-in for ExoPlayer 2.7 (com.google.android.exoplayer2), which Maven Central doesn't serve at the API the player calls: the tracks of a source. */
public class TrackGroupArray {
}
