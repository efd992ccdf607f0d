package com.google.android.exoplayer2.upstream;

/** Stand-in for ExoPlayer 2.7 (com.google.android.exoplayer2), which Maven Central doesn't serve at the API the player calls: where media bytes come from (MediaPlayer fetches them itself here). */
public interface DataSource {

    /**
     * This interface has no createDataSource method here, unlike ExoPlayer.
     */
    interface Factory {
    }
}
