/*
 * Shows a paged list of blog posts fetched from the shop server and lets the user switch the grid
 * between one and two columns. Each Blog task posts a page request, trims the reply to its JSON
 * and passes it to initRowJson. initRowJson builds DataModelBlog objects and hands them to
 * BlogAdapter together with the activity's six parallel string lists. The page field is shared
 * state: a finishing task writes its own page into it just before initRowJson reads it. A scroll
 * listener collapses or expands the toolbar and hides or shows the back-to-top button as the list
 * moves.
 */
package onliner.ir.talebian.woocommerce.blog;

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
import onliner.ir.talebian.woocommerce.categorytwo.EndlessRecyclerViewScrollListener;
import onliner.ir.talebian.woocommerce.categorytwo.Item;
import onliner.ir.talebian.woocommerce.fonts.TypeFaceUtil;
import onliner.ir.talebian.woocommerce.profile.ActivityProfilePager;
import onliner.ir.talebian.woocommerce.sharedprefrence.Session;
import onliner.ir.talebian.woocommerce.widget.PullRefreshLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityBlog extends AppCompatActivity {
    private boolean statusDataValue;
    private String id_category = "-1";
    /**
     * Fixed title written into both the toolbar and its custom title view in onCreate.
     */
    private String title_category = "بلاگ";
    private List<Item> items = new ArrayList<>();
    /**
     * Page of the last finished request. Blog.onPostExecute writes it and initRowJson reads it, so
     * after the first load it holds 1, not 0.
     */
    public int page = 0;
    private int postPerPage = 8;
    /**
     * These six lists are only passed to BlogAdapter.addPosts on each load; nothing else in the
     * activity reads them.
     */
    public ArrayList<String> id = new ArrayList<>();
    public ArrayList<String> title = new ArrayList<>();
    public ArrayList<String> excerpt = new ArrayList<>();
    public ArrayList<String> content = new ArrayList<>();
    public ArrayList<String> image = new ArrayList<>();
    public ArrayList<String> date = new ArrayList<>();
    private LinearLayout filterBtn;
    private TextView sortBtn;
    private PullRefreshLayout mPullToRefreshView;
    private TextView tv_empty_list_category_2;
    private LinearLayout category_change_btn_layout;
    private ImageView change_icon;
    /**
     * True while the grid has one column. The toggle button flips this flag and the span count
     * together.
     */
    private boolean layoutStatus;
    private LinearLayout category_sort_btn_layout;
    private ProgressBar progressBar;
    private GridLayoutManager gridLayoutManager;
    private BlogAdapter itemAdapter;
    private RecyclerView recyclerView;
    private Toolbar toolbar;
    private FloatingActionButton up_floating_button;
    private int actionBarHeight;
    private LinearLayout title_action_bar;
    private boolean firstPageShown;
    private EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TypeFaceUtil.overrideFont(getApplicationContext(), "SERIF", "fonts/IRANsanslight.ttf");
        // Forces the English locale as the default and on the base context's resources before the
        // layout is inflated. Any failure is ignored, and the device locale stays.
        try {
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_blog);

        toolbar = (Toolbar) findViewById(R.id.toolbar_blog);
        up_floating_button = (FloatingActionButton) findViewById(R.id.up_floating_button);
        // Pushes the up button out of sight before layout. getHeight() is still 0 here, so the
        // shift is 140 pixels.
        up_floating_button.animate()
                .translationY(up_floating_button.getHeight() + 140)
                .setInterpolator(new LinearInterpolator()).start();
        TextView toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);

        Session session = new Session(ActivityBlog.this);

        // Colours come from the session as hex without the leading #. A missing or malformed value
        // makes parseColor throw, which leaves the default colour in place.
        try {
            up_floating_button.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#" + session.getToolbarBg())));
        } catch (Exception e) {
        }

        toolbar.setTitle("" + title_category);
        toolbar_title.setText("" + title_category);

        // Expanded toolbar height minus 40, taken as one sixteenth of the screen height. On a
        // 1920-pixel-tall screen that is 120, so the scroll listener expands the toolbar to 160.
        actionBarHeight = getResources().getDisplayMetrics().heightPixels / 16;

        try {
            toolbar.setBackgroundColor(Color.parseColor("#" + session.getToolbarBg()));
            General.changeStatusBarColor("#" + session.getStatusBarBg(), getWindow());
            General.setNavigationColor("#" + session.getNavigationBg(), getWindow());
        } catch (Exception e) {
        }

        toolbar.findViewById(R.id.toolbar_ic_arrow_back).setVisibility(View.GONE);
        // CLEAR_TOP brings an AllLayout already in the task to the top and finishes the activities
        // above it, this one included. The EXIT extra travels with the intent.
        toolbar.findViewById(R.id.toolbar_ic_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runOnUiThread(new Runnable() {
                    @Override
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
                    @Override
                    public void run() {
                        YoYo.with(Techniques.Pulse).duration(200).repeat(1).playOn(toolbar.findViewById(R.id.toolbar_ic_person));
                    }
                });

                Intent intent = new Intent(General.context, ActivityProfilePager.class);
                intent.putExtra("currentFragment", "FragmentPanelKarbari");
                startActivity(intent);

            }
        });
        tv_empty_list_category_2 = (TextView) findViewById(R.id.tv_empty_list_category_2);
        category_change_btn_layout = (LinearLayout) findViewById(R.id.category_change_btn_layout);
        change_icon = (ImageView) findViewById(R.id.change_icon);
        // The adapter receives the same layout manager whose span count the toggle below changes.
        gridLayoutManager = new GridLayoutManager(this, BlogAdapter.SPAN_COUNT_ONE);
        itemAdapter = new BlogAdapter(gridLayoutManager);

        mPullToRefreshView = (PullRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mPullToRefreshView.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    // Blog adds one to the page it is given, so a refresh requests page 1 again,
                    // and the scroll loader counts its pages from there.
                    page = 0;
                    endlessRecyclerViewScrollListener.resetState();
                    new Blog(page).execute();
                } catch (Exception e) {
                    finish();
                }
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Lengthens change animations to 700 ms; they play when the toggle rebinds every row. A
        // null item animator is caught here.
        try {
            recyclerView.getItemAnimator().setChangeDuration(700);
        } catch (Exception e) {
        }
        recyclerView.setAdapter(itemAdapter);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Loads further pages as the list nears its end. Blog(page) requests page + 1, and a
        // failure to start the task closes the activity.
        endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(gridLayoutManager) {

            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                try {
                    new Blog(page).execute();
                } catch (Exception e) {
                    finish();
                }
            }
        };

        recyclerView.addOnScrollListener(endlessRecyclerViewScrollListener);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        up_floating_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.smoothScrollToPosition(0);
            }
        });

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                progressBar.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor("#" + session.getStatusBarBg())));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Adds a second listener. setOnScrollListener fills RecyclerView's single legacy slot,
        // which is separate from the list that addOnScrollListener fills, so both the page loader
        // and the toolbar hider get events.
        recyclerView.setOnScrollListener(onScrollListener);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        layoutStatus = true;

        // Toggles between one and two columns and swaps the icon. It then rebinds every row so
        // each cell is redrawn for the new span count.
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
                } catch (Exception e) {
                }
            }
        });

        // Initial load: Blog(0) requests page 1 from the server.
        new Blog(0).execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main_category3, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // This menu item closes the activity rather than changing the layout.
        if (id == R.id.action_list_to_grid) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * After a downward scroll it collapses the toolbar to zero height and hides the up button.
     * After an upward scroll it expands the toolbar and shows the button.
     */
    public RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        // Direction of the last scroll step larger than 10 pixels. Steps between -10 and 10 leave
        // it unchanged.
        boolean hideToolBar = false;

        @SuppressLint("RestrictedApi")
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Runs on every scroll-state change, such as dragging, settling or idle. It animates
            // from the toolbar's current height, so repeated calls continue smoothly instead of
            // jumping.
            if (hideToolBar) {
                animateHeight(toolbar, toolbar.getHeight(), 0, 300);
                up_floating_button.animate()
                        .translationY(up_floating_button.getHeight() + 80)
                        .setInterpolator(new LinearInterpolator()).start();
            } else {
                animateHeight(toolbar, toolbar.getHeight(), actionBarHeight + 40, 300);
                // The button stays hidden while the empty-list message is showing.
                if (tv_empty_list_category_2.getVisibility() != View.VISIBLE) {
                    up_floating_button.animate()
                            .translationY(-80)
                            .setInterpolator(new LinearInterpolator()).start();
                }
            }
            // At the very top the button is hidden whichever way the last scroll went. This runs
            // after the branch above, so it wins.
            if (gridLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                up_floating_button.animate()
                        .translationY(up_floating_button.getHeight() + 80)
                        .setInterpolator(new LinearInterpolator()).start();
            }
        }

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
     * Animates a view's layout height from start to end pixels, setting new layout params on each
     * frame so the parent lays the view out again. The view must already have layout params.
     */
    public void animateHeight(final View view, int start, int end, int duration) {
        ValueAnimator anim = ValueAnimator.ofInt(start, end);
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
     * Background request for one blog page. The activity's page field changes only when a task
     * finishes, not when it starts.
     */
    public class Blog extends AsyncTask {

        String level, id;
        private String familyET, addressET, phoneET, nameVET, phoneSabet;
        private String linkcon = General.HOST_ADDRESS;
        private String deviceId = null;

        private String result;
        // this task's page, which a later task does not change
        private int page;

        /**
         * Runs on the UI thread; doInBackground sends the task's page, and onPostExecute hands it
         * to the activity field that initRowJson reads.
         */
        Blog(int page) {
            // Blog(0) sends page 1, and Blog(1) sends page 2.
            this.page = page + 1;
        }

        @Override
        protected String doInBackground(Object[] params) {
            try {
                // Builds a form-encoded body: action=blogArchive, the page number and the
                // master_vendor_id string resource.
                String data = URLEncoder.encode("action", "utf8") + "=" + URLEncoder.encode("blogArchive", "utf8");
                data += "&" + URLEncoder.encode("page", "utf8") + "=" + URLEncoder.encode(page + "", "utf8");
                data += "&" + URLEncoder.encode("master_vendor_id", "utf8") + "=" + URLEncoder.encode("" + General.context.getResources().getString(R.string.master_vendor_id), "utf8");

                URL url = new URL(General.HOST_ADDRESS);
                // With doOutput set and a body written, an HTTP URLConnection sends a POST. The
                // 12-second limit applies only to connecting.
                URLConnection conn = url.openConnection();

                conn.setDoOutput(true);
                conn.setConnectTimeout(12000);

                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();

                // The response is decoded as UTF-8. Lines are joined without newlines.
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"), 8);
                StringBuilder sb = new StringBuilder();

                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                result = "" + sb;

                reader.close();

                return "" + sb;
            } catch (Exception e) {

                // Any network or read failure yields null, which onPostExecute turns into an empty
                // string.
                return null;
            }
        }

        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // Publishes this task's page to the activity before initRowJson reads it.
            ActivityBlog.this.page = page;

            progressBar.setVisibility(View.INVISIBLE);

            String temp = "";
            // For a reply like <notice>{"status":true,"data":[]}, splitting once at the first
            // "status": key and adding the prefix back gives {"status":true,"data":[]}. Without
            // that key, index 1 throws and temp keeps the whole reply. A null result stays an
            // empty string, which initRowJson fails to parse and ignores.
            if (result != null) {
                try {
                    temp = result + "";
                    // keep only the JSON part starting at the "status" key
                    temp = "{\"status\":" + (temp.split("\"status\":", 2)[1]);
                } catch (Exception e) {
                }
            }
            initRowJson(temp + "");
            try {
                mPullToRefreshView.setRefreshing(false);
            } catch (Exception e) {
            }
        }

    }

    /**
     * Parses one reply and feeds its posts to the adapter. A reply whose status is false, or one
     * that is not valid JSON, leaves the screen unchanged.
     */
    public void initRowJson(String jsonData) {

        try {

            if (jsonData != null) {

                JSONObject response = new JSONObject(jsonData);

                Boolean status = response.getBoolean("status");

                if (status) {
                    try {

                        // Each element needs all six keys and an integer id. A missing data array
                        // or a bad element jumps to the catch below, which shows the empty
                        // message. In that case none of this page's posts are added, because the
                        // list is handed over only after the loop ends.
                        JSONArray jsonArray = response.getJSONArray("data");

                        if (jsonArray != null && jsonArray.length() > 0) {
                            List<DataModelBlog> dataModelBlogsListTemp = new ArrayList<>();

                            for (int i = 0; i < jsonArray.length(); i++) {
                                DataModelBlog dataModelBlogsTemp = new DataModelBlog();

                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                int id_temp = jsonObject.getInt("id");
                                String title_temp = jsonObject.getString("title");
                                String excerpt_temp = jsonObject.getString("excerpt");
                                String content_temp = jsonObject.getString("content");
                                String image_temp = jsonObject.getString("image");
                                String date_temp = jsonObject.getString("date");

                                dataModelBlogsTemp.setId("" + id_temp);
                                dataModelBlogsTemp.setTitle("" + title_temp);
                                dataModelBlogsTemp.setExcerpt("" + excerpt_temp);
                                dataModelBlogsTemp.setContent("" + content_temp);
                                dataModelBlogsTemp.setImage("" + image_temp);
                                dataModelBlogsTemp.setDate("" + date_temp);
                                dataModelBlogsListTemp.add(dataModelBlogsTemp);
                            }

                            // Hands the page number so the adapter can add to or replace its
                            // lists. It is attached again only if it is not, so the list keeps its
                            // place.
                            itemAdapter.addPosts(page, dataModelBlogsListTemp, id, title, excerpt, content, image, date);
                            if (recyclerView.getAdapter() != itemAdapter) {
                                recyclerView.setAdapter(itemAdapter);
                            }
                        } else {
                            // An empty page shows the empty message only on the first page; page
                            // is 1 after the initial load or a refresh. An empty later page simply
                            // ends the list.
                            if (page < 2) {
                                tv_empty_list_category_2.setVisibility(View.VISIBLE);
                                up_floating_button.animate()
                                        .translationY(up_floating_button.getHeight() + 140)
                                        .setInterpolator(new LinearInterpolator()).start();
                            }
                        }

                    } catch (JSONException e) {

                        e.printStackTrace();
                        tv_empty_list_category_2.setVisibility(View.VISIBLE);

                    }
                }


            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    private int maxItemsPerRequest = 8;

    /**
     * True when the last loaded row is on screen and at least one request's worth of rows (8) is
     * loaded. Example: 5 rows visible from position 11 with 16 loaded gives 16 >= 16 and 16 >= 8,
     * so the result is true.
     */
    protected boolean canLoadMoreItems() {
        int visibleItemCount = gridLayoutManager.getChildCount();
        int totalItemCount = gridLayoutManager.getItemCount();
        int pastVisiblesItems = gridLayoutManager.findFirstVisibleItemPosition();

        return (visibleItemCount + pastVisiblesItems >= totalItemCount) && (totalItemCount >= maxItemsPerRequest);
    }

    /**
     * False until the first onResume, which follows onCreate, so that first call does not redraw a
     * list that is still loading.
     */
    private boolean resumedOnce;

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Later resumes rebind every row, attach the adapter again and play an 800 ms bounce
            // on the list.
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
