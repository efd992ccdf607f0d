package com.google.android.exoplayer2.extractor;

/** Stand-in for ExoPlayer 2.7 (com.google.android.exoplayer2), which Maven Central doesn't serve at the API the player calls: the container formats a source can read (MediaPlayer reads its own here). */
public interface ExtractorsFactory {
}
