/*
 * Shows the signed-in user's recently viewed products as a list inside the profile pager. When the
 * view is created, the toolbar and bars are styled from colours stored in the session, and the
 * RecyclerView is wired to RecentViewProductAdapter. The list is then filled either from JSON
 * cached in ActivityProfilePager.jsonLastView or by the inner LastView task, which posts a form to
 * the host. Either way the JSON goes through initRowJson, which fills the parallel string lists
 * and the adapter, and stores a successful response back into the cache. Pull-to-refresh runs the
 * request again, guarded by requestRunning, and scrolling hides or shows the toolbar and the
 * scroll-to-top button.
 */
package onliner.ir.talebian.woocommerce.profile;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import onliner.ir.talebian.woocommerce.General;
import onliner.ir.talebian.woocommerce.R;
import onliner.ir.talebian.woocommerce.favoriteProduct.FavoriteProductDataModel;
import onliner.ir.talebian.woocommerce.favoriteProduct.RecentViewProductAdapter;
import onliner.ir.talebian.woocommerce.fonts.TypeFaceUtil;
import onliner.ir.talebian.woocommerce.sharedprefrence.Session;
import onliner.ir.talebian.woocommerce.widget.PullRefreshLayout;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The public string lists and requestRunning are touched both by the UI thread and by LastView's
 * background thread.
 */
public class FragmentLastView extends Fragment {

    private Toolbar toolbar;
    private TextView toolbar_title;
    /**
     * Static, so it holds the label from whichever instance inflated its view last; initRowJson
     * and the scroll listener both read it through this field.
     */
    public static TextView tv_empty_list_category_2;
    private RecyclerView recyclerView;
    private Session session;
    private int actionBarHeight;
    private FloatingActionButton up_floating_button;
    private LinearLayout title_action_bar;
    private GridLayoutManager gridLayoutManager;
    private ProgressBar progressBar;
    public boolean requestRunning;
    private String id_category = "-1";
    private String title_category = "مورد علاقه ها";

    private PullRefreshLayout mPullToRefreshView;
    private RecentViewProductAdapter itemAdapter;
    private int page = 1;
    private int postPerPage = 8;
    private View view;
    private boolean firstPageShown;
    private LinearLayout category_sort_btn_layout;

