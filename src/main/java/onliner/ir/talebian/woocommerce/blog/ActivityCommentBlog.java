/*
 * Shows the comments of one blog post and lets the user add a new one. onCreate reads the post id
 * from the launching intent into the static postId, wires the toolbar, the pull-to-refresh list
 * and the button that opens CustomDialogClass. Each onResume and each pull starts a CommentBlog
 * task: it posts a form request to General.HOST_ADDRESS, cuts the reply down to its JSON object
 * and hands it to initRowJson, which turns it into DataModelCommentBlog rows for
 * CommentBlogAdapter. The dialog checks the name and text fields and starts SubmitComment; the
 * shared flag statusComment makes a second tap show a wait message instead of sending again.
 */
package onliner.ir.talebian.woocommerce.blog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import onliner.ir.talebian.woocommerce.AllLayout;
import onliner.ir.talebian.woocommerce.General;
import onliner.ir.talebian.woocommerce.R;
import onliner.ir.talebian.woocommerce.blog.blogCommentRecycler.CommentBlogAdapter;
import onliner.ir.talebian.woocommerce.blog.blogCommentRecycler.DataModelCommentBlog;
import onliner.ir.talebian.woocommerce.categorytwo.Item;
import onliner.ir.talebian.woocommerce.profile.ActivityProfilePager;
import onliner.ir.talebian.woocommerce.sharedprefrence.Session;
import onliner.ir.talebian.woocommerce.widget.PullRefreshLayout;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityCommentBlog extends AppCompatActivity {

    private Session session;
    /**
     * Static, so the CommentBlog and SubmitComment tasks read it without a reference to the
     * activity; it holds the post opened by the most recent onCreate.
     */
    public static String postId = "";
    /**
     * Sent as the page parameter and tested in initRowJson; onCreate sets it to "1".
     */
    public static String pageNo = "";
    private PullRefreshLayout mPullToRefreshView;
    private TextView tvError, comment_blog_submit;
    private ProgressBar progressBar;
    private ProgressBar progressBarDialogComment;
    /**
     * Replaced on every tap of the comments button, so SubmitComment dismisses only the latest
     * dialog.
     */
    private CustomDialogClass commentDialog;

    private android.support.v7.widget.Toolbar toolbar;
    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private List<Item> items = new ArrayList<>();
    private CommentBlogAdapter itemAdapter;
    private RelativeLayout layoutSubmit;
    /**
     * Passed to addPosts as the page number of the rows being added.
     */
    private int page = 1;
    /**
     * These lists are handed to addPosts alongside the parsed rows; initRowJson does not fill
     * them.
     */
    public ArrayList<String> id = new ArrayList<>();
    public ArrayList<String> title = new ArrayList<>();
    public ArrayList<String> excerpt = new ArrayList<>();
    public ArrayList<String> content = new ArrayList<>();
    public ArrayList<String> image = new ArrayList<>();
    public ArrayList<String> date = new ArrayList<>();

    /**
     * True from the start of a SubmitComment request until its onPostExecute; while true, the
     * submit button only shows a wait toast.
     */
    private boolean statusComment = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_blog);

        session = new Session(this);
        // Concatenating with "" turns a missing "ID" extra into the text "null" rather than a null
        // reference, so the request still encodes a value.
        postId = "" + getIntent().getStringExtra("ID");
        pageNo = "1";

        toolbar = findViewById(R.id.toolbar_blog);
        TextView toolbarTitle = findViewById(R.id.toolbar_title);

        toolbarTitle.setText("نظرات کاربران");

        // Color.parseColor throws IllegalArgumentException for a malformed hex string; the catch
        // keeps the default colors then, and later calls in this block are skipped.
        try {
            General.changeStatusBarColor("#" + session.getStatusBarBg(), this.getWindow());
            General.setNavigationColor("#" + session.getNavigationBg(), this.getWindow());
            toolbar.setBackgroundColor(Color.parseColor("#" + session.getStatusBarBg()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        toolbar.findViewById(R.id.toolbar_ic_arrow_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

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
                // FLAG_ACTIVITY_CLEAR_TOP brings an AllLayout already in the task to the front and
                // finishes the activities above it, this one included.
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
                        YoYo.with(Techniques.Pulse)
                                .duration(200)
                                .repeat(1)
                                .playOn(toolbar.findViewById(R.id.toolbar_ic_person));
                    }
                });
                Intent intent = new Intent(General.context, ActivityProfilePager.class);
                intent.putExtra("currentFragment", "FragmentPanelKarbari");
                startActivity(intent);
            }
        });

        // The same manager is given to the adapter and to the RecyclerView, so both see one span
        // setting.
        gridLayoutManager = new GridLayoutManager(this, CommentBlogAdapter.SPAN_COUNT_ONE);
        itemAdapter = new CommentBlogAdapter(gridLayoutManager);

        mPullToRefreshView = findViewById(R.id.swipeRefreshLayout);
        mPullToRefreshView.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    // A fresh task is built each time because an AsyncTask instance can run only
                    // once.
                    new CommentBlog().execute();
                } catch (Exception e) {
                    // Zero transitions make the activity close without an exit animation.
                    overridePendingTransition(0, 0);
                    finish();
                    overridePendingTransition(0, 0);
                }
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        try {
            // getItemAnimator() returns null if the animator was removed; the catch covers that
            // case.
            recyclerView.getItemAnimator().setChangeDuration(700);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The adapter starts empty; rows appear once the first CommentBlog task, started from
        // onResume, finishes.
        recyclerView.setAdapter(itemAdapter);
        recyclerView.setLayoutManager(gridLayoutManager);

        progressBar = findViewById(R.id.progress_bar);

        try {
            // setIndeterminateTintList exists only from API 21, so older devices keep the default
            // spinner color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                progressBar.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor("#" + session.getStatusBarBg())));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        FloatingActionButton comments = findViewById(R.id.float_action_comments);

        try {
            comments.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#" + session.getStatusBarBg())));
        } catch (Exception e) {
            e.printStackTrace();
        }

        comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    commentDialog = new CustomDialogClass(ActivityCommentBlog.this);
                    // A transparent window background lets the dialog layout draw its own shape
                    // without the default frame.
                    commentDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    commentDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Parses a reply shaped as {"status":true,"data":{"comments":{"orderByDate":[...]}}} and
     * appends one row per array entry. A missing key, a wrong type or an empty string throws
     * JSONException, which is only logged, so no rows from that reply are added; a false status
     * adds nothing either.
     */
    public void initRowJson(String json) {
        if (json != null) {
            try {
                JSONObject res = new JSONObject(json);

                if (res.getBoolean("status")) {

                    JSONObject dataObject = res.getJSONObject("data");
                    JSONObject commentsArray = dataObject.getJSONObject("comments");
                    JSONArray orderByDateArray = commentsArray.getJSONArray("orderByDate");

                    // This local list shadows the activity field of the same name; only the local
                    // one reaches the adapter.
                    List<DataModelCommentBlog> items = new ArrayList<>();

                    if (pageNo.equals("1")) {
                        items.clear();
                    }

                    for (int i = 0; i < orderByDateArray.length(); i++) {

                        DataModelCommentBlog itemData = new DataModelCommentBlog();

                        JSONObject column = orderByDateArray.getJSONObject(i);
                        // org.json getInt also accepts a numeric string such as "17", converting
                        // it to 17.
                        int comment_id = column.getInt("id");
                        String comment_author = column.getString("comment_author");
                        String comment_author_email = column.getString("comment_author_email");
                        String comment_date = column.getString("comment_date");
                        String comment_content = column.getString("comment_content");

                        // Each value is stored as a String; the id goes from 17 back to "17".
                        itemData.setId("" + comment_id);
                        itemData.setAuthor("" + comment_author);
                        itemData.setEmail("" + comment_author_email);
                        itemData.setDate("" + comment_date);
                        itemData.setContent("" + comment_content);

                        items.add(itemData);
                    }

                    itemAdapter.addPosts(page, items, id, title, excerpt, content, image, date);
                    // Setting the adapter again makes the RecyclerView drop its current views and
                    // bind them again from the adapter.
                    recyclerView.setAdapter(itemAdapter);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads one page of comments for postId off the main thread; onPostExecute runs on the main
     * thread and may touch views.
     */
    public class CommentBlog extends AsyncTask {

        private String result;
        private String linkcon = General.HOST_ADDRESS;

        protected Object doInBackground(Object[] arg0) {

            try {

                // Builds an application/x-www-form-urlencoded body; for postId "42" it reads
                // action=singleComment&id=42&page=1&master_vendor_id= followed by the encoded
                // resource string.
                String data = URLEncoder.encode("action", "utf8") + "=" + URLEncoder.encode("singleComment", "utf8");
                data += "&" + URLEncoder.encode("id", "utf8") + "=" + URLEncoder.encode("" + postId, "utf8");
                data += "&" + URLEncoder.encode("page", "utf8") + "=" + URLEncoder.encode("" + pageNo, "utf8");
                data += "&" + URLEncoder.encode("master_vendor_id", "utf8") + "=" + URLEncoder.encode("" + General.context.getResources().getString(R.string.master_vendor_id), "utf8");

                URL url = new URL(General.HOST_ADDRESS);
                URLConnection conn = url.openConnection();

                // For an HTTP connection, setting doOutput makes the request a POST once the
                // output stream is opened.
                conn.setDoOutput(true);
                // Only connecting is limited to 12 seconds; no read timeout is set, so reading the
                // reply uses the connection's default.
                conn.setConnectTimeout(12000);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());

                wr.write(data);
                wr.flush();

                // readLine strips line breaks, so a reply spread over several lines is joined into
                // one string before JSON parsing.
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"), 8);
                StringBuilder sb = new StringBuilder();
                String line;

                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    sb.append(line);
                }

                result = "";
                result += sb;
                reader.close();

                // Any exception, including a timeout or an HTTP error status, falls through to
                // return null.
                return "" + sb;

            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        protected void onPostExecute(Object value) {
            super.onPostExecute(value);

            try {
                // The pull indicator is cleared first so it stops spinning even when the reply
                // cannot be parsed.
                mPullToRefreshView.setRefreshing(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            progressBar.setVisibility(View.INVISIBLE);

            String jsoncom = "";

            // For a null result jsoncom stays "", and initRowJson then fails inside its try and
            // adds nothing. If the body has no "status": key, indexing [1] throws, the empty catch
            // keeps the full body, and that is parsed as is.
            if (value != null) {
                try {
                    jsoncom = "" + value;
                    // Everything before the first "status": key is dropped and the key is put
                    // back, so a body like xyz{"status":true,...} becomes {"status":true,...}.
                    // split cuts at the first occurrence only, so a later "status": key stays.
                    jsoncom = jsoncom.split("\"status\":", 2)[1];
                    jsoncom = "{\"status\":" + jsoncom;
                } catch (Exception e) {
                }
            }

            initRowJson("" + jsoncom);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first start right after onCreate and again each time the activity returns to
        // the front, so the list reloads each time.
        new CommentBlog().execute();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    /**
     * Comment form shown from the floating button; it stores its submit label, error text and
     * spinner in activity fields so SubmitComment can reset them after the request.
     */
    private class CustomDialogClass extends Dialog {

        public CustomDialogClass(@NonNull Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // requestWindowFeature must come before setContentView; Android rejects feature
            // requests once content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.setContentView(R.layout.dialog_blog_comments);

            TextInputLayout etName = findViewById(R.id.commentName);
            final TextInputLayout etContent = findViewById(R.id.commentText);
            CardView layoutSubmit = findViewById(R.id.layoutSubmit);

            comment_blog_submit = findViewById(R.id.comment_blog_submit);
            tvError = findViewById(R.id.tvError);
            progressBarDialogComment = findViewById(R.id.progressBarDialogComment);

            try {
                // getEditText() is null if the layout has no EditText child; the catch then skips
                // the watcher.
                etName.getEditText().addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Typing clears both the field error and the shared error line, so a
                        // message from the last failed check disappears once the user edits.
                        etName.getEditText().setError(null);
                        tvError.setText("");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                etContent.getEditText().addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        etContent.getEditText().setError(null);
                        tvError.setText("");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                layoutSubmit.setBackgroundColor(Color.parseColor("#" + session.getStatusBarBg()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            tvError.setText("");

            // Checks run in order, name first then text, so only one message shows at a time. A
            // single space passes because only the length is tested.
            layoutSubmit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    String userName = "" + etName.getEditText().getText();
                    String userContent = "" + etContent.getEditText().getText();

                    if (userName.length() < 1) {
                        try {
                            etName.requestFocus();

                            try {
                                etName.setError("لطفا نام خود را وارد نمایید");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            tvError.setText("لطفا نام خود را وارد نمایید");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (userContent.length() < 1) {
                        try {
                            etContent.requestFocus();

                            try {
                                etContent.setError("لطفا متن خود را وارد نمایید");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            tvError.setText("لطفا متن خود را وارد نمایید");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            // The spinner is shown and the label cleared before the task starts;
                            // SubmitComment.onPostExecute restores both.
                            if (!statusComment) {
                                progressBarDialogComment.setVisibility(View.VISIBLE);
                                comment_blog_submit.setText("");

                                // The token and the text fields are read now, so later edits do
                                // not change a request already sent.
                                new SubmitComment("" + session.getUserToken(), userContent, userName, "" + postId).execute();

                            } else {
                                Toast.makeText(ActivityCommentBlog.this, "لطفا صبر کنید", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Sends one new comment for the given post with the user's token and email; its onPostExecute
     * restores the dialog controls and dismisses the dialog when the reply reports success.
     */
    public class SubmitComment extends AsyncTask {
        private String result;
        private String linkcon = General.HOST_ADDRESS;
        private String token;
        private String comment;
        private String name;
        /**
         * Shadows the activity's static postId and holds the value captured when the dialog button
         * was tapped.
         */
        private String postId;

        SubmitComment(String token, String comment, String name, String postId) {
            this.token = token;
            this.comment = comment;
            this.postId = postId;
            this.name = name;
        }

        protected Object doInBackground(Object[] arg0) {

            try {
                // Set here, on the background thread, and cleared in onPostExecute, which runs
                // whether or not the request succeeded.
                statusComment = true;

                String data = URLEncoder.encode("action", "utf8") + "=" + URLEncoder.encode("insertComment", "utf8");
                data += "&" + URLEncoder.encode("userToken", "utf8") + "=" + URLEncoder.encode("" + token, "utf8");
                data += "&" + URLEncoder.encode("comment", "utf8") + "=" + URLEncoder.encode("" + comment, "utf8");
                data += "&" + URLEncoder.encode("post_ID", "utf8") + "=" + URLEncoder.encode("" + postId, "utf8");
                // The rating is always sent as an empty value.
                data += "&" + URLEncoder.encode("rating", "utf8") + "=" + URLEncoder.encode("", "utf8");
                data += "&" + URLEncoder.encode("name", "utf8") + "=" + URLEncoder.encode("" + name, "utf8");
                // The googleID parameter carries the email stored in the session.
                data += "&" + URLEncoder.encode("googleID", "utf8") + "=" + URLEncoder.encode("" + session.getUserEmail(), "utf8");
                data += "&" + URLEncoder.encode("master_vendor_id", "utf8") + "=" + URLEncoder.encode("" + General.context.getResources().getString(R.string.master_vendor_id), "utf8");

                URL url = new URL("" + linkcon);
                URLConnection conn = url.openConnection();

                conn.setDoOutput(true);
                conn.setConnectTimeout(12000);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());

                wr.write(data);
                wr.flush();

                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;

                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }

                reader.close();

                result = "";
                result += sb;

                return "" + sb;

            } catch (Exception e) {
                // On any failure the field result is never assigned and stays null, which
                // onPostExecute treats as "nothing to show".
                return null;
            }
        }

        protected void onPostExecute(Object value) {
            super.onPostExecute(value);

            // Cleared before any other step so a failed request does not leave the submit button
            // blocked.
            statusComment = false;

            try {
                progressBarDialogComment.setVisibility(View.GONE);
                comment_blog_submit.setText("ثبت نظر");
                // Controls are reset before the null check, so the form is usable again after a
                // failed request, with its text kept.
                tvError.setText("");

                if (result == null) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            try {
                // Same prefix trimming as CommentBlog: text before the first "status": key is
                // dropped and the key put back. Without that key the empty catch keeps result as
                // received.
                result = "{\"status\":" + result.split("\"status\":", 2)[1];
            } catch (Exception e) {
            }

            try {
                JSONObject res = new JSONObject(result);
                // When the status is false or the reply is not JSON, the dialog stays open and no
                // message is shown.
                if (res.getBoolean("status")) {
                    Toast.makeText(ActivityCommentBlog.this, "نظر شما با موفقیت ثبت شد", Toast.LENGTH_SHORT).show();
                    // commentDialog is the dialog from the latest tap on the comments button.
                    commentDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
