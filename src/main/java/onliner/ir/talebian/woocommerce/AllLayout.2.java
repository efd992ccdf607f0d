package onliner.ir.talebian.woocommerce;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.ronash.pushe.Pushe;
import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import onliner.ir.talebian.woocommerce.activities.AboutActivity;
import onliner.ir.talebian.woocommerce.activities.ActivityLogin;
import onliner.ir.talebian.woocommerce.addToCard.ActivityAddToCard;
import onliner.ir.talebian.woocommerce.blog.ActivityBlog;
import onliner.ir.talebian.woocommerce.fonts.TypeFaceUtil;
import onliner.ir.talebian.woocommerce.profile.ActivityProfilePager;
import onliner.ir.talebian.woocommerce.questions.ActivityQuestions;
import onliner.ir.talebian.woocommerce.sharedprefrence.Session;
import onliner.ir.talebian.woocommerce.widget.PullRefreshLayout;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This is the main screen. It holds the pull-to-refresh home content, the navigation drawer with
 * fixed entries and server-defined menu rows, and the social icon card.
 */
public class AllLayout extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    private String resulttJson;
    private ProgressBar progress_all_layout, drawer_exit_progres;
    private RelativeLayout waite_all;
    private PullRefreshLayout mPullToRefreshView;
    private boolean puultorefresh;
    private boolean callServer;
    private Typeface custom_font;
    private DrawerLayout mDrawerLayout;
    private RecyclerView drawerRecyclerView;
    private DrawerAdapter drawerAdapter;
    private List<DrawerDataModel> drawerDataModelList;


    private DrawerLayout drawer;
    private LinearLayout drawer_item_home,drawer_item_favorite, drawer_item_add_to_card, drawer_item_order_list, drawer_item_category, drawer_blog, drawer_item_setting, drawer_exit_layout, drawer_item_about, drawer_item_questions , drawer_open_logout;
    private TextView drawer_item_count_add_to_card, drawer_user_name , drawer_exit;
    private ImageView drawer_profile_image, drawer_down_icon;
    private boolean statusLogoutLayout;
    private LinearLayout drawer_item_lastview, drawer_item_notification;
    private ArrayList<String> countItemJson;
    private Session session;
    boolean exitClicked;

    /**
     * This is static, so the cart count is shared by every instance of this activity and survives
     * recreation within the same process.
     */
    public static int countProduct;
    /**
     * This is static and shared. An empty string means the categories are not available yet.
     */
    public static String layeredCategories = "";
    private DrawerDataModel drawerDataRow;

    // One row of the drawer menu, built from General.menuItemJson
    public class DrawerDataModel {
        private String data;
        private String menuTitle;
        private String type;

        public void setMenuTitle(String menuTitle) {
            this.menuTitle = menuTitle;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getMenuTitle() {
            return menuTitle;
        }

        public String getType() {
            return type;
        }

        public String getData() {
            return data;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        // The screen is locked to portrait, so rotation never recreates this activity.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // This replaces the SERIF typeface app-wide with the bundled font. That font is also
        // loaded again below into custom_font.
        TypeFaceUtil.overrideFont(getApplicationContext(), "SERIF", "fonts/IRANsanslight.ttf");

        try {
            // The default locale and the resource configuration are forced to English regardless
            // of the device language. This affects default-locale formatting and resource lookup.
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
        } catch (Exception e) {
            e.printStackTrace();
        }

        session = new Session(getApplicationContext());
        countItemJson = new ArrayList<>();
        setContentView(R.layout.activity_main2);
        // The static reference lets other classes reach this activity instance.
        General.alllayout = this;
        waite_all = (RelativeLayout) findViewById(R.id.waite_all);

        try {
            // If the intent has no extras, getExtras() returns null and both reads are skipped.
            // resulttJson then stays null, and countProduct keeps its previous static value. If
            // extras exist but "cartCount" is absent, getInt gives 0.
            resulttJson = getIntent().getExtras().getString("resultJson");
            countProduct = getIntent().getExtras().getInt("cartCount");

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The "EXIT" extra makes the activity reuse the home result cached in the session and
            // skip the wait overlay. Without it, the overlay stays visible here.
            if (getIntent().getBooleanExtra("EXIT", false)) {
                resulttJson = session.getHomeResult();
                waite_all.setVisibility(View.GONE);
            } else {
                waite_all.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mPullToRefreshView = (PullRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mPullToRefreshView.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                try {
                    // The flags are set and resulttJson is nulled before the reload call, so the
                    // reload starts without the previous home result.
                    puultorefresh = true;
                    callServer = false;
                    resulttJson = null;
                    reLoadAppAllLayuot();
                } catch (Exception ignored) {
                }

            }
        });


        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);


        try {
            // A clickable overlay consumes touches, so the content underneath cannot be tapped
            // while it is visible. Taps show a wait message instead.
            waite_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showToastCustom("لطفا صبر کنید", "صبر");
                }
            });
            // Session colors are stored without the leading '#'. A malformed or empty value makes
            // parseColor throw IllegalArgumentException, which is caught, and the layout keeps its
            // default background.
            waite_all.setBackgroundColor(Color.parseColor("#" + session.getFullScreenBg()));
        } catch (Exception ignored) {
        }
        try {
            drawer.setBackgroundColor(Color.parseColor("#" + session.getFullScreenBg()));
        } catch (Exception ignored) {
        }
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setCount(AllLayout.this, countProduct + "");
                    drawer_item_count_add_to_card.setText(countProduct + "");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        progress_all_layout = (ProgressBar) findViewById(R.id.progress_all_layout);
        drawer_exit_progres = (ProgressBar) findViewById(R.id.drawer_exit_progres);
        drawer_exit_layout = (LinearLayout) findViewById(R.id.drawer_exit_layout);

        custom_font = Typeface.createFromAsset(getAssets(), "fonts/IRANsanslight.ttf");




        setupToolbar();
        try {
            Pushe.initialize(this, true);
        } catch (Exception ignored) {

        }

        reLoadAppAllLayuot();

        try {
            new CategoryFromServer().execute();
        } catch (Exception ignored) {
        }

        drawerRecyclerView = (RecyclerView) findViewById(R.id.drawer_recyclerView);
        drawer_profile_image = (ImageView) findViewById(R.id.profile_image_profile);
        drawer_item_add_to_card = (LinearLayout) findViewById(R.id.drawer_item_add_to_card);
        drawer_item_favorite = (LinearLayout) findViewById(R.id.drawer_item_favorite);
        drawer_item_category = (LinearLayout) findViewById(R.id.drawer_item_category);
        drawer_item_home = (LinearLayout) findViewById(R.id.drawer_item_home);
        drawer_item_order_list = (LinearLayout) findViewById(R.id.drawer_item_order_list);
        drawer_blog = (LinearLayout) findViewById(R.id.drawer_blog);
        drawer_item_setting = (LinearLayout) findViewById(R.id.drawer_item_setting);
        drawer_item_about = (LinearLayout) findViewById(R.id.drawer_item_about);
        drawer_item_questions = (LinearLayout) findViewById(R.id.drawer_item_questions);
        drawer_item_count_add_to_card = (TextView) findViewById(R.id.drawer_item_count_add_to_card);
        drawer_exit = ((TextView) findViewById(R.id.drawer_exit));
        drawer_open_logout = ((LinearLayout) findViewById(R.id.drawer_open_logout));
        drawer_down_icon =((ImageView) findViewById(R.id.drawer_down_icon));
        drawer_user_name = ((TextView) findViewById(R.id.drawer_user_name));
        drawer_item_lastview = (LinearLayout) findViewById(R.id.drawer_item_lastview);
        drawer_item_notification = (LinearLayout) findViewById(R.id.drawer_item_notification);



        drawer_profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty user token means no one is logged in. The ActivityName extra tells the
                // login screen which drawer entry started it.
                if (session.getUserToken().length() < 1) {


                    Intent gotoActivityLogin = new Intent(AllLayout.this, ActivityLogin.class);
                    gotoActivityLogin.putExtra("ActivityName","profile");
                    mDrawerLayout.closeDrawers();
                    startActivity(gotoActivityLogin);

                } else {

                    Intent gotoActivityProfilePager = new Intent(AllLayout.this, ActivityProfilePager.class);
                    gotoActivityProfilePager.putExtra("currentFragment", "FragmentPanelKarbari");
                    mDrawerLayout.closeDrawers();
                    startActivity(gotoActivityProfilePager);
                }
            }
        });
        drawer_item_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawers();
            }
        });
        drawer_item_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // layeredCategories starts empty. Until something fills it, tapping the category
                // item only closes the drawer.
                if (!layeredCategories.isEmpty()) {
                    Intent gotoMainActivityViewPager = new Intent(AllLayout.this, MainActivityViewPager.class);
                    gotoMainActivityViewPager.putExtra("keyCat", "" + layeredCategories);
                    gotoMainActivityViewPager.putExtra("parentid", "0");
                    overridePendingTransition(0, 0);
                    startActivity(gotoMainActivityViewPager);
                }
                mDrawerLayout.closeDrawers();

            }
        });
        drawer_item_add_to_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent gotoActivityAddToCard = new Intent(AllLayout.this, ActivityAddToCard.class);
                gotoActivityAddToCard.putExtra("action", "retrive_cart");
                startActivity(gotoActivityAddToCard);

                mDrawerLayout.closeDrawers();
            }
        });
        drawer_item_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The login branch does not close the drawer, so it is still open when the user
                // returns from login.
                if (session.getUserToken().length() < 1) {
                    Intent gotoActivityLogin = new Intent(AllLayout.this, ActivityLogin.class);
                    gotoActivityLogin.putExtra("ActivityName", "favorite");
                    startActivity(gotoActivityLogin);

                } else {
                    Intent gotoActivityProfilePager = new Intent(AllLayout.this, ActivityProfilePager.class);
                    gotoActivityProfilePager.putExtra("currentFragment", "FragmentFave");
                    startActivity(gotoActivityProfilePager);
                    mDrawerLayout.closeDrawers();
                }

            }
        });
        drawer_item_order_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (session.getUserToken().length() < 1) {


                    Intent gotoActivityLogin = new Intent(AllLayout.this, ActivityLogin.class);
                    gotoActivityLogin.putExtra("ActivityName","orders");
                    startActivity(gotoActivityLogin);


                } else {

                    Intent gotoActivityProfilePager = new Intent(AllLayout.this, ActivityProfilePager.class);
                    gotoActivityProfilePager.putExtra("currentFragment", "ActivityTrackingOrders");
                    startActivity(gotoActivityProfilePager);
                    mDrawerLayout.closeDrawers();

                }

            }
        });
        drawer_blog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent gotoActivitySetting = new Intent(AllLayout.this, ActivityBlog.class);
                startActivity(gotoActivitySetting);

            }
        });
        drawer_item_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (session.getUserToken().length() < 1) {

                    Intent gotoActivityLogin = new Intent(AllLayout.this, ActivityLogin.class);
                    gotoActivityLogin.putExtra("ActivityName", "setting");
                    startActivity(gotoActivityLogin);


                } else {

                    Intent gotoActivityProfilePager = new Intent(AllLayout.this, ActivityProfilePager.class);
                    gotoActivityProfilePager.putExtra("currentFragment", "FragmentPanelKarbari");
                    startActivity(gotoActivityProfilePager);
                    mDrawerLayout.closeDrawers();
                }
            }
        });
        drawer_item_questions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gotoActivityQuestions = new Intent(AllLayout.this, ActivityQuestions.class);
                startActivity(gotoActivityQuestions);
                mDrawerLayout.closeDrawers();
            }
        });
        drawer_item_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gotoAboutActivity = new Intent(AllLayout.this, AboutActivity.class);
                startActivity(gotoAboutActivity);
                mDrawerLayout.closeDrawers();
            }
        });
        drawer_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {


                    // A logged-out user has nothing to log out of, so the exit button sends them
                    // to the login screen instead.
                    if (session.getUserToken().length() < 1) {

                        Intent gotoActivityLogin = new Intent(AllLayout.this, ActivityLogin.class);
                        gotoActivityLogin.putExtra("ActivityName", "drawer");
                        startActivity(gotoActivityLogin);

                    } else {

                        // exitClicked stops repeated taps from starting more than one logout task
                        // while the first is still running.
                        if (!exitClicked) {
                            exitClicked = true;
                            new exitUser().execute();
                        }


                    }
                } catch (Exception ignored) {
                }
            }
        });
        drawer_item_lastview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (session.getUserToken().length() < 1) {

                    Intent gotoActivityLogin = new Intent(AllLayout.this, ActivityLogin.class);
                    gotoActivityLogin.putExtra("ActivityName","lastView");
                    mDrawerLayout.closeDrawers();
                    startActivity(gotoActivityLogin);

                } else {

                    Intent gotoActivityProfilePager = new Intent(AllLayout.this, ActivityProfilePager.class);
                    gotoActivityProfilePager.putExtra("currentFragment", "FragmentLastView");
                    startActivity(gotoActivityProfilePager);
                    mDrawerLayout.closeDrawers();
                }
            }
        });
        drawer_item_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (session.getUserToken().length() < 1) {

                    Intent gotoActivityLogin = new Intent(AllLayout.this, ActivityLogin.class);
                    gotoActivityLogin.putExtra("ActivityName","notif");
                    mDrawerLayout.closeDrawers();
                    startActivity(gotoActivityLogin);

                } else {

                    Intent gotoActivityProfilePager = new Intent(AllLayout.this, ActivityProfilePager.class);
                    gotoActivityProfilePager.putExtra("currentFragment", "FragmentEtelaeye");
                    startActivity(gotoActivityProfilePager);
                    mDrawerLayout.closeDrawers();

                }
            }
        });
        drawer_open_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // statusLogoutLayout tracks whether the logout row is expanded. The arrow icon is
                // rotated 180 degrees while it is open and back to 0 when it is closed.
                if(statusLogoutLayout){
                    drawer_exit.setVisibility(View.GONE);
                    drawer_exit_progres.setVisibility(View.GONE);
                    drawer_exit_layout.setVisibility(View.GONE);
                    YoYo.with(Techniques.BounceInUp)
                            .duration(800)
                            .playOn(drawer_exit);
                    statusLogoutLayout =false;
                    drawer_down_icon.setRotation(0);
                }else{
                    drawer_exit.setVisibility(View.VISIBLE);
                    drawer_exit_layout.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.BounceInDown)
                            .duration(800)
                            .playOn(drawer_exit);
                    statusLogoutLayout =true;
                    drawer_down_icon.setRotation(180);
                }

            }
        });


        try {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
            // The "luncher" flag is written before addShortcut runs. A shortcut is therefore
            // attempted once per install, until app data is cleared, even if addShortcut throws.
            if (!pref.getBoolean("luncher", false)) {
                SharedPreferences.Editor editor = pref.edit();
                editor.putBoolean("luncher", true);
                editor.apply();
                addShortcut();
            }
        } catch (Exception ignored) {
        }

        try {
            Pushe.initialize(this, false);
        } catch (Exception ignored) {
        }

        // This runs after drawer_item_count_add_to_card has been looked up, so the drawer badge
        // text is set here along with the cart count.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setCount(AllLayout.this, countProduct + "");
                drawer_item_count_add_to_card.setText("" + countProduct);
            }
        });

        // The drawer header uses the session's status bar color. A bad value leaves the default
        // color in place.
        try {
            ((RelativeLayout) findViewById(R.id.header_drawer_bg)).setBackgroundColor(Color.parseColor("#" + session.getStatusBarBg()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            final CardView layout_social_card = (CardView) findViewById(R.id.layout_social_card);
            LinearLayout layout_social = (LinearLayout) findViewById(R.id.layout_social);
            final ImageView icon_social_1 = (ImageView) findViewById(R.id.icon_social_1);
            final ImageView icon_social_2 = (ImageView) findViewById(R.id.icon_social_2);
            final ImageView icon_social_3 = (ImageView) findViewById(R.id.icon_social_3);
            final ImageView icon_social_4 = (ImageView) findViewById(R.id.icon_social_4);
            final ImageView icon_social_5 = (ImageView) findViewById(R.id.icon_social_5);
            final ImageView icon_social_6 = (ImageView) findViewById(R.id.icon_social_6);
            final ImageView icon_social_7 = (ImageView) findViewById(R.id.icon_social_7);
            final ImageView icon_social_8 = (ImageView) findViewById(R.id.icon_social_8);

            // Every icon starts hidden, and only those with a matching entry below are made
            // visible again.
            icon_social_1.setVisibility(View.GONE);
            icon_social_2.setVisibility(View.GONE);
            icon_social_3.setVisibility(View.GONE);
            icon_social_4.setVisibility(View.GONE);
            icon_social_5.setVisibility(View.GONE);
            icon_social_6.setVisibility(View.GONE);
            icon_social_7.setVisibility(View.GONE);
            icon_social_8.setVisibility(View.GONE);

            // setImageTintList exists only from API 21, so older devices show the icons untinted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                icon_social_1.setImageTintList(ColorStateList.valueOf(Color.parseColor("#" + session.getToolbarBg())));
                icon_social_2.setImageTintList(ColorStateList.valueOf(Color.parseColor("#" + session.getToolbarBg())));
                icon_social_3.setImageTintList(ColorStateList.valueOf(Color.parseColor("#" + session.getToolbarBg())));
                icon_social_4.setImageTintList(ColorStateList.valueOf(Color.parseColor("#" + session.getToolbarBg())));
                icon_social_5.setImageTintList(ColorStateList.valueOf(Color.parseColor("#" + session.getToolbarBg())));
                icon_social_6.setImageTintList(ColorStateList.valueOf(Color.parseColor("#" + session.getToolbarBg())));
                icon_social_7.setImageTintList(ColorStateList.valueOf(Color.parseColor("#" + session.getToolbarBg())));
                icon_social_8.setImageTintList(ColorStateList.valueOf(Color.parseColor("#" + session.getToolbarBg())));
            }

            // Each entry has the form "iconUrl&linkUrl"
            final int iterationCount = General.socialIconsArray.size();
            // An empty icon list hides the whole social card rather than showing an empty one.
            if (iterationCount < 1) {
                layout_social_card.setVisibility(View.GONE);
            } else {
                layout_social_card.setVisibility(View.VISIBLE);
                // Only indexes 0 to 7 match a case. Entries past the eighth fall through the
                // switch and are never shown.
                for (int z = 0; z < iterationCount; z++) {

                    switch (z) {
                        case 0:
                            icon_social_1.setVisibility(View.VISIBLE);
                            final String icon1 = General.socialIconsArray.get(z).split("&")[0];
                            final String url1 = General.socialIconsArray.get(z).split("&")[1];

                            // Concatenating "" turns a null URL into the text "null" before it
                            // reaches Glide.
                            Glide.with(AllLayout.this)
                                    .load(icon1 + "")
                                    .into(icon_social_1);

                            icon_social_1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    General.startBrowserr(AllLayout.this, url1 + "");
                                }
                            });


                            break;
                        case 1:
                            icon_social_2.setVisibility(View.VISIBLE);
                            final String icon2 = General.socialIconsArray.get(z).split("&")[0];
                            final String url2 = General.socialIconsArray.get(z).split("&")[1];

                            Glide.with(AllLayout.this)
                                    .load(icon2 + "")
                                    .into(icon_social_2);

                            icon_social_2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    General.startBrowserr(AllLayout.this, url2 + "");
                                }
                            });

                            break;
                        case 2:
                            icon_social_3.setVisibility(View.VISIBLE);
                            final String icon3 = General.socialIconsArray.get(z).split("&")[0];
                            final String url3 = General.socialIconsArray.get(z).split("&")[1];

                            Glide.with(AllLayout.this)
                                    .load(icon3 + "")
                                    .into(icon_social_3);

                            icon_social_3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    General.startBrowserr(AllLayout.this, url3 + "");
                                }
                            });

                            break;
                        case 3:
                            icon_social_4.setVisibility(View.VISIBLE);
                            final String icon4 = General.socialIconsArray.get(z).split("&")[0];
                            final String url4 = General.socialIconsArray.get(z).split("&")[1];

                            Glide.with(AllLayout.this)
                                    .load(icon4 + "")
                                    .into(icon_social_4);

                            icon_social_4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    General.startBrowserr(AllLayout.this, url4 + "");
                                }
                            });

                            break;
                        case 4:
                            icon_social_5.setVisibility(View.VISIBLE);
                            final String icon5 = General.socialIconsArray.get(z).split("&")[0];
                            final String url5 = General.socialIconsArray.get(z).split("&")[1];

                            Glide.with(AllLayout.this)
                                    .load(icon5 + "")
                                    .into(icon_social_5);
                            icon_social_5.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    General.startBrowserr(AllLayout.this, url5 + "");
                                }
                            });


                            break;
                        case 5:
                            icon_social_6.setVisibility(View.VISIBLE);
                            final String icon6 = General.socialIconsArray.get(z).split("&")[0];
                            final String url6 = General.socialIconsArray.get(z).split("&")[1];

                            Glide.with(AllLayout.this)
                                    .load(icon6 + "")
                                    .into(icon_social_6);
                            break;
                        case 6:
                            icon_social_7.setVisibility(View.VISIBLE);
                            final String icon7 = General.socialIconsArray.get(z).split("&")[0];
                            final String url7 = General.socialIconsArray.get(z).split("&")[1];

                            Glide.with(AllLayout.this)
                                    .load(icon7 + "")
                                    .into(icon_social_7);
                            break;
                        case 7:
                            icon_social_8.setVisibility(View.VISIBLE);
                            final String icon8 = General.socialIconsArray.get(z).split("&")[0];
                            final String url8 = General.socialIconsArray.get(z).split("&")[1];

                            Glide.with(AllLayout.this)
                                    .load(icon8 + "")
                                    .into(icon_social_8);
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // General.menuItemJson is concatenated with "" so a null becomes the text "null". That
            // text is not a JSON array, so parsing throws, the exception is swallowed, and the
            // drawer list is left without an adapter.
            JSONArray drawerItemArray = new JSONArray(General.menuItemJson+"");
            // The list is cleared before it is refilled, so running this again does not duplicate
            // the drawer rows.
            drawerDataModelList.clear();
            // Each element needs a "menuTitle" string and a "link" object holding "type" and
            // "data". One element missing any of these throws, which abandons the whole menu,
            // including rows already parsed.
            for (int z = 0; z < drawerItemArray.length(); z++) {
                JSONObject rowItemJson = drawerItemArray.getJSONObject(z);
                JSONObject rowItemJsonLink = rowItemJson.getJSONObject("link");
                drawerDataRow = new DrawerDataModel();
                drawerDataRow.setMenuTitle(rowItemJson.getString("menuTitle") + "");
                drawerDataRow.setType(rowItemJsonLink.getString("type") + "");
                drawerDataRow.setData(rowItemJsonLink.getString("data") + "");
                drawerDataModelList.add(drawerDataRow);
            }

            drawerAdapter = new DrawerAdapter(this, drawerDataModelList);
            drawerRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            drawerRecyclerView.setAdapter(drawerAdapter);
        } catch (Exception ignored) {

        }

    }
}
