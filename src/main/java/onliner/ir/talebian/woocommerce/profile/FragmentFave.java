/*
 * Shows the signed-in user's wishlist as a grid of product rows, with pull-to-refresh and a
 * toolbar that collapses while scrolling. onCreateView sets up the view and calls listener().
 * listener() either renders the wishlist JSON already held in ActivityProfilePager.jsonFav or
 * starts the Category task. Category posts a Wishlist request and hands the trimmed reply to
 * initRowJson. initRowJson stores that reply back into jsonFav, fills the static parallel lists
 * and a list of data models, and gives them all to the adapter. requestRunning is set by the task
 * and cleared by initRowJson, so pull-to-refresh does not start a second request while one is
 * running.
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
import onliner.ir.talebian.woocommerce.favoriteProduct.FavoriteProductAdapter;
import onliner.ir.talebian.woocommerce.favoriteProduct.FavoriteProductDataModel;
import onliner.ir.talebian.woocommerce.fonts.TypeFaceUtil;
import onliner.ir.talebian.woocommerce.sharedprefrence.Session;
import onliner.ir.talebian.woocommerce.widget.PullRefreshLayout;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment for the profile pager's favourites tab; its views and lists are reached through static
 * fields as well as through the instance.
 */
public class FragmentFave extends Fragment {

    /**
     * Static so the task and other code reach the same progress bar; listener() reassigns it on
     * each view creation.
     */
    public static ProgressBar progressBar;
    /**
     * Rebuilt on every listener() call around the grid manager, and shared statically with the
     * rest of the app.
     */
    public static FavoriteProductAdapter itemAdapter;
    private GridLayoutManager gridLayoutManager;
    private RecyclerView recyclerView;
    private String jsonObjectResult = "";
    private View view;
    private String id_category = "-1";
    private String title_category = "مورد علاقه ها";
    private LinearLayout category_sort_btn_layout;
    private FloatingActionButton up_floating_button;
    private boolean layoutStatus;
    private PullRefreshLayout mPullToRefreshView;
    private Toolbar toolbar;
    private Session session;
    private LinearLayout title_action_bar;
    /**
     * False until the first non-empty response reaches the adapter; later responses take the
     * notify-range path in initRowJson.
     */
    private boolean firstPageShown;
    /**
     * Set on the task's background thread and cleared at the start of initRowJson; the refresh
     * listener starts no task while it is true.
     */
    public boolean requestRunning;
    /**
     * Shown with a message when the wishlist array is empty, hidden otherwise; the scroll listener
     * keeps the up button hidden while it is visible.
     */
    public static TextView tv_empty_list_category_2;
    /**
     * Parallel lists indexed by row: for each product, initRowJson adds one entry to each list.
     * in_stock is the exception and gets no entry when reading it throws.
     */
    public static ArrayList<String> imgResIdS = new ArrayList<>();
    public static ArrayList<String> titleFAS = new ArrayList<>();
    public static ArrayList<String> titleENS = new ArrayList<>();
    public static ArrayList<String> salePriceS = new ArrayList<>();
    public static ArrayList<String> regularPriceS = new ArrayList<>();
    public static ArrayList<String> idS = new ArrayList<>();
    public static ArrayList<String> pishnahadVijeS = new ArrayList<>();
    public static ArrayList<String> inStock = new ArrayList<>();
    public static ArrayList<String> currencyS = new ArrayList<>();
    private boolean resumedOnce;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view must exist before listener(), which looks up every widget through it.
        view = inflater.inflate(R.layout.fragment_b, container, false);
        TypeFaceUtil.overrideFont(getContext(), "SERIF", "fonts/IRANsanslight.ttf");
        try {
            // Locale.setDefault changes the default locale for the whole process, not only this
            // fragment; any failure here is ignored and the screen still builds.
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getContext().getResources().
                    updateConfiguration(config, getContext().getResources().getDisplayMetrics());
        }catch (Exception e){

        }
        // Session supplies the theme colours and the user token used by the request, so it must
        // exist before listener() runs.
        session = new Session(getContext());
        listener();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void setUserVisibleHint(final boolean visible) {
        super.setUserVisibleHint(visible);
        // Recorded on every visibility change, whether the fragment becomes visible or hidden.
        General.SelectedFragmentProfile = "FragmentFave";
    }

