package com.google.android.exoplayer2.upstream;

/** Stand-in for ExoPlayer 2.7 (com.google.android.exoplayer2), which Maven Central doesn't serve at the API the player calls: measures the bandwidth. */
public interface BandwidthMeter {
}
