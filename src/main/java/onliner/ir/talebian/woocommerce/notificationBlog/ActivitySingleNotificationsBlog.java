/*
 * Shows one blog post passed in through the intent extras IMAGE_URI, TITLE, DATE and CONTENT, with
 * a square header image that scrolls at half speed. onCreate fills the views, colours the status
 * bar, navigation bar and buttons from Session, and wires the back, share and comment actions.
 * ObservableScrollView reports scrolling to onScrollChanged, which moves the image and records the
 * scroll direction.
 */
package onliner.ir.talebian.woocommerce.notificationBlog;

import android.app.Dialog;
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
import onliner.ir.talebian.woocommerce.bannerslider.views.BannerSlider;
import onliner.ir.talebian.woocommerce.controller.ObservableScrollView;
import onliner.ir.talebian.woocommerce.sharedprefrence.Session;

public class ActivitySingleNotificationsBlog extends AppCompatActivity implements ObservableScrollView.ScrollViewListener {

    private ObservableScrollView scrollview;
    private FrameLayout imageContainer;
    private BannerSlider bannerSlider;
    /**
     * oldScrollY is the last y passed to setScrollDirections; lastScrollYDirection is 1 after
     * scrolling down, -1 after scrolling up, and 0 before any movement.
     */
    private int oldScrollY = 0;
    private int lastScrollYDirection = 0;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_blog);


        final Session session = new Session(ActivitySingleNotificationsBlog.this);

        try {
            General.changeStatusBarColor("#" + session.getStatusBarBg(), getWindow());
            General.setNavigationColor("#" + session.getNavigationBg(), getWindow());
        } catch (Exception ex) {

        }

        scrollview = (ObservableScrollView) findViewById(R.id.scrollview);

        scrollview.setScrollViewListener(this);

        imageContainer = (FrameLayout) findViewById(R.id.image_container);

        // Runs before the image is requested, so the header slot is already square when the
        // picture arrives.
        setsizeimageContainer();

        ImageView imageContent = findViewById(R.id.blog_image_post);
        TextView blogTitle = findViewById(R.id.blog_title);
        TextView blogDate = findViewById(R.id.blog_date);
        TextView blogContent = findViewById(R.id.blog_content);

        try {

            // Glide shows the placeholder while loading and the error drawable if loading fails;
            // any exception here leaves the image view as the layout set it.
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.booked_circle)
                    .placeholder(R.drawable.no_pic_onliner);

            Glide.with(General.context).load(getIntent().getStringExtra("IMAGE_URI"))
                    .apply(options)
                    .into(imageContent);

        } catch (Exception ex) {
        }

        blogTitle.setText(getIntent().getStringExtra("TITLE"));
        // A missing DATE extra is concatenated as the word null after the fixed label.
        blogDate.setText("تاریخ : " + getIntent().getStringExtra("DATE"));
        blogContent.setText(getIntent().getStringExtra("CONTENT"));

        //action click
        ImageView back_icon = (ImageView) findViewById(R.id.back_icon);
        final ImageView share_icon = (ImageView) findViewById(R.id.share_icon);
        back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Shares the title as the subject and the full content as the text through a system
        // chooser; a missing extra becomes the text null because of the "" + prefix.
        share_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YoYo.with(Techniques.Pulse).duration(300).playOn(share_icon);

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "" + getIntent().getStringExtra("TITLE");
                String body = "" + getIntent().getStringExtra("CONTENT");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, body);
                startActivity(Intent.createChooser(sharingIntent, "اشتراک گذاری"));


            }
        });

        // -------- click btnComment
        FloatingActionButton float_action_comments = (FloatingActionButton) findViewById(R.id.float_action_comments);

        try {
            float_action_comments.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#" + session.getStatusBarBg())));
        } catch (Exception ex) {
        }

        // Opens the comment dialog and colours its submit button; findViewById runs after
        // setContentView, which is what lets it find the button.
        float_action_comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Dialog dia_leave_comment = new Dialog(ActivitySingleNotificationsBlog.this);
                dia_leave_comment.setContentView(R.layout.dialog_blog_comments);
                dia_leave_comment.setTitle("");
                dia_leave_comment.show();

                TextView comment_blog_submit = (TextView) dia_leave_comment.findViewById(R.id.comment_blog_submit);

                try {
                    comment_blog_submit.setBackgroundColor(Color.parseColor("#" + session.getStatusBarBg()));
                } catch (Exception ex) {
                }

            }
        });


    }

    /**
     * Sizes the image container to a square as wide as the screen, e.g. 1080 × 1080 px on a
     * display 1080 px wide.
     */
    private void setsizeimageContainer() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        RelativeLayout.LayoutParams lpView = new RelativeLayout.LayoutParams(width, width);
        imageContainer.setLayoutParams(lpView);
    }

    /**
     * An unchanged y keeps the previous direction; oldScrollY is updated on every call.
     */
    private void setScrollDirections(int newY) {
        if (newY > oldScrollY) {
            lastScrollYDirection = 1;
        }
        if (newY < oldScrollY) {
            lastScrollYDirection = -1;
        }
        oldScrollY = newY;
    }

    /**
     * Same share as the share icon, except that the chooser is titled with the post title.
     */
    public void shareText() {
        String body = "" + getIntent().getStringExtra("CONTENT");
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "" + getIntent().getStringExtra("TITLE"));
        intent.putExtra(Intent.EXTRA_TEXT, body);
        startActivity(Intent.createChooser(intent, "" + getIntent().getStringExtra("TITLE")));

    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Moving the image down by half the scroll offset makes it drift at half speed: at y = 400
        // it sits 200 px lower, so it leaves the screen more slowly than the text.
        imageContainer.setTranslationY(y * 0.5f);
        setScrollDirections(y);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
