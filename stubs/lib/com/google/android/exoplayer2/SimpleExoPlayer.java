package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ExoPlayer 2.7 (com.google.android.exoplayer2), which Maven Central doesn't serve at the API the player calls: plays one media source through android.media.MediaPlayer. setPlayWhenReady(true) starts
 * (or starts once prepared), false pauses; every change is reported to the listeners.
 */
public class SimpleExoPlayer implements Player {

    private final Context context;
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final List<EventListener> listeners = new ArrayList<>();
    private boolean playWhenReady;
    private int state = STATE_IDLE;

    SimpleExoPlayer(Context context) {
        this.context = context;
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                state = STATE_READY;
                if (playWhenReady) {
                    mediaPlayer.start();
                }
                changed();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                state = STATE_ENDED;
                changed();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                error(new RuntimeException("media error " + what));
                return true;
            }
        });
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    /**
     * Only an ExtractorMediaSource can be played here: any other source fails the cast and is
     * reported through onPlayerError, whereas ExoPlayer prepares any MediaSource.
     */
    public void prepare(MediaSource mediaSource) {
        try {
            mediaPlayer.setDataSource(context, ((ExtractorMediaSource) mediaSource).uri);
            mediaPlayer.prepareAsync();
            state = STATE_BUFFERING;
            changed();
        } catch (Exception e) {
            error(e);
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        // In STATE_ENDED, passing true restarts MediaPlayer from the beginning and sets
        // STATE_READY again, unlike ExoPlayer, which stays ended until a seek.
        if (state == STATE_READY || state == STATE_ENDED) {
            if (playWhenReady) {
                mediaPlayer.start();
                state = STATE_READY;
            } else {
                mediaPlayer.pause();
            }
        }
        changed();
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return state;
    }

    /** Where a video is drawn; the player view hands its surface over. */
    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        mediaPlayer.setDisplay(holder);
    }

    public void release() {
        mediaPlayer.release();
        state = STATE_IDLE;
    }

    private void changed() {
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    private void error(Exception e) {
        state = STATE_IDLE;
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerError(new ExoPlaybackException(e));
        }
    }
}
