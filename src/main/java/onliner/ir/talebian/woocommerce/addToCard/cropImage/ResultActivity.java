/*
 * Takes a picture Uri from the launching Intent's data, stores its string form in the Session as
 * the profile picture, and shows the picture in the image view. startWithUri builds that Intent,
 * and onCreate only reads getData, so the Uri must travel as data, not as an extra. The OK button
 * opens ActivityProfilePager on the FragmentPanelKarbari page and closes this screen.
 */
package onliner.ir.talebian.woocommerce.addToCard.cropImage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import onliner.ir.talebian.woocommerce.General;
import onliner.ir.talebian.woocommerce.R;
import onliner.ir.talebian.woocommerce.profile.ActivityProfilePager;
import onliner.ir.talebian.woocommerce.sharedprefrence.Session;

/**
 * Shows the cropped avatar and keeps it as the profile picture (session userProfile), which the
 * profile form shows and sends with its next save. The button goes back to the profile form.
 */
public class ResultActivity extends AppCompatActivity {

    public static void startWithUri(Context context, Uri uri) {
        Intent intent = new Intent(context, ResultActivity.class);
        intent.setData(uri);
        // FLAG_ACTIVITY_NEW_TASK lets a Context that is not an Activity start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        Session session = new Session(this);
        // The session keeps colours as hex without '#', so one is prefixed; if either value fails
        // to parse, the exception is caught and the layout's default colours stay.
        try {
            Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
            mToolbar.setBackgroundColor(Color.parseColor("#" + session.getToolbarBg()));
            General.changeStatusBarColor("#" + session.getStatusBarBg(), getWindow());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.toolbar_title)).setText("تصویر پروفایل");
        // The picture is saved before the user presses OK, so it stays even if they leave with
        // back; with no Uri, "" + null stores the text "null".
        session.setUserProfile("" + getIntent().getData());
        ((ImageView) findViewById(R.id.image_view_result)).setImageURI(getIntent().getData());
        findViewById(R.id.result_ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ResultActivity.this, ActivityProfilePager.class);
                // This extra tells the pager which page to open.
                intent.putExtra("currentFragment", "FragmentPanelKarbari");
                startActivity(intent);
                // Finishing keeps back from returning to this screen after the profile form opens.
                finish();
            }
        });
    }
}
