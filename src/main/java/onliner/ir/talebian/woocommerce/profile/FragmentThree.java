/*
 * Shows the user's order history in a list with sticky province headers, a collapsing toolbar and
 * a scroll-to-top button. On view creation it colors the toolbar, progress bar and system bars
 * from values stored in Session. It then either renders the cached payload in
 * ActivityProfilePager.jsonOrders or, when that string is shorter than 20 characters, starts the
 * Orders task. Orders posts the user's token and email to the host and stores the reply in static
 * jsonResult. Back on the UI thread it copies the reply into the cache and calls initView, which
 * refills dataList from OrderUtil and attaches a new SimpleAdapter. Pull-to-refresh starts another
 * Orders unless requestRunning is set.
 */
package onliner.ir.talebian.woocommerce.profile;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gavin.com.library.PowerfulStickyDecoration;
import com.gavin.com.library.listener.PowerGroupListener;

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
import onliner.ir.talebian.woocommerce.addToCard.orderShop.DensityUtil;
import onliner.ir.talebian.woocommerce.addToCard.orderShop.OrderDataModel;
import onliner.ir.talebian.woocommerce.addToCard.orderShop.OrderUtil;
import onliner.ir.talebian.woocommerce.addToCard.orderShop.SimpleAdapter;
import onliner.ir.talebian.woocommerce.addToCard.recyclerAddToCard.AddToCardDataModel;
import onliner.ir.talebian.woocommerce.fonts.TypeFaceUtil;
import onliner.ir.talebian.woocommerce.sharedprefrence.Session;
import onliner.ir.talebian.woocommerce.widget.PullRefreshLayout;

import org.json.JSONObject;

public class FragmentThree extends Fragment {


