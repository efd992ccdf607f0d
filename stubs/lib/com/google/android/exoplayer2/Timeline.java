package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer 2.7 (com.google.android.exoplayer2), which Maven Central doesn't serve at the API the player calls: the media's timeline (one item here). */
public class Timeline {
}
