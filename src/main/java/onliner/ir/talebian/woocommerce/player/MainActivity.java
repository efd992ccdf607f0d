/*
 * Builds a page at runtime from the JSON array in the "descriptionJson" extra, adding one view to
 * the LinearLayout ll per entry, in order: text, image, audio player or video player. Every
 * ExoPlayer goes into players, and each player's listener pauses all the others when it is set to
 * play, so only one plays at a time. onPause pauses all of them and sets wasPaused; the next
 * onResume rebuilds the video players from the parallel lists viewPlayers, row and linkPlayers;
 * onDestroy releases everything. Toolbar colours come from Session, and the toolbar buttons lead
 * back, home or to the profile pager.
 */
package onliner.ir.talebian.woocommerce.player;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;

import onliner.ir.talebian.woocommerce.AllLayout;
import onliner.ir.talebian.woocommerce.General;
import onliner.ir.talebian.woocommerce.R;
import onliner.ir.talebian.woocommerce.fonts.TextViewSans;
import onliner.ir.talebian.woocommerce.fonts.TextViewSansBold;
import onliner.ir.talebian.woocommerce.profile.ActivityProfilePager;
import onliner.ir.talebian.woocommerce.sharedprefrence.Session;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    /**
     * Screen size in pixels from onCreate. Images and players use w as their width, videos are w
     * by w, and audio bars are h/7 tall.
     */
    private int w;
    private int h;
    private Toolbar mToolbar;
    private LinearLayout ll;
    private String description;
    /**
     * Index in this list is creation order, and that index is the row each player's listener
     * passes to pausePlayer(int). Audio and video players share the list.
     */
    ArrayList<SimpleExoPlayer> players = new ArrayList<>();
    /**
     * viewPlayers, row and linkPlayers are parallel, one entry per video. row.get(i) is the index
     * in players of video i's current player.
     */
    ArrayList<SimpleExoPlayerView> viewPlayers = new ArrayList<>();
    ArrayList<Integer> row = new ArrayList<>();
    ArrayList<String> linkPlayers = new ArrayList<>();
    String path = "http://download.blender.org/peach/bigbuckbunny_movies/BigBuckBunny_320x180.mp4";
    static final String AUDIO_PATH = "http://dl.pop-music.ir/music/1397/Khordad/Alireza%20Sam%20-%20Tamoom%20Shod%20(128).mp3?_=1";
    /**
     * Set by onPause and cleared by onResume and onDestroy, so players are rebuilt only when the
     * activity returns from a pause.
     */
    private boolean wasPaused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_player);
        Session session = new Session(this);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView textView = (TextView) findViewById(R.id.toolbar_title);
        setSupportActionBar(mToolbar);
        try {
            // Session values are prefixed with "#" before parsing. A bad colour throws, which
            // skips any remaining colour calls and leaves their defaults.
            mToolbar.setBackgroundColor(Color.parseColor("#" + session.getToolbarBg()));
            General.changeStatusBarColor("#" + session.getStatusBarBg(), getWindow());
            General.setNavigationColor("#" + session.getNavigationBg(), getWindow());
        } catch (Exception e) {
            // Do Nothing
        }

        ll = findViewById(R.id.myll);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        h = displayMetrics.heightPixels;
        w = displayMetrics.widthPixels;

        try {
            // A missing extra becomes the string "null", which new JSONArray rejects. The outer
            // catch then leaves the page empty without finishing the activity.
            description = "" + getIntent().getStringExtra("descriptionJson");
            textView.setText("" + getIntent().getStringExtra("namefa"));
        } catch (Exception e) {

            e.printStackTrace();
        }

        try {
            JSONArray contentJson = new JSONArray(description);
            if (contentJson.length() > 0) {
                for (int i = 0; i < contentJson.length(); i++) {

                    try {
                        JSONObject jsonObj = contentJson.getJSONObject(i);
                        // The match uses contains, not equals, and "text" is tested first, so a
                        // type containing both "text" and "img" becomes text. Unknown types add
                        // nothing, and the inner try skips only the bad entry.
                        if (jsonObj.getString("type").contains("text")) {
                            ctext(jsonObj.getString("value"));
                        } else if (jsonObj.getString("type").contains("img")) {
                            cimg(jsonObj.getString("value"));
                        } else if (jsonObj.getString("type").contains("mp3")) {
                            cMp3(jsonObj.getString("value"));
                        } else if (jsonObj.getString("type").contains("mp4")) {
                            cvideo(jsonObj.getString("value"));
                        }
                    } catch (Exception e) {
                        // Do Nothing
                    }
                }
            } else {
                // Only a parsed but empty array closes the activity, with the transition animation
                // turned off on both sides of finish.
                overridePendingTransition(0, 0);

                finish();
                overridePendingTransition(0, 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        mToolbar.findViewById(R.id.toolbar_ic_arrow_back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                }
        );

        mToolbar.findViewById(R.id.toolbar_ic_home).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This click already runs on the UI thread, so the pulse starts at once,
                        // and the activity launch below does not wait for it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                YoYo.with(Techniques.Pulse)
                                        .duration(200)
                                        .repeat(1)
                                        .playOn(mToolbar.findViewById(R.id.toolbar_ic_home));
                            }
                        });
                        Intent intent = new Intent(getApplicationContext(), AllLayout.class);
                        // CLEAR_TOP returns to an existing AllLayout in this task and finishes the
                        // activities above it, passing EXIT as an extra.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("EXIT", true);
                        startActivity(intent);
                    }
                }
        );

        mToolbar.findViewById(R.id.toolbar_ic_person).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                YoYo.with(Techniques.Pulse)
                                        .duration(200)
                                        .repeat(1)
                                        .playOn(mToolbar.findViewById(R.id.toolbar_ic_person));
                            }
                        });
                        Intent intent = new Intent(General.context, ActivityProfilePager.class);
                        intent.putExtra("currentFragment", "FragmentPanelKarbari");
                        startActivity(intent);
                    }
                }
        );

    }

    @Override
    protected void onResume() {
        super.onResume();
        // wasPaused is true only after onPause, so the first resume builds nothing. After a
        // pause, a new player is made for each recorded video view and appended to players, and
        // the view's earlier player is released. mp3 views are not recorded and get none.
        if (wasPaused) {
            for (int i = 0; i < viewPlayers.size(); i++) {
                // Example: video A at players[0], an mp3 at players[1], video B at players[2].
                // After a pause, A's player is released and its new one goes to index 3, then B's
                // old one is released and its new one goes to index 4, so row becomes [3, 4].
                players.get(row.get(i)).release();
                row.set(i, players.size());
                initializePlayer(players.size(), viewPlayers.get(i), linkPlayers.get(i));
            }
            wasPaused = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player in the list, including any that were already released and kept
        // there by onResume.
        releasePlayer();
        wasPaused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        pausePlayer();
        wasPaused = true;
    }

    /**
     * j is the caller's own index, so every other player stops and the caller keeps playing.
     */
    private void pausePlayer(int j) {
        if (players != null && players.size() > 0) {
            for (int i = 0; i < players.size(); i++) {
                if (i != j) {

                    players.get(i).setPlayWhenReady(false);
                    players.get(i).getPlaybackState();
                }
            }
        }
    }

    private void pausePlayer() {
        if (players != null && players.size() > 0) {
            for (SimpleExoPlayer i : players) {
                i.setPlayWhenReady(false);
                i.getPlaybackState();
            }
        }
    }

    private void startPlayer() {
        if (players != null && players.size() > 0) {
            for (SimpleExoPlayer i : players) {
                i.setPlayWhenReady(true);
                i.getPlaybackState();
            }
        }
    }

    /**
     * Adds a right-aligned 16sp paragraph with pixel padding and margins. Inter-word justification
     * is set only on API 26 and above, where it exists.
     */
    private void ctext(String text) {
        TextViewSans textView = new TextViewSans(this);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(4, 10, 4, 10);
        textView.setPadding(16, 16, 16, 16);
        params.gravity = Gravity.RIGHT;
        textView.setText(text);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                textView.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        textView.setTextSize(16);
        // Adds 1.5 pixels to each line and multiplies the line height by 1.5.
        textView.setLineSpacing(1.5f, 1.5f);
        textView.setGravity(Gravity.RIGHT);
        ll.addView(textView, params);
    }

    /**
     * Adds a bold paragraph with 10-pixel padding and vertical margins. It is not called in this
     * class.
     */
    private void sansBoldText(String text)

    {
        TextViewSansBold textView = new TextViewSansBold(this);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 10, 0, 10);
        int padding = 10;
        textView.setPadding(padding, padding, padding, padding);
        params.gravity = Gravity.RIGHT;
        textView.setText(text);
        ll.addView(textView, params);
    }

    /**
     * Same as sansBoldText but with the regular font. It is not called in this class.
     */
    private void sansText(String text) {
        TextViewSans textView = new TextViewSans(this);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 10, 0, 10);
        int padding = 10;
        textView.setPadding(padding, padding, padding, padding);
        params.gravity = Gravity.RIGHT;
        textView.setText(text);
        ll.addView(textView, params);

    }

    /**
     * The image spans the screen width and its height follows the loaded picture. A failed load
     * shows no_pic_onliner.
     */
    private void cimg(final String url) {
        if (url != null) {
            ImageView imageView = new ImageView(this);

            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setPadding(8, 4, 8, 4);
            Glide
                    .with(this)
                    .load(url)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.no_pic_onliner)
                            .error(R.drawable.no_pic_onliner)
                            .fitCenter())
                    .into(imageView);
            ll.addView(imageView, params);
        }

    }

    /**
     * row must equal players.size() at the time of the call, because the player is appended last
     * and the listener uses row as its index. The player does not autoplay, since playWhenReady is
     * left at its default of false.
     */
    private void initializePlayer(final int row, SimpleExoPlayerView viewPlayer, String path) {
        // 1. Create a default TrackSelector
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);
        viewPlayer.setControllerHideOnTouch(false);
        viewPlayer.setShutterBackgroundColor(Color.parseColor("#888888"));
        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        SimpleExoPlayer player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        viewPlayer.setPlayer(player);
        player.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // This fires on any state change while play is requested, buffering to ready
                // included, so the other players are paused again each time.
                if (playWhenReady) {
                    try {
                        pausePlayer(row);
                    } catch (Exception e) {
                        // Do Nothing
                    }
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            }

            @Override
            public void onSeekProcessed() {
            }
        });

        // This is the MediaSource representing the media to be played.
        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // Media is loaded progressively from the URL with a default HTTP data source and the
        // standard extractors.
        ExtractorMediaSource videoSource = new ExtractorMediaSource(Uri.parse(path + ""),
                new DefaultDataSourceFactory(this, Util.getUserAgent(this, null)), extractorsFactory, null, null);
        viewPlayer.setControllerHideOnTouch(false);
        viewPlayer.setShutterBackgroundColor(Color.parseColor("#888888"));

        // Prepare the player with the source.
        player.prepare(videoSource);
        // Appended last, so its index is the row value given above.
        players.add(player);
    }

    private void releasePlayer() {
        if (players != null && players.size() > 0) {
            for (SimpleExoPlayer player : players) {
                if (player != null) {
                    try {
                        player.release();
                    } catch (Exception e) {
                        // Do Nothing
                    }

                }
            }
            // The list is emptied after release, so a second call does nothing.
            players.clear();
        }
    }

    private void cvideo(String url) {
        if (url != null) {
            SimpleExoPlayerView viewPlayer = new SimpleExoPlayerView(this);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(w, w);
            params.gravity = Gravity.CENTER;
            ll.addView(viewPlayer, params);
            initializePlayer(players.size(), viewPlayer, url);
            viewPlayers.add(viewPlayer);
            // Records the index of the player that initializePlayer just appended.
            row.add(players.size() - 1);
            linkPlayers.add(url);
        }
    }

    private void cMp3(String url) {
        if (url != null) {
            SimpleExoPlayerView viewPlayer = new SimpleExoPlayerView(this);
            viewPlayer.setControllerHideOnTouch(false);
            viewPlayer.setShutterBackgroundColor(Color.parseColor("#888888"));
            // Example: h = 1920 gives 274 px, while h = 560 gives 80, which is raised to 100.
            int height = h / 7;
            if (height < 100) {
                height = 100;
            }
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(w, height);
            params.gravity = Gravity.CENTER;
            params.setMargins(8, 10, 8, 10);
            ll.addView(viewPlayer, params);
            // The audio view is not recorded in viewPlayers, row or linkPlayers.
            initializePlayer(players.size(), viewPlayer, url);
        }
    }
}
