/*
 * Shows a paged list of products for one category, or for a search term, in a RecyclerView whose
 * grid can switch between one and two columns. Each page is fetched by the inner Category
 * AsyncTask, which POSTs form fields to General.HOST_ADDRESS off the main thread, trims the reply
 * to its "newest" or "status" part and passes it to initRowJson on the main thread. initRowJson
 * turns each product into an Item plus one entry in each public parallel list, then gives them to
 * the adapter with the current page number. The shared fields page and requestRunning tie these
 * steps together, so refresh, load-more and onResume each start a request only when none is
 * running. Scrolling hides or restores the toolbar and the back-to-top button, and coming back
 * from the sort screen reloads page 1.
 */
package onliner.ir.talebian.woocommerce.categorytwo;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import onliner.ir.talebian.woocommerce.AllLayout;
import onliner.ir.talebian.woocommerce.General;
import onliner.ir.talebian.woocommerce.R;
import onliner.ir.talebian.woocommerce.fonts.TypeFaceUtil;
import onliner.ir.talebian.woocommerce.profile.ActivityProfilePager;
import onliner.ir.talebian.woocommerce.sharedprefrence.Session;
import onliner.ir.talebian.woocommerce.widget.PullRefreshLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryTwo extends AppCompatActivity {
    /**
     * Shared by the adapter, the endless-scroll listener, the toolbar scroll listener and
     * canLoadMoreItems; its span count is switched between ItemAdapter.SPAN_COUNT_ONE and
     * SPAN_COUNT_TWO by the layout button.
     */
    private GridLayoutManager gridLayoutManager;
    /**
     * Triggers onLoadMore for further pages; onPostExecute resets its state whenever page 1 has
     * just been loaded.
     */
    private EndlessRecyclerViewScrollListener scrollListener;
    private PullRefreshLayout mPullToRefreshView;
    /**
     * Category id sent as the "id" field of archive requests; it keeps "-1" only if reading the
     * intent extra throws.
     */
    private String id_category = "-1";
    private String title_category = "دسته بندی محصولات";
    /**
     * Search text from the intent; when non-null, every request becomes a search, the title shows
     * the query and initRowJson reads "data" at the top level instead of under "newest".
     */
    private String titlesearch;
    private RecyclerView recyclerView;
    private ItemAdapter itemAdapter;
    private List<Item> items = new ArrayList<>();
    /**
     * Page number most recently requested, 1-based: the Category constructor stores its argument
     * plus one here, doInBackground sends it, and onPostExecute and initRowJson read it to decide
     * resets and the empty-state text.
     */
    private int page = 0;
    private int postPerPage = 8;
    private LinearLayout category_change_btn_layout;
    private TextView tv_empty_list_category_2;
    /**
     * True while the list shows one column; the layout button flips it together with the span
     * count and the icon.
     */
    private boolean layoutStatus;
    private Toolbar toolbar;
    /**
     * Target height for the expanded toolbar minus 40 px, set in onCreate to one sixteenth of the
     * screen height.
     */
    private int actionBarHeight;
    private ImageView change_icon;
    private FloatingActionButton up_floating_button;
    /**
     * Set by the Category constructor and cleared in onPostExecute and at the end of initRowJson;
     * while true, refresh, load-more and onResume start no new request.
     */
    private boolean requestRunning;
    private ProgressBar progressBar;
    /**
     * False until the first non-empty page is parsed; that first page rebinds the adapter, later
     * pages only post a range-change notification.
     */
    private boolean firstPageShown;
    private boolean productsShown;
    private LinearLayout filterBtn;
    private TextView sortBtn;
    private LinearLayout title_action_bar;
    private LinearLayout category_sort_btn_layout;
    /**
     * Set when the sort screen is opened; onResume then reloads page 1 and clears it.
     */
    private boolean sortOpened;
    private LinearLayout progress_bar_all;
    /**
     * Per-page buffers: initRowJson clears all of them before parsing a page and adds exactly one
     * entry per product to each, in the same order, so index i in every list describes the same
     * product when they reach the adapter.
     */
    public ArrayList<String> imgResIdS = new ArrayList<>();
    public ArrayList<String> titleFAS = new ArrayList<>();
    public ArrayList<String> titleENS = new ArrayList<>();
    public ArrayList<String> salePriceS = new ArrayList<>();
    public ArrayList<String> regularPriceS = new ArrayList<>();
    public ArrayList<String> idS = new ArrayList<>();
    public ArrayList<String> pishnahadVijeS = new ArrayList<>();
    public ArrayList<String> nameVendor = new ArrayList<>();
    public ArrayList<String> currencyS = new ArrayList<>();
    /**
     * Set in onPostExecute after any response, even a failed one, so onResume loads by itself only
     * the first time.
     */
    private boolean loadedOnce;
    /**
     * Registered with setOnScrollListener in onCreate; RecyclerView calls it alongside the
     * endless-scroll listener added with addOnScrollListener, so both react to the same scrolling.
     */
    public RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

        // Direction of the last clear scroll; onScrolled sets it and onScrollStateChanged applies
        // it.
        boolean hideToolBar = false;

        // Runs on every scroll state change (drag, settle, idle), so the toolbar and button follow
        // the last direction recorded by onScrolled. Animating from the toolbar's current height
        // lets an interrupted animation carry on from where it stopped.
        @Override
        @SuppressLint("RestrictedApi")
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Scrolling down collapses the toolbar to 0 and slides the button down by its own
            // height plus 80 px; scrolling up restores the toolbar to actionBarHeight + 40, for
            // example 120 + 40 = 160 px on a 1920 px tall screen.
            if (hideToolBar) {
                animateHeight(toolbar, toolbar.getHeight(), 0, 300);
                up_floating_button.animate().translationY(up_floating_button.getHeight() + 80).setInterpolator(new LinearInterpolator()).start();
            } else {
                animateHeight(toolbar, toolbar.getHeight(), actionBarHeight + 40, 300);
                // While the empty-list text is shown there is nothing to scroll back to, so the
                // button stays hidden.
                if (tv_empty_list_category_2.getVisibility() != View.VISIBLE) {
                    up_floating_button.animate().translationY(-80).setInterpolator(new LinearInterpolator()).start();
                }
            }
            // Checked last so that, when the first item is fully visible, the hide animation is
            // started after any raise above and the button ends up hidden at the top of the list.
            if (gridLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                up_floating_button.animate().translationY(up_floating_button.getHeight() + 80).setInterpolator(new LinearInterpolator()).start();
            }

        }

        // Only moves of more than 10 px in either direction change hideToolBar; smaller moves keep
        // the previous direction so slight jitter does not flip the toolbar.
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (dy > 10) {
                hideToolBar = true;
            } else if (dy < -10) {
                hideToolBar = false;
            }
        }
    };
    /**
     * Minimum total item count for canLoadMoreItems to allow another page; a first page with fewer
     * than 8 items means there is nothing more to load.
     */
    private int maxItemsPerRequest = 8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the app's SERIF typeface with the bundled font before any view is inflated, so
        // the layout set below picks it up.
        TypeFaceUtil.overrideFont(getApplicationContext(), "SERIF", "fonts/IRANsanslight.ttf");

        // Sets both the JVM default locale and the base context's resource configuration to
        // English; any failure is ignored and the current locale stays.
        try {
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
        } catch (Exception e) {
        }

        setContentView(R.layout.category_two_main);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        final Session session = new Session(CategoryTwo.this);
        // Session stores the colours as hex digits without '#', so the prefix is added before
        // parsing; a bad value leaves the default colours because the exception is swallowed.
        try {
            toolbar.setBackgroundColor(Color.parseColor("#" + session.getToolbarBg()));
            General.changeStatusBarColor("#" + session.getStatusBarBg(), getWindow());
            General.setNavigationColor("#" + session.getNavigationBg(), getWindow());

        } catch (Exception e) {
        }
        ProgressBar progressBarCategory = (ProgressBar) findViewById(R.id.progressBarCategory);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                progressBarCategory.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor("#" + session.getStatusBarBg())));
            } catch (Exception e) {
            }
        }
        up_floating_button = (FloatingActionButton) findViewById(R.id.up_floating_button);
        // In onCreate the button has not been laid out, so getHeight returns 0 and this starts it
        // 140 px below its place, hidden until a scroll raises it.
        up_floating_button.animate().translationY(up_floating_button.getHeight() + 140).setInterpolator(new LinearInterpolator()).start();


        final TextView toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        up_floating_button.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#" + session.getToolbarBg())));

        // Missing extras give null rather than an exception, so the null checks below supply the
        // default title; a search term overrides any category title.
        try {
            id_category = getIntent().getStringExtra("id");
            title_category = getIntent().getStringExtra("title");
        } catch (Exception e) {
            id_category = "-1";
        }
        try {
            titlesearch = getIntent().getStringExtra("titlesearch");
        } catch (Exception e) {
            titlesearch = null;
        }
        if (title_category == null) {
            title_category = "دسته بندی محصولات";
        }
        if (titlesearch != null) {
            title_category = "نتایج جستجوی *" + titlesearch + "*";
        }

        toolbar.setTitle("" + title_category);
        toolbar_title.setText("" + title_category);
        // Example: a 1920 px tall screen gives 1920 / 16 = 120 px.
        actionBarHeight = getResources().getDisplayMetrics().heightPixels / 16;

        toolbar.findViewById(R.id.toolbar_ic_arrow_back).setVisibility(View.GONE);
        // runOnUiThread runs the pulse at once because a click handler is already on the UI
        // thread. FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing AllLayout in
        // the task, this one included.
        toolbar.findViewById(R.id.toolbar_ic_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        YoYo.with(Techniques.Pulse)
                                .duration(200)
                                .repeat(1)
                                .playOn(toolbar.findViewById(R.id.toolbar_ic_home));
                    }
                });
                Intent i = new Intent(getApplicationContext(), AllLayout.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("EXIT", true);
                startActivity(i);
            }
        });
        // Opens the profile pager on the "FragmentPanelKarbari" fragment, built from
        // General.context rather than this activity.
        toolbar.findViewById(R.id.toolbar_ic_person).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        YoYo.with(Techniques.Pulse)
                                .duration(200)
                                .repeat(1)
                                .playOn(toolbar.findViewById(R.id.toolbar_ic_person));
                    }
                });
                Intent i = new Intent(General.context, ActivityProfilePager.class);
                i.putExtra("currentFragment", "FragmentPanelKarbari");
                startActivity(i);
            }
        });

        tv_empty_list_category_2 = (TextView) findViewById(R.id.tv_empty_list_category_2);
        category_change_btn_layout = (LinearLayout) findViewById(R.id.category_change_btn_layout);
        change_icon = (ImageView) findViewById(R.id.change_icon);

        gridLayoutManager = new GridLayoutManager(this, ItemAdapter.SPAN_COUNT_ONE);
        itemAdapter = new ItemAdapter(gridLayoutManager);
        mPullToRefreshView = (PullRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // Pull-to-refresh reloads page 1 (0 plus the constructor's +1). If a request is already
        // running nothing new starts, and that request's onPostExecute stops the spinner.
        mPullToRefreshView.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    if (!requestRunning) {
                        page = 0;
                        new Category(id_category, page).execute();
                    }
                } catch (Exception e) {
                    finish();
                }
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        try {
            recyclerView.getItemAnimator().setChangeDuration(700);
        } catch (Exception e) {
        }
        recyclerView.setAdapter(itemAdapter);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The page handed over by the listener is incremented again by the Category constructor
        // before it is sent; a load is skipped while another request runs.
        scrollListener = new EndlessRecyclerViewScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                try {
                    if (!requestRunning) {
                        new Category(id_category, page).execute();
                    }
                } catch (Exception e) {
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);

        progress_bar_all = (LinearLayout) findViewById(R.id.progress_bar_all);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Tints the bottom loading spinner with the stored status-bar colour on API 21 and
            // above, where indeterminate tint lists exist.
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor("#" + session.getStatusBarBg())));
        }
        up_floating_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.smoothScrollToPosition(0);
            }
        });

        recyclerView.setOnScrollListener(onScrollListener);

        layoutStatus = true;
        // Toggles between one and two columns and notifies a change over every item so the rows
        // already bound are redrawn for the new span.
        category_change_btn_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (layoutStatus) {
                        try {
                            change_icon.setImageResource(R.drawable.ic_view_modulee);
                        } catch (Exception e) {
                        }
                        gridLayoutManager.setSpanCount(ItemAdapter.SPAN_COUNT_TWO);
                        layoutStatus = false;

                    } else {
                        try {
                            change_icon.setImageResource(R.drawable.ic_view_listt);
                        } catch (Exception e) {
                        }
                        gridLayoutManager.setSpanCount(ItemAdapter.SPAN_COUNT_ONE);
                        layoutStatus = true;
                    }
                    itemAdapter.notifyItemRangeChanged(0, itemAdapter.getItemCount());
                } catch (Exception e) {
                }
            }
        });


        filterBtn = (LinearLayout) findViewById(R.id.category_filter_btn);
        // Shows the filter layout in a plain dialog; no listeners are attached to its views here.
        filterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(CategoryTwo.this);
                dialog.setContentView(R.layout.dialog_filter_layout);
                dialog.setTitle("");

                dialog.show();
            }
        });

        sortBtn = (TextView) findViewById(R.id.category_sort_btn);

        title_action_bar = (LinearLayout) findViewById(R.id.title_action_bar);

        category_sort_btn_layout = (LinearLayout) findViewById(R.id.category_sort_btn_layout);
        category_sort_btn_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // sortOpened makes onResume reload page 1 and rebind the adapter after the
                // sort screen closes.
                startActivity(new Intent(CategoryTwo.this, ActivitySortDialog.class));
                sortOpened = true;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_category3, menu);
        return true;
    }

    /**
     * The list-to-grid menu action closes this screen instead of changing the layout.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_list_to_grid) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Animates a view's layout height from one value to another; each frame writes the new height
     * into the view's LayoutParams and sets them again so the parent re-lays it out.
     */
    public void animateHeight(final View view, int from, int to, int duration) {
        ValueAnimator anim = ValueAnimator.ofInt(from, to);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        anim.setDuration(duration);
        anim.start();
    }

    /**
     * Parses one page of products and hands it to the adapter, showing the empty-list text when
     * page 1 has no products or the reply cannot be parsed. It runs on the main thread from
     * onPostExecute and always clears requestRunning at the end, even for a null argument.
     */
    public void initRowJson(String postsData) {
        if (postsData != null) {
            try {
                JSONObject object = new JSONObject(postsData);
                JSONArray array = null;
                // Search replies carry the product array at the top level under "data"; category
                // replies carry it under "newest"."data", and a missing "data" there shows the
                // empty-list text at once.
                if (titlesearch != null) {
                    try {
                        array = object.getJSONArray("data");
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                } else {
                    try {
                        JSONObject newestObject = object.getJSONObject("newest");
                        if (newestObject.has("data")) {
                            array = newestObject.getJSONArray("data");
                        } else {
                            tv_empty_list_category_2.setVisibility(View.VISIBLE);
                            up_floating_button.animate().translationY(up_floating_button.getHeight() + 140).setInterpolator(new LinearInterpolator()).start();
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }

                // An empty or missing array falls through to the empty-state branch below, which
                // acts only on page 1.
                if (array != null && array.length() > 0) {
                    final List<Item> posts = new ArrayList<>();
                    try {
                        // The parallel lists hold only the current page, so they are emptied
                        // before this page's products are added.
                        imgResIdS.clear();
                        titleFAS.clear();
                        titleENS.clear();
                        salePriceS.clear();
                        regularPriceS.clear();
                        idS.clear();
                        pishnahadVijeS.clear();
                        posts.clear();
                        nameVendor.clear();
                        currencyS.clear();

                    } catch (Exception e) {
                    }

                    for (int index = 0; index < array.length(); index++) {
                        Item item = new Item();
                        JSONObject object1 = array.getJSONObject(index);

                        // A product missing any of the keys read with getString or getBoolean
                        // throws JSONException, which jumps to the outer catch and replaces the
                        // list with the empty state.
                        String in_stock = "" + object1.getBoolean("in_stock");
                        item.setInStock("" + in_stock);

                        //title
                        String title_product_FA = "" + object1.getString("title");
                        item.setTitleProductFA(title_product_FA);
                        titleFAS.add("" + object1.getString("title"));

                        String imgRes = "" + object1.getString("thumbnail");
                        item.setImgRes(imgRes);
                        imgResIdS.add("" + object1.getString("thumbnail"));


                        String formattedSalePrice = "";
                        String formattedRegularPrice = "";
                        // prices get a dot as thousands separator
                        String regular_price = "" + object1.getString("regular_price");
                        // Example: "1250000" has 7 digits, so a dot goes before the last six
                        // ("1.250000") and then before the last three ("1.250.000"); "25000"
                        // becomes "25.000". Values of three or fewer characters keep
                        // formattedRegularPrice empty, and at most two dots are ever inserted.
                        if (regular_price.length() > 6) {
                            regular_price = new StringBuilder(regular_price).insert(regular_price.length() - 6, ".").toString();
                            regular_price = new StringBuilder(regular_price).insert(regular_price.length() - 3, ".").toString();
                            formattedRegularPrice = regular_price;
                        } else if (regular_price.length() > 3) {
                            regular_price = new StringBuilder(regular_price).insert(regular_price.length() - 3, ".").toString();
                            formattedRegularPrice = regular_price;
                        }

                        String sale_price = "" + object1.getString("sale_price");
                        // Same grouping as the regular price; an empty or up-to-three-character
                        // sale price leaves formattedSalePrice empty.
                        if (sale_price.length() > 6) {
                            sale_price = new StringBuilder(sale_price).insert(sale_price.length() - 6, ".").toString();
                            sale_price = new StringBuilder(sale_price).insert(sale_price.length() - 3, ".").toString();
                            formattedSalePrice = sale_price;
                        } else if (sale_price.length() > 3) {
                            sale_price = new StringBuilder(sale_price).insert(sale_price.length() - 3, ".").toString();
                            formattedSalePrice = sale_price;
                        }


                        // A sale price shorter than two characters counts as no sale: only the
                        // regular price with its currency is shown in the sale slot, or
                        // General.noPriceString when the regular price was too short to format.
                        if (sale_price.length() < 2) {
                            // no sale price: show the regular price, or the no-price text
                            if (formattedRegularPrice.length() < 2) {
                                regular_price = General.noPriceString;
                            } else {
                                regular_price = formattedRegularPrice + " " + object1.getString("currency");
                            }

                            item.setSalePrice(regular_price);
                            regularPriceS.add("");
                            salePriceS.add(regular_price);
                            pishnahadVijeS.add("");
                        } else {
                            if (formattedSalePrice.length() > 2) {
                                item.setSalePrice(formattedSalePrice + " " + object1.getString("currency"));
                                salePriceS.add(formattedSalePrice + " " + object1.getString("currency"));
                            } else {
                                salePriceS.add("");
                            }

                            if (formattedRegularPrice.length() > 2) {
                                item.setRegularPrice(formattedRegularPrice + " " + object1.getString("currency"));
                                regularPriceS.add(formattedRegularPrice + " " + object1.getString("currency"));
                                pishnahadVijeS.add("  پیشنهاد ویژه  ");
                            } else {
                                regularPriceS.add("");
                                pishnahadVijeS.add("");
                            }
                        }

                        String id = "" + object1.getString("id");
                        item.setId(id);
                        idS.add("" + object1.getString("id"));

                        //title
                        String title_product_EN = "" + object1.getString("EN_title");
                        item.setTitleProductEN(title_product_EN);
                        titleENS.add("" + object1.getString("EN_title"));

                        //currency
                        String currency = "" + object1.getString("currency");
                        item.setCurrency(currency);
                        currencyS.add("" + object1.getString("currency"));

                        // A missing vendor object, a missing store name, a one-character name or
                        // one containing "null" all add "" so nameVendor keeps one entry per
                        // product.
                        try {
                            JSONObject vendor = object1.getJSONObject("vendor");
                            String s = vendor.getString("store_name");
                            if (s != null && s.length() > 1 && !s.contains("null")) {
                                nameVendor.add("    " + s + "    ");
                            } else {
                                nameVendor.add("");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            nameVendor.add("");
                        }

                        posts.add(item);
                    }

                    // The adapter receives the page number with the new items and the refilled
                    // per-page lists, in the same order as the products.
                    itemAdapter.addPosts(page, posts, nameVendor, imgResIdS, titleFAS, titleENS, salePriceS, regularPriceS, idS, pishnahadVijeS, currencyS);
                    // On the first non-empty page the adapter is rebound and the title bar shown;
                    // later pages only post a change notification to run after the current frame.
                    if (!firstPageShown) {
                        firstPageShown = true;
                        productsShown = true;
                        if (posts.size() > 0) {
                            if (title_action_bar.getVisibility() == View.GONE) {
                                title_action_bar.setVisibility(View.VISIBLE);
                            }
                        } else {
                            finish();
                        }
                        recyclerView.setAdapter(itemAdapter);
                    } else {
                        final int curSize = itemAdapter.getItemCount();

                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                itemAdapter.notifyItemRangeChanged(curSize, posts.size() - 1);
                            }
                        });
                    }
                } else if (page < 2) {
                    tv_empty_list_category_2.setVisibility(View.VISIBLE);
                    up_floating_button.animate().translationY(up_floating_button.getHeight() + 140).setInterpolator(new LinearInterpolator()).start();
                    List<Item> posts = new ArrayList<>();
                    try {
                        imgResIdS.clear();
                        nameVendor.clear();
                        titleFAS.clear();
                        titleENS.clear();
                        salePriceS.clear();
                        regularPriceS.clear();
                        idS.clear();

                        pishnahadVijeS.clear();
                        currencyS.clear();
                        posts.clear();
                        // Passing page 1 with empty lists lets the adapter replace what it showed
                        // before, such as after a refresh that now returns nothing.
                        itemAdapter.addPosts(1, posts, nameVendor, imgResIdS, titleFAS, titleENS, salePriceS, regularPriceS, idS, pishnahadVijeS, currencyS);
                    } catch (Exception e) {
                    }

                }
            } catch (Exception o) {
                try {
                    tv_empty_list_category_2.setVisibility(View.VISIBLE);
                    up_floating_button.animate().translationY(up_floating_button.getHeight() + 140).setInterpolator(new LinearInterpolator()).start();
                    List<Item> posts = new ArrayList<>();
                    try {
                        imgResIdS.clear();
                        nameVendor.clear();
                        titleFAS.clear();
                        titleENS.clear();
                        salePriceS.clear();
                        regularPriceS.clear();
                        idS.clear();

                        pishnahadVijeS.clear();
                        currencyS.clear();

                        posts.clear();
                        itemAdapter.addPosts(1, posts, nameVendor, imgResIdS, titleFAS, titleENS, salePriceS, regularPriceS, idS, pishnahadVijeS, currencyS);
                    } catch (Exception e) {
                    }
                } catch (Exception e) {
                }

            }
        }
        // Cleared here as well as in onPostExecute so the guard is released even when parsing
        // throws.
        requestRunning = false;
    }

    /**
     * Allows another load only when the last visible row reaches the end of the list and at least
     * maxItemsPerRequest items are loaded. Example: 8 items with the first visible at position 3
     * and 5 children on screen gives 3 + 5 = 8 >= 8, and 8 >= 8, so true; with 6 items in total
     * the result is false.
     */
    protected boolean canLoadMoreItems() {
        int lastVisibleItemsCount = gridLayoutManager.getChildCount();
        int lastVisibleItemsPosition = gridLayoutManager.findFirstVisibleItemPosition();
        int totalItemsCount = gridLayoutManager.getItemCount();
        boolean canLoadMore = (lastVisibleItemsCount + lastVisibleItemsPosition >= totalItemsCount);
        canLoadMore = canLoadMore && (totalItemsCount >= maxItemsPerRequest);
        return canLoadMore;
    }

    /**
     * Fetches one page over HTTP on a background thread and parses it on the main thread; a new
     * instance is needed for each request because an AsyncTask runs only once.
     */
    public class Category extends AsyncTask {
        private String result;
        private String phoneSabet;
        private String nameVET;
        private String phoneET;
        private String addressET;
        private String deviceId;
        private String familyET;
        /**
         * Every request, search or category, is posted to this single address.
         */
        private String linkcon = General.HOST_ADDRESS;

        /**
         * Marks a request as running and stores page + 1 in the activity, so the page sent to the
         * server is one higher than the argument. Passing 0 (refresh, resume) requests page 1.
         * requestRunning stays true until onPostExecute or initRowJson clears it, which stops
         * refresh, load-more and resume from starting a second request meanwhile.
         */
        Category(String id, int page) {
            requestRunning = true;
            this.id = id;
            CategoryTwo.this.page = page + 1;
            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Fixed category level sent with archive requests.
         */
        String level = "3";
        String id;

        @Override
        protected String doInBackground(Object[] objects) {
            try {
                String data;
                if (titlesearch != null) {
                    data = URLEncoder.encode("action", "utf8") + "=" + URLEncoder.encode("search", "utf8");
                    data += "&" + URLEncoder.encode("query", "utf8") + "=" + URLEncoder.encode("" + titlesearch, "utf8");
                } else {
                    data = URLEncoder.encode("action", "utf8") + "=" + URLEncoder.encode("archive", "utf8");
                    data += "&" + URLEncoder.encode("level", "utf8") + "=" + URLEncoder.encode("" + level, "utf8");
                    data += "&" + URLEncoder.encode("id", "utf8") + "=" + URLEncoder.encode("" + id, "utf8");
                }
                data += "&" + URLEncoder.encode("sort", "utf8") + "=" + URLEncoder.encode("" + General.sortFilter, "utf8");
                data += "&" + URLEncoder.encode("exist", "utf8") + "=" + URLEncoder.encode("" + General.statusExists, "utf8");

                // Sends the activity's current page, already set by the constructor, so the value
                // is the argument plus one.
                data += "&" + URLEncoder.encode("page", "utf8") + "=" + URLEncoder.encode("" + page, "utf8");
                data += "&" + URLEncoder.encode("master_vendor_id", "utf8") + "=" + URLEncoder.encode("" + General.context.getResources().getString(R.string.master_vendor_id), "utf8");

                URL url = new URL("" + linkcon);
                URLConnection conn = url.openConnection();
                // Enabling output makes the HTTP connection send the body as a POST; only the
                // connect step has a timeout here.
                conn.setDoOutput(true);
                conn.setConnectTimeout(12000);
                OutputStreamWriter wr = new OutputStreamWriter(
                        conn.getOutputStream());
                wr.write(data);
                wr.flush();

                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        conn.getInputStream(), "UTF-8"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                // Read Server Response
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                result = "";
                result = "" + sb;
                reader.close();
                return "" + sb;
            } catch (Exception e) {
                // Returns result, which is still null unless the whole body was already read, so a
                // failed request reaches onPostExecute as null and nothing is parsed.
                return result;
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            requestRunning = false;
            loadedOnce = true;
            progressBar.setVisibility(View.INVISIBLE);
            try {
                progress_bar_all.setVisibility(View.GONE);
            } catch (Exception e) {
            }
            try {
                tv_empty_list_category_2.setVisibility(View.GONE);
            } catch (Exception e) {
            }
            // page 1 (first load, refresh, new sort) starts the scroll pages again
            if (page == 1) {
                scrollListener.resetState();
            }
            try {
                // Everything before the first "newest" key (or "status" for search) is cut off and
                // the brace restored, so only that key and what follows it is parsed. A reply
                // without the key makes the split index fail, the exception is swallowed and the
                // list stays as it was.
                if (o != null) {
                    try {
                        result = "" + o;
                        if (titlesearch != null) {
                            result = "{" + "\"status\":" + result.split("\"status\":", 2)[1];
                        } else {
                            result = "{" + "\"newest\":" + result.split("\"newest\":", 2)[1];
                        }
                        initRowJson("" + result);
                    } catch (Exception e) {
                    }
                }
                // Always stops the pull-to-refresh spinner, including after a null or unparseable
                // reply.
                mPullToRefreshView.setRefreshing(false);
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (!requestRunning) {
                if (!loadedOnce || sortOpened) {
                    progress_bar_all.setVisibility(View.VISIBLE);
                    new Category(id_category, 0).execute();
                }
            }
        } catch (Exception e) {
        }
        // The adapter is rebound straight away, before the reloaded page arrives, and the flag is
        // cleared so later resumes do not reload.
        if (sortOpened) {
            try {
                itemAdapter.notifyDataSetChanged();
                recyclerView.setAdapter(itemAdapter);
                sortOpened = false;
            } catch (Exception e) {
            }
        }
        try {
            // The bounce plays on the list on every return to this screen once a response has
            // arrived.
            if (loadedOnce) {
                YoYo.with(Techniques.BounceIn)
                        .duration(800)
                        .playOn(recyclerView);
            }
        } catch (Exception e) {
        }
    }

}
