/*
 * Shows a user-panel screen whose rows open the profile, categories, cart, favorites and order
 * tracking, plus a toolbar with search and cart actions. The profile, favorites and orders rows
 * check Session's user token; without one they open ActivityLogin with an ActivityName extra
 * naming the intended destination. The cart count on the screen and in the toolbar badge is read
 * from AllLayout.countProduct when the views and the menu are created, so it does not change while
 * this screen stays open.
 */
package onliner.ir.talebian.woocommerce.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import onliner.ir.talebian.woocommerce.AllLayout;
import onliner.ir.talebian.woocommerce.General;
import onliner.ir.talebian.woocommerce.MainActivityViewPager;
import onliner.ir.talebian.woocommerce.R;
import onliner.ir.talebian.woocommerce.addToCard.ActivityAddToCard;
import onliner.ir.talebian.woocommerce.favoriteProduct.ActivityFavoriteProduct;
import onliner.ir.talebian.woocommerce.fonts.TypeFaceUtil;
import onliner.ir.talebian.woocommerce.profile.ActivityProfilePager;
import onliner.ir.talebian.woocommerce.search.ActivitySearch;
import onliner.ir.talebian.woocommerce.sharedprefrence.Session;

public class ActivityPerson extends AppCompatActivity {

    /**
     * Set in onCreateOptionsMenu; until then setCount finds it null, and the resulting exception
     * is swallowed.
     */
    private Menu defaultMenu;

    private TextView person_count_add_to_card;

    private LinearLayout btnCategory, btnOrderList, btnFav, btnBuy, btnPerson;

    private TextView title;

    private Toolbar mToolbar;

    private Session session;

    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //..for switch font app
        TypeFaceUtil.overrideFont(getApplicationContext(), "SERIF", "fonts/IRANsanslight.ttf");

        //..force the English locale
        try {
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
        } catch (Exception e) {
        }

        setContentView(R.layout.activity_person);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        title = (TextView) findViewById(R.id.title);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        title.setText("پنل کاربری");

        session = new Session(this);

        try {
            // All three colors share one try, so a malformed toolbar color also skips the status
            // and navigation bar colors. Stored values lack the '#', which is prepended here.
            mToolbar.setBackgroundColor(Color.parseColor("#" + session.getToolbarBg()));

            General.changeStatusBarColor("#" + session.getStatusBarBg(), getWindow());
            General.setNavigationColor("#" + session.getNavigationBg(), getWindow());
        } catch (Exception e) {
        }


        findViewById(R.id.person_personal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty token means no logged-in user. finish() before startActivity still
                // launches the next screen, because finish only schedules this one to close.
                if (session.getUserToken().length() < 1) {
                    Intent intent = new Intent(ActivityPerson.this, ActivityLogin.class);
                    intent.putExtra("ActivityName", "profile");
                    finish();
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(ActivityPerson.this, ActivityProfilePager.class);
                    intent.putExtra("currentFragment", "FragmentPanelKarbari");
                    finish();
                    startActivity(intent);
                }
            }
        });

        findViewById(R.id.person_category).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityPerson.this, MainActivityViewPager.class);
                // Opens the main pager with the layered categories converted to a string and
                // parent id "0".
                intent.putExtra("keyCat", "" + AllLayout.layeredCategories);
                intent.putExtra("parentid", "0");
                overridePendingTransition(0, 0);
                startActivity(intent);
                finish();
            }
        });

        findViewById(R.id.person_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityPerson.this, ActivityAddToCard.class);
                // The "retrive_cart" action value, spelled as the cart screen receives it, tells
                // that screen to load the cart.
                intent.putExtra("action", "retrive_cart");
                startActivity(intent);
                finish();
            }
        });

        findViewById(R.id.person_fav).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (session.getUserToken().length() < 1) {
                    Intent intent = new Intent(ActivityPerson.this, ActivityLogin.class);
                    intent.putExtra("ActivityName", "favorite");
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(ActivityPerson.this, ActivityFavoriteProduct.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        findViewById(R.id.person_order_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a token, login opens on top and this screen stays open underneath. With
                // a token, the tracking fragment opens and this screen closes.
                if (session.getUserToken().length() < 1) {
                    Intent intent = new Intent(ActivityPerson.this, ActivityLogin.class);
                    intent.putExtra("ActivityName", "orders");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(ActivityPerson.this, ActivityProfilePager.class);
                    intent.putExtra("currentFragment", "ActivityTrackingOrders");
                    startActivity(intent);
                    finish();
                }
            }
        });


        person_count_add_to_card = (TextView) findViewById(R.id.person_count_add_to_card);
        // Shows the count as it stands now; it is not updated while this screen is open.
        person_count_add_to_card.setText("" + AllLayout.countProduct);

    }


    /**
     * Puts a count badge into the cart menu icon, which must be a LayerDrawable with an
     * ic_group_count layer. A CreateDrawble already in that layer is reused; otherwise a new one
     * is made. mutate() keeps the change from reaching other users of the same drawable state. Any
     * failure is ignored and leaves the icon unchanged, including a null menu or an icon of
     * another type.
     */
    public void setCount(Context context, String count) {

        try {

            MenuItem menuItem = defaultMenu.findItem(R.id.store);
            LayerDrawable icon = (LayerDrawable) menuItem.getIcon();

            // Reuse drawable if possible
            Drawable reuse = icon.findDrawableByLayerId(R.id.ic_group_count);
            CreateDrawble badge;
            if (reuse != null && reuse instanceof CreateDrawble) {
                badge = (CreateDrawble) reuse;
            } else {
                badge = new CreateDrawble(context);
            }

            badge.setCount(count);
            icon.mutate();
            icon.setDrawableByLayerId(R.id.ic_group_count, badge);
        } catch (Exception ex) {
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        defaultMenu = menu;

        try {
            // onCreateOptionsMenu already runs on the UI thread, so runOnUiThread runs the badge
            // update at once, after defaultMenu has been set.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setCount(ActivityPerson.this, "" + AllLayout.countProduct);
                }
            });
        } catch (Exception e) {
        }


        // Returning true makes the inflated menu visible.
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Intent intent;

        int id = item.getItemId();

        if (id == R.id.search) {

            startActivity(new Intent(ActivityPerson.this, ActivitySearch.class));

        } else if (id == R.id.store) {

            // Opens the cart like the person_buy row, but leaves this screen open underneath.
            intent = new Intent(ActivityPerson.this, ActivityAddToCard.class);
            intent.putExtra("action", "retrive_cart");
            startActivity(intent);

        }

        // The parent's result is returned even for the two items handled above.
        return super.onOptionsItemSelected(item);
    }


}
