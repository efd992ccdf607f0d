/*
 * Shows a list of frequently asked questions as an expandable list, where each question is a group
 * header and its answer is the row inside that group. On creation the screen takes its toolbar and
 * bar colours from the stored session, hides the ad tiles and starts ArchiveProduct.
 * ArchiveProduct posts a request to the host and parses the JSON reply on the UI thread. The parse
 * fills accordionList with the header texts and puts one row per question into subItem1 to
 * subItem40, then builds the groups and records each group's row count in subItemsCount. When the
 * list view loads a group, onStartLoadingGroup runs LoadDataTask, which hands the rows of all
 * forty lists to the view, and MyHeaderViewHolder reads subItemsCount to decide whether a header
 * shows a spinner and an arrow.
 */
package onliner.ir.talebian.woocommerce.questions;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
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
import onliner.ir.talebian.woocommerce.R;
import onliner.ir.talebian.woocommerce.bannerslider.views.BannerSlider;
import onliner.ir.talebian.woocommerce.fonts.TextViewSansBold;
import onliner.ir.talebian.woocommerce.fonts.TypeFaceUtil;
import onliner.ir.talebian.woocommerce.profile.ActivityProfilePager;
import onliner.ir.talebian.woocommerce.questions.adapters.RecyclerViewDataAdapter;
import onliner.ir.talebian.woocommerce.questions.models.SectionDataModel;
import onliner.ir.talebian.woocommerce.sharedprefrence.Session;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own callback object for the AsyncExpandableListView, typed with String
 * headers and News rows, so the list asks this class to create and bind every header and row view
 * and to load each group.
 */
public class ActivityQuestions extends AppCompatActivity implements AsyncExpandableListViewCallbacks<String, News> {
    /**
     * The list view found in onCreate; it is passed to each header holder and, through a weak
     * reference, to each LoadDataTask.
     */
    private AsyncExpandableListView<String, News> mAsyncExpandableListView;
    /**
     * Group model filled by initHeaderItem, with one group per header keyed by its index, and
     * pushed to the view with updateInventory.
     */
    private CollectionView.Inventory<String, News> inventory;
    /**
     * Question texts in response order; element i becomes the header of group i.
     */
    private List<String> accordionList = new ArrayList<>();
    /**
     * Row count of each of the forty sub-item lists, by group index. It stays empty until the
     * parse finishes, so a header holder that reads it earlier gets an exception, which its catch
     * swallows.
     */
    public List<Integer> subItemsCount = new ArrayList<>();
    /**
     * Group indices expanded at least once; onStartLoadingGroup adds an index only the first time,
     * and that choice decides the delay in LoadDataTask.
     */
    public List<Integer> openedGroups = new ArrayList<>();

    /**
     * Category id read from the launching intent, with "161" as the fallback when the extra is
     * missing.
     */
    private String id_category = "161";
    private Toolbar mToolbar;

    private RecyclerView my_recycler_view;

    /**
     * Created empty in onCreate and passed as is to the RecyclerViewDataAdapter once the reply is
     * handled.
     */
    private ArrayList<SectionDataModel> sections;

    private TextView toolbarTitle;
    private BannerSlider bannerSlider;
    private LinearLayout activity_main_layout;
    private ProgressBar progressBar;
    private TextView error_text;

    /**
     * Eight ad cards and their images. onCreate hides every card, and showAdsRow makes a pair of
     * them visible when it gets banner data.
     */
    private CardView adsTile1;
    private CardView adsTile2;
    private CardView adsTile3;
    private CardView adsTile4;
    private CardView adsTile5;
    private CardView adsTile6;
    private CardView adsTile7;
    private CardView adsTile8;
    private ImageView adsImageTile1;
    private ImageView adsImageTile2;
    private ImageView adsImageTile3;
    private ImageView adsImageTile4;
    private ImageView adsImageTile5;
    private ImageView adsImageTile6;
    private ImageView adsImageTile7;
    private ImageView adsImageTile8;
    /**
     * Number of banners in the array last passed to showAdsRow.
     */
    private int countADS;

