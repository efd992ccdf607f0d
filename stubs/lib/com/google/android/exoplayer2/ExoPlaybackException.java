package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer 2.7 (com.google.android.exoplayer2), which Maven Central doesn't serve at the API the player calls: an error while preparing or playing. */
public class ExoPlaybackException extends Exception {

    /**
     * Unlike ExoPlayer, which builds this exception through static factories that record an error
     * type, this stub's public constructor wraps any cause.
     */
    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
