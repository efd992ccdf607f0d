/*
 * Shows one level of the product catalogue for the category id passed in the intent. onCreate sets
 * up the toolbar and views, then starts ArchiveProduct, which posts a form request to the server
 * and parses the JSON reply on the main thread. The parsed reply feeds the banner slider, up to
 * four rows of ad tiles, an expandable list of sub-categories and the bestSale and newest product
 * sections. Each top-level category becomes a "name;id" string in accordionList, and its children
 * go into subItem1..subItem40 by position. Expanding a group starts LoadDataTask, which turns
 * those strings into News rows for the list. Taps on banners, ads, headers and child rows start
 * intents for a browser, Telegram, the dialer or other activities.
 */
package onliner.ir.talebian.woocommerce.categoryone;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.ericliu.asyncexpandablelist.CollectionView;
import com.ericliu.asyncexpandablelist.async.AsyncExpandableListView;
import com.ericliu.asyncexpandablelist.async.AsyncExpandableListViewCallbacks;
import com.ericliu.asyncexpandablelist.async.AsyncHeaderViewHolder;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import onliner.ir.talebian.woocommerce.AllLayout;
import onliner.ir.talebian.woocommerce.General;
import onliner.ir.talebian.woocommerce.ImmersiveDetailActivity;
import onliner.ir.talebian.woocommerce.MainActivityViewPager;
import onliner.ir.talebian.woocommerce.R;
import onliner.ir.talebian.woocommerce.bannerslider.banners.RemoteBanner;
import onliner.ir.talebian.woocommerce.bannerslider.events.OnBannerClickListener;
import onliner.ir.talebian.woocommerce.bannerslider.views.BannerSlider;
import onliner.ir.talebian.woocommerce.categoryone.adapters.RecyclerViewDataAdapter;
import onliner.ir.talebian.woocommerce.categoryone.models.SectionDataModel;
import onliner.ir.talebian.woocommerce.categoryone.models.SingleItemModel;
import onliner.ir.talebian.woocommerce.categorytwo.CategoryTwo;
import onliner.ir.talebian.woocommerce.fonts.TextViewSansBold;
import onliner.ir.talebian.woocommerce.fonts.TypeFaceUtil;
import onliner.ir.talebian.woocommerce.profile.ActivityProfilePager;
import onliner.ir.talebian.woocommerce.sharedprefrence.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is also the callback object for its AsyncExpandableListView, with String headers
 * and News children. One group ordinal i indexes accordionList, headerItemIdList,
 * headerItemTitleList and subItemsCount together, and it maps to the child list subItem(i+1). Any
 * change to how groups are numbered must keep all of these aligned.
 */
public class ActivityMain extends AppCompatActivity implements AsyncExpandableListViewCallbacks<String, News> {
    /**
     * Child count per group ordinal. Index 0 holds subItem1.size(). The runnable at the end of
     * ArchiveProduct.onPostExecute appends the entries, always forty, once. Until then the list is
     * empty and a lookup by ordinal throws, so every reader either checks the size or catches the
     * exception.
     */
    public List<Integer> subItemsCount = new ArrayList<>();
    /**
     * Ordinals of the groups opened at least once on this screen. onStartLoadingGroup adds an
     * ordinal only when it is not already present. The list is never cleared.
     */
    public List<Integer> openedGroups = new ArrayList<>();
    private RecyclerView my_recycler_view;
    private Toolbar mToolbar;
    private TextView toolbarTitle;
    private ArrayList<SectionDataModel> sections;
    /**
     * Category id sent as the "id" form field. onCreate replaces this default with the intent
     * extra before any request is made.
     */
    private String id_category = "161";
    /**
     * The list calls back into this activity for header views, child views and group loading once
     * setCallbacks(this) has run in onCreate.
     */
    private AsyncExpandableListView<String, News> mAsyncExpandableListView;

    /**
     * Holds one group per accordion entry. initHeaderItem builds it and hands the whole inventory
     * to the list in a single updateInventory call.
     */
    private CollectionView.Inventory<String, News> inventory;
    /**
     * Refers only to the group created last. initHeaderItem reassigns it on each loop pass.
     */
    private CollectionView.InventoryGroup<String, News> headers;
    private LinearLayout activity_main_layout;
    /**
     * subItem1 to subItem40 hold the children of group ordinals 0 to 39 as "name;id" strings.
     * ArchiveProduct fills them once, and LoadDataTask reads them each time a group loads. A
     * parent at position forty or later has nowhere to store its children.
     */
    public List<String> subItem1 = new ArrayList<>();
    public List<String> subItem2 = new ArrayList<>();
    public List<String> subItem3 = new ArrayList<>();
    public List<String> subItem4 = new ArrayList<>();
    public List<String> subItem5 = new ArrayList<>();
    public List<String> subItem6 = new ArrayList<>();
    public List<String> subItem7 = new ArrayList<>();
    public List<String> subItem8 = new ArrayList<>();
    public List<String> subItem9 = new ArrayList<>();
    public List<String> subItem10 = new ArrayList<>();

    public List<String> subItem11 = new ArrayList<>();
    public List<String> subItem12 = new ArrayList<>();
    public List<String> subItem13 = new ArrayList<>();
    public List<String> subItem14 = new ArrayList<>();
    public List<String> subItem15 = new ArrayList<>();
    public List<String> subItem16 = new ArrayList<>();
    public List<String> subItem17 = new ArrayList<>();
    public List<String> subItem18 = new ArrayList<>();
    public List<String> subItem19 = new ArrayList<>();
    public List<String> subItem20 = new ArrayList<>();

    public List<String> subItem21 = new ArrayList<>();
    public List<String> subItem22 = new ArrayList<>();
    public List<String> subItem23 = new ArrayList<>();
    public List<String> subItem24 = new ArrayList<>();
    public List<String> subItem25 = new ArrayList<>();
    public List<String> subItem26 = new ArrayList<>();
    public List<String> subItem27 = new ArrayList<>();
    public List<String> subItem28 = new ArrayList<>();
    public List<String> subItem29 = new ArrayList<>();
    public List<String> subItem30 = new ArrayList<>();