    /**
     * Setup runs in a fixed order: font and locale first, then the layout, then the view lookups
     * the later steps need, and finally the request that fills the list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the app's SERIF typeface with the bundled font before any view is inflated.
        TypeFaceUtil.overrideFont(getApplicationContext(), "SERIF", "fonts/IRANsanslight.ttf");
        // Forces the default locale and the base resources' configuration to English ahead of
        // setContentView, so the layout is inflated with that configuration; any failure is
        // ignored and the device locale stays.
        try {
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().
                    getResources().getDisplayMetrics());
        } catch (Exception e) {
        }
        setContentView(R.layout.category_one_main_question);

        mAsyncExpandableListView = (AsyncExpandableListView<String, News>) findViewById(R.id.asyncExpandableCollectionView);
        // The list calls back into this activity to build headers and rows and to load groups, so
        // the callbacks are set before initHeaderItem later fills the inventory.
        mAsyncExpandableListView.setCallbacks(this);

        inventory = new CollectionView.Inventory<>();

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = mToolbar.findViewById(R.id.toolbar_title);
        // Sets a fixed title text in the toolbar.
        toolbarTitle.setText("سوالات متداول");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The back arrow is hidden; the home and person icons handle navigation from this toolbar.
        mToolbar.findViewById(R.id.toolbar_ic_arrow_back).setVisibility(View.GONE);
        // Pulses the home icon and returns to AllLayout. FLAG_ACTIVITY_CLEAR_TOP closes activities
        // above an AllLayout already in the task, and the "EXIT" extra is passed as true.
        mToolbar.findViewById(R.id.toolbar_ic_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onClick already runs on the UI thread, so this Runnable runs at once and the
                // pulse starts just before the next activity is launched.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        YoYo.with(Techniques.Pulse)
                                .duration(200)
                                .repeat(1)
                                .playOn(mToolbar.findViewById(R.id.toolbar_ic_home));
                    }
                });
                Intent intent = new Intent(getApplicationContext(), AllLayout.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("EXIT", true);
                startActivity(intent);

            }
        });

        // Pulses the person icon and opens ActivityProfilePager with currentFragment set to
        // FragmentPanelKarbari, using General.context as the intent's context.
        mToolbar.findViewById(R.id.toolbar_ic_person).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        YoYo.with(Techniques.Pulse)
                                .duration(200)
                                .repeat(1)
                                .playOn(mToolbar.findViewById(R.id.toolbar_ic_person));
                    }
                });
                Intent intent = new Intent(General.context, ActivityProfilePager.class);
                intent.putExtra("currentFragment", "FragmentPanelKarbari");
                startActivity(intent);

            }
        });
        // Session supplies the toolbar, status bar and navigation bar colours as hex strings
        // without the leading '#'.
        Session ss = new Session(ActivityQuestions.this);
        // Color.parseColor throws on a malformed value, so a bad stored toolbar colour also skips
        // the status bar and navigation bar steps after it, while the screen still opens.
        try {
            mToolbar.setBackgroundColor(Color.parseColor("#" + ss.getToolbarBg()));
            General.changeStatusBarColor("#" + ss.getStatusBarBg(), this.getWindow());
            General.setNavigationColor("#" + ss.getNavigationBg(), this.getWindow());
        } catch (Exception ignore) {
        }


        activity_main_layout = (LinearLayout) findViewById(R.id.activity_main_layout);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // setIndeterminateTintList exists from API 21, hence the version check; the spinner takes
        // the status bar colour.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor("#" + ss.getStatusBarBg())));
        }
        bannerSlider = (BannerSlider) findViewById(R.id.banner_slider);
        adsTile1 = (CardView) findViewById(R.id.ads_tile_1);
        adsTile2 = (CardView) findViewById(R.id.ads_tile_2);
        adsTile3 = (CardView) findViewById(R.id.ads_tile_3);
        adsTile4 = (CardView) findViewById(R.id.ads_tile_4);
        adsTile5 = (CardView) findViewById(R.id.ads_tile_5);
        adsTile6 = (CardView) findViewById(R.id.ads_tile_6);
        adsTile7 = (CardView) findViewById(R.id.ads_tile_7);
        adsTile8 = (CardView) findViewById(R.id.ads_tile_8);

        adsImageTile1 = (ImageView) findViewById(R.id.ads_image_tile_1);
        adsImageTile2 = (ImageView) findViewById(R.id.ads_image_tile_2);
        adsImageTile3 = (ImageView) findViewById(R.id.ads_image_tile_3);
        adsImageTile4 = (ImageView) findViewById(R.id.ads_image_tile_4);
        adsImageTile5 = (ImageView) findViewById(R.id.ads_image_tile_5);
        adsImageTile6 = (ImageView) findViewById(R.id.ads_image_tile_6);
        adsImageTile7 = (ImageView) findViewById(R.id.ads_image_tile_7);
        adsImageTile8 = (ImageView) findViewById(R.id.ads_image_tile_8);

        // Every ad tile starts hidden; in this class only showAdsRow sets any of them visible.
        adsTile1.setVisibility(View.GONE);
        adsTile2.setVisibility(View.GONE);
        adsTile3.setVisibility(View.GONE);
        adsTile4.setVisibility(View.GONE);
        adsTile5.setVisibility(View.GONE);
        adsTile6.setVisibility(View.GONE);
        adsTile7.setVisibility(View.GONE);
        adsTile8.setVisibility(View.GONE);

        sections = new ArrayList<SectionDataModel>();
        my_recycler_view = (RecyclerView) findViewById(R.id.my_recycler_view);

        // getStringExtra returns null when the extra is missing, and "" + null yields the text
        // "null". That case is handled by the check below, not by this catch.
        try{
            id_category = "" + getIntent().getStringExtra("id");
        }catch (Exception e){
            id_category = "161";
        }

        // Example: with no "id" extra the text is "null", which becomes "161". Any id whose text
        // contains "null" is replaced the same way.
        if (id_category.contains("null")) {
            id_category = "161";
        }

        // Only an empty id, such as an extra set to "", closes the screen; every other id starts
        // the request.
        if (id_category.length() > 0) {
            // execute uses AsyncTask's serial default executor. Its onPostExecute is posted to the
            // UI thread and so runs after onCreate returns, by which time error_text below is
            // already assigned.
            new ArchiveProduct().execute();
        } else {
            this.finish();
        }

        error_text = (TextView) findViewById(R.id.error_text);
        // The error banner takes the toolbar colour and stays hidden until a reply arrives with an
        // empty data array.
        error_text.setBackgroundColor(Color.parseColor("#" + ss.getToolbarBg()));
        error_text.setVisibility(View.GONE);

    }


    /**
     * Fills one row of two ad tiles from a JSON array of objects, each with a "banner" image URL.
     * With two or more entries the first two are shown side by side at half width and later
     * entries are ignored. With one entry, tile 1 spans the full width and tile 2 is hidden. With
     * none, nothing changes, and any JSON error stops the method at the point where it occurs.
     */
    private void showAdsRow(JSONArray respArray, ImageView imageViewTile2, ImageView imageViewTile1, CardView cardViewTile2, CardView cardViewTile1) {
        try {
            // The length is kept in countADS and picks one of the cases below.
            countADS = respArray.length();

            if (countADS > 0) {
                if (countADS > 1) {
                    JSONObject urlJSON1 = null;
                    JSONObject urlJSON2 = null;

                    // Tile 1 takes entry 0 and tile 2 takes entry 1. A missing "banner" key throws
                    // after both cards have already been made visible, leaving them without
                    // images.
                    urlJSON1 = respArray.getJSONObject(0);
                    urlJSON2 = respArray.getJSONObject(1);

                    cardViewTile1.setVisibility(View.VISIBLE);
                    cardViewTile2.setVisibility(View.VISIBLE);

                    String url1 = urlJSON1.getString("banner");
                    String url2 = urlJSON2.getString("banner");


                    setHalfWidthSize(cardViewTile1);

                    // Glide shows the placeholder while loading and the error drawable if the
                    // image cannot be loaded.
                    Glide.with(General.context)
                            .load(url1)
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.no_pic_onliner)
                                    .error(R.drawable.booked_circle))
                            .into(imageViewTile1);

                    imageViewTile2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {


                        }
                    });


