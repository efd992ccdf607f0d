/*
 * Builds the store's home screen: an "index" request yields an array of sections,
 * fillDataFromServer maps each section's "type" to a view-type code in countItemJsonType, and
 * DifferentRowAdapter reads dataJsonAll and that list at bind time to draw sliders, category
 * strips, featured deals, ad banners and product rows. The drawer combines fixed items with rows
 * parsed from General.menuItemJson, and a second request fills the static layeredCategories that
 * category taps check first. onResume refreshes the badge, user name and login text and, after the
 * first resume, refetches. Logout posts a request, clears the session and restarts the activity
 * with its own intent.
 */
package onliner.ir.talebian.woocommerce;

import android.graphics.Typeface;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import onliner.ir.talebian.woocommerce.sharedprefrence.Session;
import onliner.ir.talebian.woocommerce.widget.PullRefreshLayout;
import org.json.JSONArray;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import co.ronash.pushe.Pushe;
import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import java.util.Locale;
import onliner.ir.talebian.woocommerce.activities.AboutActivity;
import onliner.ir.talebian.woocommerce.activities.ActivityLogin;
import onliner.ir.talebian.woocommerce.addToCard.ActivityAddToCard;
import onliner.ir.talebian.woocommerce.blog.ActivityBlog;
import onliner.ir.talebian.woocommerce.fonts.TypeFaceUtil;
import onliner.ir.talebian.woocommerce.profile.ActivityProfilePager;
import onliner.ir.talebian.woocommerce.questions.ActivityQuestions;
import org.json.JSONObject;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.Toast;
import com.bumptech.glide.request.RequestOptions;
import onliner.ir.talebian.woocommerce.activities.CreateDrawble;
import onliner.ir.talebian.woocommerce.categoryone.ActivityMain;
import onliner.ir.talebian.woocommerce.categorytwo.CategoryTwo;
import org.json.JSONException;
import android.app.Activity;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Collections;
import onliner.ir.talebian.woocommerce.bannerslider.views.BannerSlider;
import onliner.ir.talebian.woocommerce.bannerslider.banners.RemoteBanner;
import onliner.ir.talebian.woocommerce.bannerslider.events.OnBannerClickListener;
import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.widget.HorizontalScrollView;
import com.aesion.snapupdowntimerview.SnapUpCountDownTimerView;

/**
 * Activity behind the home screen and its drawer. It registers itself as the NavigationView
 * listener in setupToolbar, but its onNavigationItemSelected returns false, so the real actions
 * live on the drawer's own views and on the server-driven drawer RecyclerView.
 */
public class AllLayout extends AppCompatActivity  implements NavigationView.OnNavigationItemSelectedListener{

    /**
     * One server-driven drawer row. menuTitle is the label, type selects the action in
     * DrawerAdapter's switch, and data is that action's argument: a URL, a handle, a product or
     * category id, or a phone number. The parser in onCreate appends "" to each value, so a row
     * built there holds no null, though a JSON null arrives as the text "null".
     */
    public class DrawerDataModel {

        private String data;
        private String menuTitle;
        /**
         * Matched by exact string in DrawerAdapter, for example "OpenWebsite" or "CallNumber";
         * banner links in intentClickBanner are matched with contains instead, so the two
         * dispatchers treat a value such as "OpenWebsiteNew" differently.
         */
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

    private LinearLayout drawer_open_logout;
    private LinearLayout drawer_item_lastview;
    private LinearLayout drawer_item_order_list;
    private LinearLayout drawer_item_setting;
    private LinearLayout drawer_item_questions;
    private LinearLayout drawer_item_about;
    private LinearLayout drawer_blog;
    private LinearLayout drawer_item_category;
    private LinearLayout drawer_item_full_see;
    private LinearLayout drawer_item_home;
    private LinearLayout drawer_item_add_to_card;
    private LinearLayout drawer_item_favorite;
    private LinearLayout drawer_item_notification;
    private TextView drawer_exit;
    private TextView drawer_user_name;
    private TextView drawer_item_count_add_to_card;
    private DrawerDataModel drawerDataRow;
    /**
     * Looked up from the same id as mDrawerLayout, so both refer to one DrawerLayout;
     * onBackPressed and the background colour use this field, while the click handlers and
     * onResume use mDrawerLayout.
     */
    private DrawerLayout drawer;
    private ImageView drawer_profile_image;
    private ImageView drawer_down_icon;
    private LinearLayout drawer_exit_layout;
    private ProgressBar drawer_exit_progres;

    private Typeface custom_font;

    /**
     * Home JSON text. Null or the literal "null" makes reLoadAppAllLayuot fetch; any other value
     * there must parse as a JSON array. After a fetch, RegisterToServer stores the whole status
     * object here instead, and pull-to-refresh discards it before its next reload.
     */
    private String resulttJson;
    private ProgressBar progress_all_layout;
    private RelativeLayout waite_all;
    private ListView listViewall;
    /**
     * Scratch state for the featured card being bound, written by shegeftangizMethod and read
     * inside its runOnUiThread block. Because binding happens on the UI thread, that block runs
     * before the call returns, so it sees this card's values and not the next card's.
     */
    private String shegftAngizItemsImage;
    private String shegftAngizItemsName;
    private int shegftAngizItemsID;
    private String shegftAngizItemsOldPrice;
    private String shegftAngizItemsNewPrice;
    private int shegftAngizItemsHoure;
    private int shegftAngizItemsMinutes;
    private int shegftAngizItemsSecend;
    private String shegftAngizItemsCurrency;
    private DifferentRowAdapter adapter;


    /**
     * Section array from the server. Each element carries a "type" string and a "data" array, and
     * product rows also a "category" object; onBindViewHolder reads element n for list position n.
     * It is replaced by each successful fetch, even when the list is not rebuilt.
     */
    private JSONArray dataJsonAll;
    private PullRefreshLayout mPullToRefreshView;
    private RecyclerView mRecyclerView;
    private ArrayList<String> countItemJson;
    /**
     * View-type code per list row, in the order the matching sections appear; its size is the
     * adapter's item count. It is cleared and refilled before a new adapter is installed, and a
     * section whose type matches none of the checks adds nothing.
     */
    private ArrayList<Integer> countItemJsonType = new ArrayList<>();
    /**
     * Section count from the last fill; the intro runs its scroll-down step only when this is
     * above four.
     */
    private int countItemListView;
    private int countCategory;
    private int countshegftAngizItem;
    private int countADS;
    private final int Count = 7;
    private Session session;
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder. SPACE and LINE rows are inflated but have no binding case.
     */
    private final int SLIDER = 0;
    private final int CATEGORY = 1;
    private final int SHEGEFT = 2;
    private final int ADS = 3;
    private final int PRODUCT = 4;
    private final int SPACE = 5;
    private final int LINE = 6;
    /**
     * Gate for onResume. While false, the next onResume only sets it true; while true, onResume
     * starts a RegisterToServer refresh. reLoadAppAllLayuot's fetch path and pull-to-refresh set
     * it false, so the resume right after those does not fetch a second time.
     */
    private boolean callServer;
    /**
     * Static JSON text from CategoryFromServer, so it outlives a single instance; it starts empty,
     * and while it is empty the drawer's category item and openCategoryfromId do nothing. The
     * drawer hands it unparsed to MainActivityViewPager.
     */
    public static String layeredCategories = "";
    private int secendelapsed = 1;
    private int minuteelapsed = 1;
    private DrawerLayout mDrawerLayout;
    /**
     * Controls the featured countdown tweak: while false, the next card keeps the server time and
     * sets it true; once true, each further card bind shortens the time. Nothing in this class
     * sets it back to false.
     */
    boolean isFirstCreated = false;
    /**
     * True while the logout row under the drawer header is open; drawer_open_logout flips it
     * together with the arrow's rotation.
     */
    private boolean statusLogoutLayout = false;
    /**
     * Set by pull-to-refresh and not cleared in this class, so after the first pull each later
     * fill skips the intro scroll and the overlay animation.
     */
    private boolean puultorefresh;
    private List<DrawerDataModel> drawerDataModelList = new ArrayList<>();
    private RecyclerView drawerRecyclerView;
    private DrawerAdapter drawerAdapter;
    /**
     * True once banners were added to a slider. It stops a rebind of the slider row from adding
     * the same images again, and fillDataFromServer resets it for each new adapter. The flag is
     * adapter-wide, so with two slider sections only the first one bound receives banners.
     */
    private boolean checkBannerslider;

    /**
     * When true, a finished RegisterToServer updates data and cart count without calling
     * fillDataFromServer. onResume sets it before its refresh; pull-to-refresh clears it so that
     * its result rebuilds the list.
     */
    private boolean onresumeruned;

    /**
     * Options menu kept from onCreateOptionsMenu. It is null before that, and setCount then fails
     * inside its try and leaves the badge untouched.
     */
    private Menu defaultMenu;
    /**
     * Cart item count, static and public. It is taken from the "cartCount" extra and then from
     * each successful index reply, and shown both as the toolbar badge and as the drawer's cart
     * count.
     */
    public static int countProduct;

    //**** for double touch for exit from app*****//
    boolean exitClicked;
    /**
     * True for two seconds after a first back press; see onBackPressed.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Length of the last category array bound; kept in a field, so a failed length read leaves the
     * previous count in place.
     */
    private int countCategories = 0 ;

    /**
     * Per-slot "id" values for the fifteen category buttons, where slot n is filled from array
     * element n-1. The click listeners read these fields when tapped, not when bound, so a tap
     * uses the values last stored for that slot by any category row.
     */
    private int IDdastebandiID01 = 0 ;
    private int IDdastebandiID02 = 0 ;
    private int IDdastebandiID03 = 0 ;
    private int IDdastebandiID04 = 0 ;
    private int IDdastebandiID05 = 0 ;

    private int IDdastebandiID06 = 0 ;
    private int IDdastebandiID07 = 0 ;
    private int IDdastebandiID08 = 0 ;
    private int IDdastebandiID09 = 0 ;
    private int IDdastebandiID10 = 0 ;

    private int IDdastebandiID11 = 0 ;
    private int IDdastebandiID12 = 0 ;
    private int IDdastebandiID13 = 0 ;
    private int IDdastebandiID14 = 0 ;
    private int IDdastebandiID15 = 0 ;


    /**
     * Per-slot "parent" values; openCategoryfromId passes the slot's value to ActivityMain when
     * the slot's type is "parent".
     */
    private int dastebandiID01 = 0 ;
    private int dastebandiID02 = 0 ;
    private int dastebandiID03 = 0 ;
    private int dastebandiID04 = 0 ;
    private int dastebandiID05 = 0 ;

    private int dastebandiID06 = 0 ;
    private int dastebandiID07 = 0 ;
    private int dastebandiID08 = 0 ;
    private int dastebandiID09 = 0 ;
    private int dastebandiID10 = 0 ;

    private int dastebandiID11 = 0 ;
    private int dastebandiID12 = 0 ;
    private int dastebandiID13 = 0 ;
    private int dastebandiID14 = 0 ;
    private int dastebandiID15 = 0 ;



    
    /**
     * Per-slot "ArchiveBrowse" values; "sub" and "parent" pick the screen in openCategoryfromId,
     * and any other value makes the tap do nothing.
     */
    private String dastebandiType01 = "" ;
    private String dastebandiType02 = "" ;
    private String dastebandiType03 = "" ;
    private String dastebandiType04 = "" ;
    private String dastebandiType05 = "" ;

    private String dastebandiType06 = "" ;
    private String dastebandiType07 = "" ;
    private String dastebandiType08 = "" ;
    private String dastebandiType09 = "" ;
    private String dastebandiType10 = "" ;

    private String dastebandiType11 = "" ;
    private String dastebandiType12 = "" ;
    private String dastebandiType13 = "" ;
    private String dastebandiType14 = "" ;
    private String dastebandiType15 = "" ;

    
    
    
    
    
    /**
     * Per-slot "title" values; an empty title hides that slot's button, and a "sub" tap passes the
     * title on as the next screen's title.
     */
    private String dastebandiName01 = "" ;
    private String dastebandiName02 = "" ;
    private String dastebandiName03 = "" ;
    private String dastebandiName04 = "" ;
    private String dastebandiName05 = "" ;

    private String dastebandiName06 = "" ;
    private String dastebandiName07 = "" ;
    private String dastebandiName08 = "" ;
    private String dastebandiName09 = "" ;
    private String dastebandiName10 = "" ;

    private String dastebandiName11 = "" ;
    private String dastebandiName12 = "" ;
    private String dastebandiName13 = "" ;
    private String dastebandiName14 = "" ;
    private String dastebandiName15 = "" ;
    /**
     * Sets up the screen in an order that matters: the layout is inflated before any lookup,
     * setupToolbar assigns mDrawerLayout before any drawer handler can fire, and
     * reLoadAppAllLayuot either shows available JSON at once or starts a fetch. Views found later
     * in this method are in place before a fetch result arrives, because AsyncTask results are
     * delivered on the UI thread after onCreate returns. Most steps sit in their own try, so one
     * failing part leaves the rest of the screen working.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Swaps the app-wide SERIF face for the bundled font through the helper; custom_font below
        // loads the same file for styled toasts.
        TypeFaceUtil.overrideFont(getApplicationContext(), "SERIF", "fonts/IRANsanslight.ttf");

        // Sets both the JVM default locale and the base resources' locale to English, so
        // default-locale formatting and resource lookups here ignore the device language.
        try {
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Built on the application context; it supplies the token, user details, cached home JSON
        // and the colour values used throughout this screen.
        session = new Session(getApplicationContext());
        countItemJson = new ArrayList<>();
        setContentView(R.layout.activity_main2);
        // Stores this instance in General's static field; each new AllLayout, including the one
        // started after logout, replaces it.
        General.alllayout = this;
        waite_all = (RelativeLayout) findViewById(R.id.waite_all);

        // getExtras() is null when the activity is launched without extras; the call then throws,
        // resulttJson stays null, countProduct keeps its last static value, and reLoadAppAllLayuot
        // takes the fetch path.
        try {
            resulttJson = getIntent().getExtras().getString("resultJson");
            countProduct = getIntent().getExtras().getInt("cartCount");

        } catch (Exception e) {
            e.printStackTrace();
        }

        // With the EXIT extra, the session's cached home JSON replaces any intent JSON and the
        // wait overlay is hidden right away; otherwise the overlay stays visible until the intro
        // in fillDataFromServer plays its zoom-out on it.
        try {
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
        // Pull-to-refresh path: dropping resulttJson forces reLoadAppAllLayuot to fetch, clearing
        // onresumeruned lets that result rebuild the list, and puultorefresh makes the rebuild
        // skip the intro. The spinner is stopped in RegisterToServer.onPostExecute whether the
        // fetch worked or not.
        mPullToRefreshView.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                try {
                    puultorefresh = true;
                    onresumeruned = false;
                    callServer = false;
                    resulttJson = null;
                    reLoadAppAllLayuot();
                } catch (Exception ignored) {
                }

            }
        });


        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);


        try {
            // The click listener makes the overlay take the taps meant for the list beneath it
            // while it is visible; each tap shows a toast in which the second argument is the word
            // drawn in red and bold.
            waite_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showToastCustom("لطفا صبر کنید", "صبر");
                }
            });
            // Session colours are stored without the leading '#'. A malformed value makes
            // parseColor throw, and the empty catch keeps the layout's own colour.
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

        // Loaded once here and applied to the styled toasts in showToastCustom.
        custom_font = Typeface.createFromAsset(getAssets(), "fonts/IRANsanslight.ttf");




        // Must run before any drawer handler fires, since it assigns mDrawerLayout, on which those
        // handlers call closeDrawers.
        setupToolbar();
        try {
            // The push library is initialized here with true and again near the end of this method
            // with false; a failure in either call is ignored so the screen still loads.
            Pushe.initialize(this, true);
        } catch (Exception ignored) {

        }

        // Shows available JSON at once or starts the index fetch. Either way callServer ends up
        // false, so the onResume that follows only sets it true and does not fetch a second time.
        reLoadAppAllLayuot();

        try {
            // Started on every creation. Until it finishes, layeredCategories may still be empty
            // or hold an earlier instance's value, and category taps do nothing while it is empty.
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



        // Login gate shared by most drawer items: an empty session token sends the user to
        // ActivityLogin with an "ActivityName" extra naming the wanted target, and otherwise the
        // profile pager opens on the matching fragment. Here the drawer is closed on both paths
        // before the next screen starts.
        drawer_profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // Home is the current screen, so this item only closes the drawer.
        drawer_item_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawers();
            }
        });
        // Opens the category pager with the whole layered-categories JSON text and parent id "0".
        // Before that text has arrived nothing opens, but the drawer still closes.
        drawer_item_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Sends the same "retrive_cart" action as the toolbar's store item, so both routes open
        // the cart in the same mode.
        drawer_item_add_to_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent gotoActivityAddToCard = new Intent(AllLayout.this, ActivityAddToCard.class);
                gotoActivityAddToCard.putExtra("action", "retrive_cart");
                startActivity(gotoActivityAddToCard);

                mDrawerLayout.closeDrawers();
            }
        });
        // Same login gate as the profile image, but the drawer is closed only on the logged-in
        // path; after a login it is closed by onResume when this screen comes back.
        drawer_item_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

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
        // Login gate again; logged-in users land on the profile pager's "ActivityTrackingOrders"
        // page.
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
        // Opens the blog without closing the drawer; onResume closes it when the user comes back.
        drawer_blog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent gotoActivityBlog = new Intent(AllLayout.this, ActivityBlog.class);
                startActivity(gotoActivityBlog);

            }
        });
        // Settings and the profile image open the same "FragmentPanelKarbari" page once logged in;
        // logged-out users go to login tagged "setting".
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
        // Questions and About need no login and close the drawer after starting their screens.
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
        // Doubles as login and logout: onResume sets its text from the token. With a token,
        // exitClicked stops a second logout request while one is still pending; exitUser clears
        // the flag when it finishes.
        drawer_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {


                    if (session.getUserToken().length() < 1) {

                        Intent gotoActivityLogin = new Intent(AllLayout.this, ActivityLogin.class);
                        gotoActivityLogin.putExtra("ActivityName", "drawer");
                        startActivity(gotoActivityLogin);

                    } else {

                        // Without this check, quick taps could queue several logout tasks, and
                        // each one restarts the activity when it completes.
                        if (!exitClicked) {
                            exitClicked = true;
                            new exitUser().execute();
                        }


                    }
                } catch (Exception ignored) {
                }
            }
        });
        // Last-viewed and notifications follow the same login gate as the profile image, closing
        // the drawer on both paths before starting the next screen.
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
        // Toggles the logout row: closing hides the button, its spinner and the row and resets the
        // arrow; opening shows the button and row and turns the arrow by 180 degrees. Each change
        // plays a short bounce on the button.
        drawer_open_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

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


        // The "luncher" flag is saved before addShortcut runs, so the shortcut broadcast goes out
        // once until the app's preferences are cleared, even when the launcher ignores it or the
        // call throws.
        try {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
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

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setCount(AllLayout.this, countProduct + "");
                drawer_item_count_add_to_card.setText("" + countProduct);
            }
        });

        // The header takes the status-bar colour value, matching the status bar coloured in
        // setupToolbar.
        try {
            ((RelativeLayout) findViewById(R.id.header_drawer_bg)).setBackgroundColor(Color.parseColor("#" + session.getStatusBarBg()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Social links in the drawer: all eight icon slots are hidden, tinted with the toolbar
        // colour where supported, and then one slot is shown per entry of
        // General.socialIconsArray. The switch covers indexes 0 to 7, so entries beyond eight are
        // skipped; an empty list hides the whole card.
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

            icon_social_1.setVisibility(View.GONE);
            icon_social_2.setVisibility(View.GONE);
            icon_social_3.setVisibility(View.GONE);
            icon_social_4.setVisibility(View.GONE);
            icon_social_5.setVisibility(View.GONE);
            icon_social_6.setVisibility(View.GONE);
            icon_social_7.setVisibility(View.GONE);
            icon_social_8.setVisibility(View.GONE);

            // setImageTintList exists from Lollipop on, so older devices show the icons untinted.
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
            if (iterationCount < 1) {
                layout_social_card.setVisibility(View.GONE);
            } else {
                layout_social_card.setVisibility(View.VISIBLE);
                for (int z = 0; z < iterationCount; z++) {

                    switch (z) {
                        case 0:
                            icon_social_1.setVisibility(View.VISIBLE);
                            final String icon1 = General.socialIconsArray.get(z).split("&")[0];
                            final String url1 = General.socialIconsArray.get(z).split("&")[1];

                            Glide.with(AllLayout.this)
                                    .load(icon1 + "")
                                    .into(icon_social_1);

                            icon_social_1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Captured per slot, so each icon opens its own link through
                                    // General's browser helper.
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
            // General.menuItemJson + "" turns null into the text "null", which JSONArray rejects,
            // leaving the menu list empty. Each element needs "menuTitle" and a "link" object with
            // "type" and "data"; one missing key jumps to the catch, so no adapter is set and none
            // of the rows show.
            JSONArray drawerItemArray = new JSONArray(General.menuItemJson+"");
            drawerDataModelList.clear();
            for (int z = 0; z < drawerItemArray.length(); z++) {
                JSONObject rowItemJson = drawerItemArray.getJSONObject(z);
                JSONObject rowItemJsonLink = rowItemJson.getJSONObject("link");
                drawerDataRow = new DrawerDataModel();
                drawerDataRow.setMenuTitle(rowItemJson.getString("menuTitle") + "");
                drawerDataRow.setType(rowItemJsonLink.getString("type") + "");
                drawerDataRow.setData(rowItemJsonLink.getString("data") + "");
                drawerDataModelList.add(drawerDataRow);
            }

            // The adapter keeps a reference to drawerDataModelList, which is filled only before
            // this point, so no change notification is needed.
            drawerAdapter = new DrawerAdapter(this, drawerDataModelList);
            drawerRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            drawerRecyclerView.setAdapter(drawerAdapter);
        } catch (Exception ignored) {

        }

    }
    /**
     * Chooses between drawing existing JSON and fetching. Null or the literal text "null" takes
     * the fetch path; any other text must be a JSON array of sections, and an object or malformed
     * text throws into the empty catch, leaving the screen unchanged with no fetch started.
     */
    private void reLoadAppAllLayuot() {

        try {
            if (resulttJson == null || resulttJson.equals("null")) {
                callServer = false;
                new RegisterToServer().execute();
            } else {
                // The array form is what the "resultJson" extra and the session's cached result
                // are parsed as here.
                dataJsonAll = new JSONArray(resulttJson);
                fillDataFromServer();

            }
        } catch (Exception ex) {
        }
    }