    private void listener() {
        toolbar = view.findViewById(R.id.toolbar);
        final TextView tv_t = view.findViewById(R.id.toolbar_title);
        try {
            toolbar.setBackgroundColor(Color.parseColor("#" + session.getToolbarBg()));
            General.changeStatusBarColor("#" + session.getStatusBarBg(), getActivity().getWindow());
            General.setNavigationColor("#" + session.getNavigationBg(), getActivity().getWindow());
        } catch (Exception e) {

        }
        toolbar.findViewById(R.id.toolbar_ic_arrow_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        toolbar.findViewById(R.id.toolbar_ic_home).setVisibility(View.GONE);
        toolbar.findViewById(R.id.toolbar_ic_person).setVisibility(View.GONE);

        // Assigned to the static field so the scroll listener can check the empty message's
        // visibility.
        tv_empty_list_category_2 = view.findViewById(R.id.tv_empty_list_category_2);

        // The title is fixed; id_category comes from the host activity's "id" extra and falls back
        // to "-1" if reading it throws.
        try {
            title_category = "لیست مورد علاقه های شما";
            id_category = getActivity().getIntent().getStringExtra("id");
        } catch (Exception e) {
            id_category = "-1";
        }
        toolbar.setTitle("" + title_category);
        tv_t.setText("" + title_category);
        // A sixteenth of the screen height; on a 1920 px tall screen this gives 120, and the
        // toolbar is expanded to 120 + 40 = 160 px.
        actionBarHeight = getResources().getDisplayMetrics().heightPixels / 16;


        // The adapter receives the same manager that is attached to the recycler below, so both
        // work from one span setting.
        gridLayoutManager = new GridLayoutManager(getContext(), FavoriteProductAdapter.SPAN_COUNT_ONE);
        itemAdapter = new FavoriteProductAdapter(gridLayoutManager);

        mPullToRefreshView = (PullRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);

        mPullToRefreshView.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    // A refresh gesture made during a running request only ends the spinner
                    // animation in onPostExecute of the running task.
                    if (!requestRunning) {
                        try {
                            new Category().execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Row change animations run for 700 ms.
        recyclerView.getItemAnimator().setChangeDuration(700);
        recyclerView.setAdapter(itemAdapter);
        recyclerView.setLayoutManager(gridLayoutManager);

        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor("#" + session.getStatusBarBg())));
        }
        up_floating_button = (FloatingActionButton) view.findViewById(R.id.up_floating_button);
        up_floating_button.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#" + session.getToolbarBg())));
        // Before layout the button's height is 0, so this moves it 140 px down from its place
        // until scrolling brings it back.
        up_floating_button.animate().translationY(up_floating_button.getHeight() + 140).setInterpolator(new LinearInterpolator()).start();
        up_floating_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.smoothScrollToPosition(0);
            }
        });
        // Drives the toolbar collapse and the up button; see onScrollListener.
        recyclerView.setOnScrollListener(onScrollListener);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        // A network request is made only when the cached wishlist text is shorter than 20 chars.
        // Otherwise the cached wishlist text is rendered directly.
        if(ActivityProfilePager.jsonFav.length() < 20) {
            new Category().execute();
        }else {
            try {
                progressBar.setVisibility(View.INVISIBLE);
                // Cleared before rendering the cached reply, because initRowJson appends to these
                // lists rather than replacing them.
                imgResIdS.clear();
                titleFAS.clear();
                titleENS.clear();
                salePriceS.clear();
                regularPriceS.clear();
                idS.clear();
                pishnahadVijeS.clear();
                inStock.clear();
                currencyS.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs on the UI thread, with the same parsing and adapter path as a network reply.
            initRowJson(ActivityProfilePager.jsonFav);
        }
    }

    /**
     * Set in listener() and used as the expanded toolbar height target, plus 40 px.
     */
    private int actionBarHeight;

    /**
     * onScrolled records the direction, and onScrollStateChanged applies it each time the scroll
     * state changes (drag, settle, idle).
     */
    public RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        // Keeps its last value while scroll steps are between -10 and 10 px, so small movements do
        // not flip it.
        boolean hideToolBar = false;

        @SuppressLint("RestrictedApi")
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            try {
                // Lists of three rows or fewer never collapse the toolbar or move the button.
                if (itemAdapter.getItemCount() > 3) {
                    if (hideToolBar) {
                        // Scrolling down: the toolbar shrinks to 0 height over 300 ms and the
                        // button moves its own height plus 80 px down.
                        animateHeight(toolbar, toolbar.getHeight(), 0, 300);
                        up_floating_button.animate().translationY(up_floating_button.getHeight() + 80).setInterpolator(new LinearInterpolator()).start();
                    } else {
                        // Scrolling up: the toolbar grows back to actionBarHeight + 40 and the
                        // button rises 80 px above its place.
                        animateHeight(toolbar, toolbar.getHeight(), actionBarHeight + 40, 300);
                        if(tv_empty_list_category_2.getVisibility() != View.VISIBLE) {
                            up_floating_button.animate().translationY(-80).setInterpolator(new LinearInterpolator()).start();
                        }
                    }
                    // Checked after the direction branch, so with the first row fully visible the
                    // button is pushed down even when scrolling up.
                    if(gridLayoutManager.findFirstCompletelyVisibleItemPosition() == 0){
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
            // dy is positive when the content moves up, that is when the user scrolls down the
            // list.
            if (dy > 10) {
                hideToolBar = true;
            } else if (dy < -10) {
                hideToolBar = false;
            }
        }
    };

    /**
     * Animates height in pixels by rewriting the view's layout params on each frame, so the view
     * must already have layout params; duration is in milliseconds.
     */
    public void animateHeight(final View view, int currentHeight, int newHeight, int duration) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(currentHeight, newHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int animatedValue = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = animatedValue;
                view.setLayoutParams(layoutParams);
            }
        });

        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    /**
     * Loads the wishlist over the network. result holds the raw reply, then the trimmed JSON; the
     * contact and device fields are not read anywhere in this task.
     */
    public class Category extends AsyncTask {
        private String nameVET;
        private String familyET;
        private String phoneET;
        private String phoneSabet;
        private String addressET;
        private String deviceId;
        private String result;
        /**
         * The request goes to General.HOST_ADDRESS itself, with the action chosen by the form
         * field rather than the path.
         */
        private String linkcon = General.HOST_ADDRESS;

        @Override
        protected void onPreExecute() {
            // the progress bar is the UI thread's, so it is shown here, before the request
            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Returns the whole reply as one string, or null if any step throws, because result starts
         * as null.
         */
        @Override
        protected String doInBackground(Object[] objects) {
            // Set here, not in onPreExecute, so the flag is raised only once the background work
            // begins.
            requestRunning = true;
            try {
                // The lists are emptied before the request, so a failed request also leaves them
                // empty.
                imgResIdS.clear();
                titleFAS.clear();
                titleENS.clear();
                salePriceS.clear();
                regularPriceS.clear();
                idS.clear();
                pishnahadVijeS.clear();
                inStock.clear();
                currencyS.clear();
            } catch (Exception e) {

            }
            try {

                // Builds a URL-encoded form body, action=Wishlist&userToken=…&master_vendor_id=…,
                // with each name and value encoded as UTF-8.
                String data = URLEncoder.encode("action", "utf8") + "=" + URLEncoder.encode("Wishlist", "utf8");
                data += "&" + URLEncoder.encode("userToken", "utf8") + "=" + URLEncoder.encode(session.getUserToken(), "utf8");
                data += "&" + URLEncoder.encode("master_vendor_id", "utf8") + "=" + URLEncoder.encode("" + General.context.getResources().getString(R.string.master_vendor_id), "utf8");
                URL url = new URL(linkcon + "");
                URLConnection conn = url.openConnection();
                // Enabling output makes an HTTP connection send the body as a POST.
                conn.setDoOutput(true);
                // Limits only the connect step, to 12 seconds; reading the reply has no limit set
                // here.
                conn.setConnectTimeout(12000);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                // The response is decoded as UTF-8. readLine drops the line breaks between lines.
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
                result = sb + "";
            } catch (Exception e) {
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            try {
                // The refresh spinner stops whether or not the request succeeded.
                mPullToRefreshView.setRefreshing(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (o != null) {
                try {
                    // If the reply does not contain the "status" marker, split yields one element,
                    // indexing [1] throws, and the raw reply is kept.
                    result = o + "";
                    // drop anything the server printed before the JSON body
                    result = "{\"status\":" + result.split("\"status\":", 2)[1];
                } catch (Exception e) {

                }
            }
            // A null result reaches initRowJson too, which then only clears requestRunning.
            progressBar.setVisibility(View.INVISIBLE);
            initRowJson(result);
        }
    }

    /**
     * Parses a wishlist reply shaped as {"status":…, "data":{"wishlist":[…]}} and fills the lists
     * and adapter. Any JSON error is swallowed, leaving the previous rows on screen.
     */
    public void initRowJson(String result) {
        try {
            // Cleared first, so it resets even when result is null or parsing fails.
            requestRunning = false;
            if (result != null) {
                // Cached before parsing, so even a reply that fails to parse is reused by the next
                // listener() call if it has 20 or more characters.
                ActivityProfilePager.jsonFav = result + "";
                jsonObjectResult = "" + result;
                JSONObject jsonObject = new JSONObject(jsonObjectResult);
                // A missing or non-boolean status throws here and the whole reply is dropped
                // silently.
                boolean status = jsonObject.getBoolean("status");
                jsonObject = jsonObject.getJSONObject("data");
                JSONArray jsonArray = jsonObject.getJSONArray("wishlist");
                // An empty array shows the empty message, pushes the up button down and leaves the
                // adapter untouched.
                if (jsonArray.length() < 1) {
                    up_floating_button.animate().translationY(up_floating_button.getHeight() + 140).setInterpolator(new LinearInterpolator()).start();
                    tv_empty_list_category_2.setVisibility(View.VISIBLE);
                    tv_empty_list_category_2.setText("لیست مورد علاقه های شما خالی است");
                }else {
                    tv_empty_list_category_2.setVisibility(View.GONE);
                    // Every product needs title, thumbnail, regular_price, id, EN_title and
                    // currency. A missing key throws out of the loop, so no rows from this reply
                    // reach the adapter, though the lists keep what was already added.
                    final List<FavoriteProductDataModel> posts = new ArrayList<>();
                    posts.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                      FavoriteProductDataModel post = new FavoriteProductDataModel();
                        JSONObject productJson = jsonArray.getJSONObject(i);
                        post.setTitleProductFA("" + productJson.getString("title"));
                        titleFAS.add("" + productJson.getString("title"));
                        post.setImgRes("" + productJson.getString("thumbnail"));
                        imgResIdS.add("" + productJson.getString("thumbnail"));

                        String salePrice = "";
                        String regularPrice = "";
                        // Inserts a dot before the last three digits, and before the three before
                        // them if there are more than six: "1250000" becomes "1.250000", then
                        // "1.250.000", and "45000" becomes "45.000".
                        String str = productJson.getString("regular_price") + "";
                        if (str.length() > 6) {
                            StringBuilder stringBuilder = new StringBuilder(str);
                            stringBuilder.insert(str.length() - 6, '.');
                            str = stringBuilder.toString();
                            stringBuilder = new StringBuilder(str);
                            stringBuilder.insert(str.length() - 3, '.');
                            regularPrice = stringBuilder.toString();
                        } else if (str.length() > 3) {
                            StringBuilder stringBuilder = new StringBuilder(str);
                            stringBuilder.insert(str.length() - 3, '.');
                            regularPrice = stringBuilder.toString();
                        }

                        // sale_price is optional; when absent, str2 stays empty and the row takes
                        // the no-sale branch.
                        String str2 ="";
                        if(productJson.has("sale_price")) {
                            str2 = productJson.getString("sale_price") + "";
                        }
                        if (str2.length() > 6) {
                            StringBuilder stringBuilder2 = new StringBuilder(str2);
                            stringBuilder2.insert(str2.length() - 6, '.');
                            str2 = stringBuilder2.toString();
                            stringBuilder2 = new StringBuilder(str2);
                            stringBuilder2.insert(str2.length() - 3, '.');
                            salePrice = stringBuilder2.toString();
                        } else if (str2.length() > 3) {
                            StringBuilder stringBuilder2 = new StringBuilder(str2);
                            stringBuilder2.insert(str2.length() - 3, '.');
                            salePrice = stringBuilder2.toString();
                        }
                        // Fewer than two characters means there is no sale: the row shows the
                        // regular price with its currency, or General.noPriceString if the
                        // formatted regular price is shorter than two characters, and it gets
                        // empty regular-price and label entries.
                        if (str2.length() < 2) {
                            String priceString = General.noPriceString;
                            // An empty regularPrice, from a price of three characters or fewer,
                            // also shows the no-price text.
                            if (regularPrice.length() < 2) {
                                priceString = General.noPriceString;
                            } else {
                                priceString = regularPrice + " " + productJson.getString("currency");
                            }
                            post.setSalePrice(priceString);
                            regularPriceS.add("");
                            salePriceS.add(priceString);
                            pishnahadVijeS.add("");
                        } else {
                            if (true) {
                                // Sale rows always get the fixed label text in pishnahadVijeS.
                                pishnahadVijeS.add("  پیشنهاد ویژه  ");
                                // On a sale, salePriceS and regularPriceS each receive one entry,
                                // empty when the formatted value is 2 chars or fewer.
                                if (salePrice.length() > 2) {
                                    post.setSalePrice(salePrice + " " + productJson.getString("currency"));
                                    salePriceS.add(salePrice + " " + productJson.getString("currency"));
                                } else {
                                    salePriceS.add("");
                                }
                                if (regularPrice.length() > 2) {
                                    post.setRegularPrice(regularPrice + " " + productJson.getString("currency"));
                                    regularPriceS.add(regularPrice + " " + productJson.getString("currency"));
                                } else {
                                    regularPriceS.add("");
                                }
                            }
                        }

                        // Pairs each model with an id string, and each parallel list gets the same
                        // value as the model.
                        post.setId("" + productJson.getString("id"));
                        idS.add("" + productJson.getString("id"));
                        post.setTitleProductEN("" + productJson.getString("EN_title"));
                        titleENS.add("" + productJson.getString("EN_title"));
                        post.setCurrency("" + productJson.getString("currency"));
                        currencyS.add("" + productJson.getString("currency"));
                        // in_stock is optional; reading it in its own try lets the row still be
                        // added without it.
                        try {
                            inStock.add(productJson.getString("in_stock") + "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        posts.add(post);
                    }
                    // runOnUiThread runs the block at once when called on the UI thread, as it is
                    // from onPostExecute and listener().
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The first non-empty reply goes straight to the adapter;
                            // title_action_bar is only read here.
                            if (!firstPageShown) {
                                firstPageShown = true;
                                itemAdapter.addPosts(posts, imgResIdS, titleFAS, titleENS, salePriceS, regularPriceS, idS, pishnahadVijeS, currencyS, inStock, getActivity());
                                if (posts.size() > 0) {
                                    if (title_action_bar.getVisibility() == View.GONE) {
                                        title_action_bar.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    recyclerView.setAdapter(itemAdapter);
                                }
                            } else {
                                // For later replies, the count before addPosts gives the start of
                                // the range that is notified after the next layout pass.
                                int curSize = itemAdapter.getItemCount();
                                itemAdapter.addPosts(posts, imgResIdS, titleFAS, titleENS, salePriceS, regularPriceS, idS, pishnahadVijeS, currencyS, inStock, getActivity());
                                recyclerView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Posted to the recycler so the notification runs after
                                        // the current frame rather than during it.
                                        itemAdapter.notifyItemRangeChanged(curSize, posts.size() - 1);
                                    }
                                });
                            }
                        }
                    });
                }
            }
        } catch (Exception jse) {
        }
    }
}