                    setHalfWidthSize(cardViewTile2);

                    Glide.with(General.context)
                            .load(url2)
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.no_pic_onliner)
                                    .error(R.drawable.booked_circle))
                            .into(imageViewTile2);

                    imageViewTile1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });

                } else {
                    // Single-banner case: countADS is exactly 1 here, so the inner check always
                    // passes.
                    JSONObject urlJSON2 = null;
                    if (countADS > 0) {
                        urlJSON2 = respArray.getJSONObject(0);

                        cardViewTile2.setVisibility(View.GONE);
                        cardViewTile1.setVisibility(View.VISIBLE);

                        String url2 = urlJSON2.getString("banner");

                        // The single tile takes the whole row width and a height of one third of
                        // the screen width.
                        setFullWidthSize(cardViewTile1);
                        Glide.with(General.context)
                                .load(url2)
                                .apply(new RequestOptions()
                                        .placeholder(R.drawable.no_pic_onliner)
                                        .error(R.drawable.booked_circle))
                                .into(imageViewTile1);
                        imageViewTile2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                    }


                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Creates the view for one answer row as a NewsItemHolder, which wraps the title and
     * description text views.
     */
    @Override
    public RecyclerView.ViewHolder newCollectionItemView(Context context, int groupIndex, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.text_row_item_async_question, viewGroup, false);
        return new NewsItemHolder(view);

    }

    /**
     * The cast holds because newCollectionHeaderView creates every header holder as a
     * MyHeaderViewHolder.
     */
    @Override
    public void bindCollectionHeaderView(Context context, AsyncHeaderViewHolder viewHolder, int groupIndex, String headerItem) {
        ((MyHeaderViewHolder) viewHolder).getTextView().setText(headerItem);
    }

    /**
     * Writes the News built in initSubItem into the row, with the title in the first text view and
     * the body in the second.
     */
    @Override
    public void bindCollectionItemView(Context context, RecyclerView.ViewHolder viewHolder, final int groupIndex, final News object) {
        final NewsItemHolder newsItemHolder = (NewsItemHolder) viewHolder;
        newsItemHolder.getTextViewTitle().setText(object.getNewsTitle());
        newsItemHolder.getTextViewDescrption().setText(object.getNewsBody());
        newsItemHolder.getTextViewDescrption().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


    /**
     * Creates one inventory group per header, index i for element i, then hands the whole
     * inventory to the list view. Example: three questions give groups 0, 1 and 2, each with a
     * header and no rows until a load delivers them.
     */
    public void initHeaderItem(List<String> mHeaderItemList) {
        for (int groupIndex = 0; groupIndex < mHeaderItemList.size(); groupIndex++) {
            inventory.newGroup(groupIndex).setHeaderItem(mHeaderItemList.get(groupIndex));
        }
        mAsyncExpandableListView.updateInventory(inventory);
    }

    /**
     * Each header holder is given its group index and the list view, both of which are passed on
     * to AsyncHeaderViewHolder.
     */
    @Override
    public AsyncHeaderViewHolder newCollectionHeaderView(Context context, int groupIndex, ViewGroup viewGroup) {
        View v = LayoutInflater.from(context).inflate(R.layout.header_row_item_async_question, viewGroup, false);
        return new MyHeaderViewHolder(v, groupIndex, mAsyncExpandableListView);

    }


    /**
     * Holder for one answer row; it keeps the title and description text views looked up once when
     * the row is inflated.
     */
    public static class NewsItemHolder extends RecyclerView.ViewHolder {
        private final TextView tvTitle, tvDescription;

        public NewsItemHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            tvTitle = (TextView) itemView.findViewById(R.id.title);
            tvDescription = (TextView) itemView.findViewById(R.id.description);

        }

        public TextView getTextViewTitle() {
            return tvTitle;
        }

        public TextView getTextViewDescrption() {
            return tvDescription;
        }
    }

    /**
     * Header view for one question. As an inner class it reads the activity's subItemsCount to
     * tell groups that have rows from empty ones. As a group state listener it switches the
     * spinner, the up or down arrow and the divider line as the group expands and collapses.
     */
    public class MyHeaderViewHolder extends AsyncHeaderViewHolder implements AsyncExpandableListView.OnGroupStateChangeListener {
        private final TextView textView;

        private int groupIndex;
        private final ProgressBar mProgressBar;

        private TextView textViewline;


        private ImageView ivExpansionIndicator;


        public MyHeaderViewHolder(View itemView, int groupIndex, AsyncExpandableListView mAsyncExpandableListView) {
            super(itemView, groupIndex, mAsyncExpandableListView);

            textView = (TextView) itemView.findViewById(R.id.title);

            // The index is fixed at construction and is the key into subItemsCount for every state
            // change below.
            this.groupIndex = groupIndex;

            textViewline = itemView.findViewById(R.id.textViewline);

            mProgressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);

            ivExpansionIndicator = (ImageView) itemView.findViewById(R.id.ivExpansionIndicator);

            // A group with no rows hides its arrow. If subItemsCount has no entry yet for this
            // index, get throws, the catch swallows it and the arrow keeps the visibility it was
            // inflated with.
            try {
                if (subItemsCount.get(groupIndex) < 1) {
                    ivExpansionIndicator.setVisibility(View.INVISIBLE);
                } else {
                    ivExpansionIndicator.setVisibility(View.VISIBLE);
                }
            } catch (Exception ignore) {
            }


        }

        public TextView getTextView() {
            return textView;
        }

        /**
         * Runs when expansion begins. A group with rows shows the spinner and hides the arrow
         * until its rows arrive, and an empty group hides both. A missing count entry leaves the
         * header unchanged.
         */
        @Override
        public void onGroupStartExpending() {
            try {
                if (subItemsCount.get(groupIndex) < 1) {
                    onGroupStartExpendingHiden();
                } else {
                    onGroupStartExpendingShow();
                }
            } catch (Exception ignore) {
            }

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
         * After expansion, a group with rows hides the spinner, shows the up arrow and hides the
         * divider line; an empty group stays as onGroupStartExpending left it.
         */
        @Override
        public void onGroupExpanded() {
            try {
                if (subItemsCount.get(groupIndex) >= 1) {
                    onGroupExpandedShow();
                }
            } catch (Exception ignore) {
            }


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
            textViewline.setVisibility(View.GONE);
        }


        /**
         * After collapse, a group with rows shows the down arrow and the divider line again; empty
         * groups are not changed.
         */
        @Override
        public void onGroupCollapsed() {
            try {
                if (subItemsCount.get(groupIndex) >= 1) {
                    onGroupCollapsedShow();
                }
            } catch (Exception ignore) {
            }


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
     * Shared flag written by onStartLoadingGroup and read by the LoadDataTask it starts right
     * after; each task sees whatever value the most recent call set.
     */
    public boolean openedBefore = false;

    /**
     * Called by the list view when a group starts loading. It records the index in openedGroups
     * the first time, then starts a LoadDataTask. Example: opening group 2 twice adds 2 only once,
     * so the first load waits and the second does not.
     */
    @Override
    public void onStartLoadingGroup(int groupIndex) {
        openedBefore = false;
        int size = 0;

        try {
            size = openedGroups.size();
        } catch (Exception ignore) {
        }

        if (size > 0) {
            for (int i = 0; i < size; i++) {
                // This is a linear scan of the group indices already opened once. A match sets
                // openedBefore, so the same index is never added to the list twice.
                if (openedGroups.get(i) == groupIndex) {
                    openedBefore = true;
                    break;
                }

            }
        }

        if (!openedBefore) {
            openedGroups.add(groupIndex);
        }
        // THREAD_POOL_EXECUTOR lets the loads for several groups run at the same time instead of
        // queueing on AsyncTask's serial default executor, where ArchiveProduct runs.
        new LoadDataTask(groupIndex, mAsyncExpandableListView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Delivers answer rows to the list view after an optional pause. The group index passed in is
     * not stored, and onPostExecute delivers rows to every group from 0 to 39.
     */
    private class LoadDataTask extends AsyncTask<Void, Void, Void> {
        private WeakReference<AsyncExpandableListView<String, News>> listviewRef = null;

        public LoadDataTask(int groupIndex, AsyncExpandableListView<String, News> listview) {
            // A weak reference, so a task that is still sleeping does not keep the list view
            // alive; initSubItem checks it before each delivery.
            listviewRef = new WeakReference<>(listview);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // openedBefore is an activity field, set just before this task starts. A group that has
                // not been opened before waits 500 ms. A group already in openedGroups loads
                // with no delay.
                if (!openedBefore) {
                    Thread.sleep(500);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the UI thread. Each call delivers list k to group k minus one for all forty
         * lists, whichever group was opened; an empty list delivers an empty row list for its
         * group.
         */
        @Override
        protected void onPostExecute(Void aVoid) {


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

        public void initSubItem(List<String> mSubItemList, int groupIndex) {
            List<News> subItemList = new ArrayList<>();
            for (int childIndex = 0; childIndex < mSubItemList.size(); childIndex++) {
                // options[0] is the answer and options[1] the question, in the order they were
                // joined when the response was parsed. The answer may hold ';' itself, so the cut
                // is at the last one; an empty question stays empty.
                String row = mSubItemList.get(childIndex);
                String[] options = {row.substring(0, row.lastIndexOf(';')), row.substring(row.lastIndexOf(';') + 1)};
                options[0] = options[0].trim();
                options[1] = options[1].trim();
                News news = new News();
                news.setNewsTitle(options[0] + "\n" + "\n" + options[1]);
                news.setNewsBody(options[1] + "\n" + "\n" + "\n" + options[0]);
                // The position is the row's index within its own group, so with one row per group
                // it is 0.
                news.setNewsposition(childIndex);
                subItemList.add(news);
            }
            // Nothing is delivered if the list view has already been collected.
            if (listviewRef.get() != null) {
                listviewRef.get().onFinishLoadingGroup(groupIndex, subItemList);
            }
        }

    }

    /**
     * Forty lists, one per question slot: response item i goes into subItem(i+1). One parse puts
     * at most one row in each list. Items from index 40 on get a header in accordionList but no
     * list.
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
     * Fetches the questions and answers. doInBackground posts a form request and keeps the raw
     * reply in the result field. onPostExecute then runs on the UI thread: it cleans and parses
     * the reply, fills the header and row lists, builds the groups, records the row counts and
     * shows the main layout.
     */
    public class ArchiveProduct extends AsyncTask {

        /**
         * Target URL, taken from General's host address.
         */
        private String linkcon = General.HOST_ADDRESS;
        private String nameVET, familyET, addressET, phoneET, deviceId,result;
        private String phoneSabet;
        private JSONArray accordion;
        private int accordionLength;


        ArchiveProduct() {
        }

        @Override
        protected String doInBackground(Object[] params) {
            try {
                // Form body of action=faq plus the master_vendor_id string resource, with each
                // name and value URL-encoded as UTF-8.
                String data = URLEncoder.encode("action", "utf8") + "=" + URLEncoder.encode("faq", "utf8");
                data += "&" + URLEncoder.encode("master_vendor_id", "utf8") + "=" + URLEncoder.encode("" + General.context.getResources().getString(R.string.master_vendor_id), "utf8");

                URL url = new URL("" + linkcon);
                URLConnection conn = null;

                conn = url.openConnection();

                // setDoOutput(true) makes the HTTP request a POST that carries the form body;
                // connecting gives up after 12 seconds.
                conn.setDoOutput(true);
                conn.setConnectTimeout(12000);

                OutputStreamWriter wr = null;

                wr = new OutputStreamWriter(conn.getOutputStream());

                wr.write(data);
                wr.flush();

                // The response is decoded as UTF-8. readLine strips line breaks, so the lines
                // are joined with no separator.
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;

                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();


                String result = sb + "";
                // onPostExecute reads this field, not the local variable of the same name. On any
                // exception the method returns null and the field stays null.
                this.result=result;
                return sb.toString();

            } catch (Exception e) {
                return null;
            }
        }

        /**
         * Outcomes: no reply hides the spinner and builds an empty list; status false leaves the
         * lists empty; an empty data array shows error_text; a reply that is not valid JSON closes
         * the screen. Every path still binds the recycler and builds the headers below.
         */
        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            try {
                JSONObject jobj = null;
                // The spinner is hidden first so that it goes away whatever the outcome.
                progressBar.setVisibility(View.GONE);
                if (result != null) {
                    // Drop anything the server printed before the JSON body
                    try {
                        // The body is rebuilt from the first "status": key onward, which drops
                        // anything the server printed before the JSON. With no
                        // occurrence, parts[1] throws, the catch leaves result unchanged, and
                        // parsing below decides.
                        String parts[] = result.split("\"status\":", 2);
                        // Example: the reply Notice x{"status":true,"data":[]} splits into Notice
                        // x{ and true,"data":[]}, and the rebuilt text is
                        // {"status":true,"data":[]}. The limit of 2 keeps any later "status":
                        // inside the second part.
                        result = "{\"status\":" + parts[1];
                    } catch (Exception ignore) {
                    }
                    try {
                        jobj = new JSONObject(result);
                        // status must be a JSON boolean or a string that org.json reads as one. A
                        // missing key throws, and the catch below closes the screen.
                        if (jobj.getBoolean("status")) {

                            ((TextViewSansBold) findViewById(R.id.dastebandi_onvan)).setText("سوالات متداول");

                            JSONArray array = jobj.getJSONArray("data");

                            try {
                                if (array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object = array.getJSONObject(i);
                                        // The header is added before the answer is read, so an
                                        // item with no "answer" still gets a header. The
                                        // JSONException then ends the loop and the remaining items
                                        // are skipped.
                                        accordionList.add(object.getString("question"));

                                        // Each row is stored as answer, ';', question, the format
                                        // initSubItem splits.
                                        if (i == 0) {
                                            subItem1.add(object.getString("answer") + ";" + object.getString("question"));
                                        } else if (i == 1) {
                                            subItem2.add(object.getString("answer") + ";" + object.getString("question"));
                                        } else if (i == 2) {
                                            subItem3.add(object.getString("answer") + ";" + object.getString("question"));
                                        } else if (i == 3) {
                                            subItem4.add(object.getString("answer") + ";" + object.getString("question"));
                                        } else if (i == 4) {
                                            subItem5.add(object.getString("answer") + ";" + object.getString("question"));
                                        } else if (i == 5) {
                                            subItem6.add(object.getString("answer") + ";" + object.getString("question"));
                                        } else if (i == 6) {
                                            subItem7.add(object.getString("answer") + ";" + object.getString("question"));
                                        } else if (i == 7) {
                                            subItem8.add(object.getString("answer") + ";" + object.getString("question"));
                                        } else if (i == 8) {
                                            subItem9.add(object.getString("answer") + ";" + object.getString("question"));
                                        } else if (i == 9) {
                                            subItem10.add(object.getString("answer") + ";" + object.getString("question"));
                                        } else if (i == 10) {
                                            subItem11.add(object.getString("answer") + ";" + object.getString("question"));
                                        } else if (i == 11) {
                                            subItem12.add(object.getString("answer") + ";" + object.getString("question"));
                                        } else if (i == 12) {
                                            subItem13.add(object.getString("answer") + ";" + object.getString("question"));
                                        } else if (i == 13) {
                                            subItem14.add(object.getString("answer") + ";" + object.getString("question"));
                                        } else if (i == 14) {
                                            subItem15.add(object.getString("answer") + ";" + object.getString("question"));
                                        } else if (i == 15) {
                                            subItem16.add(object.getString("answer") + ";" + object.getString("question"));
                                        } else if (i == 16) {
                                            subItem17.add(object.getString("answer") + ";" + object.getString("question"));
                                        } else if (i == 17) {
                                            subItem18.add(object.getString("answer") + ";" + object.getString("question"));
                                        } else if (i == 18) {
                                            subItem19.add(object.getString("answer") + ";" + object.getString("question"));
                                        } else if (i == 19) {
                                            subItem20.add(object.getString("answer") + ";" + object.getString("question"));
                                        } else if (i == 20) {
                                            subItem21.add(object.getString("answer") + ";" + object.getString("question"));
                                        } else if (i == 21) {
                                            subItem22.add(object.getString("answer") + ";" + object.getString("question"));
                                        } else if (i == 22) {
                                            subItem23.add(object.getString("answer") + ";" + object.getString("question"));
                                        } else if (i == 23) {
                                            subItem24.add(object.getString("answer") + ";" + object.getString("question"));
                                        } else if (i == 24) {
                                            subItem25.add(object.getString("answer") + ";" + object.getString("question"));
                                        } else if (i == 25) {
                                            subItem26.add(object.getString("answer") + ";" + object.getString("question"));
                                        } else if (i == 26) {
                                            subItem27.add(object.getString("answer") + ";" + object.getString("question"));
                                        } else if (i == 27) {
                                            subItem28.add(object.getString("answer") + ";" + object.getString("question"));
                                        } else if (i == 28) {
                                            subItem29.add(object.getString("answer") + ";" + object.getString("question"));
                                        } else if (i == 29) {
                                            subItem30.add(object.getString("answer") + ";" + object.getString("question"));
                                        } else if (i == 30) {
                                            subItem31.add(object.getString("answer") + ";" + object.getString("question"));
                                        } else if (i == 31) {
                                            subItem32.add(object.getString("answer") + ";" + object.getString("question"));
                                        } else if (i == 32) {
                                            subItem33.add(object.getString("answer") + ";" + object.getString("question"));
                                        } else if (i == 33) {
                                            subItem34.add(object.getString("answer") + ";" + object.getString("question"));
                                        } else if (i == 34) {
                                            subItem35.add(object.getString("answer") + ";" + object.getString("question"));
                                        } else if (i == 35) {
                                            subItem36.add(object.getString("answer") + ";" + object.getString("question"));
                                        } else if (i == 36) {
                                            subItem37.add(object.getString("answer") + ";" + object.getString("question"));
                                        } else if (i == 37) {
                                            subItem38.add(object.getString("answer") + ";" + object.getString("question"));
                                        } else if (i == 38) {
                                            subItem39.add(object.getString("answer") + ";" + object.getString("question"));
                                        } else if (i == 39) {
                                            subItem40.add(object.getString("answer") + ";" + object.getString("question"));
                                        }
                                    }
                                } else {
                                    // A successful reply with no questions shows the error banner,
                                    // and the list stays empty.
                                    error_text.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception ignore) {
                            }
                        }
                    } catch (Exception ignore) {
                        // Unparseable JSON closes the screen, but the steps below still run before
                        // the activity goes away.
                        ActivityQuestions.this.finish();
                    }
                }

                try {
                    // The recycler gets a vertical linear layout and an adapter over sections.
                    my_recycler_view.setHasFixedSize(true);
                    RecyclerViewDataAdapter adapter = new RecyclerViewDataAdapter(ActivityQuestions.this, sections);
                    my_recycler_view.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayout.VERTICAL, false));
                    my_recycler_view.setAdapter(adapter);
                } catch (Exception ignore) {
                }


                // onPostExecute already runs on the UI thread, so this Runnable runs at once,
                // before the layout is made visible below.
                ActivityQuestions.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        // The groups are created first and the counts are recorded after them,
                        // filling subItemsCount in group order from 0 to 39.
                        initHeaderItem(accordionList);

                        try {
                            // subItemsCount.get(k) holds the size of list k+1. Example: five
                            // questions give five counts of 1 and then 35 zeros, and a group whose
                            // count is 0 shows no arrow.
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
                        } catch (Exception ignore) {
                        }
                    }
                });

                // Once the reply has been handled, whatever the outcome, the content is shown and
                // the banner slider hidden.
                activity_main_layout.setVisibility(View.VISIBLE);
                bannerSlider.setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }

    }

    /**
     * Sizes a tile for the two-across row: 18 pixels are taken off the screen width, then the
     * width is half and the height a third of the rest. Example: 1080 px gives 1062, so the tile
     * is 531 wide by 354 high.
     */
    private void setHalfWidthSize(CardView cardView) {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int displayWidth = metrics.widthPixels - 18;
        int height = displayWidth / 3;
        int width = displayWidth / 2;
        cardView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
    }

    /**
     * Sizes a lone tile: the width fills the parent and the height is a third of the full screen
     * width. Example: 1080 px gives a height of 360.
     */
    private void setFullWidthSize(CardView cardView) {

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int displayWidth = metrics.widthPixels;

        int height = displayWidth / 3;
        int width = LinearLayout.LayoutParams.MATCH_PARENT;
        cardView.setLayoutParams(new LinearLayout.LayoutParams(width, height));

    }

    /**
     * Inflates the category menu into the toolbar that onCreate set as the action bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_category3, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection

        int id = item.getItemId();

        // The list-to-grid item only closes this screen; other items go to the default handling.
        if (id == R.id.action_list_to_grid) {
            ActivityQuestions.this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

}