    /**
     * Rebuilds the list from dataJsonAll: it turns each section's "type" into a view-type code,
     * installs a new DifferentRowAdapter, then, unless started with EXIT or after a
     * pull-to-refresh, plays an intro that scrolls down and back and zooms out the wait overlay.
     * Any failure is printed and the method returns early.
     */
    private void fillDataFromServer() {
        try {

            // Cleared before refilling, since the adapter's item count is this list's size and
            // stale codes would add extra rows.
            countItemJsonType.clear();
            countItemListView = dataJsonAll.length();


            for (int i = 0; i < countItemListView; i++) {
                JSONObject jsonObjectAll = dataJsonAll.getJSONObject(i);
                // Matching uses contains, and the first matching check wins, so the order matters:
                // a type such as "sliderline" becomes SLIDER. A type that matches none adds no
                // code, which makes this list shorter than dataJsonAll while onBindViewHolder
                // still reads both at the same position.
                if (jsonObjectAll.getString("type").contains("slider")) {
                    countItemJsonType.add(SLIDER);
                } else if (jsonObjectAll.getString("type").contains("categories")) {
                    countItemJsonType.add(CATEGORY);
                } else if (jsonObjectAll.getString("type").contains("featured")) {
                    countItemJsonType.add(SHEGEFT);
                } else if (jsonObjectAll.getString("type").contains("ads")) {
                    countItemJsonType.add(ADS);
                } else if (jsonObjectAll.getString("type").contains("productBox")) {
                    countItemJsonType.add(PRODUCT);
                } else if (jsonObjectAll.getString("type").contains("line")) {
                    countItemJsonType.add(LINE);
                } else if (jsonObjectAll.getString("type").contains("space")) {
                    countItemJsonType.add(SPACE);
                }
            }

            // Declared as a local final so the runnables posted below can capture it; the field
            // with the same name is not assigned anywhere in this class.
            final RecyclerView mRecyclerView;
            try {


                // The adapter holds no data of its own; it reads dataJsonAll and countItemJsonType
                // from the activity each time a row binds.
                DifferentRowAdapter adapter = new DifferentRowAdapter();
                LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

                mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView_all);
                mRecyclerView.setLayoutManager(mLinearLayoutManager);

                // The new adapter's slider holder is new too, so it takes the banners again.
                checkBannerslider = false;
                mRecyclerView.setAdapter(adapter);


            } catch (Exception ex) {
                ex.printStackTrace();
                return;
            }

            try {
                if (getIntent().getBooleanExtra("EXIT", false)) {
                    // skip the scroll animation when started with the EXIT extra
                    return;
                }
                // After a pull-to-refresh the list is shown as it is, without the intro scroll or
                // the overlay animation.
                if (puultorefresh) {
                    return;
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                return;
            }


            try {
                // Posted so it runs after the new adapter has been laid out. With more than four
                // rows it scrolls to position 4, then 500 ms later zooms out the overlay and
                // scrolls back to the top; with four or fewer it only zooms out the overlay. The
                // runOnUiThread inside runs at once, since a posted runnable is already on the UI
                // thread.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (countItemListView > 4) {
                            mRecyclerView.smoothScrollToPosition(4);
                            try {
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        try {
                                            YoYo.with(Techniques.ZoomOutDown)
                                                    .duration(600)
                                                    .playOn(waite_all);
                                            mRecyclerView.smoothScrollToPosition(0);
                                        } catch (Exception u) {
                                        }
                                    }
                                }, 500);
                            } catch (Exception ui) {
                            }
                        } else {
                            try {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        YoYo.with(Techniques.ZoomOutDown)
                                                .duration(600)
                                                .playOn(waite_all);
                                    }
                                });
                            } catch (Exception ui) {
                            }
                        }
                    }
                });
            } catch (Exception ui) {
            }

            try {
                // A separate return to the top 800 ms after the fill, independent of the row count
                // and of the scroll posted above.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        try {
                            mRecyclerView.smoothScrollToPosition(0);

                        } catch (Exception u) {
                        }
                    }
                }, 800); // time in milliseconds

            } catch (Exception u) {
            }


        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }

    }


    /**
     * Asks the launcher, through the install-shortcut broadcast, to add a home-screen icon that
     * opens FullscreenActivity, using the app name and launcher icon. A broadcast returns no
     * result, so nothing here learns whether a shortcut was created.
     */
    private void addShortcut() {
        //Adding shortcut for MainActivity
        //on Home screen
        Intent shortcutIntent = new Intent(General.context,
                onliner.ir.talebian.woocommerce.FullscreenActivity.class);

        // ACTION_MAIN marks the shortcut's intent as an app entry point when the launcher fires
        // it.
        shortcutIntent.setAction(Intent.ACTION_MAIN);

        Intent addIntent = new Intent();
        addIntent
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                getString(R.string.app_name));
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(
                        getApplicationContext(),
                        R.mipmap.ic_luncher));

        addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        addIntent.putExtra("duplicate", false);  //may it's already there so don't duplicate
        getApplicationContext().sendBroadcast(addIntent);
    }

    /**
     * Installs a listener that checks the tapped item and closes the drawers; setupToolbar later
     * calls setNavigationItemSelectedListener(this), which replaces it.
     */
    private void setupDrawerContent(final NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        menuItem.setChecked(true);
                        mDrawerLayout.closeDrawers();
                        return true;
                    }
                });
    }
    /**
     * Makes the toolbar the action bar with an empty title, stores mDrawerLayout, colours the
     * toolbar, status bar and navigation bar from session values, and wires the home image to
     * toggle the drawer. A bad colour value is printed and the default colours stay.
     */
    private void setupToolbar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        final NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        if (navigationView != null) {
            setupDrawerContent(navigationView);
            try {
                toolbar.setBackgroundColor(Color.parseColor("#" + session.getToolbarBg()));
                General.changeStatusBarColor("#" + session.getStatusBarBg(),
                        getWindow());
                General.setNavigationColor("#" + session.getNavigationBg(),
                        getWindow());

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        navigationView.setNavigationItemSelectedListener(this);
        final ImageView ic_drawer_menu = (ImageView) findViewById(R.id.image_home);
        ic_drawer_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                YoYo.with(Techniques.Pulse)
                        .duration(400)
                        .repeat(1)
                        .playOn(ic_drawer_menu);

                // The drawer sits on the END edge; onBackPressed closes the same edge, so both
                // must change together if the drawer moves.
                if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
                    mDrawerLayout.closeDrawer(Gravity.END);
                } else {
                    mDrawerLayout.openDrawer(Gravity.END);
                }

            }
        });

    }

    /**
     * Acts on a banner link object by its "type", matched with contains in the order of the
     * branches below, so the first matching branch wins. A missing "type" or "data" is printed and
     * left as an empty string; an empty type matches no branch, so the tap does nothing.
     */
    private void intentClickBanner(final JSONObject jsonObject) {

        String type = "";
        String data = "";
        try {
            type = jsonObject.getString("type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            data = jsonObject.getString("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (type.contains("OpenWebsite")) {
            // Only URLs longer than five characters are opened; shorter or empty data does
            // nothing.
            if (data.length() > 5) {
                General.startBrowserr(AllLayout.this, data);
            }
        } else if (type.contains("OpenTelegramChannel")) {
            String link = data.replace("https://t.me/", "").replace("http://t.me/", "");
            openTelegramChannel(link);

        } else if (type.contains("OpenInstagram")) {
            try {
                Uri uri = Uri.parse("http://instagram.com/_u/" + data);
                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
                likeIng.setPackage("com.instagram.android");

                try {
                    startActivity(likeIng);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://instagram.com/" + data)));
                }

            } catch (Exception exx) {
                exx.printStackTrace();
            }
        } else if (type.contains("CallNumber")) {
            // Data is parsed as it stands, so it must already carry its scheme, such as "tel:";
            // the drawer's CallNumber case adds that prefix itself.
            Intent callIntent = new Intent(Intent.ACTION_VIEW);
            callIntent.setData(Uri.parse(data));
            try {
                startActivity(callIntent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }

        } else if (type.contains("DeepLinkArchive")) {
            // Level "2" opens ActivityMain and level "3" opens CategoryTwo, each with the data as
            // "id"; any other level does nothing, and a missing "level" is printed.
            try {
                String level = jsonObject.getString("level");
                String id = jsonObject.getString("data");
                if (level.equals("2")) {
                    Intent intent = new Intent(AllLayout.this, ActivityMain.class);
                    intent.putExtra("id", id + "");
                    startActivity(intent);
                } else if (level.equals("3")) {
                    Intent intent = new Intent(AllLayout.this, CategoryTwo.class);
                    intent.putExtra("id", id + "");
                    startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (type.contains("DeepLinkSingle")) {
            // Opens the product detail screen with the data as its "id"; a failed start is
            // swallowed.
            try {

                String id = jsonObject.getString("data");
                Intent intent = new Intent(AllLayout.this, ImmersiveDetailActivity.class);
                intent.putExtra("id", id + "");
                startActivity(intent);

            } catch (Exception e) {
            }
        }

    }


    /**
     * Opens any URL with ACTION_VIEW in a new task; a missing handler or a bad URL is swallowed,
     * so the call then does nothing.
     */
    public void showWebtelegramview(String url) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        } catch (Exception ex) {
        }
    }

    public void openTelegramChannel(final String account) {
        String url = "tg://resolve?domain=" + account;
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        } catch (Exception ex) {
            try {
                String url2 = "https://web.telegram.org/#/im?p=@" + account;
                showWebtelegramview(url2);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Sizes an image to half the screen width by a third of it: on a 1080-pixel-wide screen, 540
     * by 360. Used for the two-banner ad row.
     */
    private void setHalfWidthSize(ImageView mSampleImage) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int width2 = displayMetrics.widthPixels / 2;
        int width3 = displayMetrics.widthPixels / 3;
        FrameLayout.LayoutParams parame = new FrameLayout.LayoutParams(width2, width3);

        mSampleImage.setLayoutParams(parame);
    }

    /**
     * Full screen width by a third of it: 1080 by 360 on a 1080-pixel-wide screen. Used when the
     * ad row has one banner.
     */
    private void setFullWidthSize(ImageView mSampleImage) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int width = displayMetrics.widthPixels;
        int width3 = displayMetrics.widthPixels / 3;
        FrameLayout.LayoutParams parame = new FrameLayout.LayoutParams(width, width3);

        mSampleImage.setLayoutParams(parame);
    }

    /**
     * Keeps the inflated menu so setCount can find the store item, then draws the badge and the
     * drawer count right away.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        this.defaultMenu = menu;
        try {
            final Context context = this;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setCount(context, countProduct + "");
                    drawer_item_count_add_to_card.setText(countProduct + "");
                }
            });
        } catch (Exception UI) {
        }
        return true;
    }
    /**
     * Search opens the search screen, the store item opens the cart in "retrive_cart" mode, and
     * the person item uses the same login gate as the drawer. Every item, handled or not, still
     * goes to the super call.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        if (id == R.id.search) {
            startActivity(new Intent(AllLayout.this, onliner.ir.talebian
                    .woocommerce.search.ActivitySearch.class));

        } else if (id == R.id.store) {
            Intent intent = new Intent(
                    AllLayout.this,
                    onliner.ir.talebian.woocommerce.addToCard.ActivityAddToCard
                            .class);
            intent.putExtra("action", "retrive_cart");
            startActivity(intent);

        } else if (id == R.id.person) {
            // Logged out, login opens tagged "panel"; logged in, the profile pager's panel page.
            // The drawer closes on both paths.
            if (session.getUserToken().length() < 1) {
                Intent intent = new Intent(
                        AllLayout.this,
                        onliner.ir.talebian.woocommerce.activities.ActivityLogin
                                .class);
                intent.putExtra("ActivityName", "panel");
                this.mDrawerLayout.closeDrawers();
                startActivity(intent);
            } else {
                Intent intent = new Intent(
                        AllLayout.this,
                        onliner.ir.talebian.woocommerce.profile.ActivityProfilePager
                                .class);
                intent.putExtra("currentFragment", "FragmentPanelKarbari");
                this.mDrawerLayout.closeDrawers();
                startActivity(intent);

            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs whenever the menu is prepared, so the badge follows countProduct after
     * invalidateOptionsMenu; returning true keeps the menu displayed.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        setCount(this, countProduct + "");
        drawer_item_count_add_to_card.setText(countProduct + "");
        return true;
    }


    /**
     * Draws count onto the store icon's badge layer. The icon must be a LayerDrawable with a layer
     * of id ic_group_count; an existing CreateDrawble there is reused, otherwise a new one is set.
     * Any failure, including a menu not yet created, is swallowed and the badge stays as it was.
     */
    public void setCount(Context context, String count) {
        try {
            MenuItem menuItem = defaultMenu.findItem(R.id.store);
            LayerDrawable icon = (LayerDrawable) menuItem.getIcon();

            // Update LayerDrawable's BadgeDrawable
            Drawable dr = icon.findDrawableByLayerId(R.id.ic_group_count);
            CreateDrawble badge;
            // Reuse drawable if possible
            if (dr != null && dr instanceof CreateDrawble) {
                badge = (CreateDrawble) dr;
            } else {
                badge = new CreateDrawble(context);
            }
            badge.setCount(count);
            // mutate() comes before the layer swap so the change does not reach other drawables
            // built from the same icon resource.
            icon.mutate();
            icon.setDrawableByLayerId(R.id.ic_group_count, badge);
        } catch (Exception ex) {
        }
    }

    /**
     * Refreshes state that other screens may have changed: logo, user name, cart count, login text
     * and profile image. On later resumes, while callServer is set, it also starts a background
     * refresh.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            ImageView logo = (ImageView) findViewById(R.id.image_icon);
            // A null logo address makes Uri.parse throw and the logo is left as it was; a failed
            // load shows the error drawable.
            String address = session.getIndexLogo();

            Glide.with(General.context)
                    .load(Uri.parse(address))
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.no_pic_onliner)
                            .error(R.drawable.booked_circle))
                    .into(logo);
        } catch (Exception ex) {
        }


        try {
            // Names of one character or less count as absent and show the fixed guest label.
            if (session.getUserName().length() > 1) {
                drawer_user_name.setText("" + session.getUserName());
            } else {
                drawer_user_name.setText("کاربر میهمان");
            }
            // Closing here means that coming back from any screen opened from the drawer shows the
            // list with the drawer shut.
            mDrawerLayout.closeDrawers();

        } catch (Exception ex) {
        }
        try {
            setCount(this, countProduct + "");
            drawer_item_count_add_to_card.setText(countProduct + "");
        } catch (Exception ex) {
        }

        try {
            // The same button logs in or out, so its label follows the token on every resume.
            if (session.getUserToken().length() < 1) {
                drawer_exit.setText("ورود به اکانت");
            } else {
                drawer_exit.setText("خروج از اکانت");
            }
        } catch (Exception ex) {
        }
        // First resume: marks the server as called; reLoadAppAllLayuot has already fetched when
        // there is no cached result. Later resumes always refetch and set onresumeruned.
        // reLoadAppAllLayuot clears callServer again before its own fetch.
        try {
            if (callServer == false) {
                callServer = true;
            } else {
                onresumeruned = true;
                new RegisterToServer().execute();
            }
        } catch (Exception exxx) {
        }

        try {
            // A profile URI of one character or less keeps the current image.
            final String tempUri = session.getUserProfile();
            if (tempUri.length() > 1) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Setting null first makes the view reload the image even when the URI
                        // string is unchanged, since ImageView skips a set with an equal URI.
                        drawer_profile_image.setImageURI(null);
                        drawer_profile_image.setImageURI(Uri.parse(tempUri));
                    }
                });
            }
        } catch (Exception ui) {
        }
    }



    /**
     * Back first closes an open drawer. Otherwise the first press arms a two-second window and
     * shows a toast, and a second press inside it runs the default back handling. Presses at 0 s
     * and 1.5 s leave; presses at 0 s and 2.5 s only arm the window again.
     */
    @Override
    public void onBackPressed() {

        if (drawer.isDrawerOpen(Gravity.END)) {
            drawer.closeDrawer(Gravity.END);
        } else {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }
            this.doubleBackToExitPressedOnce = true;

            showToastCustom("برای خروج دوباره کلیک کنید", "خروج");

            // Clears the flag after 2000 ms through a Handler on the UI thread's looper.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }

    }

    /**
     * Styles a short toast: every match of colourMessage, read as a regular expression by
     * replaceAll, is wrapped in red bold font tags before Html.fromHtml parses the text. For "A B
     * C" with "B" the markup is "A <font color=red ><b> B</b></font> C". A failure anywhere, such
     * as a toast without a message TextView, is printed and the toast is not shown.
     */
    private void showToastCustom(String message, String colourMessage) {
        try {
            Toast toast = Toast.makeText(General.context,
                    message,
                    Toast.LENGTH_SHORT);
            View toastView = toast.getView();
            toastView.setPadding(24, 8, 24, 8);
            toastView.setBackgroundResource(R.drawable.cutom_toast_bg);
            TextView messageToshow = (TextView) toastView.findViewById(android.R.id.message);
            messageToshow.setText(Html.fromHtml(message.replaceAll(colourMessage, "<font color=red ><b> " + colourMessage + "</b></font>")));
            messageToshow.setTypeface(custom_font);
            messageToshow.setTextColor(Color.parseColor("#" + session.getStatusBarBg()));
            toast.show();

        } catch (Exception ui) {
            ui.printStackTrace();
        }
    }
    /**
     * Returns false so a tapped NavigationView item is not shown as selected; the drawer's actions
     * are attached to its own views and rows.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        return false;
    }
    /**
     * Fetches the home data: a form POST with action "index" runs off the UI thread, and
     * onPostExecute trims the reply to its status object, stores the sections and cart count, and
     * rebuilds the list unless the fetch came from onResume.
     */
    public class RegisterToServer extends AsyncTask {
        private String linkcon = General.HOST_ADDRESS;
        private String resultt;
        ProgressBar pb;
        private int orderid;

        @Override
        protected String doInBackground(Object[] params) {
            String line = null;
            try {
                // Body sent: action=index&googleID=<session getUserEmail
                // value>&master_vendor_id=<resource value>, each part URL-encoded; a null value
                // becomes the text "null" through the + "" concatenation.
                String data = URLEncoder.encode("action", "utf8") + "="
                        + URLEncoder.encode("index", "utf8");
                data += "&" + URLEncoder.encode("googleID", "utf8") + "=" + URLEncoder.encode(session.getUserEmail() + "", "utf8");
                data += "&" + URLEncoder.encode("master_vendor_id", "utf8") + "=" + URLEncoder.encode(General.context.getResources().getString(R.string.master_vendor_id) + "", "utf8");

                URL url = new URL(linkcon + "");
                URLConnection urlConnection = url.openConnection();
                // setDoOutput(true) plus writing the body makes the HTTP connection send a POST.
                urlConnection.setDoOutput(true);
                // Only connecting is bounded, at 12000 ms.
                urlConnection.setConnectTimeout(12000);
                OutputStreamWriter outputStreamWriterx = new OutputStreamWriter(urlConnection.getOutputStream());
                outputStreamWriterx.write(data);
                outputStreamWriterx.flush();
                // readLine strips line breaks, so the joined body is one line. Bytes are decoded
                // as UTF-8.
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"), 8);
                StringBuilder sb = new StringBuilder();
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
                resultt = sb + "";
                return sb.toString();

            } catch (Exception ex) {
            }
            // Any failure returns null and leaves resultt null, so onPostExecute only hides the
            // progress bar and stops the refresh spinner.
            return null;
        }

        /**
         * Runs on the UI thread, so it may touch views; every path ends by stopping the refresh
         * spinner.
         */
        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // Hidden after every completion, successful or not.
            if (progress_all_layout.getVisibility() == View.VISIBLE) {
                progress_all_layout.setVisibility(View.GONE);
            }
            try {
                try {
                    if (resultt != null) {
                        // drop anything the server printed before the JSON body
                        try {
                            // The server may print text before the JSON, so the body is split on
                            // the status key and rebuilt from the second piece. For example,
                            // "junk{\"status\":true,\"data\":{...}}" yields
                            // "{\"status\":true,\"data\":{...}}". If the key is absent, the index
                            // throws, the catch swallows it, and resulttJson keeps whatever it held
                            // before.
                            String[] parts = resultt.split("\"status\":", 2);
                            resulttJson = "{\"status\":" + parts[1];
                        } catch (Exception e) {
                        }

                        if (resulttJson != null) {
                            JSONObject jobj = new JSONObject(resulttJson);
                            // The reply must have a boolean "status"; false leaves the list and
                            // cart count unchanged. org.json's getBoolean also accepts the strings
                            // "true" and "false".
                            boolean successgetdata = jobj.getBoolean("status");
                            if (successgetdata) {
                                JSONObject dataobj = jobj.getJSONObject("data");
                                // data.home becomes the new section array and data.cartCount the
                                // badge count; a missing key throws into the empty catch and skips
                                // the rest.
                                dataJsonAll = dataobj.getJSONArray("home");
                                countProduct = dataobj.getInt("cartCount");
                                try {
                                    // A refresh started by onResume skips the rebuild, but
                                    // dataJsonAll has already been replaced and the adapter reads
                                    // it when rows bind, so rows bound afterwards take the new
                                    // data with the old type list.
                                    if (!onresumeruned) {
                                        fillDataFromServer();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The badge and drawer count update on every successful reply,
                                // including resume refreshes.
                                setCount(AllLayout.this, countProduct + "");
                                drawer_item_count_add_to_card.setText("" + countProduct);

                            }
                        }
                    }
                } catch (Exception e) {

                }
            } catch (Exception e) {

            }
            try {
                // Stops the pull-to-refresh spinner on every completion, success or failure.
                mPullToRefreshView.setRefreshing(false);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Adapter for server-driven drawer rows: each row shows its menu title and, on tap, acts on
     * its exact type string. Unknown types do nothing.
     */
    public class DrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Activity context;
        private List data = Collections.emptyList();
        private LayoutInflater inflater;
        private Session session;

        /**
         * Holds the caller's list itself, not a copy, so later changes to it show on the next
         * bind.
         */
        public DrawerAdapter(Activity context, List data) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.data = data;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            View view = inflater.inflate(R.layout.row_item_drawer, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final MyHolder myHolder = (MyHolder) holder;
            // The list is raw, so each element is cast; it holds DrawerDataModel objects built in
            // onCreate.
            final DrawerDataModel current = (DrawerDataModel) data.get(position);
            try {
                myHolder.text.setText("" + current.getMenuTitle());
                myHolder.layout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            switch (current.getType()) {
                                case "OpenWebsite":
                                    try {
                                        General.startBrowserr(context, current.getData() + "");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case "OpenInstagram":
                                    try {
                                        // Here data is used as the full address, unlike banner
                                        // links, which pass only a handle; without the app,
                                        // General's browser helper opens the same address.
                                        Uri uriUrl = Uri.parse("" + current.getData());
                                        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                                        launchBrowser.setPackage("com.instagram.android");
                                        try {
                                            context.startActivity(launchBrowser);
                                        } catch (ActivityNotFoundException e) {
                                            General.startBrowserr(context, current.getData() + "");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case "OpenTelegramChannel":
                                    // try each known Telegram client in turn
                                    try {
                                        Intent tlgrm = new Intent(Intent.ACTION_VIEW);
                                        String linkgroup = current.getData() + "";
                                        if (linkgroup.length() > 2) {
                                            tlgrm.setData(Uri.parse("http://telegram.me/" + linkgroup));
                                        } else {
                                            tlgrm.setData(Uri.parse("http://telegram.me/ExampleChannel"));
                                        }
                                        // setPackage limits the intent to one client, so a missing
                                        // one makes startActivity throw into the next catch; after
                                        // the fourth package fails, a toast reports that no client
                                        // is installed.
                                        tlgrm.setPackage("org.thunderdog.challegram");
                                        context.startActivity(tlgrm);
                                    } catch (Exception e1) {
                                        try {
                                            Intent tlgrm = new Intent(Intent.ACTION_VIEW);
                                            String linkgroup = current.getData() + "";
                                            if (linkgroup.length() > 2) {
                                                tlgrm.setData(Uri.parse("http://telegram.me/" + linkgroup));
                                            } else {
                                                tlgrm.setData(Uri.parse("http://telegram.me/ExampleChannel"));
                                            }
                                            tlgrm.setPackage("com.hanista.mobogram");
                                            context.startActivity(tlgrm);
                                        } catch (Exception e2) {
                                            try {
                                                Intent tlgrm = new Intent(Intent.ACTION_VIEW);
                                                String linkgroup = current.getData() + "";
                                                if (linkgroup.length() > 2) {
                                                    tlgrm.setData(Uri.parse("http://telegram.me/" + linkgroup));
                                                } else {
                                                    tlgrm.setData(Uri.parse("http://telegram.me/ExampleChannel"));
                                                }
                                                tlgrm.setPackage("org.telegram.messenger");
                                                context.startActivity(tlgrm);
                                            } catch (Exception e3) {
                                                try {
                                                    Intent tlgrm = new Intent(Intent.ACTION_VIEW);
                                                    String linkgroup = current.getData();
                                                    if (linkgroup.length() > 2) {
                                                        tlgrm.setData(Uri.parse("http://telegram.me/" + linkgroup));
                                                    } else {
                                                        tlgrm.setData(Uri.parse("http://telegram.me/ExampleChannel"));
                                                    }
                                                    tlgrm.setPackage("ir.persianfox.messenger");
                                                    context.startActivity(tlgrm);
                                                } catch (Exception e4) {
                                                    try {
                                                        Toast.makeText(context, "تلگرام روی دستگاه شما نصب نیست", Toast.LENGTH_LONG).show();
                                                    } catch (Exception l) {
                                                        l.printStackTrace();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case "DeepLinkSingle":
                                    // Opens the product detail screen with the data as "id"; a
                                    // failed start reaches the outer catch and is printed.
                                    Intent toSingleProductPage = new Intent(context, ImmersiveDetailActivity.class);
                                    toSingleProductPage.putExtra("id", current.getData() + "");
                                    context.startActivity(toSingleProductPage);
                                    break;
                                case "DeepLinkArchive":
                                    // Opens ActivityMain with no level check, unlike the banner
                                    // version of this type, which can also open CategoryTwo.
                                    Intent toActivityMain = new Intent(context, ActivityMain.class);
                                    toActivityMain.putExtra("id", current.getData() + "");
                                    context.startActivity(toActivityMain);
                                    break;
                                case "CallNumber":
                                    try {
                                        Intent callIntent = new Intent(Intent.ACTION_VIEW);
                                        // Prefixes "tel:", so data "123" becomes "tel:123";
                                        // ACTION_VIEW on that opens the dialer without placing a
                                        // call.
                                        callIntent.setData(Uri.parse("tel:" + current.getData()));
                                        context.startActivity(callIntent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class MyHolder extends RecyclerView.ViewHolder {
            LinearLayout layout;
            TextView text;

            MyHolder(View itemView) {
                super(itemView);
                layout = (LinearLayout) itemView.findViewById(R.id.drawer_item_layout);
                text = (TextView) itemView.findViewById(R.id.drawer_text);

            }

        }

    }

    /**
     * Renders the home sections. Each row's layout is chosen by countItemJsonType and bound from
     * dataJsonAll at the same position, through one binder per kind. Rows have fixed slot counts:
     * ten slides, fifteen category buttons, twelve featured cards, two ads and twelve products;
     * extra JSON items are not shown.
     */
    public class DifferentRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * "true" or "false" for the featured card being bound, shared between shegeftangizMethod
         * and its UI block.
         */
        String inStock = "";
        private JSONArray datafinul;
        /**
         * Counts countdown tweaks across featured binds; its parity picks the larger or the
         * smaller time cut.
         */
        private int countScrooll;
        /**
         * Last section's "category" object; it is not cleared between binds, so a section without
         * one keeps the previous value.
         */
        private JSONObject category;

        /**
         * Reads the code straight from countItemJsonType; getItemCount uses the same list, so
         * positions stay within it.
         */
        @Override
        public int getItemViewType(int position) {
            if (countItemJsonType != null)
                return countItemJsonType.get(position);
            else
                return 0;

        }

        /**
         * Inflates the layout for the code; any other code returns null, so only the seven codes
         * from fillDataFromServer may reach here.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case SLIDER:
                    View sliderview = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_slider, parent, false);
                    return new SliderViewHolder(sliderview);
                case CATEGORY:
                    View dastebandi_view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_dastebandi, parent, false);
                    return new CategoryViewHolder(dastebandi_view);
                case SHEGEFT:
                    View shegeftview = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_featured, parent, false);
                    return new ShegeftViewHolder(shegeftview);
                case ADS:
                    View ADSview = LayoutInflater.from(parent.getContext()).inflate(R.layout.layoutads_two, parent, false);
                    return new ADSViewHolder(ADSview);
                case PRODUCT:
                    View categoryview = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_productbox, parent, false);
                    return new ProductViewHolder(categoryview);
                case SPACE:
                    View spaceview = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_tempp, parent, false);
                    return new SpaceViewHolder(spaceview);
                case LINE:
                    View lineview = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_line, parent, false);
                    return new LineViewHolder(lineview);
                default:
                    return null;
            }
        }

        /**
         * Sets datafinul to null before reading "data", so a section without that array reaches
         * its binder as null; for a slider that hides the banner view.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            try {
                JSONObject dataOBJ = dataJsonAll.getJSONObject(position);
                datafinul = null;
                datafinul = dataOBJ.getJSONArray("data");
                try {
                    category = dataOBJ.getJSONObject("category");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // SPACE and LINE have no case; their layouts are shown without binding.
            switch (countItemJsonType.get(position)) {
                case SLIDER:
                    try {
                        getSliderDataFromServer(datafinul, ((SliderViewHolder) holder).bannerSlider);
                    } catch (Exception ignored) {

                    }
                    break;
                case CATEGORY:
                    try {
                        getDasteBandiFromServer(datafinul, holder);
                    } catch (Exception ignored) {

                    }
                    break;
                case SHEGEFT:
                    try {
                        getShegeftAngizFromServer(datafinul, holder);
                    } catch (Exception ignored) {

                    }
                    break;
                case ADS:
                    try {
                        getADSFromServer(datafinul, holder);
                    } catch (Exception ignored) {

                    }
                    break;
                case PRODUCT:
                    try {
                        getCategoryFromServer(datafinul, category, holder);
                    } catch (Exception ignored) {

                    }
                    break;
            }
        }

        /**
         * Zero until the first fill; then the number of typed sections.
         */
        @Override
        public int getItemCount() {
            if (countItemJsonType == null) {
                return 0;
            } else {
                return countItemJsonType.size();
            }
        }

        public class SpaceViewHolder extends RecyclerView.ViewHolder {
            public SpaceViewHolder(View itemView) {
                super(itemView);
            }
        }

        /**
         * Holds the slider view; banners are added to it in getSliderDataFromServer.
         */
        public class SliderViewHolder extends RecyclerView.ViewHolder {
            private BannerSlider bannerSlider;

            public SliderViewHolder(View itemView) {
                super(itemView);
                bannerSlider = (BannerSlider) itemView.findViewById(R.id.banner_sliderok);
            }
        }

        public class LineViewHolder extends RecyclerView.ViewHolder {
            public LineViewHolder(View itemView) {
                super(itemView);
            }
        }

        /**
         * Two ad images; the second sits in tablighat_card_two, which is hidden when only one
         * banner is given.
         */
        public class ADSViewHolder extends RecyclerView.ViewHolder {
            ImageView tablighat_two_one;
            ImageView tablighat_two_two;
            CardView tablighat_card_two;

            public ADSViewHolder(View itemView) {
                super(itemView);
                tablighat_card_two = (CardView) itemView.findViewById(R.id.tablighat_card_two);
                tablighat_two_one = (ImageView) itemView.findViewById(R.id.tablighat_two_one);
                tablighat_two_two = (ImageView) itemView.findViewById(R.id.tablighat_two_two);
            }
        }
        // Fills up to 15 category buttons from the array; hides the row when it is empty.
        private void getDasteBandiFromServer(final JSONArray passedArray , final RecyclerView.ViewHolder holder  ) {

            // A null array makes length() throw, and countCategories keeps its previous value; the
            // loop's first getJSONObject then throws into the outer catch.
            try {
                countCategories = passedArray.length() ;

            }catch (Exception e){

            }

            try {
            // An empty array hides the whole scroll row, and a filled one shows it again. The
            // buttons inside it are not touched on the empty path.
            if (countCategories>0){



                ((CategoryViewHolder) holder).dastebandi_scrol.setVisibility(View.VISIBLE);
                // All fifteen buttons are hidden first so a recycled holder shows only the slots
                // this array fills.
                try {
                    ((CategoryViewHolder) holder).dastebandi01.setVisibility(View.GONE);
                    ((CategoryViewHolder) holder).dastebandi02.setVisibility(View.GONE);
                    ((CategoryViewHolder) holder).dastebandi03.setVisibility(View.GONE);
                    ((CategoryViewHolder) holder).dastebandi04.setVisibility(View.GONE);
                    ((CategoryViewHolder) holder).dastebandi05.setVisibility(View.GONE);

                    ((CategoryViewHolder) holder).dastebandi06.setVisibility(View.GONE);
                    ((CategoryViewHolder) holder).dastebandi07.setVisibility(View.GONE);
                    ((CategoryViewHolder) holder).dastebandi08.setVisibility(View.GONE);
                    ((CategoryViewHolder) holder).dastebandi09.setVisibility(View.GONE);
                    ((CategoryViewHolder) holder).dastebandi10.setVisibility(View.GONE);

                    ((CategoryViewHolder) holder).dastebandi11.setVisibility(View.GONE);
                    ((CategoryViewHolder) holder).dastebandi12.setVisibility(View.GONE);
                    ((CategoryViewHolder) holder).dastebandi13.setVisibility(View.GONE);
                    ((CategoryViewHolder) holder).dastebandi14.setVisibility(View.GONE);
                    ((CategoryViewHolder) holder).dastebandi15.setVisibility(View.GONE);

                }catch (Exception e){

                }

                // Element n fills slot n+1; elements past the fifteenth match no branch and are
                // skipped. Each element must have "parent", "id", "title" and "ArchiveBrowse": a
                // missing key throws out of the loop, so that slot and all later ones stay hidden.
                for (int i = 0 ; i < countCategories ; i++ ) {
                    JSONObject fetchedObj = passedArray.getJSONObject(i);
                    if ( i == 0 ){
                        // The listener reads these fields when tapped, so a tap uses whatever
                        // slot-one values were stored last.
                        dastebandiID01 = fetchedObj.getInt("parent") ;
                        IDdastebandiID01 = fetchedObj.getInt("id") ;
                        dastebandiName01 =  fetchedObj.getString("title");
                        dastebandiType01 =  fetchedObj.getString("ArchiveBrowse") ;
                        try {
                            // An empty title keeps the slot hidden even though its fields were
                            // updated.
                            if (!dastebandiName01.isEmpty()) {
                                ((CategoryViewHolder) holder).dastebandi01.setText("" + dastebandiName01);
                                ((CategoryViewHolder) holder).dastebandi01.setVisibility(View.VISIBLE);
                                ((CategoryViewHolder) holder).dastebandi01.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        openCategoryfromId(dastebandiID01 , dastebandiType01 , dastebandiName01, IDdastebandiID01);
                                    }
                                });
                            } else {
                                ((CategoryViewHolder) holder).dastebandi01.setVisibility(View.GONE);
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else if ( i == 1 ){

                        dastebandiID02 = fetchedObj.getInt("parent") ;
                        IDdastebandiID02 = fetchedObj.getInt("id") ;
                        dastebandiName02 =  fetchedObj.getString("title");
                        dastebandiType02 =  fetchedObj.getString("ArchiveBrowse") ;
                        try {
                            if (!dastebandiName02.isEmpty()) {
                                ((CategoryViewHolder) holder).dastebandi02.setText("" + dastebandiName02);
                                ((CategoryViewHolder) holder).dastebandi02.setVisibility(View.VISIBLE);
                                ((CategoryViewHolder) holder).dastebandi02.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        openCategoryfromId(dastebandiID02 , dastebandiType02 , dastebandiName02 , IDdastebandiID02);
                                    }
                                });
                            } else {
                                ((CategoryViewHolder) holder).dastebandi02.setVisibility(View.GONE);
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else if ( i == 2 ){
                        dastebandiID03 = fetchedObj.getInt("parent") ;
                        IDdastebandiID03 = fetchedObj.getInt("id") ;
                        dastebandiName03 =  fetchedObj.getString("title");
                        dastebandiType03 =  fetchedObj.getString("ArchiveBrowse") ;
                        try {
                            if (!dastebandiName03.isEmpty()) {
                                ((CategoryViewHolder) holder).dastebandi03.setText("" + dastebandiName03);
                                ((CategoryViewHolder) holder).dastebandi03.setVisibility(View.VISIBLE);
                                ((CategoryViewHolder) holder).dastebandi03.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        openCategoryfromId(dastebandiID03 , dastebandiType03 , dastebandiName03 , IDdastebandiID03);
                                    }
                                });
                            } else {
                                ((CategoryViewHolder) holder).dastebandi03.setVisibility(View.GONE);
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else if ( i == 3 ){

                        dastebandiID04 = fetchedObj.getInt("parent") ;
                        IDdastebandiID04 = fetchedObj.getInt("id") ;
                        dastebandiName04 =  fetchedObj.getString("title");
                        dastebandiType04 =  fetchedObj.getString("ArchiveBrowse") ;
                        try {
                            if (!dastebandiName04.isEmpty()) {
                                ((CategoryViewHolder) holder).dastebandi04.setText("" + dastebandiName04);
                                ((CategoryViewHolder) holder).dastebandi04.setVisibility(View.VISIBLE);
                                ((CategoryViewHolder) holder).dastebandi04.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        openCategoryfromId(dastebandiID04, dastebandiType04, dastebandiName04 , IDdastebandiID04);
                                    }
                                });
                            } else {
                                ((CategoryViewHolder) holder).dastebandi04.setVisibility(View.GONE);
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    else if ( i == 4 ){
                        dastebandiID05 = fetchedObj.getInt("parent") ;
                        IDdastebandiID05 = fetchedObj.getInt("id") ;
                        dastebandiName05 =  fetchedObj.getString("title");
                        dastebandiType05 =  fetchedObj.getString("ArchiveBrowse") ;

                        try {
                            if (!dastebandiName05.isEmpty()) {

                                ((CategoryViewHolder) holder).dastebandi05.setText("" + dastebandiName05);
                                ((CategoryViewHolder) holder).dastebandi05.setVisibility(View.VISIBLE);
                                ((CategoryViewHolder) holder).dastebandi05.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        openCategoryfromId(dastebandiID05 , dastebandiType05 , dastebandiName05 , IDdastebandiID05);
                                    }
                                });
                            } else{
                                ((CategoryViewHolder) holder).dastebandi05.setVisibility(View.GONE);
                            }
                        }catch (Exception e) {
                            ((CategoryViewHolder) holder).dastebandi05.setVisibility(View.GONE);
                        }
                    }

                    else if ( i == 5 ){
                        dastebandiID06 = fetchedObj.getInt("parent") ;
                        IDdastebandiID06 = fetchedObj.getInt("id") ;
                        dastebandiName06 =  fetchedObj.getString("title");
                        dastebandiType06 =  fetchedObj.getString("ArchiveBrowse") ;

                        try {
                            if (!dastebandiName06.isEmpty()) {

                                ((CategoryViewHolder) holder).dastebandi06.setText("" + dastebandiName06);
                                ((CategoryViewHolder) holder).dastebandi06.setVisibility(View.VISIBLE);
                                ((CategoryViewHolder) holder).dastebandi06.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        openCategoryfromId(dastebandiID06 , dastebandiType06 , dastebandiName06 , IDdastebandiID06);
                                    }
                                });
                            } else{
                                ((CategoryViewHolder) holder).dastebandi06.setVisibility(View.GONE);
                            }
                        }catch (Exception e) {
                        }
                    }

                    else if ( i == 6 ){
                        dastebandiID07 = fetchedObj.getInt("parent") ;
                        IDdastebandiID07 = fetchedObj.getInt("id") ;
                        dastebandiName07 =  fetchedObj.getString("title");
                        dastebandiType07 =  fetchedObj.getString("ArchiveBrowse") ;

                        try {
                            if (!dastebandiName07.isEmpty()) {

                                ((CategoryViewHolder) holder).dastebandi07.setText("" + dastebandiName07);
                                ((CategoryViewHolder) holder).dastebandi07.setVisibility(View.VISIBLE);
                                ((CategoryViewHolder) holder).dastebandi07.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        openCategoryfromId(dastebandiID07 , dastebandiType07 , dastebandiName07, IDdastebandiID07);
                                    }
                                });
                            } else{
                                ((CategoryViewHolder) holder).dastebandi07.setVisibility(View.GONE);
                            }
                        }catch (Exception e) {
                        }
                    }

                    else if ( i == 7 ){
                        dastebandiID08 = fetchedObj.getInt("parent") ;
                        IDdastebandiID08 = fetchedObj.getInt("id") ;
                        dastebandiName08 =  fetchedObj.getString("title");
                        dastebandiType08 =  fetchedObj.getString("ArchiveBrowse") ;

                        try {
                            if (!dastebandiName08.isEmpty()) {

                                ((CategoryViewHolder) holder).dastebandi08.setText("" + dastebandiName08);
                                ((CategoryViewHolder) holder).dastebandi08.setVisibility(View.VISIBLE);
                                ((CategoryViewHolder) holder).dastebandi08.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        openCategoryfromId(dastebandiID08 , dastebandiType08 , dastebandiName08 , IDdastebandiID08);
                                    }
                                });
                            } else{
                                ((CategoryViewHolder) holder).dastebandi08.setVisibility(View.GONE);
                            }
                        }catch (Exception e) {
                        }
                    }
                    else if ( i == 8 ){
                        dastebandiID09 = fetchedObj.getInt("parent") ;
                        IDdastebandiID09 = fetchedObj.getInt("id") ;
                        dastebandiName09 =  fetchedObj.getString("title");
                        dastebandiType09 =  fetchedObj.getString("ArchiveBrowse") ;

                        try {
                            if (!dastebandiName09.isEmpty()) {

                                ((CategoryViewHolder) holder).dastebandi09.setText("" + dastebandiName09);
                                ((CategoryViewHolder) holder).dastebandi09.setVisibility(View.VISIBLE);
                                ((CategoryViewHolder) holder).dastebandi09.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        openCategoryfromId(dastebandiID09 , dastebandiType09 , dastebandiName09 , IDdastebandiID09);
                                    }
                                });
                            } else{
                                ((CategoryViewHolder) holder).dastebandi09.setVisibility(View.GONE);
                            }
                        }catch (Exception e) {
                        }
                    }
                    else if ( i == 9 ){
                        dastebandiID10 = fetchedObj.getInt("parent") ;
                        IDdastebandiID10 = fetchedObj.getInt("id") ;
                        dastebandiName10 =  fetchedObj.getString("title");
                        dastebandiType10 =  fetchedObj.getString("ArchiveBrowse") ;

                        try {
                            if (!dastebandiName10.isEmpty()) {

                                ((CategoryViewHolder) holder).dastebandi10.setText("" + dastebandiName10);
                                ((CategoryViewHolder) holder).dastebandi10.setVisibility(View.VISIBLE);
                                ((CategoryViewHolder) holder).dastebandi10.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        openCategoryfromId(dastebandiID10 , dastebandiType10 , dastebandiName10 , IDdastebandiID10);
                                    }
                                });
                            } else{
                                ((CategoryViewHolder) holder).dastebandi10.setVisibility(View.GONE);
                            }
                        }catch (Exception e) {
                        }
                    }else if ( i == 10 ){
                        dastebandiID11 = fetchedObj.getInt("parent") ;
                        IDdastebandiID11 = fetchedObj.getInt("id") ;
                        dastebandiName11 =  fetchedObj.getString("title");
                        dastebandiType11 =  fetchedObj.getString("ArchiveBrowse") ;

                        try {
                            if (!dastebandiName11.isEmpty()) {

                                ((CategoryViewHolder) holder).dastebandi11.setText("" + dastebandiName11);
                                ((CategoryViewHolder) holder).dastebandi11.setVisibility(View.VISIBLE);
                                ((CategoryViewHolder) holder).dastebandi11.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        openCategoryfromId(dastebandiID11 , dastebandiType11 , dastebandiName11 , IDdastebandiID11);
                                    }
                                });
                            } else{
                                ((CategoryViewHolder) holder).dastebandi11.setVisibility(View.GONE);
                            }
                        }catch (Exception e) {
                        }
                    }
                    else if ( i == 11 ){
                        dastebandiID12 = fetchedObj.getInt("parent") ;
                        IDdastebandiID12 = fetchedObj.getInt("id") ;
                        dastebandiName12 =  fetchedObj.getString("title");
                        dastebandiType12 =  fetchedObj.getString("ArchiveBrowse") ;

                        try {
                            if (!dastebandiName12.isEmpty()) {

                                ((CategoryViewHolder) holder).dastebandi12.setText("" + dastebandiName12);
                                ((CategoryViewHolder) holder).dastebandi12.setVisibility(View.VISIBLE);
                                ((CategoryViewHolder) holder).dastebandi12.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        openCategoryfromId(dastebandiID12 , dastebandiType12 , dastebandiName12 , IDdastebandiID12);
                                    }
                                });
                            } else{
                                ((CategoryViewHolder) holder).dastebandi12.setVisibility(View.GONE);
                            }
                        }catch (Exception e) {
                        }
                    }

                    else if ( i == 12 ){
                        dastebandiID13 = fetchedObj.getInt("parent") ;
                        IDdastebandiID13 = fetchedObj.getInt("id") ;
                        dastebandiName13 =  fetchedObj.getString("title");
                        dastebandiType13 =  fetchedObj.getString("ArchiveBrowse") ;

                        try {
                            if (!dastebandiName13.isEmpty()) {

                                ((CategoryViewHolder) holder).dastebandi13.setText("" + dastebandiName13);
                                ((CategoryViewHolder) holder).dastebandi13.setVisibility(View.VISIBLE);
                                ((CategoryViewHolder) holder).dastebandi13.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        openCategoryfromId(dastebandiID13 , dastebandiType13 , dastebandiName13 , IDdastebandiID13);
                                    }
                                });
                            } else{
                                ((CategoryViewHolder) holder).dastebandi13.setVisibility(View.GONE);
                            }
                        }catch (Exception e) {
                        }
                    }
                    else if ( i == 13 ){
                        dastebandiID14 = fetchedObj.getInt("parent") ;
                        IDdastebandiID14 = fetchedObj.getInt("id") ;
                        dastebandiName14 =  fetchedObj.getString("title");
                        dastebandiType14 =  fetchedObj.getString("ArchiveBrowse") ;

                        try {
                            if (!dastebandiName14.isEmpty()) {

                                ((CategoryViewHolder) holder).dastebandi14.setText("" + dastebandiName14);
                                ((CategoryViewHolder) holder).dastebandi14.setVisibility(View.VISIBLE);
                                ((CategoryViewHolder) holder).dastebandi14.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        openCategoryfromId(dastebandiID14 , dastebandiType14 , dastebandiName14 , IDdastebandiID14);
                                    }
                                });
                            } else{
                                ((CategoryViewHolder) holder).dastebandi14.setVisibility(View.GONE);
                            }
                        }catch (Exception e) {
                        }
                    }

                    else if ( i == 14 ){
                        dastebandiID15 = fetchedObj.getInt("parent") ;
                        IDdastebandiID15 = fetchedObj.getInt("id") ;
                        dastebandiName15 =  fetchedObj.getString("title");
                        dastebandiType15 =  fetchedObj.getString("ArchiveBrowse") ;

                        try {
                            if (!dastebandiName15.isEmpty()) {

                                ((CategoryViewHolder) holder).dastebandi15.setText("" + dastebandiName15);
                                ((CategoryViewHolder) holder).dastebandi15.setVisibility(View.VISIBLE);
                                ((CategoryViewHolder) holder).dastebandi15.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        openCategoryfromId(dastebandiID15 , dastebandiType15 , dastebandiName15 , IDdastebandiID15);
                                    }
                                });
                            } else{
                                ((CategoryViewHolder) holder).dastebandi15.setVisibility(View.GONE);
                            }
                        }catch (Exception e) {
                        }
                    }
                }




            }else{
                ((CategoryViewHolder) holder).dastebandi_scrol.setVisibility(View.GONE);
            }
            }catch (Exception e){

            }
            // After 100 ms the strip scrolls fully to its right end, as the featured and product
            // rows also do. A holder that fails the cast throws here and is ignored.
            try {
                ((CategoryViewHolder) holder).dastebandi_scrol.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((CategoryViewHolder) holder).dastebandi_scrol.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100L);
            }catch (Exception e){

            }
        }
        /**
         * Banner images are added to the slider once per adapter, guarded by checkBannerslider,
         * while each slide's "link" is kept in its own local on every call. A listener then maps
         * the tapped position to that link and hands it to intentClickBanner.
         */
        private void getSliderDataFromServer(JSONArray sliderJsonArray, final BannerSlider slider) {
            int countSlider = 0;

            try {
                countSlider = sliderJsonArray.length();
            } catch (Exception e) {

            }

            // One local per slide position; positions without a slide stay null.
            JSONObject slider_Json_One = null;
            JSONObject slider_Json_Two = null;
            JSONObject slider_Json_Three = null;
            JSONObject slider_Json_For = null;
            JSONObject slider_Json_Five = null;
            JSONObject slider_Json_Six = null;
            JSONObject slider_Json_Seven = null;
            JSONObject slider_Json_Eight = null;
            JSONObject slider_Json_Nine = null;
            JSONObject slider_Json_Ten = null;

            try {
                String imgUrl;

                // An empty or missing array hides the slider.
                if (countSlider > 0) {
                    slider.setVisibility(View.VISIBLE);

                    // Only the first ten slides are used, each keeping its own click link
                    for (int i = 0; i < countSlider; i++) {
                        // A slide missing "image" or "link" throws into the catch below: banners
                        // added so far stay, later slides are skipped, and checkBannerslider stays
                        // false, so the next bind adds the images again.
                        JSONObject Json = sliderJsonArray.getJSONObject(i);

                        if (i == 0) {
                            imgUrl = Json.getString("image");
                            slider_Json_One = Json.getJSONObject("link");
                            // The images are added once, but the link locals are refilled on every
                            // bind, so the listener set below follows the latest JSON.
                            if (!checkBannerslider)
                                slider.addBanner(new RemoteBanner(imgUrl));
                        } else if (i == 1) {
                            imgUrl = Json.getString("image");
                            slider_Json_Two = Json.getJSONObject("link");
                            if (!checkBannerslider)
                                slider.addBanner(new RemoteBanner(imgUrl));
                        } else if (i == 2) {
                            imgUrl = Json.getString("image");
                            slider_Json_Three = Json.getJSONObject("link");
                            if (!checkBannerslider)
                                slider.addBanner(new RemoteBanner(imgUrl));
                        } else if (i == 3) {
                            imgUrl = Json.getString("image");
                            slider_Json_For = Json.getJSONObject("link");
                            if (!checkBannerslider)
                                slider.addBanner(new RemoteBanner(imgUrl));
                        } else if (i == 4) {
                            imgUrl = Json.getString("image");
                            slider_Json_Five = Json.getJSONObject("link");
                            if (!checkBannerslider)
                                slider.addBanner(new RemoteBanner(imgUrl));
                        } else if (i == 5) {
                            imgUrl = Json.getString("image");
                            slider_Json_Six = Json.getJSONObject("link");
                            if (!checkBannerslider)
                                slider.addBanner(new RemoteBanner(imgUrl));
                        } else if (i == 6) {
                            imgUrl = Json.getString("image");
                            slider_Json_Seven = Json.getJSONObject("link");
                            if (!checkBannerslider)
                                slider.addBanner(new RemoteBanner(imgUrl));
                        } else if (i == 7) {
                            imgUrl = Json.getString("image");
                            slider_Json_Eight = Json.getJSONObject("link");
                            if (!checkBannerslider)
                                slider.addBanner(new RemoteBanner(imgUrl));
                        } else if (i == 8) {
                            imgUrl = Json.getString("image");
                            slider_Json_Nine = Json.getJSONObject("link");
                            if (!checkBannerslider)
                                slider.addBanner(new RemoteBanner(imgUrl));
                        } else if (i == 9) {
                            imgUrl = Json.getString("image");
                            slider_Json_Ten = Json.getJSONObject("link");
                            if (!checkBannerslider)
                                slider.addBanner(new RemoteBanner(imgUrl));

                        }
                    }

                    // Set after the loop so that a later bind of this holder leaves the banner
                    // list alone.
                    checkBannerslider = true;
                } else {
                    slider.setVisibility(View.GONE);
                }

            } catch (Exception ignored) {

            }

            try {
                // Final copies so the anonymous listener can capture them; taps on positions 10
                // and above match no branch.
                final JSONObject finalSlider_Json_One = slider_Json_One;
                final JSONObject finalSlider_Json_Two = slider_Json_Two;
                final JSONObject finalSlider_Json_Three = slider_Json_Three;
                final JSONObject finalSlider_Json_For = slider_Json_For;
                final JSONObject finalSlider_Json_Five = slider_Json_Five;
                final JSONObject finalSlider_Json_Six = slider_Json_Six;
                final JSONObject finalSlider_Json_Seven = slider_Json_Seven;
                final JSONObject finalSlider_Json_Eight = slider_Json_Eight;
                final JSONObject finalSlider_Json_Nine = slider_Json_Nine;
                final JSONObject finalSlider_Json_Ten = slider_Json_Ten;
                slider.setOnBannerClickListener(new OnBannerClickListener() {
                    @Override
                    public void onClick(int position) {
                        if (position == 0) {
                            intentClickBanner(finalSlider_Json_One);
                        } else if (position == 1) {
                            intentClickBanner(finalSlider_Json_Two);
                        } else if (position == 2) {
                            intentClickBanner(finalSlider_Json_Three);
                        } else if (position == 3) {
                            intentClickBanner(finalSlider_Json_For);
                        } else if (position == 4) {
                            intentClickBanner(finalSlider_Json_Five);
                        } else if (position == 5) {
                            intentClickBanner(finalSlider_Json_Six);
                        } else if (position == 6) {
                            intentClickBanner(finalSlider_Json_Seven);
                        } else if (position == 7) {
                            intentClickBanner(finalSlider_Json_Eight);
                        } else if (position == 8) {
                            intentClickBanner(finalSlider_Json_Nine);
                        } else if (position == 9) {
                            intentClickBanner(finalSlider_Json_Ten);
                        }
                    }
                });


                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int deviceWidth = displayMetrics.widthPixels;
                // Height is half the width: on a 1080-pixel-wide screen the slider is 1080 by 540.
                int deviceHeight = deviceWidth / 2;
                slider.setLayoutParams(new LinearLayout.LayoutParams(deviceWidth, deviceHeight));
                slider.setInterval(0);
                slider.setIndicatorSize(12);
                slider.setLoopSlides(false);
                slider.setMustAnimateIndicators(false);
            } catch (Exception ignored) {
            }
        }

        /**
         * Binds the featured row: element n goes to card n+1 through shegeftangizMethod, up to
         * twelve, and later elements are ignored. An empty array hides the title and the scroll
         * strip; after a full pass isFirstCreated is set, so later binds shorten the countdowns.
         */
        private void getShegeftAngizFromServer(JSONArray shegeftangizArray, final RecyclerView.ViewHolder holder) {
            try {
                countshegftAngizItem = shegeftangizArray.length();

                // The right-end scroll is posted before the cards are bound and runs 100 ms later,
                // after the binding below has finished.
                try {
                    ((ShegeftViewHolder) holder).shegeftangiz_scroll.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((ShegeftViewHolder) holder).shegeftangiz_scroll.fullScroll(View.FOCUS_RIGHT);
                        }
                    }, 100);
                } catch (Exception ignored) {

                }

                if (countshegftAngizItem > 0) {
                    ((ShegeftViewHolder) holder).shegeftangiz_hame_titr.setVisibility(View.VISIBLE);
                    ((ShegeftViewHolder) holder).shegeftangiz_scroll.setVisibility(View.VISIBLE);
                    for (int j = 0; j < countshegftAngizItem; j++) {
                        JSONObject jsonObject = shegeftangizArray.getJSONObject(j);
                        if (j == 0) {
                            shegeftangizMethod(jsonObject, ((ShegeftViewHolder) holder).card_ashnayi01, ((ShegeftViewHolder) holder).pic_ashnayi01, ((ShegeftViewHolder) holder).text_ashnayi01, ((ShegeftViewHolder) holder).text_ashnayi_pricefirst01, ((ShegeftViewHolder) holder).text_ashnayi_price01, ((ShegeftViewHolder) holder).CountDownTimer01, ((ShegeftViewHolder) holder).image_no_product_1, ((ShegeftViewHolder) holder).view_no_product_1, 1);
                        } else if (j == 1) {
                            shegeftangizMethod(jsonObject, ((ShegeftViewHolder) holder).card_ashnayi02, ((ShegeftViewHolder) holder).pic_ashnayi02, ((ShegeftViewHolder) holder).text_ashnayi02, ((ShegeftViewHolder) holder).text_ashnayi_pricefirst02, ((ShegeftViewHolder) holder).text_ashnayi_price02, ((ShegeftViewHolder) holder).CountDownTimer02, ((ShegeftViewHolder) holder).image_no_product_2, ((ShegeftViewHolder) holder).view_no_product_2, 2);
                        } else if (j == 2) {
                            shegeftangizMethod(jsonObject, ((ShegeftViewHolder) holder).card_ashnayi03, ((ShegeftViewHolder) holder).pic_ashnayi03, ((ShegeftViewHolder) holder).text_ashnayi03, ((ShegeftViewHolder) holder).text_ashnayi_pricefirst03, ((ShegeftViewHolder) holder).text_ashnayi_price03, ((ShegeftViewHolder) holder).CountDownTimer03, ((ShegeftViewHolder) holder).image_no_product_3, ((ShegeftViewHolder) holder).view_no_product_3, 3);
                        } else if (j == 3) {
                            shegeftangizMethod(jsonObject, ((ShegeftViewHolder) holder).card_ashnayi04, ((ShegeftViewHolder) holder).pic_ashnayi04, ((ShegeftViewHolder) holder).text_ashnayi04, ((ShegeftViewHolder) holder).text_ashnayi_pricefirst04, ((ShegeftViewHolder) holder).text_ashnayi_price04, ((ShegeftViewHolder) holder).CountDownTimer04, ((ShegeftViewHolder) holder).image_no_product_4, ((ShegeftViewHolder) holder).view_no_product_4, 4);
                        } else if (j == 4) {
                            shegeftangizMethod(jsonObject, ((ShegeftViewHolder) holder).card_ashnayi05, ((ShegeftViewHolder) holder).pic_ashnayi05, ((ShegeftViewHolder) holder).text_ashnayi05, ((ShegeftViewHolder) holder).text_ashnayi_pricefirst05, ((ShegeftViewHolder) holder).text_ashnayi_price05, ((ShegeftViewHolder) holder).CountDownTimer05, ((ShegeftViewHolder) holder).image_no_product_5, ((ShegeftViewHolder) holder).view_no_product_5, 5);
                        } else if (j == 5) {
                            shegeftangizMethod(jsonObject, ((ShegeftViewHolder) holder).card_ashnayi06, ((ShegeftViewHolder) holder).pic_ashnayi06, ((ShegeftViewHolder) holder).text_ashnayi06, ((ShegeftViewHolder) holder).text_ashnayi_pricefirst06, ((ShegeftViewHolder) holder).text_ashnayi_price06, ((ShegeftViewHolder) holder).CountDownTimer06, ((ShegeftViewHolder) holder).image_no_product_6, ((ShegeftViewHolder) holder).view_no_product_6, 6);
                        } else if (j == 6) {
                            shegeftangizMethod(jsonObject, ((ShegeftViewHolder) holder).card_ashnayi07, ((ShegeftViewHolder) holder).pic_ashnayi07, ((ShegeftViewHolder) holder).text_ashnayi07, ((ShegeftViewHolder) holder).text_ashnayi_pricefirst07, ((ShegeftViewHolder) holder).text_ashnayi_price07, ((ShegeftViewHolder) holder).CountDownTimer07, ((ShegeftViewHolder) holder).image_no_product_7, ((ShegeftViewHolder) holder).view_no_product_7, 7);
                        } else if (j == 7) {
                            shegeftangizMethod(jsonObject, ((ShegeftViewHolder) holder).card_ashnayi08, ((ShegeftViewHolder) holder).pic_ashnayi08, ((ShegeftViewHolder) holder).text_ashnayi08, ((ShegeftViewHolder) holder).text_ashnayi_pricefirst08, ((ShegeftViewHolder) holder).text_ashnayi_price08, ((ShegeftViewHolder) holder).CountDownTimer08, ((ShegeftViewHolder) holder).image_no_product_8, ((ShegeftViewHolder) holder).view_no_product_8, 8);
                        } else if (j == 8) {
                            shegeftangizMethod(jsonObject, ((ShegeftViewHolder) holder).card_ashnayi09, ((ShegeftViewHolder) holder).pic_ashnayi09, ((ShegeftViewHolder) holder).text_ashnayi09, ((ShegeftViewHolder) holder).text_ashnayi_pricefirst09, ((ShegeftViewHolder) holder).text_ashnayi_price09, ((ShegeftViewHolder) holder).CountDownTimer09, ((ShegeftViewHolder) holder).image_no_product_9, ((ShegeftViewHolder) holder).view_no_product_9, 9);
                        } else if (j == 9) {
                            shegeftangizMethod(jsonObject, ((ShegeftViewHolder) holder).card_ashnayi10, ((ShegeftViewHolder) holder).pic_ashnayi10, ((ShegeftViewHolder) holder).text_ashnayi10, ((ShegeftViewHolder) holder).text_ashnayi_pricefirst10, ((ShegeftViewHolder) holder).text_ashnayi_price10, ((ShegeftViewHolder) holder).CountDownTimer10, ((ShegeftViewHolder) holder).image_no_product_10, ((ShegeftViewHolder) holder).view_no_product_10, 10);
                        } else if (j == 10) {
                            shegeftangizMethod(jsonObject, ((ShegeftViewHolder) holder).card_ashnayi11, ((ShegeftViewHolder) holder).pic_ashnayi11, ((ShegeftViewHolder) holder).text_ashnayi11, ((ShegeftViewHolder) holder).text_ashnayi_pricefirst11, ((ShegeftViewHolder) holder).text_ashnayi_price11, ((ShegeftViewHolder) holder).CountDownTimer11, ((ShegeftViewHolder) holder).image_no_product_11, ((ShegeftViewHolder) holder).view_no_product_11, 11);
                        } else if (j == 11) {
                            shegeftangizMethod(jsonObject, ((ShegeftViewHolder) holder).card_ashnayi12, ((ShegeftViewHolder) holder).pic_ashnayi12, ((ShegeftViewHolder) holder).text_ashnayi12, ((ShegeftViewHolder) holder).text_ashnayi_pricefirst12, ((ShegeftViewHolder) holder).text_ashnayi_price12, ((ShegeftViewHolder) holder).CountDownTimer12, ((ShegeftViewHolder) holder).image_no_product_12, ((ShegeftViewHolder) holder).view_no_product_12, 12);
                        }
                    }
                    isFirstCreated = true;
                } else {
                    ((ShegeftViewHolder) holder).shegeftangiz_hame_titr.setVisibility(View.GONE);
                    ((ShegeftViewHolder) holder).shegeftangiz_scroll.setVisibility(View.GONE);
                }
            } catch (Exception ignored) {

            }
        }

        /**
         * Opens a category from a strip tap once layeredCategories has arrived. "sub" opens
         * CategoryTwo with the item's own id and title; "parent" opens ActivityMain with the
         * parent id. For parent 12, id 40 and type "sub", CategoryTwo gets id "40". Other types,
         * and an empty layeredCategories, do nothing.
         */
        private void openCategoryfromId(final int parentCategoryId, String typeProduct, String categoryName, final int subCategoryId) {
            if (!layeredCategories.isEmpty()) {

                    if (typeProduct.equals("sub")) {
                        Intent intent = new Intent(AllLayout.this, CategoryTwo.class);
                        intent.putExtra("id", subCategoryId + "");
                        intent.putExtra("title", categoryName);
                        overridePendingTransition(0, 0);
                        startActivity(intent);
                    } else if (typeProduct.equals("parent")) {
                        Intent intent = new Intent(AllLayout.this, ActivityMain.class);
                        intent.putExtra("id", parentCategoryId + "");
                        startActivity(intent);
                    }

            }

        }


        /**
         * Binds one featured card. A card shows only when its "id" is positive; otherwise it is
         * hidden. Values go through the shared shegftAngiz fields, and the text, price and
         * countdown work is done in a runOnUiThread block that runs before this call returns,
         * because binding is on the UI thread. A missing key stops the bind in the final catch,
         * leaving the card as far as it got.
         */
        private void shegeftangizMethod(final JSONObject object, final CardView card_ashnayi, final ImageView picView, TextView text_ashnayi, final TextView text_ashnayi_pricefirst, final TextView text_ashnayi_price, final  SnapUpCountDownTimerView CountDownTimer, final ImageView stockViewOne, final View stockViewTwo, int index) {

            try {

                shegftAngizItemsName=null;

                shegftAngizItemsID = object.getInt("id");
                final int finalId = object.getInt("id");

                shegftAngizItemsName = object.getString("title");

                // getBoolean plus "" yields "true" or "false", compared as strings below.
                inStock= object.getBoolean("in_stock")+"";

                        if (finalId > 0) {

                            card_ashnayi.setVisibility(View.VISIBLE);

                            shegftAngizItemsImage = object.getString("thumbnail") + "";
                            shegftAngizItemsOldPrice = object.getString("regular_price") + "";
                            shegftAngizItemsNewPrice = object.getString("sale_price") + "";
                            shegftAngizItemsCurrency = object.getString("currency") + "";

                            // The remaining time comes from the "different" object's "hours",
                            // "minuts" and "secunds" keys.
                            JSONObject timeLeft = object.getJSONObject("different");
                            shegftAngizItemsSecend = timeLeft.getInt("secunds");
                            shegftAngizItemsMinutes = timeLeft.getInt("minuts");
                            shegftAngizItemsHoure = timeLeft.getInt("hours");


                            try {
                                // Out-of-stock cards show both cover views; in-stock cards hide
                                // them, which also clears covers left on a recycled card.
                                if(inStock.equals("false")){
                                    stockViewOne.setVisibility(View.VISIBLE);
                                    stockViewTwo.setVisibility(View.VISIBLE);
                                }else{
                                    stockViewOne.setVisibility(View.GONE);
                                    stockViewTwo.setVisibility(View.GONE);
                                }
                            }catch (Exception e){}

                            // The image loads asynchronously; the same drawable serves as
                            // placeholder and error image.
                            Glide.with(AllLayout.this).load(shegftAngizItemsImage)
                                    .apply(new RequestOptions()
                                            .placeholder(R.drawable.no_pic_onliner)
                                            .error(R.drawable.no_pic_onliner)
                                    ).into(picView);

                            runOnUiThread(new Runnable() {
                                public void run() {
                                    text_ashnayi.setText(shegftAngizItemsName);

                                    // group the digits of the prices with dots
                                    if (shegftAngizItemsNewPrice.length() > 6) {
                                        // Grouping by position: "1250000" has 7 characters, a dot
                                        // at index 1 gives "1.250000", then a dot three from the
                                        // end gives "1.250.000". "45000" becomes "45.000" and
                                        // "900" is left as is. Ten or more digits still get two
                                        // dots: "1234567890" becomes "1234.567.890".
                                        shegftAngizItemsNewPrice = new StringBuilder(shegftAngizItemsNewPrice).insert(shegftAngizItemsNewPrice.length() - 6, ".").toString();
                                        shegftAngizItemsNewPrice = new StringBuilder(shegftAngizItemsNewPrice).insert(shegftAngizItemsNewPrice.length() - 3, ".").toString();
                                    } else if (shegftAngizItemsNewPrice.length() > 3) {
                                        shegftAngizItemsNewPrice = new StringBuilder(shegftAngizItemsNewPrice).insert(shegftAngizItemsNewPrice.length() - 3, ".").toString();
                                    }
                                    if (shegftAngizItemsOldPrice.length() > 6) {
                                        shegftAngizItemsOldPrice = new StringBuilder(shegftAngizItemsOldPrice).insert(shegftAngizItemsOldPrice.length() - 6, ".").toString();
                                        shegftAngizItemsOldPrice = new StringBuilder(shegftAngizItemsOldPrice).insert(shegftAngizItemsOldPrice.length() - 3, ".").toString();
                                    } else if (shegftAngizItemsOldPrice.length() > 3) {
                                        shegftAngizItemsOldPrice = new StringBuilder(shegftAngizItemsOldPrice).insert(shegftAngizItemsOldPrice.length() - 3, ".").toString();
                                    }
                                    // A sale price longer than two characters is shown with the
                                    // currency, and the regular price is struck through beside it.
                                    // With no sale price the regular price is shown alone; with
                                    // neither, " 0 " and the currency. Example: sale "" and
                                    // regular "50000" show "50.000" plus the currency.
                                    if (shegftAngizItemsNewPrice.length() > 2) {
                                        text_ashnayi_price.setText(shegftAngizItemsNewPrice + " " + shegftAngizItemsCurrency);
                                        if (shegftAngizItemsOldPrice.length() > 2) {
                                            text_ashnayi_pricefirst.setText(shegftAngizItemsOldPrice);
                                            text_ashnayi_pricefirst.setPaintFlags(text_ashnayi_pricefirst.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                        } else {
                                            text_ashnayi_pricefirst.setText("");
                                        }
                                    } else {
                                        if (shegftAngizItemsOldPrice.length() > 2) {
                                            text_ashnayi_price.setText(shegftAngizItemsOldPrice + " " + shegftAngizItemsCurrency);
                                            text_ashnayi_pricefirst.setText("");
                                        } else {
                                            text_ashnayi_price.setText(" 0 " + shegftAngizItemsCurrency);
                                            text_ashnayi_pricefirst.setText("");
                                        }
                                    }


                                    // CountDownTimer
                                    if (isFirstCreated) {

                                        // Parity of the running count picks the cut. Even: seconds
                                        // over 30 lose 27 and 11 to 30 lose 4. Odd: over 30 lose
                                        // 14 and 11 to 30 lose 7. Minutes over 5 lose 2 and 3 to 5
                                        // lose 1 in both cases; hours are not changed. Count 1
                                        // with 45 s and 8 min gives 31 s and 6 min.
                                        countScrooll++;
                                        if (countScrooll % 2 == 0) {


                                            if (shegftAngizItemsSecend > 30) {
                                                shegftAngizItemsSecend = shegftAngizItemsSecend - 27;
                                            } else if (shegftAngizItemsSecend > 10) {
                                                shegftAngizItemsSecend = shegftAngizItemsSecend - 4;
                                            }

                                            if (shegftAngizItemsMinutes > 5) {
                                                shegftAngizItemsMinutes = shegftAngizItemsMinutes - 2;
                                            } else if (shegftAngizItemsMinutes > 2) {
                                                shegftAngizItemsMinutes = shegftAngizItemsMinutes - 1;
                                            }


                                        } else {

                                            if (shegftAngizItemsSecend > 30) {
                                                shegftAngizItemsSecend = shegftAngizItemsSecend - 14;
                                            } else if (shegftAngizItemsSecend > 10) {
                                                shegftAngizItemsSecend = shegftAngizItemsSecend - 7;
                                            }

                                            if (shegftAngizItemsMinutes > 5) {
                                                shegftAngizItemsMinutes = shegftAngizItemsMinutes - 2;
                                            } else if (shegftAngizItemsMinutes > 2) {
                                                shegftAngizItemsMinutes = shegftAngizItemsMinutes - 1;
                                            }


                                        }

                                    } else {
                                        isFirstCreated = true;
                                    }

                                    // Out-of-stock cards start the timer at zero whatever time the
                                    // server sent.
                                    if (inStock.equals("false")) {
                                        CountDownTimer.setTime(0, 0, 0);
                                    } else {
                                        CountDownTimer.setTime(shegftAngizItemsHoure, shegftAngizItemsMinutes, shegftAngizItemsSecend);
                                    }

                                    CountDownTimer.start();
                                    // CountDownTimer end
                                }
                            });

                            // Opens the detail screen with this card's id; finalId is captured, so
                            // a later bind cannot change it.
                            card_ashnayi.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    YoYo.with(Techniques.Pulse).duration(800).repeat(0).playOn(card_ashnayi);
                                    Intent intent = new Intent(AllLayout.this, ImmersiveDetailActivity.class);
                                    intent.putExtra("id", finalId + "");
                                    overridePendingTransition(0, 0);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            // An id of zero or below hides the card.
                            card_ashnayi.setVisibility(View.GONE);
                        }
            } catch (Exception e) {}
        }


        /**
         * Binds one category row: a title plus up to twelve product cards taken from productsArray. The
         * holder must be a ProductViewHolder. Otherwise every cast throws, and the outer catch
         * leaves the row unchanged.
         */
        @SuppressLint("SetTextI18n")
        private void getCategoryFromServer(JSONArray productsArray, JSONObject object, final RecyclerView.ViewHolder holder) {



                // The header takes the section category's "title", and product_done_txt opens
                // CategoryTwo with that category's id and title; the strip is scrolled to its
                // right end 100 ms later.
                try {
                    countCategory = productsArray.length();

                    try {
                        ((ProductViewHolder) holder).all_scroll.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((ProductViewHolder) holder).all_scroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                            }
                        }, 100);
                    } catch (Exception e) {
                    }

                    // The twelve cards are hidden first so a recycled holder shows only the
                    // products in this array.
                    try {
                        ((ProductViewHolder) holder).card_product_onliner01.setVisibility(View.GONE);
                        ((ProductViewHolder) holder).card_product_onliner02.setVisibility(View.GONE);
                        ((ProductViewHolder) holder).card_product_onliner03.setVisibility(View.GONE);
                        ((ProductViewHolder) holder).card_product_onliner04.setVisibility(View.GONE);
                        ((ProductViewHolder) holder).card_product_onliner05.setVisibility(View.GONE);
                        ((ProductViewHolder) holder).card_product_onliner06.setVisibility(View.GONE);
                        ((ProductViewHolder) holder).card_product_onliner07.setVisibility(View.GONE);
                        ((ProductViewHolder) holder).card_product_onliner08.setVisibility(View.GONE);
                        ((ProductViewHolder) holder).card_product_onliner09.setVisibility(View.GONE);
                        ((ProductViewHolder) holder).card_product_onliner10.setVisibility(View.GONE);
                        ((ProductViewHolder) holder).card_product_onliner11.setVisibility(View.GONE);
                        ((ProductViewHolder) holder).card_product_onliner12.setVisibility(View.GONE);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // An empty array hides the header and scroll strip. A non-empty one needs
                    // object to have "title" and "id"; object is the adapter's category field, and
                    // a null or incomplete one throws into the final catch with the cards still
                    // hidden.
                    if (countCategory > 0) {

                        ((ProductViewHolder) holder).layout_titr.setVisibility(View.VISIBLE);
                        ((ProductViewHolder) holder).product_onvan_txt.setText(object.getString("title") + "");
                        // Captured by the listener below; it holds the text from this bind.
                        String idCategory = object.getString("id") + "";
                        ((ProductViewHolder) holder).all_scroll.setVisibility(View.VISIBLE);
                        final String Title_category = object.getString("title") + "";
                        ((ProductViewHolder) holder).product_done_txt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intentCategory = new Intent(AllLayout.this, CategoryTwo.class);
                                intentCategory.putExtra("id", idCategory + "");
                                intentCategory.putExtra("title", Title_category + "");
                                startActivity(intentCategory);
                            }
                        });

                        for (int i = 0; i < countCategory; i++) {

                            JSONObject categoryItem = productsArray.getJSONObject(i);


                            if (i == 0) {
                                categoryMethod(categoryItem, ((ProductViewHolder) holder).card_product_onliner01, ((ProductViewHolder) holder).pic_product01, ((ProductViewHolder) holder).text_product_name01, ((ProductViewHolder) holder).text_product_pricefirst01, ((ProductViewHolder) holder).text_product_price01, ((ProductViewHolder) holder).text_instock_false01, 1);
                            } else if (i == 1) {
                                categoryMethod(categoryItem, ((ProductViewHolder) holder).card_product_onliner02, ((ProductViewHolder) holder).pic_product02, ((ProductViewHolder) holder).text_product_name02, ((ProductViewHolder) holder).text_product_pricefirst02, ((ProductViewHolder) holder).text_product_price02, ((ProductViewHolder) holder).text_instock_false02, 2);
                            } else if (i == 2) {
                                categoryMethod(categoryItem, ((ProductViewHolder) holder).card_product_onliner03, ((ProductViewHolder) holder).pic_product03, ((ProductViewHolder) holder).text_product_name03, ((ProductViewHolder) holder).text_product_pricefirst03, ((ProductViewHolder) holder).text_product_price03, ((ProductViewHolder) holder).text_instock_false03, 3);
                            } else if (i == 3) {
                                categoryMethod(categoryItem, ((ProductViewHolder) holder).card_product_onliner04, ((ProductViewHolder) holder).pic_product04, ((ProductViewHolder) holder).text_product_name04, ((ProductViewHolder) holder).text_product_pricefirst04, ((ProductViewHolder) holder).text_product_price04, ((ProductViewHolder) holder).text_instock_false04, 4);
                            } else if (i == 4) {
                                categoryMethod(categoryItem, ((ProductViewHolder) holder).card_product_onliner05, ((ProductViewHolder) holder).pic_product05, ((ProductViewHolder) holder).text_product_name05, ((ProductViewHolder) holder).text_product_pricefirst05, ((ProductViewHolder) holder).text_product_price05, ((ProductViewHolder) holder).text_instock_false05, 5);
                            }
                            else if (i == 5) {
                                categoryMethod(categoryItem, ((ProductViewHolder) holder).card_product_onliner06, ((ProductViewHolder) holder).pic_product06, ((ProductViewHolder) holder).text_product_name06, ((ProductViewHolder) holder).text_product_pricefirst06, ((ProductViewHolder) holder).text_product_price06, ((ProductViewHolder) holder).text_instock_false06, 6);
                            } else if (i == 6) {
                                categoryMethod(categoryItem, ((ProductViewHolder) holder).card_product_onliner07, ((ProductViewHolder) holder).pic_product07, ((ProductViewHolder) holder).text_product_name07, ((ProductViewHolder) holder).text_product_pricefirst07, ((ProductViewHolder) holder).text_product_price07, ((ProductViewHolder) holder).text_instock_false07, 7);
                            } else if (i == 7) {
                                categoryMethod(categoryItem, ((ProductViewHolder) holder).card_product_onliner08, ((ProductViewHolder) holder).pic_product08, ((ProductViewHolder) holder).text_product_name08, ((ProductViewHolder) holder).text_product_pricefirst08, ((ProductViewHolder) holder).text_product_price08, ((ProductViewHolder) holder).text_instock_false08, 8);
                            } else if (i == 8) {
                                categoryMethod(categoryItem, ((ProductViewHolder) holder).card_product_onliner09, ((ProductViewHolder) holder).pic_product09, ((ProductViewHolder) holder).text_product_name09, ((ProductViewHolder) holder).text_product_pricefirst09, ((ProductViewHolder) holder).text_product_price09, ((ProductViewHolder) holder).text_instock_false09, 9);
                            } else if (i == 9) {
                                categoryMethod(categoryItem, ((ProductViewHolder) holder).card_product_onliner10, ((ProductViewHolder) holder).pic_product10, ((ProductViewHolder) holder).text_product_name10, ((ProductViewHolder) holder).text_product_pricefirst10, ((ProductViewHolder) holder).text_product_price10, ((ProductViewHolder) holder).text_instock_false10, 10);
                            } else if (i == 10) {
                                categoryMethod(categoryItem, ((ProductViewHolder) holder).card_product_onliner11, ((ProductViewHolder) holder).pic_product11, ((ProductViewHolder) holder).text_product_name11, ((ProductViewHolder) holder).text_product_pricefirst11, ((ProductViewHolder) holder).text_product_price11, ((ProductViewHolder) holder).text_instock_false11, 11);
                            } else if (i == 11) {
                                categoryMethod(categoryItem, ((ProductViewHolder) holder).card_product_onliner12, ((ProductViewHolder) holder).pic_product12, ((ProductViewHolder) holder).text_product_name12, ((ProductViewHolder) holder).text_product_pricefirst12, ((ProductViewHolder) holder).text_product_price12, ((ProductViewHolder) holder).text_instock_false12, 12);
                            }
                        }
                    } else {
                        ((ProductViewHolder) holder).layout_titr.setVisibility(View.GONE);
                        ((ProductViewHolder) holder).all_scroll.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
        }

        /**
         * Binds the banner row. With two or more banners, only the first two are used and both
         * images are sized by setHalfWidthSize. With exactly one banner, the second card is hidden and
         * the first image is sized by setFullWidthSize. An empty array changes nothing, so a recycled
         * holder keeps its previous banners.
         */
        private void getADSFromServer(final JSONArray adsArray, RecyclerView.ViewHolder holder) {


                try {
                    countADS = adsArray.length();

                    if (countADS > 0) {

                        if (adsArray.length() >1) {

                            //Card and Size Tablighat
                            ((ADSViewHolder) holder).tablighat_card_two.setVisibility(View.VISIBLE);
                            final JSONObject object1 = adsArray.getJSONObject(0);
                            String imageUrlOne = object1.getString("banner");
                            final JSONObject object2 = adsArray.getJSONObject(1);
                            String imageUrlTwo = object2.getString("banner");

                            // Each of the two images gets half the width, so together they span
                            // the screen; both heights are a third of the width.
                            setHalfWidthSize((((ADSViewHolder) holder).tablighat_two_one));

                            //ONE
                            Glide.with(AllLayout.this).load(imageUrlOne)
                                    .apply(new RequestOptions()
                                            .placeholder(R.drawable.no_pic_onliner)
                                            .error(R.drawable.no_pic_onliner)
                                    ).into((((ADSViewHolder) holder).tablighat_two_one));

                            (((ADSViewHolder) holder).tablighat_two_one).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        // The "link" object is read when tapped; a banner without
                                        // one throws into this catch and the tap does nothing.
                                        JSONObject object = object1.getJSONObject("link");
                                        intentClickBanner(object);
                                    } catch (Exception e){}
                                }
                            });

                            setHalfWidthSize((((ADSViewHolder) holder).tablighat_two_two));

                            //two
                            Glide.with(AllLayout.this).load(imageUrlTwo)
                                    .apply(new RequestOptions()
                                            .placeholder(R.drawable.no_pic_onliner)
                                            .error(R.drawable.no_pic_onliner)
                                    ).into((((ADSViewHolder) holder).tablighat_two_two));

                            (((ADSViewHolder) holder).tablighat_two_two).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    try {
                                        JSONObject object = object2.getJSONObject("link");
                                        intentClickBanner(object);
                                    } catch (Exception e){}
                                }
                            });


                        } else if (adsArray.length() > 0) {
                            //Card and Size Tablighat
                            ((ADSViewHolder) holder).tablighat_card_two.setVisibility(View.GONE);
                            final JSONObject object1 = adsArray.getJSONObject(0);
                            String imageUrlOne = object1.getString("banner");

                            // Setting full-width params here also replaces the half-width size
                            // left by an earlier two-banner bind of a recycled holder.
                            setFullWidthSize((((ADSViewHolder) holder).tablighat_two_one));

                            //ONE
                            Glide.with(AllLayout.this).load(imageUrlOne)
                                    .apply(new RequestOptions()
                                            .placeholder(R.drawable.no_pic_onliner)
                                            .error(R.drawable.no_pic_onliner)
                                    ).into((((ADSViewHolder) holder).tablighat_two_one));

                            (((ADSViewHolder) holder).tablighat_two_one).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        JSONObject object = object1.getJSONObject("link");
                                        intentClickBanner(object);
                                    } catch (Exception e){}
                                }
                            });
                        }
                    }
                }catch (Exception e) {}

        }
        /**
         * Binds one product card. A non-empty "title" shows the card with image, name, prices and
         * stock state, and a tap opens the detail screen with the product id; an empty title hides
         * it. A missing key throws into the empty catch, leaving the card as far as it got.
         */
        private void categoryMethod(JSONObject product, CardView card_product_onliner, ImageView pic_product, TextView text_product_name, TextView text_product_pricefirst, TextView text_product_price, TextView text_instock_false, int productItemType) {
            try {
                final int productItemsID = product.getInt("id");
                String productItemsTitr = product.getString("title");
                if (!productItemsTitr.isEmpty()) {
                    card_product_onliner.setVisibility(View.VISIBLE);
                    String productItemsPic = product.getString("thumbnail");
                    String productItemsPriceBeforSale = product.getString("regular_price");
                    String productItemsPriceSale = product.getString("sale_price");
                    String productItemsCurrency = product.getString("currency");
                    boolean productItemsInstock = product.getBoolean("in_stock");
                    String productInstock = "" + productItemsInstock;
                    // Out-of-stock cards hide the regular price but keep its space, hide the sale
                    // price and show the stock label.
                    if (productInstock.equals("false")) {
                        text_product_pricefirst.setVisibility(View.INVISIBLE);
                        text_product_price.setVisibility(View.GONE);
                        text_instock_false.setVisibility(View.VISIBLE);
                    } else {
                        text_product_pricefirst.setVisibility(View.VISIBLE);
                        text_product_price.setVisibility(View.VISIBLE);
                        text_instock_false.setVisibility(View.GONE);
                    }
                    Glide.with(AllLayout.this)
                            .load(productItemsPic)
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.no_pic_onliner)
                                    .error(R.drawable.no_pic_onliner))
                            .into(pic_product);

                    text_product_name.setText(productItemsTitr);
                    // Group price digits in thousands separated by dots
                    String pPriceSale = "";
                    // Unlike the featured cards, the grouped strings stay empty when a price has
                    // three digits or fewer, so "900" counts as no price. Example: sale "900" and
                    // regular "12000" show "12.000" plus the currency with nothing struck through.
                    if (productItemsPriceSale.length() > 6) {
                        String myTempPriceSale = new StringBuilder(productItemsPriceSale).insert(productItemsPriceSale.length() - 6, ".").toString();
                        pPriceSale = new StringBuilder(myTempPriceSale).insert(myTempPriceSale.length() - 3, ".").toString();
                    } else if (productItemsPriceSale.length() > 3) {
                        pPriceSale = new StringBuilder(productItemsPriceSale).insert(productItemsPriceSale.length() - 3, ".").toString();
                    }
                    String pPriceBeforSale = "";
                    if (productItemsPriceBeforSale.length() > 6) {
                        String myTempPriceBeforSale = new StringBuilder(productItemsPriceBeforSale).insert(productItemsPriceBeforSale.length() - 6, ".").toString();
                        pPriceBeforSale = new StringBuilder(myTempPriceBeforSale).insert(myTempPriceBeforSale.length() - 3, ".").toString();
                    } else if (productItemsPriceBeforSale.length() > 3) {
                        pPriceBeforSale = new StringBuilder(productItemsPriceBeforSale).insert(productItemsPriceBeforSale.length() - 3, ".").toString();
                    }
                    // A grouped price is at least five characters, as in "1.000", so the "> 1" and
                    // "> 2" checks both just mean that the price had more than three digits.
                    if (pPriceSale.length() > 1) {
                        text_product_price.setText(pPriceSale + " " + productItemsCurrency);

                        if (pPriceBeforSale.length() > 2) {
                            text_product_pricefirst.setText(pPriceBeforSale);
                            text_product_pricefirst.setPaintFlags(text_product_pricefirst.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        } else {
                            text_product_pricefirst.setText("");
                        }
                    } else {
                        if (pPriceBeforSale.length() > 2) {
                            text_product_price.setText(pPriceBeforSale + " " + productItemsCurrency);
                            text_product_pricefirst.setText("");
                        } else {
                            // With neither price, General.noPriceString is shown instead of a
                            // number.
                            text_product_price.setText(General.noPriceString);
                            text_product_pricefirst.setText("");
                        }
                    }

                    // The card and id are captured here, so each card opens its own product even
                    // after other cards are bound.
                    card_product_onliner.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            YoYo.with(Techniques.Pulse)
                                    .duration(800)
                                    .repeat(0)
                                    .playOn(card_product_onliner);
                            final Intent intent = new Intent(AllLayout.this, ImmersiveDetailActivity.class);
                            intent.putExtra("id", "" + productItemsID);
                            overridePendingTransition(0, 0);
                            startActivity(intent);
                        }
                    });

                } else {
                    card_product_onliner.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
        }

        /**
         * Header views plus twelve fixed product slots, each a card with image, name, regular
         * price, sale price and out-of-stock label.
         */
        public class ProductViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout layout_titr;
            private TextView product_onvan_txt;
            private TextView product_done_txt;
            private HorizontalScrollView all_scroll;
            private CardView card_product_onliner01;
            private ImageView pic_product01;
            private TextView text_product_name01;
            private TextView text_product_pricefirst01;
            private TextView text_product_price01;
            private TextView text_instock_false01;
            private CardView card_product_onliner02;
            private ImageView pic_product02;
            private TextView text_product_name02;
            private TextView text_product_pricefirst02;
            private TextView text_product_price02;
            private TextView text_instock_false02;
            private CardView card_product_onliner03;
            private ImageView pic_product03;
            private TextView text_product_name03;
            private TextView text_product_pricefirst03;
            private TextView text_product_price03;
            private TextView text_instock_false03;
            private CardView card_product_onliner04;
            private ImageView pic_product04;
            private TextView text_product_name04;
            private TextView text_product_pricefirst04;
            private TextView text_product_price04;
            private TextView text_instock_false04;
            private CardView card_product_onliner05;
            private ImageView pic_product05;
            private TextView text_product_name05;
            private TextView text_product_pricefirst05;
            private TextView text_product_price05;
            private TextView text_instock_false05;
            private CardView card_product_onliner06;
            private ImageView pic_product06;
            private TextView text_product_name06;
            private TextView text_product_pricefirst06;
            private TextView text_product_price06;
            private TextView text_instock_false06;
            private CardView card_product_onliner07;
            private ImageView pic_product07;
            private TextView text_product_name07;
            private TextView text_product_pricefirst07;
            private TextView text_product_price07;
            private TextView text_instock_false07;
            private CardView card_product_onliner08;
            private ImageView pic_product08;
            private TextView text_product_name08;
            private TextView text_product_pricefirst08;
            private TextView text_product_price08;
            private TextView text_instock_false08;
            private CardView card_product_onliner09;
            private ImageView pic_product09;
            private TextView text_product_name09;
            private TextView text_product_pricefirst09;
            private TextView text_product_price09;
            private TextView text_instock_false09;
            private CardView card_product_onliner10;
            private ImageView pic_product10;
            private TextView text_product_name10;
            private TextView text_product_pricefirst10;
            private TextView text_product_price10;
            private TextView text_instock_false10;
            private CardView card_product_onliner11;
            private ImageView pic_product11;
            private TextView text_product_name11;
            private TextView text_product_pricefirst11;
            private TextView text_product_price11;
            private TextView text_instock_false11;
            private CardView card_product_onliner12;
            private ImageView pic_product12;
            private TextView text_product_name12;
            private TextView text_product_pricefirst12;
            private TextView text_product_price12;
            private TextView text_instock_false12;

            public ProductViewHolder(View itemView) {
                super(itemView);
                layout_titr = itemView.findViewById(R.id.product_layout_titr);
                product_onvan_txt = itemView.findViewById(R.id.product_onvan_txt);
                // Default header text built from the session's app title; a row that binds
                // products replaces it with the category title.
                product_onvan_txt.setText(" فقط در "+session.getAppTitle());
                product_done_txt = itemView.findViewById(R.id.product_hame_text);
                all_scroll = itemView.findViewById(R.id.product_scroll);
                card_product_onliner01 = itemView.findViewById(R.id.card_product_onliner01);
                pic_product01 = itemView.findViewById(R.id.pic_product01);
                text_product_name01 = itemView.findViewById(R.id.text_product_name01);
                text_product_pricefirst01 = itemView.findViewById(R.id.text_product_pricefirst01);
                text_product_price01 = itemView.findViewById(R.id.text_product_price01);
                text_instock_false01 = itemView.findViewById(R.id.text_instock_false01);
                card_product_onliner02 = itemView.findViewById(R.id.card_product_onliner02);
                pic_product02 = itemView.findViewById(R.id.pic_product02);
                text_product_name02 = itemView.findViewById(R.id.text_product_name02);
                text_product_pricefirst02 = itemView.findViewById(R.id.text_product_pricefirst02);
                text_product_price02 = itemView.findViewById(R.id.text_product_price02);
                text_instock_false02 = itemView.findViewById(R.id.text_instock_false02);
                card_product_onliner03 = itemView.findViewById(R.id.card_product_onliner03);
                pic_product03 = itemView.findViewById(R.id.pic_product03);
                text_product_name03 = itemView.findViewById(R.id.text_product_name03);
                text_product_pricefirst03 = itemView.findViewById(R.id.text_product_pricefirst03);
                text_product_price03 = itemView.findViewById(R.id.text_product_price03);
                text_instock_false03 = itemView.findViewById(R.id.text_instock_false03);
                card_product_onliner04 = itemView.findViewById(R.id.card_product_onliner04);
                pic_product04 = itemView.findViewById(R.id.pic_product04);
                text_product_name04 = itemView.findViewById(R.id.text_product_name04);
                text_product_pricefirst04 = itemView.findViewById(R.id.text_product_pricefirst04);
                text_product_price04 = itemView.findViewById(R.id.text_product_price04);
                text_instock_false04 = itemView.findViewById(R.id.text_instock_false04);
                card_product_onliner05 = itemView.findViewById(R.id.card_product_onliner05);
                pic_product05 = itemView.findViewById(R.id.pic_product05);
                text_product_name05 = itemView.findViewById(R.id.text_product_name05);
                text_product_pricefirst05 = itemView.findViewById(R.id.text_product_pricefirst05);
                text_product_price05 = itemView.findViewById(R.id.text_product_price05);
                text_instock_false05 = itemView.findViewById(R.id.text_instock_false05);
                card_product_onliner06 = itemView.findViewById(R.id.card_product_onliner06);
                pic_product06 = itemView.findViewById(R.id.pic_product06);
                text_product_name06 = itemView.findViewById(R.id.text_product_name06);
                text_product_pricefirst06 = itemView.findViewById(R.id.text_product_pricefirst06);
                text_product_price06 = itemView.findViewById(R.id.text_product_price06);
                text_instock_false06 = itemView.findViewById(R.id.text_instock_false06);
                card_product_onliner07 = itemView.findViewById(R.id.card_product_onliner07);
                pic_product07 = itemView.findViewById(R.id.pic_product07);
                text_product_name07 = itemView.findViewById(R.id.text_product_name07);
                text_product_pricefirst07 = itemView.findViewById(R.id.text_product_pricefirst07);
                text_product_price07 = itemView.findViewById(R.id.text_product_price07);
                text_instock_false07 = itemView.findViewById(R.id.text_instock_false07);
                card_product_onliner08 = itemView.findViewById(R.id.card_product_onliner08);
                pic_product08 = itemView.findViewById(R.id.pic_product08);
                text_product_name08 = itemView.findViewById(R.id.text_product_name08);
                text_product_pricefirst08 = itemView.findViewById(R.id.text_product_pricefirst08);
                text_product_price08 = itemView.findViewById(R.id.text_product_price08);
                text_instock_false08 = itemView.findViewById(R.id.text_instock_false08);
                card_product_onliner09 = itemView.findViewById(R.id.card_product_onliner09);
                pic_product09 = itemView.findViewById(R.id.pic_product09);
                text_product_name09 = itemView.findViewById(R.id.text_product_name09);
                text_product_pricefirst09 = itemView.findViewById(R.id.text_product_pricefirst09);
                text_product_price09 = itemView.findViewById(R.id.text_product_price09);
                text_instock_false09 = itemView.findViewById(R.id.text_instock_false09);
                card_product_onliner10 = itemView.findViewById(R.id.card_product_onliner10);
                pic_product10 = itemView.findViewById(R.id.pic_product10);
                text_product_name10 = itemView.findViewById(R.id.text_product_name10);
                text_product_pricefirst10 = itemView.findViewById(R.id.text_product_pricefirst10);
                text_product_price10 = itemView.findViewById(R.id.text_product_price10);
                text_instock_false10 = itemView.findViewById(R.id.text_instock_false10);
                card_product_onliner11 = itemView.findViewById(R.id.card_product_onliner11);
                pic_product11 = itemView.findViewById(R.id.pic_product11);
                text_product_name11 = itemView.findViewById(R.id.text_product_name11);
                text_product_pricefirst11 = itemView.findViewById(R.id.text_product_pricefirst11);
                text_product_price11 = itemView.findViewById(R.id.text_product_price11);
                text_instock_false11 = itemView.findViewById(R.id.text_instock_false11);
                card_product_onliner12 = itemView.findViewById(R.id.card_product_onliner12);
                pic_product12 = itemView.findViewById(R.id.pic_product12);
                text_product_name12 = itemView.findViewById(R.id.text_product_name12);
                text_product_pricefirst12 = itemView.findViewById(R.id.text_product_pricefirst12);
                text_product_price12 = itemView.findViewById(R.id.text_product_price12);
                text_instock_false12 = itemView.findViewById(R.id.text_instock_false12);
            }
        }
        public class CategoryViewHolder extends RecyclerView.ViewHolder {
            /**
             * Fifteen category buttons in one horizontal strip; slot n is filled from array
             * element n-1.
             */
            public TextView dastebandi01, dastebandi02, dastebandi03, dastebandi04, dastebandi05, dastebandi06, dastebandi07, dastebandi08, dastebandi09, dastebandi10, dastebandi11, dastebandi12, dastebandi13, dastebandi14, dastebandi15;
            HorizontalScrollView dastebandi_scrol;

            public CategoryViewHolder(View itemView) {
                super(itemView);

                dastebandi01 = (TextView) itemView.findViewById(R.id.dastebandi01);
                dastebandi02 = (TextView) itemView.findViewById(R.id.dastebandi02);
                dastebandi03 = (TextView) itemView.findViewById(R.id.dastebandi03);
                dastebandi04 = (TextView) itemView.findViewById(R.id.dastebandi04);
                dastebandi05 = (TextView) itemView.findViewById(R.id.dastebandi05);
                dastebandi06 = (TextView) itemView.findViewById(R.id.dastebandi06);
                dastebandi07 = (TextView) itemView.findViewById(R.id.dastebandi07);
                dastebandi08 = (TextView) itemView.findViewById(R.id.dastebandi08);
                dastebandi09 = (TextView) itemView.findViewById(R.id.dastebandi09);
                dastebandi10 = (TextView) itemView.findViewById(R.id.dastebandi10);
                dastebandi11 = (TextView) itemView.findViewById(R.id.dastebandi11);
                dastebandi12 = (TextView) itemView.findViewById(R.id.dastebandi12);
                dastebandi13 = (TextView) itemView.findViewById(R.id.dastebandi13);
                dastebandi14 = (TextView) itemView.findViewById(R.id.dastebandi14);
                dastebandi15 = (TextView) itemView.findViewById(R.id.dastebandi15);
                dastebandi_scrol = (HorizontalScrollView) itemView.findViewById(R.id.parent_dastebandi_scrol);
            }

        }

        public class ShegeftViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout shegeftangiz_hame_titr;
            private HorizontalScrollView shegeftangiz_scroll;
            /**
             * Per featured slot: two out-of-stock cover views, card, image, name, regular price,
             * sale price and countdown, twelve of each.
             */
            private View view_no_product_1, view_no_product_2, view_no_product_3, view_no_product_4, view_no_product_5, view_no_product_6, view_no_product_7, view_no_product_8, view_no_product_9, view_no_product_10, view_no_product_11, view_no_product_12;
            private ImageView image_no_product_1, image_no_product_2, image_no_product_3, image_no_product_4, image_no_product_5, image_no_product_6, image_no_product_7, image_no_product_8, image_no_product_9, image_no_product_10, image_no_product_11, image_no_product_12;
            private CardView card_ashnayi01, card_ashnayi02, card_ashnayi03, card_ashnayi04, card_ashnayi05, card_ashnayi06, card_ashnayi07, card_ashnayi08, card_ashnayi09, card_ashnayi10, card_ashnayi11, card_ashnayi12;
            private ImageView pic_ashnayi01, pic_ashnayi02, pic_ashnayi03, pic_ashnayi04, pic_ashnayi05, pic_ashnayi06, pic_ashnayi07, pic_ashnayi08, pic_ashnayi09, pic_ashnayi10, pic_ashnayi11, pic_ashnayi12;
            private TextView text_ashnayi01, text_ashnayi02, text_ashnayi03, text_ashnayi04, text_ashnayi05, text_ashnayi06, text_ashnayi07, text_ashnayi08, text_ashnayi09, text_ashnayi10, text_ashnayi11, text_ashnayi12;
            private TextView text_ashnayi_pricefirst01, text_ashnayi_pricefirst02, text_ashnayi_pricefirst03, text_ashnayi_pricefirst04, text_ashnayi_pricefirst05, text_ashnayi_pricefirst06, text_ashnayi_pricefirst07, text_ashnayi_pricefirst08, text_ashnayi_pricefirst09, text_ashnayi_pricefirst10, text_ashnayi_pricefirst11, text_ashnayi_pricefirst12;
            private TextView text_ashnayi_price01, text_ashnayi_price02, text_ashnayi_price03, text_ashnayi_price04, text_ashnayi_price05, text_ashnayi_price06, text_ashnayi_price07, text_ashnayi_price08, text_ashnayi_price09, text_ashnayi_price10, text_ashnayi_price11, text_ashnayi_price12;
            private SnapUpCountDownTimerView CountDownTimer01, CountDownTimer02, CountDownTimer03, CountDownTimer04, CountDownTimer05, CountDownTimer06, CountDownTimer07, CountDownTimer08, CountDownTimer09, CountDownTimer10, CountDownTimer11, CountDownTimer12;

            public ShegeftViewHolder(View itemView) {
                super(itemView);
                shegeftangiz_hame_titr = (LinearLayout) itemView.findViewById(R.id.shegeftangiz_hame_titr);
                shegeftangiz_scroll = (HorizontalScrollView) itemView.findViewById(R.id.shegeftangiz_scroll);
                image_no_product_1 = (ImageView) itemView.findViewById(R.id.image_no_product_1);
                image_no_product_2 = (ImageView) itemView.findViewById(R.id.image_no_product_2);
                image_no_product_3 = (ImageView) itemView.findViewById(R.id.image_no_product_3);
                image_no_product_4 = (ImageView) itemView.findViewById(R.id.image_no_product_4);
                image_no_product_5 = (ImageView) itemView.findViewById(R.id.image_no_product_5);
                image_no_product_6 = (ImageView) itemView.findViewById(R.id.image_no_product_6);
                image_no_product_7 = (ImageView) itemView.findViewById(R.id.image_no_product_7);
                image_no_product_8 = (ImageView) itemView.findViewById(R.id.image_no_product_8);
                image_no_product_9 = (ImageView) itemView.findViewById(R.id.image_no_product_9);
                image_no_product_10 = (ImageView) itemView.findViewById(R.id.image_no_product_10);
                image_no_product_11 = (ImageView) itemView.findViewById(R.id.image_no_product_11);
                image_no_product_12 = (ImageView) itemView.findViewById(R.id.image_no_product_12);
                view_no_product_1 = (View) itemView.findViewById(R.id.no_product_cover_1);
                view_no_product_2 = (View) itemView.findViewById(R.id.no_product_cover_2);
                view_no_product_3 = (View) itemView.findViewById(R.id.no_product_cover_3);
                view_no_product_4 = (View) itemView.findViewById(R.id.no_product_cover_4);
                view_no_product_5 = (View) itemView.findViewById(R.id.no_product_cover_5);
                view_no_product_6 = (View) itemView.findViewById(R.id.no_product_cover_6);
                view_no_product_7 = (View) itemView.findViewById(R.id.no_product_cover_7);
                view_no_product_8 = (View) itemView.findViewById(R.id.no_product_cover_8);
                view_no_product_9 = (View) itemView.findViewById(R.id.no_product_cover_9);
                view_no_product_10 = (View) itemView.findViewById(R.id.no_product_cover_10);
                view_no_product_11 = (View) itemView.findViewById(R.id.no_product_cover_11);
                view_no_product_12 = (View) itemView.findViewById(R.id.no_product_cover_12);
                card_ashnayi01 = (CardView) itemView.findViewById(R.id.card_ashnayi01);
                pic_ashnayi01 = (ImageView) itemView.findViewById(R.id.pic_ashnayi01);
                text_ashnayi01 = (TextView) itemView.findViewById(R.id.text_ashnayi01);
                text_ashnayi_pricefirst01 = (TextView) itemView.findViewById(R.id.text_ashnayi_pricefirst01);
                text_ashnayi_price01 = (TextView) itemView.findViewById(R.id.text_ashnayi_price01);
                CountDownTimer01 = (SnapUpCountDownTimerView) itemView.findViewById(R.id.CountDownTimer01);
                card_ashnayi02 = (CardView) itemView.findViewById(R.id.card_ashnayi02);
                pic_ashnayi02 = (ImageView) itemView.findViewById(R.id.pic_ashnayi02);
                text_ashnayi02 = (TextView) itemView.findViewById(R.id.text_ashnayi02);
                text_ashnayi_pricefirst02 = (TextView) itemView.findViewById(R.id.text_ashnayi_pricefirst02);
                text_ashnayi_price02 = (TextView) itemView.findViewById(R.id.text_ashnayi_price02);
                CountDownTimer02 = (SnapUpCountDownTimerView) itemView.findViewById(R.id.CountDownTimer02);
                card_ashnayi03 = (CardView) itemView.findViewById(R.id.card_ashnayi03);
                pic_ashnayi03 = (ImageView) itemView.findViewById(R.id.pic_ashnayi03);
                text_ashnayi03 = (TextView) itemView.findViewById(R.id.text_ashnayi03);
                text_ashnayi_pricefirst03 = (TextView) itemView.findViewById(R.id.text_ashnayi_pricefirst03);
                text_ashnayi_price03 = (TextView) itemView.findViewById(R.id.text_ashnayi_price03);
                CountDownTimer03 = (SnapUpCountDownTimerView) itemView.findViewById(R.id.CountDownTimer03);
                card_ashnayi04 = (CardView) itemView.findViewById(R.id.card_ashnayi04);
                pic_ashnayi04 = (ImageView) itemView.findViewById(R.id.pic_ashnayi04);
                text_ashnayi04 = (TextView) itemView.findViewById(R.id.text_ashnayi04);
                text_ashnayi_pricefirst04 = (TextView) itemView.findViewById(R.id.text_ashnayi_pricefirst04);
                text_ashnayi_price04 = (TextView) itemView.findViewById(R.id.text_ashnayi_price04);
                CountDownTimer04 = (SnapUpCountDownTimerView) itemView.findViewById(R.id.CountDownTimer04);
                card_ashnayi05 = (CardView) itemView.findViewById(R.id.card_ashnayi05);
                pic_ashnayi05 = (ImageView) itemView.findViewById(R.id.pic_ashnayi05);
                text_ashnayi05 = (TextView) itemView.findViewById(R.id.text_ashnayi05);
                text_ashnayi_pricefirst05 = (TextView) itemView.findViewById(R.id.text_ashnayi_pricefirst05);
                text_ashnayi_price05 = (TextView) itemView.findViewById(R.id.text_ashnayi_price05);
                CountDownTimer05 = (SnapUpCountDownTimerView) itemView.findViewById(R.id.CountDownTimer05);
                card_ashnayi06 = (CardView) itemView.findViewById(R.id.card_ashnayi06);
                pic_ashnayi06 = (ImageView) itemView.findViewById(R.id.pic_ashnayi06);
                text_ashnayi06 = (TextView) itemView.findViewById(R.id.text_ashnayi06);
                text_ashnayi_pricefirst06 = (TextView) itemView.findViewById(R.id.text_ashnayi_pricefirst06);
                text_ashnayi_price06 = (TextView) itemView.findViewById(R.id.text_ashnayi_price06);
                CountDownTimer06 = (SnapUpCountDownTimerView) itemView.findViewById(R.id.CountDownTimer06);
                card_ashnayi07 = (CardView) itemView.findViewById(R.id.card_ashnayi07);
                pic_ashnayi07 = (ImageView) itemView.findViewById(R.id.pic_ashnayi07);
                text_ashnayi07 = (TextView) itemView.findViewById(R.id.text_ashnayi07);
                text_ashnayi_pricefirst07 = (TextView) itemView.findViewById(R.id.text_ashnayi_pricefirst07);
                text_ashnayi_price07 = (TextView) itemView.findViewById(R.id.text_ashnayi_price07);
                CountDownTimer07 = (SnapUpCountDownTimerView) itemView.findViewById(R.id.CountDownTimer07);
                card_ashnayi08 = (CardView) itemView.findViewById(R.id.card_ashnayi08);
                pic_ashnayi08 = (ImageView) itemView.findViewById(R.id.pic_ashnayi08);
                text_ashnayi08 = (TextView) itemView.findViewById(R.id.text_ashnayi08);
                text_ashnayi_pricefirst08 = (TextView) itemView.findViewById(R.id.text_ashnayi_pricefirst08);
                text_ashnayi_price08 = (TextView) itemView.findViewById(R.id.text_ashnayi_price08);
                CountDownTimer08 = (SnapUpCountDownTimerView) itemView.findViewById(R.id.CountDownTimer08);
                card_ashnayi09 = (CardView) itemView.findViewById(R.id.card_ashnayi09);
                pic_ashnayi09 = (ImageView) itemView.findViewById(R.id.pic_ashnayi09);
                text_ashnayi09 = (TextView) itemView.findViewById(R.id.text_ashnayi09);
                text_ashnayi_pricefirst09 = (TextView) itemView.findViewById(R.id.text_ashnayi_pricefirst09);
                text_ashnayi_price09 = (TextView) itemView.findViewById(R.id.text_ashnayi_price09);
                CountDownTimer09 = (SnapUpCountDownTimerView) itemView.findViewById(R.id.CountDownTimer09);
                card_ashnayi10 = (CardView) itemView.findViewById(R.id.card_ashnayi10);
                pic_ashnayi10 = (ImageView) itemView.findViewById(R.id.pic_ashnayi10);
                text_ashnayi10 = (TextView) itemView.findViewById(R.id.text_ashnayi10);
                text_ashnayi_pricefirst10 = (TextView) itemView.findViewById(R.id.text_ashnayi_pricefirst10);
                text_ashnayi_price10 = (TextView) itemView.findViewById(R.id.text_ashnayi_price10);
                CountDownTimer10 = (SnapUpCountDownTimerView) itemView.findViewById(R.id.CountDownTimer10);
                card_ashnayi11 = (CardView) itemView.findViewById(R.id.card_ashnayi11);
                pic_ashnayi11 = (ImageView) itemView.findViewById(R.id.pic_ashnayi11);
                text_ashnayi11 = (TextView) itemView.findViewById(R.id.text_ashnayi11);
                text_ashnayi_pricefirst11 = (TextView) itemView.findViewById(R.id.text_ashnayi_pricefirst11);
                text_ashnayi_price11 = (TextView) itemView.findViewById(R.id.text_ashnayi_price11);
                CountDownTimer11 = (SnapUpCountDownTimerView) itemView.findViewById(R.id.CountDownTimer11);
                card_ashnayi12 = (CardView) itemView.findViewById(R.id.card_ashnayi12);
                pic_ashnayi12 = (ImageView) itemView.findViewById(R.id.pic_ashnayi12);
                text_ashnayi12 = (TextView) itemView.findViewById(R.id.text_ashnayi12);
                text_ashnayi_pricefirst12 = (TextView) itemView.findViewById(R.id.text_ashnayi_pricefirst12);
                text_ashnayi_price12 = (TextView) itemView.findViewById(R.id.text_ashnayi_price12);
                CountDownTimer12 = (SnapUpCountDownTimerView) itemView.findViewById(R.id.CountDownTimer12);
            }
        }
    }

    //---------------- GET LAYERED CATEGORIES DATA ----------------

    public class CategoryFromServer extends AsyncTask {

        /**
         * Fetches the layered category tree: a form POST with action "layeredCategories" and the
         * vendor id, whose reply is trimmed to its status object and kept as raw text in the
         * static layeredCategories.
         */
        private String linkcon = General.HOST_ADDRESS, resultt;
        int countCategory;
        private String familyET, phoneET, nameVET, phoneSabet, addressET, deviceId;
        private int orderid;
        ArrayList<String> nameCategories;
        ArrayList<Integer> idCategories;

        @Override
        protected String doInBackground(Object[] params) {
            String data = "";
            try {
                // The vendor id comes from a string resource read through General's context.
                String action = "layeredCategories", master_vendor_id = "" + General.context.getResources().getString(R.string.master_vendor_id);
                data = URLEncoder.encode("action", "utf8") + "=" + URLEncoder.encode(action, "utf8");
                data += "&" + URLEncoder.encode("master_vendor_id", "utf8") + "=" + URLEncoder.encode(master_vendor_id, "utf8");

                URL url = new URL(linkcon + "");
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                conn.setConnectTimeout(12000);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                // The response is decoded as UTF-8. The 8 is the reader's buffer size in chars.
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"), 8);
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
                resultt = "" + sb;
                return sb.toString();
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            try {
                // A failed request leaves resultt null, and layeredCategories keeps its current
                // value.
                if (resultt != null) {
                    // keep only the JSON object starting at the "status" key
                    String[] parts = resultt.split("\"status\":", 2);
                    // Rebuilds the object from the text after the first "status" key. Example: a
                    // body of abc{"status":1,"data":[]} splits into "abc{" and 1,"data":[]},
                    // giving {"status":1,"data":[]}. With no such key, parts[1] throws, the catch
                    // swallows it, and layeredCategories keeps its old value.
                    layeredCategories = "{\"status\":" + "" + parts[1];
                }
            } catch (Exception ex) {
            }
        }
    }


    //---------------- LOGOUT ----------------

    public class exitUser extends AsyncTask {

        /**
         * Logout task: shows the drawer spinner, posts action "doLogout" with the session's email
         * value and the vendor id, then clears the local session and restarts the screen.
         */
        private String linkcon = General.HOST_ADDRESS, resultt;
        int countCategory;
        private String familyET, phoneET, nameVET, phoneSabet, addressET, deviceId;
        private int orderid;
        ArrayList<String> nameCategories;
        ArrayList<Integer> idCategories;

        /**
         * Runs on the UI thread before the request, showing the spinner in the drawer's logout
         * row.
         */
        @Override
        protected void onPreExecute() {
            drawer_exit_progres.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Object[] params) {
            String data = "";
            try {
                // The email is read here, before onPostExecute clears the session; a null value is
                // sent as the text "null".
                String action = "doLogout", googleID = "" + session.getUserEmail(), master_vendor_id = "" + General.context.getResources().getString(R.string.master_vendor_id);
                data = URLEncoder.encode("action", "utf8") + "=" + URLEncoder.encode(action, "utf8");
                data += "&" + URLEncoder.encode("googleID", "utf8") + "=" + URLEncoder.encode(googleID, "utf8");
                data += "&" + URLEncoder.encode("master_vendor_id", "utf8") + "=" + URLEncoder.encode(master_vendor_id, "utf8");

                URL url = new URL(linkcon + "");
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                conn.setConnectTimeout(12000);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"), 8);
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
                resultt = "" + sb;
                return sb.toString();
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // Runs whatever the server replied, including after a failed request: clears
            // exitClicked, hides the spinner, closes the drawer, clears the session profile, shows
            // a toast, then restarts this screen.
            try {
                exitClicked = false;
                drawer_exit_progres.setVisibility(View.GONE);
                mDrawerLayout.closeDrawers();
                session.exiteProfile();
                Toast.makeText(AllLayout.this, "خروج با موفقیت انجام شد", Toast.LENGTH_SHORT).show();
                // The intent is read before finish() and reused, so the new instance gets the same
                // extras, such as the original "resultJson" or EXIT.
                Intent intent = getIntent();
                finish();
                startActivity(intent);
            } catch (Exception ex) {
            }
        }
    }
}
