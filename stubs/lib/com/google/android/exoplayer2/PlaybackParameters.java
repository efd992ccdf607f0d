package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer 2.7 (com.google.android.exoplayer2), which Maven Central doesn't serve at the API the player calls: playback speed and pitch (this stand-in always plays at normal speed). */
public class PlaybackParameters {
}