    public List<String> subItem31 = new ArrayList<>();
    public List<String> subItem32 = new ArrayList<>();
    public List<String> subItem33 = new ArrayList<>();
    public List<String> subItem34 = new ArrayList<>();
    public List<String> subItem35 = new ArrayList<>();
    public List<String> subItem36 = new ArrayList<>();
    public List<String> subItem37 = new ArrayList<>();
    public List<String> subItem38 = new ArrayList<>();
    public List<String> subItem39 = new ArrayList<>();
    public List<String> subItem40 = new ArrayList<>();
    /**
     * Category id of each group, in the same order as the groups. A tap on a leaf header reads it
     * by ordinal.
     */
    private List<String> headerItemIdList = new ArrayList<>();
    /**
     * Category name of each group, kept parallel to headerItemIdList and sent as the "title"
     * extra.
     */
    private List<String> headerItemTitleList = new ArrayList<>();
    /**
     * Written on the main thread by onStartLoadingGroup just before it starts LoadDataTask, then
     * read by that task's background thread to decide whether to wait.
     */
    public boolean openedBefore = false;
    private BannerSlider bannerSlider;
    private Session session;
    private ProgressBar progressBar;
    /**
     * One "name;id" entry per top-level category. It stays null when the reply has no
     * accordionCats array, and the final runnable then skips initHeaderItem.
     */
    private List<String> accordionList;
    private ImageView adsImageTile1;
    private ImageView adsImageTile2;
    private ImageView adsImageTile3;
    private ImageView adsImageTile4;
    private ImageView adsImageTile5;
    private ImageView adsImageTile6;
    private ImageView adsImageTile7;
    private ImageView adsImageTile8;
    private CardView adsTile1;
    private CardView adsTile2;
    private CardView adsTile3;
    private CardView adsTile4;
    private CardView adsTile5;
    private CardView adsTile6;
    private CardView adsTile7;
    private CardView adsTile8;
    /**
     * Item count of the ads entry handled most recently. showAdsRow overwrites it for each row.
     */
    private int countADS;
    /**
     * Link object of the ad tapped most recently. It keeps its value from one tap to the next.
     */
    JSONObject links;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TypeFaceUtil.overrideFont(getApplicationContext(), "SERIF", "fonts/IRANsanslight.ttf");
        try {
            // Sets the default locale and the base resources to English before setContentView, so
            // the layout below inflates under that configuration. Any failure is ignored and the
            // device settings stay as they are.
            Locale locale2 = new Locale("en");
            Locale.setDefault(locale2);
            Configuration config2 = new Configuration();
            config2.locale = locale2;
            getBaseContext().getResources().updateConfiguration(config2, getBaseContext().getResources().getDisplayMetrics());
        } catch (Exception ignored) {
        }
        // The layout must be set before any findViewById call below. Otherwise those calls return
        // null.
        setContentView(R.layout.category_one_main);
        mAsyncExpandableListView = findViewById(R.id.asyncExpandableCollectionView);
        // Registers this activity for newCollectionHeaderView, newCollectionItemView, the bind
        // calls and onStartLoadingGroup.
        mAsyncExpandableListView.setCallbacks(this);
        inventory = new CollectionView.Inventory<>();
        mToolbar = findViewById(R.id.toolbar);
        toolbarTitle = mToolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("لیست دسته بندی محصولات");
        // The toolbar becomes the action bar, so onCreateOptionsMenu inflates its menu into it.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The back arrow is hidden on this screen. The home and person icons are the toolbar's
        // only tap targets.
        mToolbar.findViewById(R.id.toolbar_ic_arrow_back).setVisibility(View.GONE);
        // Home plays a short pulse on the icon, then starts AllLayout. FLAG_ACTIVITY_CLEAR_TOP
        // removes the activities above an AllLayout already in the task, and the EXIT extra goes
        // with the intent.
        mToolbar.findViewById(R.id.toolbar_ic_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        YoYo.with(Techniques.Pulse).duration(200).repeat(1).playOn(mToolbar.findViewById(R.id.toolbar_ic_home));
                    }
                });
                Intent intent = new Intent(getApplicationContext(), AllLayout.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("EXIT", true);
                startActivity(intent);

            }
        });
        mToolbar.findViewById(R.id.toolbar_ic_person).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        YoYo.with(Techniques.Pulse).duration(200).repeat(1).playOn(mToolbar.findViewById(R.id.toolbar_ic_person));
                    }
                });
                // Opens the profile pager. The currentFragment extra names the page to show, and
                // the intent is built on General.context, not on this activity.
                Intent profile = new Intent(General.context, ActivityProfilePager.class);
                profile.putExtra("currentFragment", "FragmentPanelKarbari");
                startActivity(profile);
            }
        });
        // Session supplies the theme colours as hex text without a leading "#", so each value is
        // prefixed before it is parsed.
        session = new Session(ActivityMain.this);
        try {
            // A bad or missing colour throws inside this try, so the toolbar, status bar and
            // navigation bar keep their layout colours.
            mToolbar.setBackgroundColor(Color.parseColor("#" + session.getToolbarBg()));
            General.changeStatusBarColor("#" + session.getStatusBarBg(), getWindow());
            General.setNavigationColor("#" + session.getNavigationBg(), getWindow());
        } catch (Exception ignored) {
        }
        activity_main_layout = findViewById(R.id.activity_main_layout);
        progressBar = findViewById(R.id.progressBar);
        // The indeterminate tint can only be set from Lollipop on. Older devices keep the default
        // spinner colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor("#" + session.getStatusBarBg())));
        }
        // Stays as the layout defines it until ArchiveProduct sets it visible when the reply has
        // slider items, or gone when it has none.
        bannerSlider = findViewById(R.id.banner_slider);
        adsTile1 = findViewById(R.id.ads_tile_1);
        adsTile2 = findViewById(R.id.ads_tile_2);
        adsTile3 = findViewById(R.id.ads_tile_3);
        adsTile4 = findViewById(R.id.ads_tile_4);
        adsTile5 = findViewById(R.id.ads_tile_5);
        adsTile6 = findViewById(R.id.ads_tile_6);
        adsTile7 = findViewById(R.id.ads_tile_7);
        adsTile8 = findViewById(R.id.ads_tile_8);
        adsImageTile1 = findViewById(R.id.ads_image_tile_1);
        adsImageTile2 = findViewById(R.id.ads_image_tile_2);
        adsImageTile3 = findViewById(R.id.ads_image_tile_3);
        adsImageTile4 = findViewById(R.id.ads_image_tile_4);
        adsImageTile5 = findViewById(R.id.ads_image_tile_5);
        adsImageTile6 = findViewById(R.id.ads_image_tile_6);
        adsImageTile7 = findViewById(R.id.ads_image_tile_7);
        adsImageTile8 = findViewById(R.id.ads_image_tile_8);
        // All ad tiles start hidden. showAdsRow shows only the ones that receive an ad.
        adsTile1.setVisibility(View.GONE);
        adsTile2.setVisibility(View.GONE);
        adsTile3.setVisibility(View.GONE);
        adsTile4.setVisibility(View.GONE);
        adsTile5.setVisibility(View.GONE);
        adsTile6.setVisibility(View.GONE);
        adsTile7.setVisibility(View.GONE);
        adsTile8.setVisibility(View.GONE);
        // Filled in ArchiveProduct.onPostExecute with the bestSale section first and the newest
        // section second, then passed to RecyclerViewDataAdapter.
        sections = new ArrayList<SectionDataModel>();
        my_recycler_view = findViewById(R.id.my_recycler_view);
        try {
            // String concatenation turns a missing extra into the text "null" instead of null, and
            // the check below catches that text.
            id_category = "" + getIntent().getStringExtra("id");
        } catch (Exception ignored) {
            id_category = "161";
        }
        // Any id containing "null" is cleared. For example, a missing extra gives "null", which
        // becomes "", and an empty id closes the activity below without sending a request.
        if (id_category.contains("null")) {
            id_category = "";
        }
        if (id_category.length() > 0) {
            // execute() runs on AsyncTask's default serial executor. The activity layout stays
            // hidden until this task's onPostExecute makes it visible.
            new ArchiveProduct().execute();
        } else {
            finish();
        }
    }

    /**
     * Fills one pair of ad tiles from one ads entry. If "data" has two or more items, the first
     * goes into tile 2 and the second into tile 1, each at half width. One item puts tile 2 at
     * full width and hides tile 1. Zero items, or items past the second, show nothing more. A JSON
     * error stops the row silently, and any tile already made visible stays visible.
     */
    private void showAdsRow(JSONObject jsonObject, ImageView adsImageTile1, ImageView adsImageTile2, CardView adsTile1, CardView adsTile2) {
        try {
            JSONArray arrayItems = jsonObject.getJSONArray("data");
            // Stored in the field, so after the last row it holds that row's count.
            countADS = arrayItems.length();
            if (countADS > 1) {
                final JSONObject obj = arrayItems.getJSONObject(0);
                final JSONObject obj2 = arrayItems.getJSONObject(1);

                adsTile2.setVisibility(View.VISIBLE);
                adsTile1.setVisibility(View.VISIBLE);
                final String banner1 = obj.getString("banner");
                final String banner2 = obj2.getString("banner");

                // Half-width sizing replaces the tile's layout params. The parent must therefore
                // be a LinearLayout.
                setHalfWidthSize(adsTile2);
                // Glide shows the placeholder while the image loads and the error drawable if it
                // fails. It is tied to General.context, not to this activity.
                Glide.with(General.context).load(banner1).apply(new RequestOptions().placeholder(R.drawable.no_pic_onliner).error(R.drawable.booked_circle)).into(adsImageTile2);
                adsImageTile2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intentClickBanner(obj);
                    }
                });
                setHalfWidthSize(adsTile1);
                Glide.with(General.context).load(banner2).apply(new RequestOptions().placeholder(R.drawable.no_pic_onliner).error(R.drawable.booked_circle)).into(adsImageTile1);
                adsImageTile1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intentClickBanner(obj2);
                    }
                });
            } else if (countADS > 0) {
                // Exactly one item. Tile 1 is hidden so the single banner spans the row.
                final JSONObject obj = arrayItems.getJSONObject(0);
                adsTile1.setVisibility(View.GONE);
                adsTile2.setVisibility(View.VISIBLE);
                final String banner1 = obj.getString("banner");
                setFullWidthSize(adsTile2);
                Glide.with(General.context).load(banner1).apply(new RequestOptions().placeholder(R.drawable.no_pic_onliner).error(R.drawable.booked_circle)).into(adsImageTile2);
                adsImageTile2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intentClickBanner(obj);
                    }
                });
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Routes an ad tap by the link's "type", matched with contains and tried in order, so the
     * first branch that matches wins. If the link or its type is missing, type stays "" and no
     * branch runs. The same "data" field carries a URL, a phone URI, a channel link or a category
     * or product id, depending on type.
     */
    private void intentClickBanner(JSONObject jsonObjectLinkData) {
        try {
            // An object without "link" leaves the field null, so the tap does nothing.
            links = jsonObjectLinkData.optJSONObject("link");
        } catch (Exception ignored) {
        }
        // Empty defaults mean a failed read falls through every branch instead of acting on stale
        // values.
        String type = "", data = "";
        try {
            type = links.getString("type");
            data = links.getString("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the DeepLinkArchive branch uses level. It reads level again there, inside a try
        // that catches JSONException.
        String level = "";
        try {
            level = "" + links.getInt("level");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (type.contains("OpenWebsite")) {
            General.startBrowserr(ActivityMain.this, data);
        } else if (type.contains("OpenTelegramChannel")) {
            data = data.replace("https://t.me/", "").replace("http://t.me/", "");
            openTelegramChannel(data);
        } else if (type.contains("CallNumber")) {
            // The data string is parsed as the whole URI. It must therefore carry its own scheme,
            // such as "tel:".
            callNumberIntent(data);
        } else if (type.contains("DeepLinkArchive")) {
            String id = "";
            try {
                level = "" + links.getInt("level");
                id = links.getString("data");
                // Level "2" opens another instance of this screen for the id. Level "3" opens
                // CategoryTwo. Level "1" opens MainActivityViewPager at parent id "0" with
                // AllLayout.layeredCategories. Any other level does nothing. A non-numeric level
                // makes getInt throw, and that is caught below.
                if (level.equals("2")) {
                    Intent intent = new Intent(ActivityMain.this, ActivityMain.class);
                    intent.putExtra("id", "" + id);
                    startActivity(intent);
                } else if (level.equals("3")) {
                    Intent intent = new Intent(ActivityMain.this, CategoryTwo.class);
                    intent.putExtra("id", "" + id);
                    startActivity(intent);
                } else if (level.equals("1")) {
                    Intent intent = new Intent(ActivityMain.this, MainActivityViewPager.class);
                    intent.putExtra("keyCat", "" + AllLayout.layeredCategories);
                    intent.putExtra("parentid", "0");
                    startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (type.contains("DeepLinkSingle")) {
            String id = "";
            try {
                // Opens the product detail screen. The link's data is used as the product id.
                id = links.getString("data");
                Intent intent = new Intent(ActivityMain.this, ImmersiveDetailActivity.class);
                intent.putExtra("id", "" + id);
                startActivity(intent);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Opens the URL in whatever app handles ACTION_VIEW, in a new task. If no handler exists, the
     * exception is swallowed.
     */
    public void showWebtelegramview(String url) {
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(browserIntent);
        } catch (Exception ignored) {

        }
    }

    public void openTelegramChannel(String link) {
        try {
            Intent telegram = new Intent(Intent.ACTION_VIEW, Uri.parse("tg://resolve?domain=" + link));
            telegram.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(telegram);
        } catch (Exception e) {
            try {
                showWebtelegramview("https://web.telegram.org/#/im?p=@" + link);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Uses ACTION_VIEW, not ACTION_CALL, so the number shows in the dialer without being called.
     * If no app handles the URI, the exception is only logged.
     */
    private void callNumberIntent(String data) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(data));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder newCollectionItemView(Context context, int groupOrdinal, ViewGroup parent) {
        // Each child row inflates text_row_item_async. The group ordinal does not affect which
        // layout is used.
        View view = LayoutInflater.from(context).inflate(R.layout.text_row_item_async, parent, false);
        return new NewsItemHolder(view);
    }

    @Override
    public void bindCollectionHeaderView(Context context, AsyncHeaderViewHolder headerViewHolder, final int groupOrdinal, String mHeaderItem) {
        MyHeaderViewHolder holder = (MyHeaderViewHolder) headerViewHolder;
        // Header text is the category name that initHeaderItem set for this group.
        holder.getTextView().setText(mHeaderItem);
        // A count below 1, or none (groups past the fortieth keep no children), means the group is
        // a leaf. Tapping its header opens CategoryTwo with that group's id and title. Headers
        // with children are disabled instead, so a tap goes to expanding the group.
        if (groupOrdinal >= subItemsCount.size() || subItemsCount.get(groupOrdinal) < 1) {
            // Widens the text view to the full row, so the tap target spans the whole header.
            ViewGroup.LayoutParams params = holder.getTextView().getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.getTextView().setLayoutParams(params);
            holder.getTextView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ActivityMain.this, CategoryTwo.class);
                    // The id and title come from the parallel lists at the same ordinal that
                    // initHeaderItem filled.
                    intent.putExtra("id", "" + headerItemIdList.get(groupOrdinal));
                    intent.putExtra("title", "" + headerItemTitleList.get(groupOrdinal));
                    startActivity(intent);
                }
            });
        } else {
            holder.getTextView().setClickable(false);
            holder.getTextView().setFocusable(false);
            holder.getTextView().setEnabled(false);
            holder.getTextView().setLinksClickable(false);
        }
    }

    @Override
    public void bindCollectionItemView(Context context, RecyclerView.ViewHolder viewHolder, int groupOrdinal, final News mCollectionItem) {
        NewsItemHolder holder = (NewsItemHolder) viewHolder;
        holder.getTextViewTitle().setText(mCollectionItem.getNewsTitle());
        holder.getTextViewDescrption().setText(mCollectionItem.getNewsBody());
        // Only the description view gets a listener. Taps elsewhere in the row reach the empty
        // listener set in NewsItemHolder.
        holder.getTextViewDescrption().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityMain.this, CategoryTwo.class);
                intent.putExtra("id", "" + mCollectionItem.getNewsTitle());
                intent.putExtra("title", "" + mCollectionItem.getNewsBody());
                startActivity(intent);
            }
        });
    }

    /**
     * Builds one group per accordion entry, using the list index as the group ordinal. Each entry
     * must hold a ';' after the name. Without one, values[1] throws ArrayIndexOutOfBoundsException
     * and the loop stops part way.
     */
    public void initHeaderItem(List<String> accordionList) {

        for (int i = 0; i < accordionList.size(); i++) {
            // A name that contains ';' shifts part of the name into values[1], the slot read as
            // the id.
            String values[] = accordionList.get(i).split(";");
            headers = inventory.newGroup(i);
            headers.setHeaderItem(values[0]);
            // Ids and titles are appended in step with the groups. The lists are never cleared, so
            // this method is expected to run once per activity.
            headerItemIdList.add("" + values[1]);
            headerItemTitleList.add("" + values[0]);
        }
        // All groups reach the list together, after the loop, in one update.
        mAsyncExpandableListView.updateInventory(inventory);
    }

    /**
     * The ordinal is passed to the holder so it can look up the child count and choose which icons
     * to show.
     */
    @Override
    public AsyncHeaderViewHolder newCollectionHeaderView(Context context, int groupOrdinal, ViewGroup parent) {


        View view = LayoutInflater.from(context).inflate(R.layout.header_row_item_async, parent, false);
        return new MyHeaderViewHolder(view, groupOrdinal, mAsyncExpandableListView);
    }

    /**
     * openedBefore becomes true when this group was already opened once before. Otherwise the
     * ordinal is recorded. LoadDataTask reads the flag to skip its delay on repeat opens.
     */
    @Override
    public void onStartLoadingGroup(int groupOrdinal) {
        // Reset on every call, so the flag describes only the group being opened now.
        openedBefore = false;
        int openedCount = 0;
        try {
            openedCount = openedGroups.size();
        } catch (Exception ignored) {
        }
        if (openedCount > 0) {
            for (int i = 0; i < openedCount; i++) {
                // openedGroups holds Integer values and groupOrdinal is an int. The Integer is
                // unboxed, so == compares values, not object identity.
                if (openedGroups.get(i) == groupOrdinal) {
                    openedBefore = true;
                    break;
                }
            }
        }
        if (!openedBefore) {
            openedGroups.add(groupOrdinal);
        }
        // Runs on the thread pool, not the default serial executor, so a group load does not queue
        // behind another AsyncTask.
        new LoadDataTask(groupOrdinal, mAsyncExpandableListView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Takes 18 px from the screen width, sets the height to a third of that and the width to half
     * of it. For example, a 1080 px screen gives 1062, so height 354 and width 531.
     */
    private void setHalfWidthSize(CardView tile) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        int h = 0;
        int w = displaymetrics.widthPixels - 18;
        h = w / 3;
        w = w / 2;
        tile.setLayoutParams(new LinearLayout.LayoutParams(w, h));
    }

    /**
     * The tile matches the parent width, and its height is a third of the full screen width. On a
     * 1080 px screen that is 360, slightly taller than a half tile.
     */
    private void setFullWidthSize(CardView tile) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        int h = 0;
        h = displaymetrics.widthPixels / 3;
        tile.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Add items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_category3, menu);
        // Returning true shows the inflated menu in the toolbar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_list_to_grid) {
            // The list-to-grid item only closes this screen and returns to the one below it.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Async expandable view holder providers

    public  static class NewsItemHolder extends RecyclerView.ViewHolder {

        /**
         * Child row title. It shows the News title, which holds the category id.
         */
        private final TextView tvTitle;
        private final TextView tvDescription;

        public NewsItemHolder(View itemView) {

            super(itemView);
            // An empty listener makes the whole row clickable while doing nothing. Only the
            // description view starts navigation.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            tvTitle = itemView.findViewById(R.id.title);
            tvDescription = itemView.findViewById(R.id.description);
        }

        public TextView getTextViewTitle() {
            return tvTitle;
        }

        public TextView getTextViewDescrption() {
            return tvDescription;
        }
    }
    /**
     * Header row that also follows its group's state. It shows a spinner while a group with
     * children loads, an up arrow once it has expanded and a down arrow once it has collapsed. A
     * group without children keeps the indicator hidden. As an inner class it reads session and
     * subItemsCount from the activity.
     */
    public  class MyHeaderViewHolder extends AsyncHeaderViewHolder implements AsyncExpandableListView.OnGroupStateChangeListener {
        private final TextView textView;
        private final ProgressBar mProgressBar;
        /**
         * Holds the group ordinal given to the constructor and is used to index subItemsCount.
         */
        private int itemsNumber;

        private ImageView ivExpansionIndicator;
        private TextView textViewline;
        public MyHeaderViewHolder(View itemView, int groupOrdinal, AsyncExpandableListView expandableListView) {
            super(itemView, groupOrdinal, expandableListView);
            textView = itemView.findViewById(R.id.title);
            itemsNumber = groupOrdinal;
            textViewline = itemView.findViewById(R.id.textViewline);
            mProgressBar = itemView.findViewById(R.id.progressBar);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Tints the spinner with the status bar colour from Session, as onCreate does for
                // the page spinner.
                mProgressBar.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor("#" + session.getStatusBarBg())));
            }
            ivExpansionIndicator = itemView.findViewById(R.id.ivExpansionIndicator);
            // If subItemsCount is not filled yet, get throws and the indicator keeps the
            // visibility set in the layout.
            try {
                int childCount = subItemsCount.get(itemsNumber);
                if (childCount < 1) {
                    ivExpansionIndicator.setVisibility(View.INVISIBLE);
                } else {
                    ivExpansionIndicator.setVisibility(View.VISIBLE);
                }
            }catch (Exception ignored){}

        }

        public TextView getTextView() {
            return textView;
        }

        /**
         * A leaf hides both the spinner and the indicator. A group with children shows the spinner
         * until onGroupExpanded runs.
         */
        @Override
        public void onGroupStartExpending() {
            try {
                int childCount = subItemsCount.get(itemsNumber);
                if (childCount < 1) {
                    onGroupStartExpendingHiden();
                } else {
                    onGroupStartExpendingShow();
                }
            }catch (Exception ignored){}
        }

        private void onGroupStartExpendingShow() {
            mProgressBar.setVisibility(View.VISIBLE);
            ivExpansionIndicator.setVisibility(View.INVISIBLE);
        }
        private void onGroupStartExpendingHiden() {
            mProgressBar.setVisibility(View.INVISIBLE);
            ivExpansionIndicator.setVisibility(View.INVISIBLE);
        }

        /**
         * Only groups with children change here. A leaf keeps the hidden state set by
         * onGroupStartExpending.
         */
        @Override
        public void onGroupExpanded() {
            try{
                int childCount = subItemsCount.get(itemsNumber);
                if (childCount >= 1) {
                    onGroupExpandedShow();
                }
            }catch (Exception ignored){}

        }
        private void onGroupExpandedHiden() {
            mProgressBar.setVisibility(View.GONE);
            ivExpansionIndicator.setImageResource(R.drawable.ic_up);
            ivExpansionIndicator.setVisibility(View.INVISIBLE);
            textViewline.setVisibility(View.VISIBLE);
        }
        private void onGroupExpandedShow() {
            mProgressBar.setVisibility(View.GONE);
            ivExpansionIndicator.setImageResource(R.drawable.ic_up);
            ivExpansionIndicator.setVisibility(View.VISIBLE);
            // The separator line is hidden while the group is open and shown again by
            // onGroupCollapsedShow.
            textViewline.setVisibility(View.GONE);
        }

        /**
         * Groups with children show the down arrow and the separator again. Leaves are left
         * unchanged.
         */
        @Override
        public void onGroupCollapsed() {
            try{
                int childCount = subItemsCount.get(itemsNumber);
                if (childCount >= 1) {
                    onGroupCollapsedShow();
                }
            }catch (Exception ignored){}

        }
        private void onGroupCollapsedShow() {
            mProgressBar.setVisibility(View.GONE);
            ivExpansionIndicator.setVisibility(View.VISIBLE);
            ivExpansionIndicator.setImageResource(R.drawable.ic_down);
            textViewline.setVisibility(View.VISIBLE);
        }
        private void onGroupCollapsedHiden() {
            mProgressBar.setVisibility(View.GONE);
            ivExpansionIndicator.setVisibility(View.INVISIBLE);
            textViewline.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Loads group children for the list. It holds the list through a WeakReference, so a pending
     * task does not keep the view alive. If the view has been collected, the results are dropped.
     */
    private class LoadDataTask extends AsyncTask<Void, Void, Void> {
        private WeakReference<AsyncExpandableListView<String, News>> listviewRef = null;

        public LoadDataTask(int groupOrdinal, AsyncExpandableListView<String, News> listview) {
            listviewRef = new WeakReference<AsyncExpandableListView<String, News>>(listview);
        }

        /**
         * Runs on a pool thread, so the 500 ms wait does not block the main thread or stop the
         * header spinner from animating.
         */
        @Override
        protected Void doInBackground(Void... arg0) {
            // Short delay the first time a group is opened.
            try {
                if (!openedBefore)
                    Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the main thread. It delivers all forty child lists, not just the group that was
         * opened, mapping subItemN to ordinal N-1. An empty list is still delivered and ends that
         * group's loading with no rows.
         */
        @Override
        protected void onPostExecute(Void result) {
            initSubItem(subItem1, 0);
            initSubItem(subItem2, 1);
            initSubItem(subItem3, 2);
            initSubItem(subItem4, 3);
            initSubItem(subItem5, 4);
            initSubItem(subItem6, 5);
            initSubItem(subItem7, 6);
            initSubItem(subItem8, 7);
            initSubItem(subItem9, 8);
            initSubItem(subItem10, 9);
            initSubItem(subItem11, 10);
            initSubItem(subItem12, 11);
            initSubItem(subItem13, 12);
            initSubItem(subItem14, 13);
            initSubItem(subItem15, 14);
            initSubItem(subItem16, 15);
            initSubItem(subItem17, 16);
            initSubItem(subItem18, 17);
            initSubItem(subItem19, 18);
            initSubItem(subItem20, 19);
            initSubItem(subItem21, 20);
            initSubItem(subItem22, 21);
            initSubItem(subItem23, 22);
            initSubItem(subItem24, 23);
            initSubItem(subItem25, 24);
            initSubItem(subItem26, 25);
            initSubItem(subItem27, 26);
            initSubItem(subItem28, 27);
            initSubItem(subItem29, 28);
            initSubItem(subItem30, 29);
            initSubItem(subItem31, 30);
            initSubItem(subItem32, 31);
            initSubItem(subItem33, 32);
            initSubItem(subItem34, 33);
            initSubItem(subItem35, 34);
            initSubItem(subItem36, 35);
            initSubItem(subItem37, 36);
            initSubItem(subItem38, 37);
            initSubItem(subItem39, 38);
            initSubItem(subItem40, 39);
        }

        /**
         * Turns each "name;id" string into a News row. The id goes into the title, the name into
         * the body, and the list index into position. For example, " Shoes ; 42 " gives title "42"
         * and body "Shoes".
         */
        public void initSubItem(List<String> subItem, int index) {
            List<News> children = new ArrayList<>();
            for (int i = 0; i < subItem.size(); i++) {
                String[] values = subItem.get(i).split(";");
                // Trimming removes spaces around the separator. An entry without ';' makes
                // values[1] throw here and aborts the task's remaining deliveries.
                values[0] = values[0].trim();
                values[1] = values[1].trim();
                News news = new News();
                news.setNewsTitle(values[1]);
                news.setNewsBody(values[0]);
                news.setNewsposition(i);
                children.add(news);
            }
            // The weak reference is checked, so a list that has been collected gets nothing and no
            // exception.
            if (listviewRef.get() != null) {
                listviewRef.get().onFinishLoadingGroup(index, children);
            }
        }
    }

    /**
     * Raw AsyncTask that fetches the whole page payload. doInBackground stores the response in the
     * result field, and onPostExecute parses that field. The slider, accordionCats, ads, bestSale
     * and newest keys each fill their own part of the screen, and a missing key only skips its own
     * part.
     */
    public class ArchiveProduct extends AsyncTask { //level = 2
        /**
         * Server endpoint read from General when the task is constructed.
         */
        private String linkcon = General.HOST_ADDRESS;
        private JSONArray slider;
        /**
         * result holds the raw response text. It stays null when the request fails, and
         * onPostExecute then skips parsing.
         */
        private String result, inStock, nameVET, familyET, phoneET, phoneSabet, deviceId, addressET;
        /**
         * Counts default to 0, so a missing array leaves its loop from running.
         */
        private int sliderLength, accordionLength, adsLength;
        private JSONArray accordion, ads;

        ArchiveProduct() {
        }

        /**
         * Sends action=archive, level=2, the current id_category and the master_vendor_id string
         * resource as a URL-encoded form body. On an HTTP connection, setDoOutput(true) makes the
         * request a POST.
         */
        @Override
        protected String doInBackground(Object[] arg0) {
            try {
                String data = URLEncoder.encode("action", "utf8") + "=" + URLEncoder.encode("archive", "utf8");
                data += "&" + URLEncoder.encode("level", "utf8") + "=" + URLEncoder.encode("2", "utf8");
                data += "&" + URLEncoder.encode("id", "utf8") + "=" + URLEncoder.encode(id_category, "utf8");
                data += "&" + URLEncoder.encode("master_vendor_id", "utf8") + "=" + URLEncoder.encode("" +
                        General.context.getResources().getString(R.string.master_vendor_id), "utf8");
                // The "" prefix turns a null host into the text "null". URL then throws, and the
                // request fails through the catch below.
                URL url = new URL("" + linkcon);
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                // Only the connect step is limited, to 12 seconds.
                conn.setConnectTimeout(12000); // milliseconds
                // The body is URL-encoded, so it is plain ASCII whatever charset the writer uses.
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();

                // Get the server response

                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"), 8);
                StringBuilder sb = new StringBuilder();
                // readLine drops the line breaks. The parts are joined with no separator, which
                // JSON parsing tolerates.
                String line = null;

                // Read Server Response
                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    sb.append(line);
                }

                reader.close();
                // Copies the text into the field that onPostExecute reads. The method's return
                // value is passed on too, but the parser uses the field.
                result = "" + sb;
                return sb.toString();
            } catch (Exception ignored) {
            }
            // Any failure, from encoding through reading, ends here. The field stays null.
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            // From here on the code runs on the main thread, so it can touch views directly.
            super.onPostExecute(result);
            try {
                // The spinner is hidden whether or not the request succeeded.
                progressBar.setVisibility(View.GONE);
                // The label lets the parse-failure catch jump out of this if with break parse. The
                // adapter setup and the runnable after the if still run.
                parse:
                if (this.result != null) {
                    try {
                        // Keeps everything from the first "slider": key on and puts an opening
                        // brace back in front. For example, xyz{"a":1,"slider":[...]} becomes
                        // {"slider":[...]}, which drops any text or keys before slider. Without
                        // that key, split gives one part, [1] throws, and the text is left
                        // unchanged.
                        this.result= "{\"slider\":"+this.result.split("\"slider\":", 2)[1];
                    } catch (Exception ignored) {
                    }
                    JSONObject jsonObject = null;
                    try {
                        // If the text is not a JSON object, the catch at the end of this block
                        // closes the activity.
                        jsonObject = new JSONObject(this.result);
                        try {
                            this.slider = jsonObject.getJSONArray("slider");
                            sliderLength = slider.length();
                        } catch (Exception ignored) {
                        }

                        ArrayList<String> listUrlSliderItem = new ArrayList<>();
                        final List<String> linkSliderItem = new ArrayList<>();
                        // Each slider entry whose image URL is longer than five characters becomes
                        // a banner. A link string is added for each banner added, so a click
                        // position indexes the matching link.
                        if (sliderLength > 0) {
                            bannerSlider.setVisibility(View.VISIBLE);
                            for (int j = 0; j < sliderLength; j++) {
                                JSONObject object = slider.getJSONObject(j);
                                String img = object.getString("image");
                                if (img != null && img.length() > 5) {
                                    bannerSlider.addBanner(new RemoteBanner(img));
                                    JSONObject obj = object.getJSONObject("link");
                                    // Stored as "type&data". The click handler splits at the
                                    // first '&' only, so data may hold '&' itself.
                                    linkSliderItem.add(obj.getString("type") + "&" + obj.getString("data"));
                                }
                            }
                        } else {
                            bannerSlider.setVisibility(View.GONE);
                        }
                        // The listener is set even when there are no banners. In that case it
                        // never fires.
                        bannerSlider.setOnBannerClickListener(new OnBannerClickListener() {
                            @Override
                            public void onClick(int position) {
                                String link = linkSliderItem.get(position);
                                String parts[] = link.split("&", 2);
                                // Unlike intentClickBanner, this matches the exact type. Unknown
                                // types do nothing, and DeepLinkArchive here always reopens this
                                // screen without reading a level.
                                switch (parts[0]) {
                                    case "OpenWebsite":
                                        General.startBrowserr(ActivityMain.this, "" + parts[1]);
                                        break;
                                    case "OpenTelegramChannel":
                                        String d = parts[1].replace("https://t.me/", "").replace("http://t.me/", "");
                                        openTelegramChannel(d);
                                        break;
                                    case "CallNumber":
                                        callNumberIntent(parts[1]);
                                        break;
                                    case "OpenInstagram":
                                        try {
                                            // Tries the Instagram app first through the _u path.
                                            // If that app is not installed, it opens the plain
                                            // profile URL in a browser.
                                            Uri uri = Uri.parse("http://instagram.com/_u/" + parts[1]);
                                            Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
                                            likeIng.setPackage("com.instagram.android");
                                            try {
                                                startActivity(likeIng);
                                            } catch (ActivityNotFoundException e) {
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/" + parts[1])));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    case "DeepLinkArchive": {
                                        Intent intent = new Intent(ActivityMain.this, ActivityMain.class);
                                        intent.putExtra("id", "" + parts[1]);
                                        startActivity(intent);
                                        break;
                                    }
                                    case "DeepLinkSingle": {
                                        Intent intent = new Intent(ActivityMain.this, ImmersiveDetailActivity.class);
                                        intent.putExtra("id", "" + parts[1]);
                                        startActivity(intent);
                                        break;
                                    }
                                }
                            }
                        });
                        try {
                            // Without an accordionCats array, this whole block is skipped. The
                            // category heading and the list then keep their layout visibility.
                            this.accordion = jsonObject.getJSONArray("accordionCats");
                            this.accordionLength = accordion.length();
                            accordionList = new ArrayList<>();
                            TextViewSansBold dasteBandiOnvan = findViewById(R.id.dastebandi_onvan);
                            // A non-empty array shows the list under a heading. An empty array
                            // shows a notice in the heading and hides the list.
                            if (accordionLength > 0) {
                                mAsyncExpandableListView.setVisibility(View.VISIBLE);
                                dasteBandiOnvan.setVisibility(View.VISIBLE);
                                dasteBandiOnvan.setText("دسته بندی ها");
                                for (int i = 0; i < accordionLength; i++) {
                                    JSONObject object = accordion.getJSONObject(i);
                                    // Stored as "name;id". initHeaderItem and initSubItem later
                                    // split these strings at ';'.
                                    accordionList.add(object.getString("name") + ";" + object.getString("id"));
                                    // Children go to the subItem list that matches the parent's
                                    // position i. Parents past the fortieth have their children
                                    // read but not stored.
                                    if (object.has("childs")) {
                                        JSONArray childs = object.getJSONArray("childs");
                                        for (int j = 0; j < childs.length(); j++) {
                                            JSONObject object2 = childs.getJSONObject(j);
                                            if (i == 0) {
                                                subItem1.add(object2.getString("name") + ";" + object2.getString("id"));
                                            } else if (i == 1) {
                                                subItem2.add(object2.getString("name") + ";" + object2.getString("id"));
                                            } else if (i == 2) {
                                                subItem3.add(object2.getString("name") + ";" + object2.getString("id"));
                                            } else if (i == 3) {
                                                subItem4.add(object2.getString("name") + ";" + object2.getString("id"));
                                            } else if (i == 4) {
                                                subItem5.add(object2.getString("name") + ";" + object2.getString("id"));
                                            } else if (i == 5) {
                                                subItem6.add(object2.getString("name") + ";" + object2.getString("id"));
                                            } else if (i == 6) {
                                                subItem7.add(object2.getString("name") + ";" + object2.getString("id"));
                                            } else if (i == 7) {
                                                subItem8.add(object2.getString("name") + ";" + object2.getString("id"));
                                            } else if (i == 8) {
                                                subItem9.add(object2.getString("name") + ";" + object2.getString("id"));
                                            } else if (i == 9) {
                                                subItem10.add(object2.getString("name") + ";" + object2.getString("id"));
                                            } else if (i == 10) {
                                                subItem11.add(object2.getString("name") + ";" + object2.getString("id"));
                                            } else if (i == 11) {
                                                subItem12.add(object2.getString("name") + ";" + object2.getString("id"));
                                            } else if (i == 12) {
                                                subItem13.add(object2.getString("name") + ";" + object2.getString("id"));
                                            } else if (i == 13) {
                                                subItem14.add(object2.getString("name") + ";" + object2.getString("id"));
                                            } else if (i == 14) {
                                                subItem15.add(object2.getString("name") + ";" + object2.getString("id"));
                                            } else if (i == 15) {
                                                subItem16.add(object2.getString("name") + ";" + object2.getString("id"));
                                            } else if (i == 16) {
                                                subItem17.add(object2.getString("name") + ";" + object2.getString("id"));
                                            } else if (i == 17) {
                                                subItem18.add(object2.getString("name") + ";" + object2.getString("id"));
                                            } else if (i == 18) {
                                                subItem19.add(object2.getString("name") + ";" + object2.getString("id"));
                                            } else if (i == 19) {
                                                subItem20.add(object2.getString("name") + ";" + object2.getString("id"));
                                            } else if (i == 20) {
                                                subItem21.add(object2.getString("name") + ";" + object2.getString("id"));
                                            } else if (i == 21) {
                                                subItem22.add(object2.getString("name") + ";" + object2.getString("id"));
                                            } else if (i == 22) {
                                                subItem23.add(object2.getString("name") + ";" + object2.getString("id"));
                                            } else if (i == 23) {
                                                subItem24.add(object2.getString("name") + ";" + object2.getString("id"));
                                            } else if (i == 24) {
                                                subItem25.add(object2.getString("name") + ";" + object2.getString("id"));
                                            } else if (i == 25) {
                                                subItem26.add(object2.getString("name") + ";" + object2.getString("id"));
                                            } else if (i == 26) {
                                                subItem27.add(object2.getString("name") + ";" + object2.getString("id"));
                                            } else if (i == 27) {
                                                subItem28.add(object2.getString("name") + ";" + object2.getString("id"));
                                            } else if (i == 28) {
                                                subItem29.add(object2.getString("name") + ";" + object2.getString("id"));
                                            } else if (i == 29) {
                                                subItem30.add(object2.getString("name") + ";" + object2.getString("id"));
                                            } else if (i == 30) {
                                                subItem31.add(object2.getString("name") + ";" + object2.getString("id"));
                                            } else if (i == 31) {
                                                subItem32.add(object2.getString("name") + ";" + object2.getString("id"));
                                            } else if (i == 32) {
                                                subItem33.add(object2.getString("name") + ";" + object2.getString("id"));
                                            } else if (i == 33) {
                                                subItem34.add(object2.getString("name") + ";" + object2.getString("id"));
                                            } else if (i == 34) {
                                                subItem35.add(object2.getString("name") + ";" + object2.getString("id"));
                                            } else if (i == 35) {
                                                subItem36.add(object2.getString("name") + ";" + object2.getString("id"));
                                            } else if (i == 36) {
                                                subItem37.add(object2.getString("name") + ";" + object2.getString("id"));
                                            } else if (i == 37) {
                                                subItem38.add(object2.getString("name") + ";" + object2.getString("id"));
                                            } else if (i == 38) {
                                                subItem39.add(object2.getString("name") + ";" + object2.getString("id"));
                                            } else if (i == 39) {
                                                subItem40.add(object2.getString("name") + ";" + object2.getString("id"));
                                            }
                                        }
                                    }
                                }
                            } else {
                                dasteBandiOnvan.setVisibility(View.VISIBLE);
                                dasteBandiOnvan.setText("در این دسته، محصولی ثبت نشده است");
                                mAsyncExpandableListView.setVisibility(View.GONE);
                            }
                        } catch (Exception ignored) {
                        }
                        //=======================ADS
                        try {
                            // A missing ads array leaves adsLength at 0, and all ad tiles stay
                            // hidden.
                            this.ads = jsonObject.getJSONArray("ads");
                            this.adsLength = ads.length();
                        } catch (Exception ignored) {
                        }
                        // Ads entry i fills tile pair 2i+1 and 2i+2, so at most four entries are
                        // shown. Each entry has its own try, so a bad entry does not stop the ones
                        // after it.
                        if (adsLength > 0) {
                            for (int i = 0; i < adsLength; i++) {
                                try {
                                    JSONObject object = ads.getJSONObject(i);
                                    if (i == 0) {
                                        showAdsRow(object, adsImageTile1, adsImageTile2, adsTile1, adsTile2);
                                    } else if (i == 1) {
                                        showAdsRow(object, adsImageTile3, adsImageTile4, adsTile3, adsTile4);
                                    } else if (i == 2) {
                                        showAdsRow(object, adsImageTile5, adsImageTile6, adsTile5, adsTile6);
                                    } else if (i == 3) {
                                        showAdsRow(object, adsImageTile7, adsImageTile8, adsTile7, adsTile8);
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                        }
                    } catch (Exception ignored) {
                        // A bad reply closes the activity. break parse skips the product sections,
                        // but the code after the labelled block still runs.
                        finish();
                        break parse;
                    }
                    try {
                        // Builds the best-selling row. If any item fails to read, the whole
                        // section is dropped, because sections.add is reached only after the loop.
                        SectionDataModel categoryRowItem = new SectionDataModel();
                        JSONObject categoryObject = jsonObject.getJSONObject("bestSale");
                        JSONArray dataArrayCat = categoryObject.getJSONArray("data");
                        ArrayList<SingleItemModel> items = new ArrayList<SingleItemModel>();
                        categoryRowItem.setHeaderTitle("محصولات پر فروش");
                        for (int j = 0; j < dataArrayCat.length(); j++) {
                            JSONObject dataObject = dataArrayCat.getJSONObject(j);

                            try {
                                // If in_stock is missing or not a boolean, inStock keeps the value
                                // from the previous item, or null before the first item.
                                inStock = "" + dataObject.getBoolean("in_stock");
                            } catch (Exception ignored) {
                            }

                            SingleItemModel item = new SingleItemModel(dataObject.getString("id"),
                                    dataObject.getString("title"),
                                    dataObject.getString("thumbnail"),
                                    dataObject.getString("regular_price"),
                                    dataObject.getString("sale_price"),
                                    dataObject.getString("currency"),
                                    inStock);
                            items.add(item);
                        }
                        categoryRowItem.setAllItemsInSection(items);
                        // Added before newest, so best sellers appear first in the vertical list.
                        sections.add(categoryRowItem);
                    } catch (Exception ignored) {
                    }
                    try {
                        // Builds the newest-products row with the same item rules as bestSale, and
                        // adds it after it.
                        SectionDataModel categoryRowItem = new SectionDataModel();
                        JSONObject categoryObject = jsonObject.getJSONObject("newest");
                        JSONArray dataArrayCat = categoryObject.getJSONArray("data");
                        ArrayList<SingleItemModel> items = new ArrayList<SingleItemModel>();
                        categoryRowItem.setHeaderTitle("جدیدترین محصولات");
                        for (int j = 0; j < dataArrayCat.length(); j++) {
                            JSONObject dataObject = dataArrayCat.getJSONObject(j);
                            try {
                                inStock = "" + dataObject.getBoolean("in_stock");
                            } catch (Exception ignored) {
                            }
                            SingleItemModel item = new SingleItemModel(dataObject.getString("id"),
                                    dataObject.getString("title"),
                                    dataObject.getString("thumbnail"),
                                    dataObject.getString("regular_price"),
                                    dataObject.getString("sale_price"),
                                    dataObject.getString("currency"),
                                    inStock);
                            items.add(item);
                        }
                        categoryRowItem.setAllItemsInSection(items);
                        sections.add(categoryRowItem);
                    } catch (Exception ignored) {
                    }
                }
                // The adapter is attached even after a failed request. sections is then empty and
                // the list shows no rows.
                try {

                    my_recycler_view.setHasFixedSize(true);

                    // The adapter gets the activity as well as the application context and the
                    // parsed sections.
                    RecyclerViewDataAdapter adapter = new RecyclerViewDataAdapter(getApplicationContext(), sections, ActivityMain.this);

                    my_recycler_view.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));

                    my_recycler_view.setAdapter(adapter);
                } catch (Exception ignored) {
                }
                // onPostExecute already runs on the main thread, so this runnable runs at once, in
                // order. The groups go into the list first, then the child counts are appended.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (accordionList != null) {
                            initHeaderItem(accordionList);
                        }
                        try {
                            // Forty counts are appended whatever the number of categories. For
                            // example, three categories still give forty entries, and the
                            // thirty-seven past the last group are 0.
                            subItemsCount.add(subItem1.size());
                            subItemsCount.add(subItem2.size());
                            subItemsCount.add(subItem3.size());
                            subItemsCount.add(subItem4.size());
                            subItemsCount.add(subItem5.size());
                            subItemsCount.add(subItem6.size());
                            subItemsCount.add(subItem7.size());
                            subItemsCount.add(subItem8.size());
                            subItemsCount.add(subItem9.size());
                            subItemsCount.add(subItem10.size());

                            subItemsCount.add(subItem11.size());
                            subItemsCount.add(subItem12.size());
                            subItemsCount.add(subItem13.size());
                            subItemsCount.add(subItem14.size());
                            subItemsCount.add(subItem15.size());
                            subItemsCount.add(subItem16.size());
                            subItemsCount.add(subItem17.size());
                            subItemsCount.add(subItem18.size());
                            subItemsCount.add(subItem19.size());
                            subItemsCount.add(subItem20.size());

                            subItemsCount.add(subItem21.size());
                            subItemsCount.add(subItem22.size());
                            subItemsCount.add(subItem23.size());
                            subItemsCount.add(subItem24.size());
                            subItemsCount.add(subItem25.size());
                            subItemsCount.add(subItem26.size());
                            subItemsCount.add(subItem27.size());
                            subItemsCount.add(subItem28.size());
                            subItemsCount.add(subItem29.size());
                            subItemsCount.add(subItem30.size());

                            subItemsCount.add(subItem31.size());
                            subItemsCount.add(subItem32.size());
                            subItemsCount.add(subItem33.size());
                            subItemsCount.add(subItem34.size());
                            subItemsCount.add(subItem35.size());
                            subItemsCount.add(subItem36.size());
                            subItemsCount.add(subItem37.size());
                            subItemsCount.add(subItem38.size());
                            subItemsCount.add(subItem39.size());
                            subItemsCount.add(subItem40.size());
                        }catch (Exception ignored){
                        }
                    }
                });
                // The page layout becomes visible only at the end, after every part has been
                // filled or skipped.
                activity_main_layout.setVisibility(View.VISIBLE);
            } catch (Exception ignored) {
            }
        }
    }
}
