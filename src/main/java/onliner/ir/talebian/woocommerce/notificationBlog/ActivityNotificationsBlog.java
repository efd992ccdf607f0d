/*
 * Shows a paged list of blog posts fetched from the shop server, and lets the user refresh, load
 * more pages and switch between one and two columns. Each fetch is a Blog task. It posts a page
 * number to General.HOST_ADDRESS off the UI thread. Back on the UI thread, it stores that page in
 * the activity field and passes the trimmed reply to initRowJson, which turns the JSON data array
 * into DataModelBlog rows for BlogAdapter. onCreate requests the first page, the endless scroll
 * listener requests later pages, and pull-to-refresh starts again from the first page. A separate
 * scroll listener hides or shows the toolbar and the back-to-top button depending on scroll
 * direction.
 */
package onliner.ir.talebian.woocommerce.notificationBlog;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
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

import onliner.ir.talebian.woocommerce.General;
import onliner.ir.talebian.woocommerce.R;
import onliner.ir.talebian.woocommerce.blog.BlogAdapter;
import onliner.ir.talebian.woocommerce.blog.DataModelBlog;
import onliner.ir.talebian.woocommerce.categorytwo.EndlessRecyclerViewScrollListener;
import onliner.ir.talebian.woocommerce.categorytwo.Item;
import onliner.ir.talebian.woocommerce.fonts.TypeFaceUtil;
import onliner.ir.talebian.woocommerce.sharedprefrence.Session;
import onliner.ir.talebian.woocommerce.widget.PullRefreshLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityNotificationsBlog extends AppCompatActivity {

    private BlogAdapter itemAdapter;
    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private EndlessRecyclerViewScrollListener scrollListener;
    private PullRefreshLayout mPullToRefreshView;
    /**
     * layoutStatus is true while the list uses one column and false in the two-column grid; the
     * view switch button flips it.
     */
    private boolean layoutStatus, firstPageShown;
    private String id_category = "-1", title_category = "بلاگ";
    private List<Item> items = new ArrayList<>();
    private Toolbar toolbar;
    /**
     * actionBarHeight is set in onCreate; page is the page number of the latest reply, written by
     * Blog.onPostExecute and read by initRowJson.
     */
    private int actionBarHeight, page = 0, postPerPage = 8;
    private LinearLayout title_action_bar;
    private LinearLayout category_change_btn_layout;
    /**
     * These six public lists are passed to BlogAdapter.addPosts with every page of results;
     * nothing in this activity adds to them directly.
     */
    public ArrayList<String> id = new ArrayList<>();
    public ArrayList<String> title = new ArrayList<>();
    public ArrayList<String> excerpt = new ArrayList<>();
    public ArrayList<String> content = new ArrayList<>();
    public ArrayList<String> image = new ArrayList<>();
    public ArrayList<String> date = new ArrayList<>();
    private ImageView change_icon;
    private TextView tv_empty_list_category_2, sortBtn;
    private LinearLayout filterBtn;
    private LinearLayout category_sort_btn_layout;
    private FloatingActionButton up_floating_button;
    private ProgressBar progressBar;
    /**
     * Threshold for canLoadMoreItems: a list with fewer items than this is treated as one short
     * page.
     */
    private int maxItemsPerRequest = 8;
    private boolean resumedOnce, statusDataValue;
    /**
     * onScrolled only records the scroll direction; onScrollStateChanged applies it to the toolbar
     * and the back-to-top button each time the scroll state changes.
     */
    public RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        // Set by onScrolled and kept at its last value while movement stays within ten pixels
        // either way.
        boolean hideToolBar = false;

        @Override
        @SuppressLint("RestrictedApi")
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Scrolling down collapses the toolbar to zero height and slides the button below its
            // resting place; scrolling up opens the toolbar to actionBarHeight + 40 and raises the
            // button.
            if (hideToolBar) {
                animateHeight(toolbar, toolbar.getHeight(), 0, 300);
                up_floating_button.animate().translationY(up_floating_button.getHeight() + 80).setInterpolator(new LinearInterpolator()).start();
            } else {
                animateHeight(toolbar, toolbar.getHeight(), (actionBarHeight + 40), 300);
                // The button is not raised while the empty-list message is visible, so it stays
                // hidden over an empty list.
                if (tv_empty_list_category_2.getVisibility() != View.VISIBLE) {
                    up_floating_button.animate().translationY(-80).setInterpolator(new LinearInterpolator()).start();
                }
            }
            // This check comes after the direction branch, so when the first item is fully visible
            // the button is pushed down again even if the upward branch just raised it.
            if (gridLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                up_floating_button.animate().translationY(up_floating_button.getHeight() + 80).setInterpolator(new LinearInterpolator()).start();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Moves of ten pixels or less leave hideToolBar unchanged, so small jitters do not
            // flip the toolbar.
            if (dy > 10) {
                hideToolBar = true;
            } else if (dy < -10) {
                hideToolBar = false;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TypeFaceUtil.overrideFont(getApplicationContext(), "SERIF", "fonts/IRANsanslight.ttf");
        // Sets the process default locale and this context's resource configuration to English
        // before the layout is inflated; any failure is ignored and the device locale stays.
        try {
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        } catch (Exception ex) {
        }

        setContentView(R.layout.activity_blog);

        toolbar = findViewById(R.id.toolbar_blog);
        up_floating_button = findViewById(R.id.up_floating_button);
        // The view is not laid out yet, so getHeight() is normally 0 here and the button is moved
        // about 140 px down, out of sight until an upward scroll raises it.
        up_floating_button.animate().translationY(up_floating_button.getHeight() + 140).setInterpolator(new LinearInterpolator()).start();
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);

        Session session = new Session(this);
        // Session colours are stored as hex digits without the leading #, so one is added before
        // parsing.
        up_floating_button.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#" + session.getToolbarBg())));


        toolbar.setTitle("" + title_category);
        toolbarTitle.setText("" + title_category);

        // Example: on a screen 1920 px tall this is 120, so the scroll listener opens the toolbar
        // to 160 px.
        actionBarHeight = getResources().getDisplayMetrics().heightPixels / 16;

        // Color.parseColor throws on a malformed stored value; the catch keeps the layout's
        // default colours.
        try {
            toolbar.setBackgroundColor(Color.parseColor("#" + session.getToolbarBg()));
            General.changeStatusBarColor("#" + session.getStatusBarBg(), getWindow());
            General.setNavigationColor("#" + session.getNavigationBg(), getWindow());
        } catch (Exception ex) {
        }

        tv_empty_list_category_2 = (TextView) findViewById(R.id.tv_empty_list_category_2);
        category_change_btn_layout = (LinearLayout) findViewById(R.id.category_change_btn_layout);
        change_icon = (ImageView) findViewById(R.id.change_icon);

        // Starts in one-column mode, matching layoutStatus = true set further down.
        gridLayoutManager = new GridLayoutManager(ActivityNotificationsBlog.this, BlogAdapter.SPAN_COUNT_ONE);
        itemAdapter = new BlogAdapter(gridLayoutManager);


        mPullToRefreshView = (PullRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mPullToRefreshView.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                try {

                    // Blog adds one, so a refresh requests page 1, and the scroll loader counts
                    // its pages from there.
                    page = 0;
                    scrollListener.resetState();
                    new Blog(page).execute();

                } catch (Exception ex) {
                    // Any exception while restarting the load finishes the activity.
                    finish();
                }

            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        try {
            recyclerView.getItemAnimator().setChangeDuration(700);
        } catch (Exception ex) {
        }


        recyclerView.setAdapter(itemAdapter);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Called by the endless listener when the list nears its end; the page argument comes from
        // that listener's own counter, and Blog adds one before sending it.
        scrollListener = new EndlessRecyclerViewScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                try {
                    new Blog(page).execute();
                } catch (Exception ex) {
                }

            }
        };

        recyclerView.addOnScrollListener(scrollListener);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        up_floating_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.smoothScrollToPosition(0);
            }
        });

        try {
            // setIndeterminateTintList exists only from API 21, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                progressBar.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor("#" + session.getStatusBarBg())));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Registered in addition to the endless listener added with addOnScrollListener, so both
        // receive scroll events.
        recyclerView.setOnScrollListener(this.onScrollListener);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        /**
         * Set Up View Modes ClickListener
         */


        //Button changer
        layoutStatus = true;
        // Toggles between one and two columns; notifyItemRangeChanged over all items makes every
        // row rebind under the new span count.
        category_change_btn_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    if (layoutStatus) {
                        try {
                            change_icon.setImageResource(R.drawable.ic_view_modulee_blog);
                        } catch (Exception e) {
                        }

                        gridLayoutManager.setSpanCount(BlogAdapter.SPAN_COUNT_TWO);
                        layoutStatus = false;
                    } else {
                        try {
                            change_icon.setImageResource(R.drawable.ic_view_listt_blog);
                        } catch (Exception e) {
                        }

                        gridLayoutManager.setSpanCount(BlogAdapter.SPAN_COUNT_ONE);
                        layoutStatus = true;
                    }

                    itemAdapter.notifyItemRangeChanged(0, itemAdapter.getItemCount());

                } catch (Exception ex) {
                }

            }
        });

        // Loads the first page: page is 0 here and Blog sends 1.
        new Blog(page).execute();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_category3, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_list_to_grid) {
            // The grid/list menu item closes this screen instead of changing the layout.
            finish();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }


    /**
     * Writes each interpolated value into the view's layout params, so the height moves frame by
     * frame, for example from a toolbar's current 160 px down to 0 over 300 ms.
     */
    public void animateHeight(final View view, int from, int to, int duration) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(from, to);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = value;
                view.setLayoutParams(params);

            }
        });
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    /**
     * Fetches one page: doInBackground runs the HTTP POST on a worker thread, and onPostExecute
     * hands the reply to the activity on the UI thread.
     */
    public class Blog extends AsyncTask {


        /**
         * Holds the raw reply text, then in onPostExecute the trimmed text passed to initRowJson.
         */
        private String result;
        private String linkcon = General.HOST_ADDRESS;
        private String nameVET, familyET, addressET, phoneET, deviceId, phoneSabet;
        String id, level;

        // this task's page, which a later task does not change
        private int page;

        /**
         * Stores page + 1 in the task, which doInBackground sends and onPostExecute hands to the
         * activity field.
         */
        Blog(int page) {
            // Example: new Blog(0) stores 1, and new Blog(3) stores 4.
            page++;
            this.page = page;
        }

        @Override
        protected String doInBackground(Object[] objects) {


            try {

                // Builds a URL-encoded form body with three fields: action=blogArchive, the
                // one-based page, and the vendor id from string resources.
                String data = URLEncoder.encode("action", "utf8") + "=" + URLEncoder.encode("blogArchive", "utf8");
                data += "&" + URLEncoder.encode("page", "utf8") + "=" + URLEncoder.encode(page + "", "utf8");
                data += "&" + URLEncoder.encode("master_vendor_id", "utf8") + "=" + URLEncoder.encode("" + General.context.getResources().getString(R.string.master_vendor_id), "utf8");

                URL url = new URL(General.HOST_ADDRESS);

                URLConnection conn = url.openConnection();

                // setDoOutput makes the connection send a body, which HttpURLConnection sends as a
                // POST; only the connect timeout is set, at 12 seconds, so reading the reply has
                // no time limit.
                conn.setDoOutput(true);
                conn.setConnectTimeout(12000);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();

                // Get the server response

                final BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"), 8);
                // Lines are joined without separators, so the reply becomes one string; line
                // breaks that are only JSON whitespace do not change the parse.
                StringBuilder sb = new StringBuilder();
                String line = null;
                // Read Server Response
                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    sb.append(line);
                }
                result = "";
                result += sb;

                reader.close();

                return "" + sb;

            } catch (Exception e) {
            }
            // Any network or encoding failure returns null, which onPostExecute treats as no data
            // while still stopping the spinners.
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // initRowJson reads the activity field: the page that this reply is
            ActivityNotificationsBlog.this.page = page;

            progressBar.setVisibility(View.INVISIBLE);
            // The progress bar above is hidden whether or not data arrived; only a non-null reply
            // goes on to parsing.
            if (o != null) {
                result = "" + o;
                try {
                    // Drops anything before the first "status": key, e.g.
                    // 'notice{"status":true,"data":[]}' becomes '{"status":true,"data":[]}'.
                    // Without that key, split yields one element, split[1] throws, and the
                    // untrimmed text is parsed.
                    String[] split = (result.split("\"status\":", 2));
                    result = "{\"status\":" + split[1];
                } catch (Exception ex) {

                }
                ActivityNotificationsBlog.this.initRowJson("" + result);
            }

            try {
                // Stops the pull-to-refresh spinner after every reply, failed ones included.
                mPullToRefreshView.setRefreshing(false);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Parses one reply and appends its rows to the adapter under the current page. A false status,
     * a missing data array or text that is not JSON leaves the list unchanged, with any exception
     * printed.
     */
    public void initRowJson(String result) {

        if (result == null) {
            return;
        }

        try {

            // Getting full Json Object
            JSONObject jsonObject = new JSONObject(result);

            boolean this_status = jsonObject.getBoolean("status");

            if (this_status) {

                try {

                    JSONArray blog = jsonObject.getJSONArray("data");

                    // An empty data array ends paging; the empty-list message appears only when
                    // this was the first page (page below 2), so reaching the end after earlier
                    // pages shows nothing new.
                    if (blog == null || blog.length() <= 0) {
                        if (page < 2)
                            tv_empty_list_category_2.setVisibility(View.VISIBLE);
                        return;
                    }

                    List<DataModelBlog> daoModels = new ArrayList<DataModelBlog>();

                    for (int i = 0; i < blog.length(); i++) {
                        DataModelBlog daoModel = new DataModelBlog();

                        JSONObject object = blog.getJSONObject(i);
                        // getInt accepts a number or a numeric string; any other id, or any
                        // missing field, throws and drops the whole page.
                        int id = object.getInt("id");
                        String title = object.getString("title");
                        String excerpt = object.getString("excerpt");
                        String content = object.getString("content");
                        String image = object.getString("image");
                        String date = object.getString("date");

                        daoModel.setId("" + id);
                        daoModel.setTitle("" + title);
                        daoModel.setExcerpt("" + excerpt);
                        daoModel.setContent("" + content);
                        daoModel.setImage("" + image);
                        daoModel.setDate("" + date);

                        daoModels.add(daoModel);

                    }

                    // Passes the page number and the parsed rows to the adapter, together with the
                    // activity's six shared lists.
                    itemAdapter.addPosts(page, daoModels, ActivityNotificationsBlog.this.id, ActivityNotificationsBlog.this.title, ActivityNotificationsBlog.this.excerpt, ActivityNotificationsBlog.this.content, ActivityNotificationsBlog.this.image, ActivityNotificationsBlog.this.date);

                    // Re-attaching the same adapter makes the RecyclerView drop its current views
                    // and bind again from the adapter's data.
                    recyclerView.setAdapter(itemAdapter);

                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * True when the last item is on screen and the list holds at least maxItemsPerRequest items.
     * Example: 8 items, first visible position 4 and 4 children gives 4 + 4 >= 8 and 8 >= 8, so
     * true; with only 6 items it is false however far the list is scrolled.
     */
    protected boolean canLoadMoreItems() {
        int visibleItemCount = gridLayoutManager.getChildCount();
        int itemCount = gridLayoutManager.getItemCount();
        boolean isAtEndOfList = (visibleItemCount + gridLayoutManager.findFirstVisibleItemPosition() >= itemCount);

        return isAtEndOfList && itemCount >= maxItemsPerRequest;
    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The first onResume follows onCreate and only sets the flag; each later return to
            // this screen redraws the list from the adapter and plays a bounce animation on it.
            if (resumedOnce) {
                itemAdapter.notifyDataSetChanged();
                recyclerView.setAdapter(itemAdapter);
                YoYo.with(Techniques.BounceIn).duration(800).playOn(recyclerView);
            } else {
                resumedOnce = true;
            }
        } catch (Exception ex) {
        }
    }
}
