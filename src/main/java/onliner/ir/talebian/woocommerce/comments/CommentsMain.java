/*
 * Shows one product's comments under a rating header, loads them page by page from the server, and
 * lets the user switch between a date-ordered and a like-ordered list and like or dislike single
 * comments. onCreate reads the product extras and wires the toolbar, the submit button and an
 * endless-scroll listener. onResume starts the first Comments task, whose background step posts a
 * form and keeps the reply body. Its UI step parses the reply into two orders, each held as a list
 * of DataModelOrderDate plus nine parallel column lists, then builds the adapter on the first page
 * or appends on later pages. newOr_Best is shared between these steps and picks which order is
 * fetched and shown, while CommentsLike sends each vote.
 */
package onliner.ir.talebian.woocommerce.comments;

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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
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
import onliner.ir.talebian.woocommerce.activities.ActivityLogin;
import onliner.ir.talebian.woocommerce.fonts.TypeFaceUtil;
import onliner.ir.talebian.woocommerce.sharedprefrence.Session;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentsMain extends AppCompatActivity {
    private static final String TAG = "CommentsMain";
    /**
     * The five header star images, looked up and set by createCardAdapter from average_rating.
     */
    private ImageView mahsool_star1_, mahsool_star2_, mahsool_star3_, mahsool_star4_, mahsool_star5_;
    private Toolbar mToolbar;
    private int actionBarHeight;
    private String namefa;
    private int rating_count;
    private int pageNo;
    private boolean onloadMoreCheck;
    private ProgressBar progressBar;
    /**
     * Whole-number rating read from the "average_rating" extra; the header prints it and compares
     * it against half-step thresholds to pick star images.
     */
    private int average_rating;
    private ImageView imageTitle;
    private ImageView image_ic_close;
    private TextView txtTitle;
    /**
     * shownComments is the list the adapter shows. It is reassigned to refer to jadidComments (date
     * order) or bestComments (like order), so appending to either of those also grows the visible
     * list when it is the one shown.
     */
    private List<DataModelOrderDate> shownComments = new ArrayList<>();
    /**
     * Like-ordered comments, built from each page's "orderByLike" array and appended page after
     * page.
     */
    private List<DataModelOrderDate> bestComments = new ArrayList<>();
    /**
     * Date-ordered comments, built from each page's "orderByDate" array; its size before a page
     * arrives is the base for the count label.
     */
    private List<DataModelOrderDate> jadidComments = new ArrayList<>();
    private List<String> content;
    private TextView tv_empty_list_comment;
    public TextView tv_count_comments;
    public String tv_count_comments_Value;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView mRecyclerView;
    private int alphaa;
    public TextView productTitle;
    private ParallaxRecyclerAdapter<String> adapter;
    private boolean isNormalAdapter = true;
    private String idd = "11913";
    public TextView mahsool_average_rating, mahsool_rating_count;
    /**
     * The unsuffixed column lists are the ones the adapter reads. They are only references,
     * pointed at the _new or _best lists by showColumns and onPostExecute, so adding to the list
     * they point at also grows what the rows read.
     */
    public List<String> id_array = new ArrayList<>();
    /**
     * Each _best column is filled in the same order as bestComments and each _new column in the
     * same order as jadidComments, so index i in any column belongs to entry i of the matching
     * model list.
     */
    public List<String> id_array_best = new ArrayList<>();
    public List<String> id_array_new = new ArrayList<>();
    public List<String> date_array = new ArrayList<>();
    public List<String> date_array_best = new ArrayList<>();
    public List<String> date_array_new = new ArrayList<>();
    public List<String> content_array = new ArrayList<>();
    public List<String> content_array_best = new ArrayList<>();
    public List<String> content_array_new = new ArrayList<>();
    public List<String> authorEmail_array = new ArrayList<>();
    public List<String> authorEmail_array_best = new ArrayList<>();
    public List<String> authorEmail_array_new = new ArrayList<>();
    public List<String> author_array = new ArrayList<>();
    public List<String> author_array_best = new ArrayList<>();
    public List<String> author_array_new = new ArrayList<>();
    public List<Integer> like_array = new ArrayList<>();
    public List<Integer> like_array_best = new ArrayList<>();
    public List<Integer> like_array_new = new ArrayList<>();
    public List<Integer> dislike_array = new ArrayList<>();
    public List<Integer> dislike_array_best = new ArrayList<>();
    public List<Integer> dislike_array_new = new ArrayList<>();
    /**
     * Per-row flags for the current user's vote. Every loaded entry starts false, and only taps on
     * a row change them.
     */
    public List<Boolean> userLiked_array = new ArrayList<>();
    public List<Boolean> userLiked_array_best = new ArrayList<>();
    public List<Boolean> userLiked_array_new = new ArrayList<>();
    public List<Boolean> userDisliked_array = new ArrayList<>();
    public List<Boolean> userDisliked_array_best = new ArrayList<>();
    public List<Boolean> userDisliked_array_new = new ArrayList<>();

    public String commentStatus;
    public Button comment_status;
    private Session session;
    /**
     * Holds "new" or "best" and is tested with contains("new"). It picks the order a loaded page
     * is shown in, the order the next page is requested for, and which order a toggle switches to.
     */
    private String newOr_Best = "new";

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Swaps the serif typeface for the app font before any view is inflated, so the layouts
        // below pick it up.
        TypeFaceUtil.overrideFont(getApplicationContext(), "SERIF", "fonts/IRANsanslight.ttf");

        try {
            // Forces the "en" locale onto the base resources. The empty catch means that if this
            // fails the screen keeps the device locale.
            String languageToLoad = "en"; // your language
            Locale locale = new Locale(languageToLoad);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
        } catch (Exception e) {
        }

        // If the intent has no extras, getExtras() returns null and the first call throws, so
        // every field keeps its default, idd included. If extras exist but a key is absent,
        // getString gives null and getInt gives 0.
        try {
            namefa = getIntent().getExtras().getString("name_mahsool");
            rating_count = getIntent().getExtras().getInt("rating_count");
            average_rating = getIntent().getExtras().getInt("average_rating");
            idd = getIntent().getExtras().getString("idd");
        } catch (Exception e) {
        }

        // The layout must be set before any of the findViewById calls below, or they return null.
        setContentView(R.layout.comment_layout_main);

        session = new Session(getApplicationContext());
        try {
            final Window window = getWindow();
            // Session colors are stored without the leading '#', hence the prefix. A bad color
            // string is caught and logged so the screen still opens.
            General.setNavigationColor("#" + session.getNavigationBg(), window);
            General.changeStatusBarColor("#" + session.getStatusBarBg(), window);
        } catch (Exception e) {
            e.printStackTrace();
        }


        tv_empty_list_comment = (TextView) findViewById(R.id.tv_empty_list_comment);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        layoutManager = new LinearLayoutManager(this);
        mToolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        mToolbar.setBackgroundColor(Color.parseColor("#" + session.getToolbarBg()));
        // The toolbar stays hidden until the first reply reaches onPostExecute, which makes it
        // visible whatever the reply was.
        mToolbar.setVisibility(View.INVISIBLE);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        try {
            // setIndeterminateTintList exists only from API 21 on, which is why the call sits
            // behind this version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                progressBar.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor("#" + session.getStatusBarBg())));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // One fourteenth of the screen height in whole pixels, for example 1920 / 14 = 137.
        actionBarHeight = (getResources().getDisplayMetrics().heightPixels / 14);
        txtTitle = (TextView) mToolbar.findViewById(R.id.toolbarTitle);
        // Concatenating with "" turns a missing name into the text "null" instead of throwing.
        txtTitle.setText(namefa + "");

        image_ic_close = (ImageView) mToolbar.findViewById(R.id.image_ic_close);
        image_ic_close.setColorFilter(Color.argb(255, 255, 255, 255));
        image_ic_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Tapping this toolbar image runs the same order toggle as the header button built in
        // createCardAdapter.
        imageTitle = (ImageView) mToolbar.findViewById(R.id.image_ic_search);

        imageTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CommentsMain.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Switches to the other order by pointing shownComments and the
                            // columns at that order's lists and relabelling the button. Until the
                            // first page builds the adapter, adapter is null. The exception then
                            // goes to the empty catch after the references have already moved but
                            // before newOr_Best changes.
                            if (newOr_Best.contains("new")) {
                                shownComments = bestComments;
                                showColumns(true);
                                adapter.setData(shownComments);
                                newOr_Best = "best";

                                comment_status.setText("جدید ترین نظرات");
                            } else {

                                shownComments = jadidComments;
                                showColumns(false);
                                adapter.setData(shownComments);
                                newOr_Best = "new";
                                comment_status.setText("مفید ترین  نظرات");
                            }
                            // A full refresh is needed because every row now reads from another
                            // list.
                            adapter.notifyDataSetChanged();
                        } catch (
                                Exception e) {
                        }
                    }
                });
            }
        });

        commentStatus = "BestComments";
        FloatingActionButton sbmit_comment = (FloatingActionButton) findViewById(R.id.submit_comment);
        sbmit_comment.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#" + session.getToolbarBg())));
        sbmit_comment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A token longer than one character counts as logged in. Otherwise the login
                // screen opens, with an ActivityName extra naming the dialog.
                if (session.getUserToken().length() > 1) {
                    Intent intent = new Intent(CommentsMain.this, DialogSubmitComment.class);
                    intent.putExtra("name_mahsool", namefa);
                    intent.putExtra("idd", idd);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(CommentsMain.this, ActivityLogin.class);
                    intent.putExtra("ActivityName", "DialogSubmitComment");
                    startActivity(intent);
                }
            }
        });

        // Every load from scrolling sends page + 1 as the server page and passes notif = true, so
        // onPostExecute appends to the existing adapter instead of building a new one. newOr_Best
        // is read when the task is created, so the page is shown in the order current at that
        // moment.
        EndlessRecyclerViewScrollListener endlessScrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                Comments comments = new Comments(idd, page + 1, true, newOr_Best);
                comments.execute();

            }
        };

        // The listener is bound to layoutManager, the same instance createCardAdapter later sets
        // on the RecyclerView. The listener and the list must share it to see the same scroll
        // position.
        mRecyclerView.addOnScrollListener(endlessScrollListener);
    }

    /**
     * Counts first loads so onResume fetches page one only once per activity instance. Coming back
     * from the submit dialog or the login screen therefore does not reload the list.
     */
    private int counterRun = 0;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        counterRun = 0;
        mToolbar.setBackgroundColor(Color.parseColor("#" + session.getToolbarBg()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Page 1 with notif = false makes onPostExecute build the adapter and header rather
            // than append.
            if (counterRun == 0) {
                Comments comments = new Comments(idd, 1, false, newOr_Best);
                comments.execute();
                counterRun++;
            }
        } catch (Exception e) {
        }


    }

    /**
     * This builds the adapter over shownComments with the rating header as a parallax header. It is
     * only called for the first page of a load.
     */
    private void createCardAdapter(RecyclerView recyclerView) {
        // The adapter starts over the list shownComments points to right now. Every later order
        // switch or page append calls setData with the current reference.
        adapter = new ParallaxRecyclerAdapter<String>(shownComments) {

            @Override
            public void onBindViewHolderImpl(RecyclerView.ViewHolder viewHolder, ParallaxRecyclerAdapter<String> adapter, int i) {
                MyHolder myHolder = (MyHolder) viewHolder;
                // current comes from shownComments, while every text and flag below comes from the
                // parallel arrays at the same index i. Both must describe the same comment in the
                // same order, or a row shows one comment's text with another's counters.
                final DataModelOrderDate current = shownComments.get(i);
                // The listeners below look up the column lists by this position when tapped, not
                // when bound. If the order has been switched in between, they read that order's
                // lists.
                final int position = i;

                myHolder.textDate.setText(date_array.get(i));
                myHolder.textContent.setText(content_array.get(i));
                myHolder.textAuthorEmail.setText(authorEmail_array.get(i));
                myHolder.textAuthor.setText(author_array.get(i));


                myHolder.textLike.setText("" + String.valueOf(like_array.get(i)));
                myHolder.textDislike.setText("" + String.valueOf(dislike_array.get(i)));

                // Holders are recycled, so both icons are first reset to the unselected image
                // before this row's flags are applied.
                myHolder.comment_like.setBackgroundResource(R.drawable.ic_thumb_up_black_24dp);
                myHolder.comment_dislike.setBackgroundResource(R.drawable.ic_thumb_down_black_24dp);
                if (!userLiked_array.get(i)) {
                    myHolder.comment_like.setBackgroundResource(R.drawable.ic_thumb_up_black_24dp);

                } else {
                    myHolder.comment_like.setBackgroundResource(R.drawable.ic_thumb_up_selected);
                }
                if (!userDisliked_array.get(i)) {
                    myHolder.comment_dislike.setBackgroundResource(R.drawable.ic_thumb_down_black_24dp);
                } else {
                    myHolder.comment_dislike.setBackgroundResource(R.drawable.ic_thumb_down_selected);
                }

                myHolder.likeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The vote request is sent first and its reply is never read, so the
                        // counts below change locally at once. Each change is written twice, to
                        // the model object and to the column list the row text comes from.
                        new CommentsLike(id_array.get(position), "like").execute();
                        // Toggles the like. For example, 3 likes and not yet liked gives 4 and the
                        // selected icon, and a second tap gives 3 again.
                        if (userLiked_array.get(position) == false) {
                            current.setLike(current.getLike() + 1);
                            like_array.set(position, like_array.get(position) + 1);
                            myHolder.textLike.setText("" + String.valueOf(like_array.get(position)));
                            current.setuserLiked(true);
                            userLiked_array.set(position, true);
                            myHolder.comment_like.setBackgroundResource(R.drawable.ic_thumb_up_selected);
                        } else {
                            current.setLike(current.getLike() - 1);
                            like_array.set(position, like_array.get(position) - 1);
                            myHolder.textLike.setText("" + String.valueOf(like_array.get(position)));
                            current.setuserLiked(false);
                            userLiked_array.set(position, false);
                            myHolder.comment_like.setBackgroundResource(R.drawable.ic_thumb_up_black_24dp);
                        }
                        // A like cancels an existing dislike by this user. The count drops only
                        // while it is above zero, so 0 stays 0, but the flag and icon are cleared
                        // either way.
                        if (userDisliked_array.get(position) == true) {
                            if (dislike_array.get(position) > 0) {
                                current.setDislike(current.getDislike() - 1);
                                dislike_array.set(position, dislike_array.get(position) - 1);
                            }
                            myHolder.textDislike.setText("" + String.valueOf(dislike_array.get(position)));
                            myHolder.comment_dislike.setBackgroundResource(R.drawable.ic_thumb_down_black_24dp);
                            current.setuserDisliked(false);
                            userDisliked_array.set(position, false);
                        }
                    }
                });

                myHolder.dislikeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Mirrors the like handler: it sends the "dislike" action, toggles this
                        // user's dislike, and on a new dislike clears any like by the same user.
                        new CommentsLike(id_array.get(position), "dislike").execute();
                        if (userDisliked_array.get(position) == false) {
                            dislike_array.set(position, dislike_array.get(position) + 1);
                            current.setDislike(current.getDislike() + 1);
                            myHolder.textDislike.setText("" + String.valueOf(dislike_array.get(position)));
                            current.setuserDisliked(true);
                            userDisliked_array.set(position, true);
                            myHolder.comment_dislike.setBackgroundResource(R.drawable.ic_thumb_down_selected);
                        } else {
                            // On undo, the model's count is set from the column value minus one,
                            // not from the model's own count.
                            current.setDislike(dislike_array.get(position) - 1);
                            dislike_array.set(position, dislike_array.get(position) - 1);
                            myHolder.textDislike.setText("" + String.valueOf(dislike_array.get(position)));
                            current.setuserDisliked(false);
                            userDisliked_array.set(position, false);
                            myHolder.comment_dislike.setBackgroundResource(R.drawable.ic_thumb_down_black_24dp);
                        }
                        // The like count is only decremented while positive, so a row showing 0
                        // likes never goes negative here.
                        if (userLiked_array.get(position) == true) {
                            if (like_array.get(position) > 0) {
                                current.setLike(current.getLike() - 1);
                                like_array.set(position, like_array.get(position) - 1);
                            }
                            myHolder.textLike.setText("" + String.valueOf(like_array.get(position)));
                            current.setuserLiked(false);
                            userLiked_array.set(position, false);
                            myHolder.comment_like.setBackgroundResource(R.drawable.ic_thumb_up_black_24dp);
                        }
                    }
                });

            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolderImpl(ViewGroup viewGroup, ParallaxRecyclerAdapter<String> adapter, int i) {
                // Each call inflates a fresh comment_row_item without attaching it; the view-type
                // argument is not used, so every row has the same layout.
                View view = getLayoutInflater().inflate(R.layout.comment_row_item, viewGroup, false);
                return new MyHolder(view);
            }

            @Override
            public int getItemCountImpl(ParallaxRecyclerAdapter<String> adapter) {
                // The row count follows shownComments, so the parallel arrays must hold at least
                // this many entries.
                return shownComments.size();
            }
        };


        // The parallax callback is set but does nothing, so scrolling the header has no extra
        // effect.
        adapter.setOnParallaxScroll(new ParallaxRecyclerAdapter.OnParallaxScroll() {
            @Override
            public void onParallaxScroll(float percentage, float offset, View view) {
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        // The header is inflated against the RecyclerView for its layout parameters but not
        // attached; setParallaxHeader places it later.
        final View view = getLayoutInflater().inflate(R.layout.comment_layout_header, recyclerView, false);

        mahsool_star1_ = (ImageView) view.findViewById(R.id.mahsool_star1_);
        mahsool_star2_ = (ImageView) view.findViewById(R.id.mahsool_star2_);
        mahsool_star3_ = (ImageView) view.findViewById(R.id.mahsool_star3_);
        mahsool_star4_ = (ImageView) view.findViewById(R.id.mahsool_star4_);
        mahsool_star5_ = (ImageView) view.findViewById(R.id.mahsool_star5_);
        comment_status = (Button) view.findViewById(R.id.comment_status);
        tv_count_comments = (TextView) view.findViewById(R.id.tv_count_comments);
        productTitle = (TextView) view.findViewById(R.id.productTitle);
        mahsool_average_rating = (TextView) view.findViewById(R.id.mahsool_average_rating);
        mahsool_rating_count = (TextView) view.findViewById(R.id.mahsool_rating_count);
        // newOr_Best starts as "new", so the first label offers the other order.
        comment_status.setText("مفید ترین نظرات");

        // rating_count and average_rating come from the intent extras and are shown as received.
        mahsool_rating_count.setText("از مجموع " + rating_count + " رأی ثبت شده");
        mahsool_average_rating.setText(average_rating + " از ۵");
        productTitle.setText(namefa + "");


        // The first threshold that average_rating passes wins. Because the value is an int, 3
        // passes > 2.99 and shows three full and two empty stars, 5 shows five full stars, and 0
        // or below shows all five empty.
        if (average_rating > 4.99) {
            mahsool_star1_.setImageResource(R.drawable.fullrating);
            mahsool_star2_.setImageResource(R.drawable.fullrating);
            mahsool_star3_.setImageResource(R.drawable.fullrating);
            mahsool_star4_.setImageResource(R.drawable.fullrating);
            mahsool_star5_.setImageResource(R.drawable.fullrating);
        } else if (average_rating > 4.49) {
            mahsool_star1_.setImageResource(R.drawable.fullrating);
            mahsool_star2_.setImageResource(R.drawable.fullrating);
            mahsool_star3_.setImageResource(R.drawable.fullrating);
            mahsool_star4_.setImageResource(R.drawable.fullrating);
            mahsool_star5_.setImageResource(R.drawable.halfrating);
        } else if (average_rating > 3.99) {
            mahsool_star1_.setImageResource(R.drawable.fullrating);
            mahsool_star2_.setImageResource(R.drawable.fullrating);
            mahsool_star3_.setImageResource(R.drawable.fullrating);
            mahsool_star4_.setImageResource(R.drawable.fullrating);
            mahsool_star5_.setImageResource(R.drawable.emptyrating);
        } else if (average_rating > 3.49) {
            mahsool_star1_.setImageResource(R.drawable.fullrating);
            mahsool_star2_.setImageResource(R.drawable.fullrating);
            mahsool_star3_.setImageResource(R.drawable.fullrating);
            mahsool_star4_.setImageResource(R.drawable.halfrating);
            mahsool_star5_.setImageResource(R.drawable.emptyrating);
        } else if (average_rating > 2.99) {
            mahsool_star1_.setImageResource(R.drawable.fullrating);
            mahsool_star2_.setImageResource(R.drawable.fullrating);
            mahsool_star3_.setImageResource(R.drawable.fullrating);
            mahsool_star4_.setImageResource(R.drawable.emptyrating);
            mahsool_star5_.setImageResource(R.drawable.emptyrating);
        } else if (average_rating > 2.49) {
            mahsool_star1_.setImageResource(R.drawable.fullrating);
            mahsool_star2_.setImageResource(R.drawable.fullrating);
            mahsool_star3_.setImageResource(R.drawable.halfrating);
            mahsool_star4_.setImageResource(R.drawable.emptyrating);
            mahsool_star5_.setImageResource(R.drawable.emptyrating);
        } else if (average_rating > 1.99) {
            mahsool_star1_.setImageResource(R.drawable.fullrating);
            mahsool_star2_.setImageResource(R.drawable.fullrating);
            mahsool_star3_.setImageResource(R.drawable.emptyrating);
            mahsool_star4_.setImageResource(R.drawable.emptyrating);
            mahsool_star5_.setImageResource(R.drawable.emptyrating);
        } else if (average_rating > 1.49) {
            mahsool_star1_.setImageResource(R.drawable.fullrating);
            mahsool_star2_.setImageResource(R.drawable.halfrating);
            mahsool_star3_.setImageResource(R.drawable.emptyrating);
            mahsool_star4_.setImageResource(R.drawable.emptyrating);
            mahsool_star5_.setImageResource(R.drawable.emptyrating);
        } else if (average_rating > .99) {
            mahsool_star1_.setImageResource(R.drawable.fullrating);
            mahsool_star2_.setImageResource(R.drawable.emptyrating);
            mahsool_star3_.setImageResource(R.drawable.emptyrating);
            mahsool_star4_.setImageResource(R.drawable.emptyrating);
            mahsool_star5_.setImageResource(R.drawable.emptyrating);
        } else if (average_rating > .49) {
            mahsool_star1_.setImageResource(R.drawable.halfrating);
            mahsool_star2_.setImageResource(R.drawable.emptyrating);
            mahsool_star3_.setImageResource(R.drawable.emptyrating);
            mahsool_star4_.setImageResource(R.drawable.emptyrating);
            mahsool_star5_.setImageResource(R.drawable.emptyrating);
        } else {
            mahsool_star1_.setImageResource(R.drawable.emptyrating);
            mahsool_star2_.setImageResource(R.drawable.emptyrating);
            mahsool_star3_.setImageResource(R.drawable.emptyrating);
            mahsool_star4_.setImageResource(R.drawable.emptyrating);
            mahsool_star5_.setImageResource(R.drawable.emptyrating);
        }


        // The header is handed to the adapter together with the RecyclerView it will scroll with,
        // then the data is set again before the adapter is attached.
        adapter.setParallaxHeader(view, recyclerView);
        adapter.setData(shownComments);

        recyclerView.setAdapter(adapter);

        // comment_status is looked up again on each build, so this listener and the label text
        // belong to the newest header.
        comment_status.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CommentsMain.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (newOr_Best.contains("new")) {
                                shownComments = bestComments;
                                showColumns(true);
                                adapter.setData(shownComments);
                                newOr_Best = "best";

                                comment_status.setText("جدید ترین نظرات");
                            } else {
                                shownComments = jadidComments;
                                showColumns(false);
                                adapter.setData(shownComments);
                                newOr_Best = "new";
                                comment_status.setText("مفید ترین  نظرات");
                            }

                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                        }
                    }
                });
            }
        });
    }

    /**
     * Points the parallel columns at the order shown, so that the rows' texts follow shownComments.
     */
    private void showColumns(boolean best) {
        // All nine columns must move together and in step with shownComments. If one stayed on the
        // other order, a row would mix two comments' fields.
        id_array = best ? id_array_best : id_array_new;
        date_array = best ? date_array_best : date_array_new;
        content_array = best ? content_array_best : content_array_new;
        authorEmail_array = best ? authorEmail_array_best : authorEmail_array_new;
        author_array = best ? author_array_best : author_array_new;
        like_array = best ? like_array_best : like_array_new;
        dislike_array = best ? dislike_array_best : dislike_array_new;
        userLiked_array = best ? userLiked_array_best : userLiked_array_new;
        userDisliked_array = best ? userDisliked_array_best : userDisliked_array_new;
    }

    /**
     * Loads one page of comments for a product. The form is posted on a worker thread, and the
     * parsed lists are appended on the UI thread.
     */
    public class Comments extends AsyncTask {
        private String linkcon = General.HOST_ADDRESS;
        private String productId;
        /**
         * This pageNo and tv_count_comments_Value shadow the activity fields of the same names;
         * the task reads only its own.
         */
        private int pageNo;
        private String newOrBest;
        private String result;
        private String tv_count_comments_Value;
        /**
         * Number of date-ordered entries in this page; it stays 0 when the array is empty.
         */
        private int lenghArray = 0;
        /**
         * false means first load, so build the adapter; true means a later page, so append to the
         * existing adapter.
         */
        private boolean notifyDataSetChange;

        // Constructor
        Comments(String productId, int pageNo, boolean notif, String newOrBest) {
            this.productId = productId;
            this.pageNo = pageNo;
            this.newOrBest = newOrBest;
            this.notifyDataSetChange = notif;
        }

        @Override
        protected String doInBackground(Object[] params) {
            try {
                // Views may only be touched on the UI thread, so the spinner is shown through
                // runOnUiThread from this worker.
                runOnUiThread(() -> progressBar.setVisibility(View.VISIBLE));
                // Builds a URL-encoded form body of action, product id, page and master_vendor_id.
                // With setDoOutput(true), an HTTP URLConnection sends it as a POST.
                String data = URLEncoder.encode("action", "utf8") + "=" + URLEncoder.encode("singleComment", "utf8");
                data += "&" + URLEncoder.encode("id", "utf8") + "=" + URLEncoder.encode("" + productId, "utf8");
                data += "&" + URLEncoder.encode("page", "utf8") + "=" + URLEncoder.encode("" + pageNo, "utf8");

                data += "&" + URLEncoder.encode("master_vendor_id", "utf8") + "="
                        + URLEncoder.encode("" + General.context.getResources().getString(R.string.master_vendor_id), "utf8");
                URL url = new URL("" + linkcon);
                URLConnection conn = url.openConnection();

                conn.setDoOutput(true);
                // Only the connect step is limited, to 12 seconds; no read timeout is set.
                conn.setConnectTimeout(12000);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();

                // Lines are joined without their line breaks. The text goes into result, which
                // onPostExecute reads instead of its argument.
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
                // Any failure returns null and leaves result null, so onPostExecute only hides the
                // spinner and shows the toolbar.
                return null;
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            // Sizes are taken before this page is appended. They serve as the base of the count
            // label and as the first new index for the range notification.
            final int curSizenewComments = jadidComments.size();
            final int curSizebestComments = bestComments.size();

            // The spinner is hidden and the toolbar shown on every reply, before the result is
            // checked.
            if (mToolbar.getVisibility() == View.INVISIBLE) {
                mToolbar.setVisibility(View.VISIBLE);
            }
            if (progressBar.getVisibility() != View.GONE) {
                progressBar.setVisibility(View.GONE);
            }

            try {
                // A null result, or a body of 50 characters or fewer, is skipped without any
                // message.
                if (result != null && result.length() > 50) {
                    JSONObject objMain;
                    // drop anything the server printed before the JSON body
                    try {
                        // Splitting at the first "status": keeps only the text from that key
                        // onward, and the key is put back in front. If the marker is absent, index
                        // 1 throws and the body is parsed unchanged.
                        result = "{\"status\":" + result.split("\"status\":", 2)[1];
                    } catch (Exception ignore) {
                    }

                    objMain = new JSONObject(result);

                    // A false status closes the activity through finish().
                    if (objMain.getBoolean("status")) {
                        // Both orders come from data.comments, as the arrays orderByDate and
                        // orderByLike.
                        JSONObject dataObject = objMain.getJSONObject("data").getJSONObject("comments");
                        JSONArray byDate = dataObject.getJSONArray("orderByDate");
                        // An empty orderByDate also skips orderByLike and the adapter update. Only
                        // page 1 shows the empty-list text; an empty later page changes nothing.
                        if (byDate.length() > 0) {
                            try {
                                lenghArray = byDate.length();
                            } catch (Exception e) {
                            }

                            // The label counts the comments loaded so far, this page's included.
                            // For example, pages of 5 and 2 show "نظرات کاربران - 7 نظر ".
                            tv_count_comments_Value = "نظرات کاربران - " + (curSizenewComments + lenghArray) + " نظر ";

                            // Each entry goes into the model list and all nine _new columns in the
                            // same pass to keep their indexes aligned. getString or getInt throw
                            // on a missing key, which ends parsing in the outer catch; entries
                            // added earlier in the page stay.
                            for (int i = 0; i < lenghArray; i++) {
                                JSONObject json_data = byDate.getJSONObject(i);
                                DataModelOrderDate data = new DataModelOrderDate(
                                        json_data.getString("id"),
                                        json_data.getString("comment_date"),
                                        json_data.getString("comment_content"),
                                        json_data.getString("comment_author_email"),
                                        json_data.getString("comment_author"),
                                        json_data.getInt("cld_like_count"),
                                        json_data.getInt("cld_dislike_count"),
                                        false,
                                        false);

                                id_array_new.add("" + json_data.getString("id"));
                                date_array_new.add("" + json_data.getString("comment_date"));
                                content_array_new.add("" + json_data.getString("comment_content"));
                                authorEmail_array_new.add("" + json_data.getString("comment_author_email"));
                                author_array_new.add("" + json_data.getString("comment_author"));
                                like_array_new.add(json_data.getInt("cld_like_count"));
                                dislike_array_new.add(json_data.getInt("cld_dislike_count"));
                                // Vote flags are not in the reply, so every loaded row starts with
                                // neither icon selected.
                                userLiked_array_new.add(false);
                                userDisliked_array_new.add(false);
                                jadidComments.add(data);
                            }

                            // The like order is looped over its own length and fills the _best
                            // set. Its length is read separately from lenghArray.
                            JSONArray byLike = dataObject.getJSONArray("orderByLike");

                            for (int i = 0; i < byLike.length(); i++) {
                                JSONObject json_data = byLike.getJSONObject(i);
                                DataModelOrderDate data = new DataModelOrderDate(
                                        json_data.getString("id"),
                                        json_data.getString("comment_date"),
                                        json_data.getString("comment_content"),
                                        json_data.getString("comment_author_email"),
                                        json_data.getString("comment_author"),
                                        json_data.getInt("cld_like_count"),
                                        json_data.getInt("cld_dislike_count"),
                                        false,
                                        false);

                                id_array_best.add("" + json_data.getString("id"));
                                date_array_best.add("" + json_data.getString("comment_date"));
                                content_array_best.add("" + json_data.getString("comment_content"));
                                authorEmail_array_best.add("" + json_data.getString("comment_author_email"));
                                author_array_best.add("" + json_data.getString("comment_author"));
                                like_array_best.add(json_data.getInt("cld_like_count"));
                                dislike_array_best.add(json_data.getInt("cld_dislike_count"));
                                userLiked_array_best.add(false);
                                userDisliked_array_best.add(false);


                                bestComments.add(data);


                            }

                            // onPostExecute already runs on the UI thread, so runOnUiThread runs
                            // this block immediately.
                            CommentsMain.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // On the first load, the columns and shownComments are pointed
                                    // at the order captured when the task was created, then the
                                    // adapter and header are built over them.
                                    if (!notifyDataSetChange) {

                                        if (newOrBest.contains("new")) {
                                            id_array = id_array_new;
                                            date_array = date_array_new;
                                            content_array = content_array_new;
                                            authorEmail_array = authorEmail_array_new;
                                            author_array = author_array_new;
                                            like_array = like_array_new;
                                            dislike_array = dislike_array_new;
                                            userLiked_array = userLiked_array_new;
                                            userDisliked_array = userDisliked_array_new;

                                            shownComments = jadidComments;

                                        } else {
                                            id_array = id_array_best;
                                            date_array = date_array_best;
                                            content_array = content_array_best;
                                            authorEmail_array = authorEmail_array_best;
                                            author_array = author_array_best;
                                            like_array = like_array_best;
                                            dislike_array = dislike_array_best;
                                            userLiked_array = userLiked_array_best;
                                            userDisliked_array = userDisliked_array_best;

                                            shownComments = bestComments;
                                        }
                                        createCardAdapter(mRecyclerView);
                                    } else {
                                        if (newOrBest.contains("new")) {
                                            id_array = id_array_new;
                                            date_array = date_array_new;
                                            content_array = content_array_new;
                                            authorEmail_array = authorEmail_array_new;
                                            author_array = author_array_new;
                                            like_array = like_array_new;
                                            dislike_array = dislike_array_new;
                                            userLiked_array = userLiked_array_new;
                                            userDisliked_array = userDisliked_array_new;


                                            shownComments = jadidComments;
                                            adapter.setData(shownComments);
                                            // The refresh starts at the first new index; for
                                            // example, with 10 rows already loaded it starts at
                                            // 10. The count passed is lenghArray - 1.
                                            adapter.notifyItemRangeChanged((curSizenewComments), lenghArray - 1);

                                        } else {

                                            shownComments = bestComments;
                                            id_array = id_array_best;
                                            date_array = date_array_best;
                                            content_array = content_array_best;
                                            authorEmail_array = authorEmail_array_best;
                                            author_array = author_array_best;
                                            like_array = like_array_best;
                                            dislike_array = dislike_array_best;
                                            userLiked_array = userLiked_array_best;
                                            userDisliked_array = userDisliked_array_best;

                                            adapter.setData(shownComments);
                                            // The start index comes from the like order's earlier
                                            // size, while the count is still taken from the
                                            // date-ordered page length.
                                            adapter.notifyItemRangeChanged((curSizebestComments), lenghArray - 1);
                                        }
                                    }

                                    // Written on the UI thread; the header TextView exists only
                                    // after createCardAdapter has run.
                                    tv_count_comments.setText("" + tv_count_comments_Value);

                                }
                            });

                        } else {
                            // pageNo < 2 means the first page, the only case that shows the
                            // empty-list text.
                            if (pageNo < 2) {
                                tv_empty_list_comment.setVisibility(View.VISIBLE);
                            }

                        }
                    } else {
                        finish();
                    }

                }

            } catch (Exception e) {

            }
        }
    }

    /**
     * Caches the row's views, looked up once when a row is inflated and reused on every bind.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        TextView textDate;
        TextView textContent;
        TextView textAuthorEmail;
        TextView textAuthor;
        TextView textLike;
        TextView textDislike;
        ImageView comment_dislike, comment_like;
        LinearLayout likeLayout, dislikeLayout;

        MyHolder(View itemView) {

            super(itemView);

            textDate = (TextView) itemView.findViewById(R.id.comment_user_date);
            textContent = (TextView) itemView.findViewById(R.id.comment_user_content);
            // The comment_user_title view shows the author's email.
            textAuthorEmail = (TextView) itemView.findViewById(R.id.comment_user_title);
            textAuthor = (TextView) itemView.findViewById(R.id.comment_user_name);
            textLike = (TextView) itemView.findViewById(R.id.tv_like_number);
            textDislike = (TextView) itemView.findViewById(R.id.tv_dislike_number);
            comment_dislike = (ImageView) itemView.findViewById(R.id.comment_dislike);
            comment_like = (ImageView) itemView.findViewById(R.id.comment_like);
            likeLayout = (LinearLayout) itemView.findViewById(R.id.like_layout);
            dislikeLayout = (LinearLayout) itemView.findViewById(R.id.dislike_layout);


        }

    }

    /**
     * Sends one like or dislike vote for a comment. The reply is read but nothing is done with it
     * afterwards, so the row's counts are never corrected from the server.
     */
    public class CommentsLike extends AsyncTask {
        private String linkcon = General.HOST_ADDRESS;
        private String commentId;
        private String like;
        private String result;
        private String tv_count_comments_Value;

        // Constructor
        CommentsLike(String commentId, String like) {
            this.commentId = commentId;
            this.like = like;
        }

        @Override
        protected String doInBackground(Object[] params) {
            try {
                // The form carries action commentLike, the session token, the comment id,
                // likeAction ("like" or "dislike"), the session email sent as googleID, and
                // master_vendor_id.
                String data = URLEncoder.encode("action", "utf8") + "=" + URLEncoder.encode("commentLike", "utf8");
                data += "&" + URLEncoder.encode("userToken", "utf8") + "=" + URLEncoder.encode("" + session.getUserToken(), "utf8");
                data += "&" + URLEncoder.encode("commentId", "utf8") + "=" + URLEncoder.encode("" + commentId, "utf8");
                data += "&" + URLEncoder.encode("likeAction", "utf8") + "=" + URLEncoder.encode("" + like, "utf8");
                data += "&" + URLEncoder.encode("googleID", "utf8") + "=" + URLEncoder.encode("" + session.getUserEmail(), "utf8");
                data += "&" + URLEncoder.encode("master_vendor_id", "utf8") + "="
                        + URLEncoder.encode("" + General.context.getResources().getString(R.string.master_vendor_id), "utf8");
                URL url = new URL("" + linkcon);
                URLConnection conn = url.openConnection();

                conn.setDoOutput(true);
                // As in Comments, only the connect step is limited to 12 seconds.
                conn.setConnectTimeout(12 * 1000);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();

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
                // Failures are swallowed, so the counts changed locally by the tap stay as they
                // are.
                return null;
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            // Nothing runs after the vote request, whatever the reply.
            super.onPostExecute(o);

        }


    }

}
