package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Stand-in for ExoPlayer 2.7 (com.google.android.exoplayer2), which Maven Central doesn't serve at the API the player calls: a player's view: the video surface over a shutter colour, and a play/pause button
 * ("play"/"pause" as its description) that always shows (the controller never hides here).
 */
public class SimpleExoPlayerView extends FrameLayout {

    private final SurfaceView surface;
    private final Button playPause;
    private SimpleExoPlayer player;

    public SimpleExoPlayerView(Context context) {
        super(context);
        surface = new SurfaceView(context);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playPause = new Button(context);
        addView(playPause, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        playPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.setPlayWhenReady(!player.getPlayWhenReady());
                }
            }
        });
        show(false);
    }

    /**
     * This stub ignores the flag, while ExoPlayer's view uses it to decide whether a touch hides
     * the controller.
     */
    public void setControllerHideOnTouch(boolean hide) {
    }

    /**
     * The colour goes on the whole view rather than on a separate shutter view as in ExoPlayer.
     */
    public void setShutterBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    /**
     * A null player throws at addListener here, while ExoPlayer's view accepts null to detach.
     */
    public void setPlayer(final SimpleExoPlayer player) {
        this.player = player;
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                if (SimpleExoPlayerView.this.player == player) {
                    show(playWhenReady);
                }
            }
        });
        surface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (SimpleExoPlayerView.this.player == player) {
                    player.setVideoSurfaceHolder(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
        show(player.getPlayWhenReady());
    }

    private void show(boolean playing) {
        playPause.setText(playing ? "\u275a\u275a" : "\u25b6");
        playPause.setContentDescription(playing ? "pause" : "play");
        playPause.setTextColor(Color.WHITE);
        playPause.setBackgroundColor(Color.parseColor("#99000000"));
    }
}