    /**
     * Set when a fetch starts on the background thread and cleared in onPostExecute; the
     * pull-to-refresh handler starts no new Orders while it is true.
     */
    public boolean requestRunning;
    /**
     * Raw body of the last successful fetch, or the cached payload copied in from
     * ActivityProfilePager; static, so it outlives this fragment instance.
     */
    static public String jsonResult;
    /**
     * Replaced by the host activity's "extra" string list when the intent has one; otherwise it
     * keeps its previous contents.
     */
    public static List<String> dataListTitle = new ArrayList<String>();
    /**
     * Host activity, stored in listener(); initView passes it to DensityUtil for the sticky header
     * height.
     */
    static public Activity thisContext;
    public static TextView tv_empty_list_tracking;
    private View view;
    /**
     * Rows shown by the adapter; it is cleared and refilled in place, never reassigned, because
     * the decoration listener and adapter hold this same list.
     */
    private List<OrderDataModel> dataList = new ArrayList<OrderDataModel>();
    private Session session;
    private List<AddToCardDataModel> dataModelList = new ArrayList<AddToCardDataModel>();
    private RecyclerView myRecyclerView;
    private LinearLayoutManager manager;
    private JSONObject vars;
    private AddToCardDataModel dataRow;
    private ProgressBar progressBar;
    private Toolbar mToolbar;
    private FloatingActionButton up_floating_button;
    private TextView toolbarTitle;
    /**
     * One sixteenth of the screen height in pixels, and the expanded toolbar height is this plus
     * 40. On a 1920 px tall screen that is 120, so the toolbar grows back to 160 px.
     */
    private int actionBarHeight;
    private PullRefreshLayout mPullToRefreshView;
    private RecyclerView.Adapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_tracking_orders, container, false);
        mPullToRefreshView = view.findViewById(R.id.swipeRefreshLayout);

        // listener() looks up every child through view, so view must be assigned first.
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

    public FragmentThree() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on every visibility change, including becoming hidden, and records this page as the
        // selected profile screen.
        General.SelectedFragmentProfile = "ActivityTrackingOrders";
    }

    /**
     * Styles the screen, wires listeners and decides whether to fetch or render cached data.
     * session must be created before any color lookup that follows it.
     */
    private void listener() {
        TypeFaceUtil.overrideFont(getContext(), "SERIF", "fonts/IRANsanslight.ttf");
        try {
            // Sets English as the JVM default locale and in the resource configuration; any
            // failure is swallowed and setup continues.
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getContext().getResources().updateConfiguration(config, getContext().getResources().getDisplayMetrics());
        } catch (Exception ignored) {
        }
        session = new Session(getContext());

        progressBar = view.findViewById(R.id.progress_bar);
        up_floating_button = view.findViewById(R.id.up_floating_button);
        // Starts the scroll-to-top button pushed downward, off its resting place, until scrolling
        // brings it back.
        up_floating_button.animate().translationY(up_floating_button.getHeight() + 140)
                .setInterpolator(new LinearInterpolator()).start();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Indeterminate tint needs API 21, so older devices keep the default spinner color.
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor("#" + session.getStatusBarBg())));
        }
        thisContext = getActivity();
        mToolbar = view.findViewById(R.id.toolbar);
        mToolbar.setBackgroundColor(Color.parseColor("#" + session.getToolbarBg()));
        toolbarTitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("سوابق سفارشات شما");

        actionBarHeight = getResources().getDisplayMetrics().heightPixels / 16;
        mToolbar.setBackgroundColor(Color.parseColor("#" + session.getToolbarBg()));

        General.setNavigationColor("#" + session.getNavigationBg(), getActivity().getWindow());
        General.changeStatusBarColor("#" + session.getStatusBarBg(), getActivity().getWindow());


        mToolbar.findViewById(R.id.toolbar_ic_arrow_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();

            }
        });

        mToolbar.findViewById(R.id.toolbar_ic_home).setVisibility(View.GONE);
        mToolbar.findViewById(R.id.toolbar_ic_person).setVisibility(View.GONE);

        tv_empty_list_tracking = view.findViewById(R.id.tv_empty_list_tracking);
        myRecyclerView = view.findViewById(R.id.recycler_view);

        try {
            // Throws if the intent carries no extras; the catch keeps the previous list.
            dataListTitle = getActivity().getIntent().getExtras().getStringArrayList("extra");

        } catch (Exception ignored) {

        }
        ButterKnife.bind(getActivity());


        mPullToRefreshView.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                try {
                    // Allows only one Orders task at a time; when one is running, its own
                    // onPostExecute stops the refresh spinner.
                    if (!requestRunning) {
                        try {
                            new Orders().execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // A cached payload shorter than 20 characters triggers a network fetch. Otherwise the
        // cache is rendered at once, with no request, and the progress bar is hidden.
        if (ActivityProfilePager.jsonOrders.length() < 20) {
            new Orders().execute();

        } else {
            try {
                progressBar.setVisibility(View.GONE);
                jsonResult = "" + ActivityProfilePager.jsonOrders;
                initView();

            } catch (Exception ignored) {

            }
        }
    }



    /**
     * Rebuilds the list UI after every load. Each call creates a new layout manager and adapter
     * but reuses the decoration and scroll listener.
     */
    private void initView() {

        try {
            dataList.clear();
        } catch (Exception ignored) {

        }

        // Rows come from OrderUtil rather than from jsonResult directly; jsonResult is assigned
        // before every call of initView.
        dataList.addAll(OrderUtil.getOrderList());


        manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);


        myRecyclerView.setLayoutManager(manager);

        //create sticky header item
        PowerfulStickyDecoration decoration = PowerfulStickyDecoration.Builder
                .init(new PowerGroupListener() {
                    // The group name drives the sticky headers, so consecutive rows with the same
                    // province share one header.
                    @Override
                    public String getGroupName(int position) {
                        //Return the group name of this position, or null if the position is out of range

                        if (dataList.size() > position) {
                            return dataList.get(position).getProvince();
                        } else {
                            return null;
                        }
                    }

                    @Override
                    public View getGroupView(int position) {
                        //Return a View of the custom Group layout according to the location. If null is returned, the group layout will not be displayed.
                        if (dataList.size() > position) {

                            // A fresh header view is inflated on each call, with no parent, and
                            // gets that row's province as its text.
                            View view = getLayoutInflater().inflate(R.layout.row_item_header_orders, null, false);

                            TextView textView = (TextView) view.findViewById(R.id.tv);
                            textView.setText(dataList.get(position).getProvince());

                            return view;
                        } else {
                            return null;
                        }
                    }
                })
                .setGroupHeight(DensityUtil.dip2px(thisContext, 40))
                .build();

        // One decoration serves every reload: its listener reads dataList, which is refilled.
        if (myRecyclerView.getItemDecorationCount() == 0)
            myRecyclerView.addItemDecoration(decoration);
        // A new adapter wraps the same dataList instance on each reload.
        mAdapter = new SimpleAdapter(getContext(), getActivity(), dataList);

        myRecyclerView.setAdapter(mAdapter);
        // added once however often the list is reloaded
        myRecyclerView.removeOnScrollListener(onScrollListener);
        myRecyclerView.addOnScrollListener(onScrollListener);

        // The button is tinted with the toolbar color from Session, and its click listener is
        // replaced on each reload.
        up_floating_button.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#" + session.getToolbarBg())));
        up_floating_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myRecyclerView.smoothScrollToPosition(0);
            }
        });
    }


    /**
     * Collapses or expands the toolbar when the scroll state changes, using the last direction
     * recorded by onScrolled.
     */
    public RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

        // True after a scroll step of more than 10 px downward and false after one of more than 10
        // px upward; smaller steps keep the old value.
        boolean hideToolBar = false;

        @SuppressLint("RestrictedApi")
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // With three or fewer rows, the toolbar and button are left as they are.
            if (dataList.size() > 3) {
                if (hideToolBar) {

                    // Collapses the toolbar to zero height over 300 ms and slides the button down
                    // by its own height plus 80.
                    animateHeight(mToolbar, mToolbar.getHeight(), 0, 300);
                    up_floating_button.animate().translationY(up_floating_button.getHeight() + 80)
                            .setInterpolator(new LinearInterpolator()).start();
                } else {

                    animateHeight(mToolbar, mToolbar.getHeight(), actionBarHeight + 40, 300);
                    // The button stays hidden while the empty-list message is visible.
                    if (tv_empty_list_tracking.getVisibility() != View.VISIBLE) {
                        up_floating_button.animate().translationY(-80)
                                .setInterpolator(new LinearInterpolator()).start();
                    }
                }

                // When the first row is fully visible the list is at its top, so the button is
                // hidden whatever the direction.
                if (manager.findFirstCompletelyVisibleItemPosition() == 0) {
                    up_floating_button.animate().translationY(up_floating_button.getHeight() + 80)
                            .setInterpolator(new LinearInterpolator()).start();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Example: a dy of 25 sets hideToolBar to true, while a dy of 5 leaves it unchanged.
            if (dy > 10) {
                hideToolBar = true;
            } else if (dy < -10) {
                hideToolBar = false;
            }
        }
    };

    /// انیمیشن بازو شدن منو
    public void animateHeight(View target, int from, int to, int duration) {
        // On each frame the current integer is written into the target's layout height and the
        // params are set again, which lays the view out at that height. Any from and to work,
        // including shrinking to 0.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(from, to);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
                layoutParams.height = value;
                target.setLayoutParams(layoutParams);
            }
        });

        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }


    /**
     * Fetches the order history. doInBackground runs on a worker thread and onPostExecute on the
     * UI thread, where the list is refreshed.
     */
    public class Orders extends AsyncTask {
        private String nameVET;
        private String deviceId;
        private String familyET;
        private String phoneET;
        private String addressET;
        private String phoneSabet;
        private String result;

        private String linkcon = General.HOST_ADDRESS;


        @Override
        protected String doInBackground(Object[] params) {
            requestRunning = true;
            try {
                // The body is form-encoded key=value pairs joined by "&", each key and value
                // URL-encoded as UTF-8. A null session value becomes the text "null" through the
                // "" + concatenation.
                String data = URLEncoder.encode("action", "utf8") + "=" + URLEncoder.encode("orderHistory", "utf8");

                data += "&" + URLEncoder.encode("userToken", "utf8") + "=" + URLEncoder.encode("" + session.getUserToken(), "utf8");

                data += "&" + URLEncoder.encode("googleID", "utf8") + "=" + URLEncoder.encode("" + session.getUserEmail(), "utf8");

                data += "&" + URLEncoder.encode("master_vendor_id", "utf8") + "=" + URLEncoder.encode("" + General.context.getResources().getString(R.string.master_vendor_id), "utf8");


                URL url = new URL("" + linkcon);
                URLConnection conn = url.openConnection();
                // With output enabled, the HTTP connection sends the body as a POST; connecting
                // may take up to 12 seconds.
                conn.setDoOutput(true);
                conn.setConnectTimeout(12000);

                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();

                // Lines are appended with no separator, so any line breaks in the reply are
                // dropped.
                BufferedReader reader = new BufferedReader
                        (new InputStreamReader(conn.getInputStream(), "UTF-8"), 8);

                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
                jsonResult = null;

                jsonResult = "" + sb;
                return sb.toString();
            } catch (Exception e) {
                // Any failure returns null and leaves jsonResult unchanged.
                return null;
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            requestRunning = false;

            try {
                // Stops the pull-to-refresh spinner whether or not the fetch succeeded.
                mPullToRefreshView.setRefreshing(false);
            } catch (Exception ignored) {
            }

            try {
                // The check reads the static jsonResult, not the returned value o. The payload is
                // also written back to ActivityProfilePager.jsonOrders, so a later view creation
                // renders it without fetching.
                if (jsonResult != null) {
                    progressBar.setVisibility(View.GONE);
                    ActivityProfilePager.jsonOrders = "" + jsonResult;
                    initView();

                }
            } catch (Exception e) {
            }


        }
    }






}
