/*
 * Shows one vendor's store page: a header with the vendor's name, phone, address, avatar and
 * banner, above a one- or two-column list of that vendor's products that grows as the user
 * scrolls. Each load is a Category background task that posts the vendor id, stock filter, sort
 * order and a 1-based page number to the host, then passes the reply text to initRowJson.
 * initRowJson fills the header, rebuilds the shared parallel lists for that one page, and hands
 * them with the page number to the adapter. Scrolling down collapses the header and hides the up
 * button, and scrolling up brings them back. Pulling to refresh or returning from the sort dialog
 * reloads page 1.
 */
package onliner.ir.talebian.woocommerce.SallerCategory;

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
import android.support.v7.widget.CardView;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import de.hdodenhof.circleimageview.CircleImageView;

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
import onliner.ir.talebian.woocommerce.categorytwo.ActivitySortDialog;
import onliner.ir.talebian.woocommerce.categorytwo.EndlessRecyclerViewScrollListener;
import onliner.ir.talebian.woocommerce.fonts.TypeFaceUtil;
import onliner.ir.talebian.woocommerce.profile.ActivityProfilePager;
import onliner.ir.talebian.woocommerce.sharedprefrence.Session;
import onliner.ir.talebian.woocommerce.widget.PullRefreshLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SallerCategory extends AppCompatActivity {
    /**
     * Filled from the "id" and "title" extras in onCreate; the title becomes the toolbar title.
     */
    private String id_category = "-1";
    private String title_category = "دسته بندی محصولات";

    private Toolbar toolbar;
    private FloatingActionButton up_floating_button;

    private List<SallerItem> items = new ArrayList<SallerItem>();
    /**
     * Page number of the last reply handled, set in onPostExecute and read by initRowJson; refresh
     * and sort set it to 0 before starting a new task for page 1.
     */
    private int page = 0;
    private int postPerPage = 8;
    private TextView tv_empty_list_category_2;
    /**
     * Full height of the header title row, captured on the first scroll-state change while the row
     * is visible. It is the height the row is animated back to, and it stays 0 until captured.
     */
    private int header_saler_title_height;
    /**
     * Parallel lists: index i of each list describes the same product of the page just parsed.
     * initRowJson clears and refills them on every reply before passing them to the adapter.
     */
    public ArrayList<Boolean> in_stock = new ArrayList<>();
    public ArrayList<String> imgResIdS = new ArrayList<String>();
    public ArrayList<String> titleFAS = new ArrayList<String>();
    public ArrayList<String> titleENS = new ArrayList<String>();
    public ArrayList<String> salePriceS = new ArrayList<String>();
    public ArrayList<String> regularPriceS = new ArrayList<String>();
    public ArrayList<String> idS = new ArrayList<String>();
    public ArrayList<String> pishnahadVijeS = new ArrayList<String>();
    public ArrayList<String> currencyS = new ArrayList<String>();

    private CardView header_saler_card;
    private LinearLayout header_saler_title;

    /**
     * Sent as vendor_id with every request. It is built with "" + extra, so a missing extra
     * becomes the text "null" rather than an exception.
     */
    private String vendorId = "";
    private String vendorName = "";
    private ProgressBar progressBar;

    /**
     * onScrolled records the last clear scroll direction in hideToolBar, and onScrollStateChanged
     * acts on it whenever the scroll state changes, such as on start and stop.
     */
    public RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        boolean hideToolBar = false;

        @SuppressLint("RestrictedApi")
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Acts only when the current page has more than two products, so short lists keep the
            // header fixed. idS holds only the latest page, not the whole list.
            if (idS != null && idS.size() > 2) {
                // Captured once, and only while the row is not GONE, because a GONE view measures
                // 0 and the row would then never reopen.
                if (header_saler_title_height < 1) {
                    if (header_saler_title.getVisibility() != View.GONE) {
                        header_saler_title_height = header_saler_title.getHeight();
                    }
                }

                if (hideToolBar) {
                    // Scrolling down shrinks the header to 0 over 300 ms and moves the up button
                    // below its rest position by its own height plus 80 px.
                    animateHeight(header_saler_title, header_saler_title.getHeight(), 0, 300);
                    up_floating_button.animate().translationY(up_floating_button.getHeight() + 80).setInterpolator(new LinearInterpolator()).start();
                } else {
                    // Scrolling up grows the header back to the saved height. The up button slides
                    // in to -80 only while the empty-list text is not showing.
                    animateHeight(header_saler_title, header_saler_title.getHeight(), header_saler_title_height, 300);
                    if (tv_empty_list_category_2.getVisibility() != View.VISIBLE) {
                        up_floating_button.animate().translationY(-80).setInterpolator(new LinearInterpolator()).start();
                    }
                }
                // At the very top of the list the up button is hidden whatever the direction.
                if (gridLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    up_floating_button.animate().translationY(up_floating_button.getHeight() + 80).setInterpolator(new LinearInterpolator()).start();

                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // The 10 px threshold ignores small movements; any dy between -10 and 10 keeps the
            // previous direction.
            if (dy > 10) {
                hideToolBar = true;
            } else if (dy < -10) {
                hideToolBar = false;
            }
        }
    };

    private RecyclerView recyclerView;
    private LinearLayout filterBtn;
    private TextView sortBtn;
    private LinearLayout category_sort_btn_layout;
    private LinearLayout category_change_btn_layout;
    private GridLayoutManager gridLayoutManager;
    private EndlessRecyclerViewScrollListener endlessScrollListener;
    private boolean sortOpened;
    private SallerAdapter itemAdapter;
    private PullRefreshLayout mPullToRefreshView;
    private LinearLayout title_action_bar;

    private boolean layoutStatus;
    private boolean firstPageShown;
    private boolean productsShown;
    private boolean resumedOnce;

    private ImageView change_icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TypeFaceUtil.overrideFont(getApplicationContext(), "SERIF", "fonts/IRANsanslight.ttf");

        try {
            // If the extra is missing the result is the text "null"; the catch only covers an
            // exception from the intent itself.
            vendorId = "" + getIntent().getStringExtra("VENDOR_ID");
        } catch (Exception e) {
            vendorId = "";
        }
        try {
            vendorName = "" + getIntent().getStringExtra("VENDOR_NAME");
        } catch (Exception e) {
            vendorName = "";
        }
        try {
            // Sets the default locale and this context's resource configuration to English before
            // the layout is inflated, so the views built afterwards use that configuration.
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration configuration = new Configuration();
            configuration.locale = locale;
            getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
        } catch (Exception e) {
            e.printStackTrace();
        }

        setContentView(R.layout.activity_saller_category);
        toolbar = findViewById(R.id.toolbar);
        Session session = new Session(this);

        up_floating_button = (FloatingActionButton) findViewById(R.id.up_floating_button);
        header_saler_title = (LinearLayout) findViewById(R.id.header_saler_title);
        header_saler_card = (CardView) findViewById(R.id.header_saler_card);

        // The view is not measured yet in onCreate, so getHeight() is 0 here and the button starts
        // 140 px below its rest position.
        up_floating_button.animate().translationY(up_floating_button.getHeight() + 140).setInterpolator(new LinearInterpolator()).start();
        final TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);

        try {
            // Session colors are stored as hex without the leading "#". A bad value makes
            // parseColor throw, and the layout's default colors stay.
            toolbar.setBackgroundColor(Color.parseColor("#" + session.getToolbarBg()));
            General.changeStatusBarColor("#" + session.getStatusBarBg(), getWindow());
            General.setNavigationColor("#" + session.getNavigationBg(), getWindow());
        } catch (Exception e) {
        }

        toolbar.findViewById(R.id.toolbar_ic_arrow_back).setVisibility(View.GONE);

        // Home pulses the icon, then opens AllLayout with CLEAR_TOP and an EXIT extra so the
        // activities above it are removed.
        toolbar.findViewById(R.id.toolbar_ic_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runOnUiThread(new Runnable() {
                    public void run() {

                        YoYo.with(Techniques.Pulse).duration(200).repeat(1).playOn(toolbar.findViewById(R.id.toolbar_ic_home));

                    }
                });
                Intent intent = new Intent(getApplicationContext(), AllLayout.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("EXIT", true);
                startActivity(intent);
            }
        });
        toolbar.findViewById(R.id.toolbar_ic_person).setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                runOnUiThread(new Runnable() {
                    public void run() {

                        YoYo.with(Techniques.Pulse).duration(200).repeat(1).playOn(toolbar.findViewById(R.id.toolbar_ic_person));

                    }
                });
                // Opens the profile pager on the FragmentPanelKarbari page, using General.context
                // as the launching context.
                Intent intent = new Intent(General.context, ActivityProfilePager.class);
                intent.putExtra("currentFragment", "FragmentPanelKarbari");
                startActivity(intent);

            }
        });
        try {
            // A missing extra gives null, and the toolbar title below then shows the text "null".
            id_category = getIntent().getStringExtra("id");
            title_category = getIntent().getStringExtra("title");
        } catch (Exception e) {
            id_category = "-1";
        }

        toolbar.setTitle("" + title_category);
        // Clears the "null" text that a missing VENDOR_NAME extra produced.
        if (vendorName == null || vendorName.contains("null")) {
            vendorName = "";
        }
        toolbarTitle.setText(" محصولات فروشنده " + vendorName);

        tv_empty_list_category_2 = (TextView) findViewById(R.id.tv_empty_list_category_2);
        category_change_btn_layout = (LinearLayout) findViewById(R.id.category_change_btn_layout);
        change_icon = findViewById(R.id.change_icon);

        // Starts as a one-column list, which matches layoutStatus = true below.
        gridLayoutManager = new GridLayoutManager(this, SallerAdapter.SPAN_COUNT_ONE);
        itemAdapter = new SallerAdapter(gridLayoutManager);

        mPullToRefreshView = (PullRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mPullToRefreshView.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {

                    // Refresh asks for page 1 again. The task shows the progress bar, resets the
                    // endless listener and stops the refresh spinner when it returns.
                    page = 0;
                    new Category(page, vendorId).execute();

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

        // The listener's own page counter is passed to onLoadMore and shadows the field here, so
        // each new task's page comes from the listener, not from the activity.
        endlessScrollListener = new EndlessRecyclerViewScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                try {
                    new Category(page, vendorId).execute();

                } catch (Exception e) {
                }
            }
        };
        recyclerView.addOnScrollListener(endlessScrollListener);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor("#" + session.getStatusBarBg())));
        }

        up_floating_button.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#" + session.getToolbarBg())));

        up_floating_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.smoothScrollToPosition(0);
            }
        });
        // Registered as the single scroll listener, separate from the endless listener added
        // above, so both receive scroll events.
        recyclerView.setOnScrollListener(onScrollListener);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);


        // true means one column; each tap of the layout button flips it.
        layoutStatus = true;
        // Switches between the adapter's one- and two-span layouts and shows the icon of the other
        // mode. Every item is then notified as changed so it rebinds for the new span.
        category_change_btn_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    if (layoutStatus) {
                        try {
                            change_icon.setImageResource(R.drawable.ic_view_modulee);
                        } catch (Exception e) {

                        }
                        gridLayoutManager.setSpanCount(SallerAdapter.SPAN_COUNT_TWO);
                        layoutStatus = false;
                    } else {
                        try {
                            change_icon.setImageResource(R.drawable.ic_view_listt);
                        } catch (Exception e) {

                        }
                        gridLayoutManager.setSpanCount(SallerAdapter.SPAN_COUNT_ONE);
                        layoutStatus = true;
                    }

                    itemAdapter.notifyItemRangeChanged(0, itemAdapter.getItemCount());
                } catch (Exception e) {
                }
            }
        });
        filterBtn = (LinearLayout) findViewById(R.id.category_filter_btn);
        // Only shows the filter dialog layout; no handlers are attached to its views here.
        filterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(SallerCategory.this);
                dialog.setContentView(R.layout.dialog_filter_layout);
                dialog.setTitle("");
                dialog.show();
            }
        });
        sortBtn = (TextView) findViewById(R.id.category_sort_btn);

        title_action_bar = (LinearLayout) findViewById(R.id.title_action_bar);


        category_sort_btn_layout = (LinearLayout) findViewById(R.id.category_sort_btn_layout);
        // sortOpened tells onResume to reload page 1 with the sort order picked in the dialog.
        category_sort_btn_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SallerCategory.this, ActivitySortDialog.class));
                sortOpened = true;
            }
        });
        // First load, for page 1. Any exception while starting it closes the activity.
        try {
            new Category(page, vendorId).execute();

        } catch (Exception e) {
            finish();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_category3, menu);

        return true;
    }

    /**
     * The list-to-grid menu action closes this activity; other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_list_to_grid) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Animates the view's layout height as an integer from from to to over duration ms, setting
     * the layout params on each frame. A to of 0 collapses the view.
     */
    public void animateHeight(final View view, int from, int to, int duration) {
        ValueAnimator anim = ValueAnimator.ofInt(from, to);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = val;
                view.setLayoutParams(layoutParams);
            }
        });
        anim.setDuration(duration);
        anim.start();
    }

    /**
     * One page load. The constructor must run on the UI thread because it shows the progress bar;
     * doInBackground returns the raw reply text or null, and onPostExecute handles it on the UI
     * thread.
     */
    public class Category extends AsyncTask {
        String level = "3";
        String id;
        String vendorID;
        private String deviceId;
        /**
         * Target of the form post.
         */
        private String linkcon = General.HOST_ADDRESS;
        private String phoneET, nameVET, familyET, phoneSabet, addressET;
        private String result;
        // this task's page, which a later task does not change
        private int page;

        Category(int index, String vendorIDi) {
            // The page number is kept by the task and sent 1-based. Refresh and the first load
            // pass 0, so they request page 1. The endless listener passes its own counter, and
            // that value plus one is requested.
            page = index + 1;
            vendorID = vendorIDi;
            progressBar.setVisibility(View.VISIBLE);

        }

        @Override
        protected String doInBackground(Object[] p) {
            // Builds a form-encoded body. The stock filter and sort order are read from General
            // when the task runs, so a sort picked in the dialog is used by the reload in
            // onResume.
            try {
                String data;
                data = URLEncoder.encode("action", "utf8") + "=" + URLEncoder.encode("" + "vendorStore", "utf8");
                data += "&" + URLEncoder.encode("vendor_id", "utf8") + "=" + URLEncoder.encode("" + vendorID, "utf8");
                data += "&" + URLEncoder.encode("exist", "utf8") + "=" + URLEncoder.encode("" + General.statusExists, "utf8");
                data += "&" + URLEncoder.encode("sort", "utf8") + "=" + URLEncoder.encode("" + General.sortFilter, "utf8");
                data += "&" + URLEncoder.encode("page", "utf8") + "=" + URLEncoder.encode("" + page, "utf8");
                data += "&" + URLEncoder.encode("master_vendor_id", "utf8") + "=" + URLEncoder.encode("" + General.context.getResources().getString(R.string.master_vendor_id), "utf8");
                data += "&" + URLEncoder.encode("master_vendor_id", "utf8") + "=" + URLEncoder.encode("" + General.context.getResources().getString(R.string.master_vendor_id), "utf8");

                URL url = new URL(linkcon + "");
                URLConnection conn = url.openConnection();
                // Turning on output makes the connection send data as the request body, as a POST.
                conn.setDoOutput(true);
                // The connection attempt gives up after 12000 ms. Any exception in this method
                // returns null.
                conn.setConnectTimeout(12000);
                OutputStreamWriter outStream = new OutputStreamWriter(conn.getOutputStream());
                outStream.write(data);
                outStream.flush();
                // The body is decoded as UTF-8 and read line by line with the line breaks
                // dropped.
                BufferedReader response = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"), 8);
                StringBuilder sb1 = new StringBuilder();
                String line = "";
                result = "";
                while ((line = response.readLine()) != null) {
                    sb1.append(line);
                }
                result += sb1;
                response.close();
                return sb1 + "";
            } catch (Exception ex) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Object result2) {
            super.onPostExecute(result2);
            // initRowJson reads the outer field: the page that this reply is
            SallerCategory.this.page = page;
            progressBar.setVisibility(View.INVISIBLE);
            // page 1 (first load, refresh, new sort) starts the scroll pages again
            if (page == 1) {
                endlessScrollListener.resetState();
            }
            // The header is shown on every reply; initRowJson hides it again when page 1 comes
            // back empty or nothing could be shown.
            header_saler_title.setVisibility(View.VISIBLE);
            header_saler_card.setVisibility(View.VISIBLE);
            try {
                String result = "" + result2;
                if (result != null) {
                    // Keeps only the text after the first "status" key and rebuilds a JSON object
                    // from it. This means any text the server prints before the JSON is dropped.
                    // If the key is missing, the index throws, the catch below swallows it, and
                    // nothing is rendered. A failed request arrives here as the text "null", so it
                    // ends the same way.
                    result = "{\"status\":" + result.split("\"status\":", 2)[1];
                    initRowJson("" + result);
                }
            } catch (Exception e) {
            }
            try {
                // The refresh spinner stops whatever the reply was.
                mPullToRefreshView.setRefreshing(false);
            } catch (Exception e) {
            }
        }
    }


    /**
     * Expects an object with "data" holding a "vendor" object and an optional "products" array.
     * Missing "data" or "vendor" throws to the outer catch, which shows the empty-list text if no
     * products were shown yet.
     */
    public void initRowJson(String result) {
        if (result != null) {
            try {
                JSONArray result_for_response = null;
                result = new JSONObject(result).getJSONObject("data").toString();
                JSONObject full = new JSONObject(result);
                // With no products key the array stays null and the count is 0.
                if (full.has("products")) {
                    result_for_response = full.getJSONArray("products");
                }
                JSONObject vendor = full.getJSONObject("vendor");

                // Each header field has its own catch and shows "-" when its key is missing. A
                // missing "address" object jumps to the catch below and skips the avatar and
                // banner.
                try {
                    TextView tvname = (TextView) findViewById(R.id.vendor_name);
                    TextView tvphone = (TextView) findViewById(R.id.vendor_phone);

                    TextView tvaddress = (TextView) findViewById(R.id.vendor_address);
                    try {
                        tvname.setText(" فروشنده : " + vendor.getString("store_name"));
                    } catch (JSONException e) {
                        tvname.setText(" فروشنده : -");

                        e.printStackTrace();
                    }
                    try {
                        tvphone.setText(" شماره تلفن : " + vendor.getString("phone"));
                    } catch (JSONException e) {
                        tvphone.setText(" شماره تلفن : -");

                        e.printStackTrace();
                    }
                    JSONObject address = vendor.getJSONObject("address");
                    try {
                        tvaddress.setText(" آدرس : " + address.getString("state") + "/" + address.getString("city"));
                    } catch (JSONException e) {
                        tvaddress.setText(" آدرس : - ");

                        e.printStackTrace();
                    }
                    CircleImageView vendor_avatar = (CircleImageView) findViewById(R.id.vendor_avatar);
                    // The avatar and banner are loaded by URL, with the default images shown while
                    // loading and on error.
                    Glide.with(getApplicationContext()).load(vendor.getString("gravatar") + "").apply(new RequestOptions()
                            .placeholder(R.drawable.defalu_profile_image)
                            .error(R.drawable.defalu_profile_image)).into(vendor_avatar);

                    ImageView vendor_banner = (ImageView) findViewById(R.id.banner_vendor);

                    Glide.with(getApplicationContext()).load(vendor.getString("banner") + "").apply(new RequestOptions()
                            .placeholder(R.mipmap.ic_launcherf)
                            .error(R.mipmap.ic_launcherf)).into(vendor_banner);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                List<SallerItem> posts = new ArrayList<SallerItem>();

                try {
                    // Cleared so the lists hold only this page's products.
                    imgResIdS.clear();
                    this.in_stock.clear();
                    titleFAS.clear();
                    titleENS.clear();
                    salePriceS.clear();
                    regularPriceS.clear();
                    idS.clear();
                    pishnahadVijeS.clear();
                    currencyS.clear();
                } catch (Exception e) {
                }
                int productCount;

                if (result_for_response != null) {
                    productCount = result_for_response.length();
                } else {
                    productCount = 0;
                }
                if (productCount > 0) {

                    // Each product must have title, in_stock, thumbnail, regular_price,
                    // sale_price, id, EN_title and currency. One missing key throws to the outer
                    // catch, and the whole page is dropped.
                    for (int i = 0; i < productCount; i++) {
                        SallerItem item = new SallerItem();
                        JSONObject objJson = result_for_response.getJSONObject(i);

                        item.setTitleProductFA("" + objJson.getString("title"));
                        titleFAS.add("" + objJson.getString("title"));
                        this.in_stock.add(objJson.getBoolean("in_stock"));
                        item.setImgRes("" + objJson.getString("thumbnail"));
                        imgResIdS.add("" + objJson.getString("thumbnail"));


                        // group the price digits in threes with dots
                        String formattedSalePrice = "", formattedRegularPrice = "";
                        // Groups the digits in threes from the right. For example, "1250000" (7
                        // digits) gets a dot at index 1 and then before the last three digits,
                        // giving "1.250.000". "4500" becomes "4.500". At most two dots are added,
                        // so "1234567890" becomes "1234.567.890". Prices of 3 digits or fewer
                        // leave formattedRegularPrice empty.
                        String priceText = "" + objJson.getString("regular_price");
                        if (priceText.length() > 6) {
                            StringBuilder withDots = new StringBuilder(priceText);
                            withDots = withDots.insert(priceText.length() - 6, ".");
                            withDots = withDots.insert(withDots.length() - 3, ".");
                            formattedRegularPrice = withDots + "";
                        } else if (priceText.length() > 3) {
                            StringBuilder withDots = new StringBuilder(priceText);
                            withDots = withDots.insert(priceText.length() - 3, ".");
                            formattedRegularPrice = withDots + "";
                        }

                        priceText = "" + objJson.getString("sale_price");
                        if (priceText.length() > 6) {
                            StringBuilder withDots = new StringBuilder(priceText);
                            withDots = withDots.insert(priceText.length() - 6, ".");
                            withDots = withDots.insert(withDots.length() - 3, ".");
                            formattedSalePrice = withDots + "";
                        } else if (priceText.length() > 3) {
                            StringBuilder withDots = new StringBuilder(priceText);
                            withDots = withDots.insert(priceText.length() - 3, ".");
                            formattedSalePrice = withDots + "";
                        }
                        // A sale price under 2 characters counts as no sale, and the regular price
                        // is shown as the sale price with the currency. For example, sale "" and
                        // regular "4500" show "4.500" plus the currency. A regular price of three
                        // digits or fewer formats to empty, so General.noPriceString is shown
                        // instead.
                        if (priceText.length() < 2) {
                            if (formattedRegularPrice.length() < 2) {
                                item.setSalePrice(General.noPriceString);
                                regularPriceS.add("");
                                salePriceS.add(General.noPriceString);
                                pishnahadVijeS.add("");

                            } else {
                                item.setSalePrice(formattedRegularPrice + " " + objJson.getString("currency"));
                                regularPriceS.add("");
                                salePriceS.add(formattedRegularPrice + " " + objJson.getString("currency"));
                                pishnahadVijeS.add("");
                            }
                        } else {
                            // With a sale price, both prices are shown. For example, sale "900000"
                            // and regular "1250000" show "900.000" and "1.250.000", each with the
                            // currency, plus the offer label. A sale price of 2 or 3 digits
                            // formats to empty, so the sale price list gets "" and the item's sale
                            // price stays unset.
                            if (formattedSalePrice.length() > 2) {
                                item.setSalePrice(formattedSalePrice + " " + objJson.getString("currency"));
                                salePriceS.add(formattedSalePrice + " " + objJson.getString("currency"));
                            } else {
                                salePriceS.add("");
                            }
                            if (formattedRegularPrice.length() > 2) {
                                item.setRegularPrice(formattedRegularPrice + " " + objJson.getString("currency"));
                                regularPriceS.add(formattedRegularPrice + " " + objJson.getString("currency"));
                                pishnahadVijeS.add("  پیشنهاد ویژه  ");


                            } else {
                                regularPriceS.add("");
                                pishnahadVijeS.add("");
                            }
                        }
                        item.setId("" + objJson.getString("id"));
                        idS.add("" + objJson.getString("id"));
                        item.setTitleProductEN("" + objJson.getString("EN_title"));
                        titleENS.add("" + objJson.getString("EN_title"));
                        item.setCurrency("" + objJson.getString("currency"));
                        currencyS.add("" + objJson.getString("currency"));
                        posts.add(item);
                    }


                    // The page number goes with the lists so the adapter can tell the first page
                    // from later ones.
                    itemAdapter.addPosts(page, posts, this.in_stock, imgResIdS, titleFAS, titleENS, salePriceS, regularPriceS, idS, pishnahadVijeS, currencyS);
                    // On the first reply with products, the sort and filter bar is shown and the
                    // adapter is attached again.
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
                        // For later pages, the change notice is posted to the list so it runs
                        // after the current layout pass.
                        final int curSize = itemAdapter.getItemCount();
                        final int finalJsonlength = posts.size() - 1;
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                itemAdapter.notifyItemRangeChanged(curSize, finalJsonlength);
                            }
                        });
                    }

                } else if (page < 2) {
                    header_saler_title.setVisibility(View.GONE);
                    header_saler_card.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                try {
                    // productsShown becomes true after the first non-empty page. From then on,
                    // failed or empty responses leave the loaded list and header as they are.
                    if (!productsShown) {
                        header_saler_title.setVisibility(View.GONE);
                        header_saler_card.setVisibility(View.GONE);
                        tv_empty_list_category_2.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e2) {
                }
            }
        } else {
            try {
                if (!productsShown) {
                    header_saler_title.setVisibility(View.GONE);
                    header_saler_card.setVisibility(View.GONE);
                    tv_empty_list_category_2.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * True when the last item is on screen and at least maxItemsPerRequest items are loaded. For
     * example, with 8 items, first visible 4 and 4 children, 4 + 4 >= 8 and 8 >= 8, so it returns
     * true.
     */
    protected boolean canLoadMoreItems() {
        int childCount = gridLayoutManager.getChildCount();
        int totalCount = gridLayoutManager.getItemCount();
        int first = gridLayoutManager.findFirstVisibleItemPosition();
        boolean lastItemVisible = (childCount + first >= totalCount);

        if (lastItemVisible && totalCount >= maxItemsPerRequest) {
            return true;
        } else {
            return false;
        }
    }

    private int maxItemsPerRequest = 8;

    @Override
    protected void onResume() {
        super.onResume();
        // back from the sort dialog: reload page 1 in the new order
        if (sortOpened) {
            sortOpened = false;
            page = 0;
            new Category(page, vendorId).execute();
        }
        try {
            // The first resume comes right after onCreate and only sets the flag. Each later
            // resume rebinds the adapter and plays a bounce on the list.
            if (resumedOnce) {
                itemAdapter.notifyDataSetChanged();
                recyclerView.setAdapter(itemAdapter);
                YoYo.with(Techniques.BounceIn).duration(800).playOn(recyclerView);
            } else {
                resumedOnce = true;
            }
        } catch (Exception e) {

        }
    }
}
