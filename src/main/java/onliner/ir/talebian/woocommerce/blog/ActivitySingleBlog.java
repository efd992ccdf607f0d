/*
 * Shows one blog post whose image URL, title, date, content and ID arrive as string extras on the
 * launching intent, as BlogAdapter sends them. onCreate colours the window from the session, sizes
 * the header image container as a screen-wide square, and fills the views. The scroll view calls
 * back into onScrollChanged, which shifts the image container for a parallax effect and records
 * the scroll direction in shared fields. The share icon sends title and content as plain text
 * through a chooser. The comments button goes to login when the session token is empty, and
 * otherwise to the comments screen with the post ID.
 */
package onliner.ir.talebian.woocommerce.blog;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import onliner.ir.talebian.woocommerce.General;
import onliner.ir.talebian.woocommerce.R;
import onliner.ir.talebian.woocommerce.activities.ActivityLogin;
import onliner.ir.talebian.woocommerce.bannerslider.views.BannerSlider;
import onliner.ir.talebian.woocommerce.controller.ObservableScrollView;
import onliner.ir.talebian.woocommerce.sharedprefrence.Session;

public class ActivitySingleBlog extends AppCompatActivity implements ObservableScrollView.ScrollViewListener {


    private ObservableScrollView scrollview;
    private BannerSlider bannerSlider;
    private int oldScrollY = 0;
    private int lastScrollYDirection = 0;
    private FrameLayout imageContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_blog);
        Session session = new Session(ActivitySingleBlog.this);

        try {
            // Stored colours lack the leading '#', so it is prefixed here. Any exception is
            // swallowed, so the screen still opens with theme colours, and a failure in the first
            // call also skips the second.
            General.changeStatusBarColor("#" + session.getStatusBarBg(), getWindow());
            General.setNavigationColor("#" + session.getNavigationBg(), getWindow());
        } catch (Exception e) {
        }

        scrollview = findViewById(R.id.scrollview);
        // Registering this activity routes every scroll change of the view to onScrollChanged
        // below.
        scrollview.setScrollViewListener(this);
        imageContainer = findViewById(R.id.image_container);
        // This must run after imageContainer is assigned, since the method sets its layout params.
        setsizeimageContainer();

        ImageView blog_image_post = (ImageView) findViewById(R.id.blog_image_post);
        TextView blog_title = (TextView) findViewById(R.id.blog_title);
        TextView blog_date = (TextView) findViewById(R.id.blog_date);
        TextView blog_content = (TextView) findViewById(R.id.blog_content);
        try {
            // Glide shows the placeholder while the image loads and the error drawable if loading
            // fails.
            Glide.with(General.context).load(getIntent().getStringExtra("IMAGE_URI"))
                    .apply(new RequestOptions().placeholder(R.drawable.no_pic_onliner).error(R.drawable.booked_circle)).into(blog_image_post);
        } catch (Exception e) {
        }
        blog_title.setText(getIntent().getStringExtra("TITLE"));
        // String concatenation turns a missing DATE extra into the text "null" after the label.
        blog_date.setText("تاریخ : " + getIntent().getStringExtra("DATE"));
        blog_content.setText(getIntent().getStringExtra("CONTENT"));

        ImageView back_icon = findViewById(R.id.back_icon);
        ImageView share_icon = findViewById(R.id.share_icon);

        back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        share_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pulse animation on the icon plays while the chooser is being opened.
                YoYo.with(Techniques.Pulse).duration(300).playOn(share_icon);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // Prefixing "" makes a missing extra become the text "null" instead of a null
                // extra.
                share.putExtra(Intent.EXTRA_SUBJECT, "" + getIntent().getStringExtra("TITLE"));
                share.putExtra(Intent.EXTRA_TEXT, "" + getIntent().getStringExtra("CONTENT"));
                startActivity(Intent.createChooser(share, "اشتراک گذاری"));
            }
        });

        FloatingActionButton float_action_comments = findViewById(R.id.float_action_comments);
        try {
            // The button is tinted with the same '#'-prefixed status bar colour; if parsing fails,
            // it keeps its default tint.
            float_action_comments.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#" + session.getStatusBarBg())));
        } catch (Exception e) {
        }
        float_action_comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty token is treated as logged out, so the user is sent to ActivityLogin
                // with ActivityName set to "blog".
                if (session.getUserToken().length() < 1) {
                    Intent i = new Intent(ActivitySingleBlog.this, ActivityLogin.class);
                    i.putExtra("ActivityName", "blog");
                    startActivity(i);
                } else {
                    Intent intent = new Intent(ActivitySingleBlog.this, ActivityCommentBlog.class);
                    intent.putExtra("ID", getIntent().getStringExtra("ID") + "");
                    // Passing zero for both animation resources requests no transition animation
                    // for this switch.
                    overridePendingTransition(0, 0);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
            }
        });
    }

    // makes the image container a square as wide as the screen
    private void setsizeimageContainer()
    {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The pixel width of the default display sets both sides, so a 1080-pixel-wide screen
        // gives a 1080×1080 container. RelativeLayout params assume the container's parent is a
        // RelativeLayout.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
        imageContainer.setLayoutParams(params);

    }

    /**
     * Sets the direction to 1 when y grew and -1 when it shrank, and leaves it unchanged when y is
     * equal. For example, oldScrollY 100 and y 140 give direction 1, and oldScrollY becomes 140
     * either way.
     */
    private void setScrollDirections(int y) {
        if (y > oldScrollY) {
            lastScrollYDirection = 1;
        }
        if (y < oldScrollY) {
            lastScrollYDirection = -1;
        }
        oldScrollY = y;
    }

    /**
     * Builds the same plain-text share as the share icon, but uses the post title as the chooser
     * heading.
     */
    public void shareText() {
        String message = "" + getIntent().getStringExtra("CONTENT");
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, "" + getIntent().getStringExtra("TITLE"));
        share.putExtra(Intent.EXTRA_TEXT, message + "");
        startActivity(Intent.createChooser(share, getIntent().getStringExtra("TITLE") + ""));
    }

    /**
     * Runs on each scroll change. At y = 300 the container is translated 150 px down, so it trails
     * the text scrolling over it.
     */
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // parallax: the image moves at half the scroll speed
        imageContainer.setTranslationY(y * 0.5f);
        // Must run after the translation and on every call, so oldScrollY always holds the latest
        // position for the next comparison.
        setScrollDirections(y);
    }

    @Override
    public void onBackPressed() {
        // Defers to the default behaviour, which finishes this activity; the back icon also routes
        // here.
        super.onBackPressed();
    }
}
