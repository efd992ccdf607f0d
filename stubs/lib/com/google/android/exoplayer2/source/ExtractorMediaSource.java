package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

/** Stand-in for ExoPlayer 2.7 (com.google.android.exoplayer2), which Maven Central doesn't serve at the API the player calls: a media file at an address. */
public class ExtractorMediaSource implements MediaSource {

    public final Uri uri;

    /**
     * Only the address is kept; the data source factory, extractors, handler and listener are
     * ignored, whereas ExoPlayer uses them to load and report.
     */
    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory,
                                Handler eventHandler, EventListener eventListener) {
        this.uri = uri;
    }

    public interface EventListener {
    }
}