    /**
     * Parallel lists: index i in each list describes the same product, as filled by initRowJson.
     * titleENS and pishnahadVijeS are only ever cleared here, so they reach the adapter empty.
     */
    public ArrayList<String> imgResIdS = new ArrayList<String>();
    public ArrayList<String> titleFAS = new ArrayList<String>();
    public ArrayList<String> titleENS = new ArrayList<String>();
    public ArrayList<String> salePriceS = new ArrayList<String>();
    public ArrayList<String> regularPriceS = new ArrayList<String>();
    public ArrayList<String> idS = new ArrayList<String>();
    public ArrayList<String> pishnahadVijeS = new ArrayList<String>();
    public ArrayList<String> inStock = new ArrayList<String>();
    public ArrayList<String> currencyS = new ArrayList<String>();
    private boolean isViewShown;
    private boolean layoutStatus;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_b, container, false);
        // Replaces the SERIF typeface for the whole process, not just this view.
        TypeFaceUtil.overrideFont(getContext(), "SERIF", "fonts/IRANsanslight.ttf");


        // Forces the English locale as the process default and on the app resources; any failure
        // is ignored and the current locale stays.
        try {
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getContext().getResources().updateConfiguration(config, getContext().getResources().getDisplayMetrics());

        } catch (Exception ignore) {
        }


        session = new Session(getContext());
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar_title = (TextView) view.findViewById(R.id.toolbar_title);
        tv_empty_list_category_2 = (TextView) view.findViewById(R.id.tv_empty_list_category_2);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        up_floating_button = (FloatingActionButton) view.findViewById(R.id.up_floating_button);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        mPullToRefreshView = (PullRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);


        // Must run after every findViewById above, because listener() uses each of those fields.
        try {
            listener();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return view;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Drives a view's layout height between two pixel values, setting fresh layout params on every
     * frame; for example, 160 to 0 over 300 ms collapses the view.
     */
    public void animateHeight(final View v, int from, int to, int duration) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(from, to);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.height = val;
                v.setLayoutParams(layoutParams);
            }
        });

        valueAnimator.setDuration(duration);
        valueAnimator.start();

    }

    /**
     * onScrolled only records the scroll direction; the toolbar and button react later, in
     * onScrollStateChanged, and only once the adapter holds more than three items.
     */
    public RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

        private boolean hideToolBar = false;

        @SuppressLint("RestrictedApi")
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            try {
                if (itemAdapter.getItemCount() > 3) {
                    if (hideToolBar) {
                        // Collapses the toolbar and pushes the button below the screen by its own
                        // height plus 80 px.
                        animateHeight(toolbar, toolbar.getHeight(), 0, 300);

                        up_floating_button.animate().translationY(up_floating_button.getHeight() + 80).setInterpolator(new LinearInterpolator()).start();
                    } else {
                        // Expands to actionBarHeight + 40; on a 1920 px tall screen that is 1920 /
                        // 16 + 40 = 160 px.
                        animateHeight(toolbar, toolbar.getHeight(), actionBarHeight + 40, 300);
                        // The button is brought back only while the empty-list label is not
                        // showing.
                        if (tv_empty_list_category_2.getVisibility() != View.VISIBLE)
                            up_floating_button.animate().translationY(-80).setInterpolator(new LinearInterpolator()).start();

                    }
                    // At the very top the button is hidden again, even after the expand branch
                    // above.
                    if (gridLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                        up_floating_button.animate().translationY(up_floating_button.getHeight() + 80).setInterpolator(new LinearInterpolator()).start();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Movements between -10 and 10 px leave the flag as it was, so small jitters do not
            // toggle the toolbar.
            if (dy > 10) {
                hideToolBar = true;
            } else if (dy < -10) {
                hideToolBar = false;
            }
        }
    };


    private void listener() {
        try {
            // Session colours are stored without '#'. A bad value makes parseColor throw, and the
            // empty catch leaves the layout's default colours.
            toolbar.setBackgroundColor(Color.parseColor("#" + session.getToolbarBg()));
            General.changeStatusBarColor("#" + session.getStatusBarBg(), getActivity().getWindow());
            General.setNavigationColor("#" + session.getNavigationBg(), getActivity().getWindow());

        } catch (Exception e) {
        }

        toolbar.findViewById(R.id.toolbar_ic_arrow_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        toolbar.findViewById(R.id.toolbar_ic_home).setVisibility(View.GONE);
        toolbar.findViewById(R.id.toolbar_ic_person).setVisibility(View.GONE);

        try {
            // The title is fixed. If the activity or its intent is missing, the exception resets
            // id_category to "-1".
            title_category = "آخرین بازدید های شما";
            id_category = getActivity().getIntent().getStringExtra("id");
        } catch (Exception ignore) {
            id_category = "-1";
        }
        toolbar.setTitle("" + title_category);
        toolbar_title.setText("" + title_category);


        // The toolbar's expanded height is derived from one sixteenth of the screen height in
        // pixels, not from a theme attribute.
        actionBarHeight = getResources().getDisplayMetrics().heightPixels / 16;
        // One span, so products are shown one per row.
        gridLayoutManager = new GridLayoutManager(getContext(), RecentViewProductAdapter.SPAN_COUNT_ONE);
        itemAdapter = new RecentViewProductAdapter(gridLayoutManager);

        recyclerView.getItemAnimator().setChangeDuration(700);
        recyclerView.setAdapter(itemAdapter);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setOnScrollListener(onScrollListener);


        mPullToRefreshView.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    // Skips the pull if a request is already in flight, so two tasks never fill
                    // the shared lists at once.
                    if (!requestRunning)
                        try {
                            new LastView().execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // set color for progress bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The tint-list setters need API 21 (Lollipop), so older devices keep the default
            // tints.
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor("#" + session.getStatusBarBg())));
            up_floating_button.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#" + session.getToolbarBg())));
        }
        // Starts the button off-screen. Before layout getHeight() can be 0, so the offset is at
        // least 110 px.
        up_floating_button.animate().translationY(up_floating_button.getHeight() + 110).setInterpolator(new LinearInterpolator()).start();

        up_floating_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.smoothScrollToPosition(0);
            }
        });


        // A cached string shorter than 20 characters is treated as no cache and triggers a network
        // fetch. Otherwise the lists are emptied and the cached JSON is parsed again without a
        // request.
        if (ActivityProfilePager.jsonLastView.length() < 20) {

            if (!requestRunning)
                try {
                    new LastView().execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }

        } else {
            try {
                // No request is made on this path, so the spinner is hidden straight away.
                progressBar.setVisibility(View.INVISIBLE);
                imgResIdS.clear();
                titleFAS.clear();
                titleENS.clear();
                salePriceS.clear();
                regularPriceS.clear();
                idS.clear();
                pishnahadVijeS.clear();
                inStock.clear();
                currencyS.clear();
            } catch (Exception ignore) {
            }

            try {
                initRowJson(ActivityProfilePager.jsonLastView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Expects {"status":bool,"data":[...]}, where each item has title, image, id, sale_price,
     * price, in_stock and currency. A missing key makes getString throw, which stops the loop
     * before addPosts, so the adapter is left unchanged. Null input does nothing at all.
     */
    public void initRowJson(String jsonData) {
        if (jsonData != null) {

            try {
                // set default Load
                imgResIdS.clear();
                titleFAS.clear();
                titleENS.clear();
                salePriceS.clear();
                regularPriceS.clear();
                idS.clear();
                pishnahadVijeS.clear();
                currencyS.clear();
                inStock.clear();
                try {
                    JSONObject json2 = new JSONObject(jsonData);
                    if (json2.getBoolean("status")) {
                        // Only a response whose status is true is cached, and it is cached before
                        // its items are read.
                        ActivityProfilePager.jsonLastView = "" + jsonData;
                        JSONArray arrPosts = json2.getJSONArray("data");
                        int productCount;
                        productCount = arrPosts.length();
                        // An empty data array shows the empty-list label and leaves the adapter
                        // untouched.
                        if (productCount < 1)
                            tv_empty_list_category_2.setVisibility(View.VISIBLE);
                        else {
                            tv_empty_list_category_2.setVisibility(View.GONE);
                            List<FavoriteProductDataModel> posts = new ArrayList<FavoriteProductDataModel>();
                            posts.clear();

                            for (int i = 0; i < productCount; i++) {
                                FavoriteProductDataModel post = new FavoriteProductDataModel();
                                JSONObject c = arrPosts.getJSONObject(i);
                                post.setTitleProductFA("" + c.getString("title"));
                                titleFAS.add("" + c.getString("title"));
                                post.setImgRes("" + c.getString("image"));
                                imgResIdS.add("" + c.getString("image"));
                                post.setId("" + c.getString("id"));
                                idS.add("" + c.getString("id"));
                                post.setSalePrice("" + c.getString("sale_price"));
                                salePriceS.add("" + c.getString("sale_price"));
                                post.setRegularPrice("" + c.getString("price"));
                                regularPriceS.add("" + c.getString("price"));
                                // in_stock goes only into the parallel list, not into the model
                                // object.
                                inStock.add("" + c.getString("in_stock"));
                                post.setCurrency("" + c.getString("currency"));
                                currencyS.add("" + c.getString("currency"));
                                posts.add(post);
                            }


                            // The adapter gets both the model objects and the parallel lists, plus
                            // the activity.
                            itemAdapter.addPosts(posts, imgResIdS, titleFAS, titleENS, salePriceS, regularPriceS, idS, pishnahadVijeS, currencyS, inStock, getActivity());
                            recyclerView.setAdapter(itemAdapter);

                        }
                    } else {
                        // A false status hides the empty-list label instead of showing it.
                        tv_empty_list_category_2.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Raw AsyncTask. onPreExecute and onPostExecute run on the UI thread, and doInBackground runs
     * on a worker thread. The result field carries the response between them.
     */
    public class LastView extends AsyncTask {
        private String linkcon = General.HOST_ADDRESS;
        private String result;

        @Override
        protected void onPreExecute() {
            // the progress bar is the UI thread's, so it is shown here, before the request
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Object[] objects) {
            // The flag is set here on the worker thread and cleared in onPostExecute.
            requestRunning = true;
            try {
                // set default Load
                imgResIdS.clear();
                titleFAS.clear();
                titleENS.clear();
                salePriceS.clear();
                regularPriceS.clear();
                idS.clear();
                pishnahadVijeS.clear();
                inStock.clear();
                currencyS.clear();
            } catch (Exception ignore) {
            }
            // A failure anywhere in this block leaves result null, which initRowJson ignores.
            try {
                URL url = null;

                // Builds a form-encoded body with action=lastViewed, googleID set to the session
                // email, userToken, count=40 and master_vendor_id from resources. The token is not
                // prefixed with "", so a null token makes URLEncoder.encode throw, and that is
                // caught below.
                String data = URLEncoder.encode("action", "utf8") + "=" + URLEncoder.encode("lastViewed", "utf8");
                data += "&" + URLEncoder.encode("googleID", "utf8") + "=" + URLEncoder.encode("" + session.getUserEmail(), "utf8");
                data += "&" + URLEncoder.encode("userToken", "utf8") + "=" + URLEncoder.encode(session.getUserToken(), "utf8");
                data += "&" + URLEncoder.encode("count", "utf8") + "=" + URLEncoder.encode("40", "utf8");
                data += "&" + URLEncoder.encode("master_vendor_id", "utf8") + "=" + URLEncoder.encode("" + General.context.getResources().getString(R.string.master_vendor_id), "utf8");

                url = new URL(linkcon + "");
                URLConnection conn;
                conn = url.openConnection();
                // Enabling output makes the HTTP connection send the body as a POST.
                conn.setDoOutput(true);
                conn.setConnectTimeout(12000);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                // readLine drops line breaks, so a multi-line response is joined into one line
                // before being parsed as JSON.
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"), 8);
                StringBuilder sb = new StringBuilder();
                String line;
                // Read Server Response
                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    sb.append(line);
                }
                reader.close();
                result = "" + sb;
            } catch (IOException e1) {
                e1.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }


            return result;
        }

        @Override
        protected void onPostExecute(Object data) {
            super.onPostExecute(data);
            // Reset before parsing, so a pull made during parsing can start a new task.
            requestRunning = false;
            progressBar.setVisibility(View.INVISIBLE);
            if (data != null) {
                try {
                    result = "" + data;
                    // Drops anything before the first "status" key; for example,
                    // x{"status":true,"data":[]} becomes {"status":true,"data":[]}. With no such
                    // key, index [1] throws, the exception is ignored, and result keeps the raw
                    // text.
                    result = "{\"status\":" + result.split("\"status\":", 2)[1];
                } catch (Exception ignore) {
                }
            }

            // A null result leaves the lists and adapter as they were.
            initRowJson(result);


            try {
                // Stops the pull-to-refresh spinner whether or not parsing succeeded.
                mPullToRefreshView.setRefreshing(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


}
