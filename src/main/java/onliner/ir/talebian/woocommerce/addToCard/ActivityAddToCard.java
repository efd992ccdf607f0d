/*
 * Shows the store's shopping cart. Each time the screen resumes it either fetches the whole cart
 * or posts one add-to-cart request to General.HOST_ADDRESS, then turns the JSON reply into
 * AddToCardDataModel rows for an AddToCardAdapter. onCreate wires up views, toolbar buttons and
 * intent extras, and onResume decides which background task to start. Each task's onPostExecute
 * runs back on the main thread: it parses the reply, fills dataModelList through the render
 * helpers, which write into the shared dataRow field, and updates the total and shipping labels.
 * The activity and the total label are also exposed through static fields, and the toolbar
 * collapses and expands as the list scrolls.
 */
package onliner.ir.talebian.woocommerce.addToCard;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import onliner.ir.talebian.woocommerce.AllLayout;
import onliner.ir.talebian.woocommerce.General;
import onliner.ir.talebian.woocommerce.R;
import onliner.ir.talebian.woocommerce.activities.ActivityLogin;
import onliner.ir.talebian.woocommerce.addToCard.recyclerAddToCard.AddToCardAdapter;
import onliner.ir.talebian.woocommerce.addToCard.recyclerAddToCard.AddToCardDataModel;
import onliner.ir.talebian.woocommerce.fonts.TypeFaceUtil;
import onliner.ir.talebian.woocommerce.profile.ActivityProfilePager;
import onliner.ir.talebian.woocommerce.sharedprefrence.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds view references and the parse state that both background tasks share. The render helpers
 * are only called from onPostExecute, which runs on the main thread, so dataRow and vars are only
 * touched on that thread.
 */
public class ActivityAddToCard extends AppCompatActivity {


    /**
     * Set to the newest instance in onCreate so other classes can reach this screen. It keeps
     * pointing at that instance until another onCreate replaces it.
     */
    public static Activity activityAddToCard;
    private static final String TAG = "AddToCard";
    private Session session;
    /**
     * action and retriveCard are both read from the same "action" extra. retriveCard is cleared
     * once a cart fetch starts. action, product_id and variation_id are cleared after an add
     * request's reply has been shown, so coming back to the screen does not repeat either request.
     */
    private String action, product_id, variation_id, retriveCard, totalPrice;
    private boolean personalInfo;
    private RecyclerView recyclerView;
    /**
     * Base for the expanded toolbar height, computed in onCreate as one sixteenth of the screen
     * height in pixels.
     */
    private int actionBarHeight;
    private Toolbar mToolbar;
    private NumberFormat formatter;
    private AddToCardAdapter mAdapter;
    private TextView tv_empty_card, add_to_card_shipping_price, toolbarTitle;
    private RelativeLayout add_to_card_layout, finnish_your_bye_btn;
    /**
     * Number of entries in the most recently parsed items array. It bounds the row-building loop.
     */
    private int productCount;
    /**
     * Cart total as a plain digit string with no grouping, passed to each new adapter. It starts
     * empty, so an adapter built before any total has been parsed receives "".
     */
    private String globalTotalPrice = "";
    /**
     * Rows shown by the adapter. Both tasks append to this list, and neither task clears it before
     * appending.
     */
    private List<AddToCardDataModel> dataModelList = new ArrayList<>();
    private ProgressBar progress_bar, progressBarFinnishButton;
    /**
     * Row currently being built inside a parse loop. The render helpers write into whatever object
     * this field holds, so they must only be called after a fresh model has been assigned here.
     */
    private AddToCardDataModel dataRow;
    /**
     * Current element of a product's variation array while a reply is being parsed.
     */
    private JSONObject vars;
    private String variationId = "";
    private CardView card_all_price;
    /**
     * Static so that code outside this class can update the label; changeTotalNumber writes it on
     * the main thread.
     */
    public static TextView tvTotalPrice;
    public static List<String> idProducts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs the custom font override before the layout below is inflated.
        TypeFaceUtil.overrideFont(getApplicationContext(), "SERIF", "fonts/IRANsanslight.ttf");
        setContentView(R.layout.activity_add_to_card);
        activityAddToCard = this;
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Hooks up the toolbar collapse and expand listener before any adapter exists.
        recyclerView.setOnScrollListener(onScrollListener);

        // Grouping pattern used for prices. The last group has three digits, so 1234567 formats as
        // "1,234,567". Up to three fraction digits would appear for a non-integer, but only whole
        // long and int values are passed in here.
        formatter = new DecimalFormat("###,###,###.###");
        session = new Session(General.context);
        // Currency suffix appended to every price label, trimmed of surrounding spaces.
        General.currency = session.getCurrencyGeneral().trim();
        personalInfo = false;
        add_to_card_layout = (RelativeLayout) findViewById(R.id.add_to_card_layout);
        card_all_price = (CardView) findViewById(R.id.card_all_price);
        // The cart content, the empty-cart message and the finish button all start hidden. A
        // task's onPostExecute reveals the right ones once a reply has been parsed.
        add_to_card_layout.setVisibility(View.INVISIBLE);
        tv_empty_card = (TextView) findViewById(R.id.tv_empty_card);
        tv_empty_card.setVisibility(View.GONE);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        // The title is a fixed prefix followed by the app title stored in the session.
        toolbarTitle.setText(" سبد خرید " + session.getAppTitle());
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolbar.findViewById(R.id.toolbar_ic_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // runOnUiThread runs its action immediately when called on the main thread, which
                // is where click listeners run. So the pulse starts first, and the intent is sent
                // right after it without waiting for the animation to end.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        YoYo.with(Techniques.Pulse)
                                .duration(200)
                                .repeat(1)
                                .playOn(mToolbar.findViewById(R.id.toolbar_ic_home));
                    }
                });
                // Clears every activity above AllLayout in the back stack and passes EXIT=true.
                // What AllLayout does with that extra is decided there.
                Intent intent = new Intent(getApplicationContext(), AllLayout.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("EXIT", true);
                startActivity(intent);
            }
        });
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
                // Opens the profile pager and selects its user-panel fragment by name through the
                // extra.
                Intent intent = new Intent(General.context, ActivityProfilePager.class);
                intent.putExtra("currentFragment", "FragmentPanelKarbari");
                startActivity(intent);
            }
        });
        // Theme colours are stored as hex digits without the leading '#'. If one is missing or
        // malformed, the exception is swallowed and the remaining calls in this block are skipped,
        // so the layout's default colours stay.
        try {
            mToolbar.setBackgroundColor(Color.parseColor("#" + session.getToolbarBg()));
            General.changeStatusBarColor("#" + session.getStatusBarBg(), getWindow());
            General.setNavigationColor("#" + session.getNavigationBg(), getWindow());
        } catch (Exception e) {
        }
        progressBarFinnishButton = (ProgressBar) findViewById(R.id.progressBar);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        tvTotalPrice = (TextView) findViewById(R.id.total_price);

        try {
            // Indeterminate tint lists exist only from API 21, so older devices keep the default
            // spinner colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                progress_bar.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor("#" + session.getStatusBarBg())));
            }
        } catch (Exception e) {
        }
        add_to_card_shipping_price = (TextView) findViewById(R.id.add_to_card_shipping_price);
        finnish_your_bye_btn = (RelativeLayout) findViewById(R.id.finnish_your_bye_btn);
        finnish_your_bye_btn.setVisibility(View.GONE);
        finnish_your_bye_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty user token means the user is not signed in. In that case the login
                // screen opens with "addToCard" as the caller name. Otherwise checkout continues
                // to ActivityInformation.
                if (session.getUserToken().length() < 1) {
                    Intent intent = new Intent(ActivityAddToCard.this, ActivityLogin.class);
                    intent.putExtra("ActivityName", "addToCard");
                    startActivity(intent);
                } else {

                    Intent intent = new Intent(getApplicationContext(), ActivityInformation.class);
                    startActivity(intent);
                }
            }
        });
        // Any of these extras may be missing. A missing extras bundle throws here and leaves all
        // four fields null, in which case onResume starts no request.
        try {
            action = getIntent().getExtras().getString("action");
            product_id = getIntent().getExtras().getString("product_id");
            variation_id = getIntent().getExtras().getString("variation_id");
            // retriveCard reads the same "action" key. So an action of "retrive_cart" selects the
            // cart fetch in onResume, and any other action with a product id selects an add
            // request.
            retriveCard = getIntent().getExtras().getString("action");
        } catch (Exception e) {
        }

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int windowHeight = displayMetrics.heightPixels;
        // Example: a screen 1920 pixels high gives 120, so the scroll listener animates the
        // toolbar back up to 160 pixels.
        actionBarHeight = windowHeight / 16;
    }

    /**
     * Copies one colour attribute of a variation into the current row. A later call overwrites an
     * earlier one, so a product keeps only the last colour attribute seen.
     */
    public void renderColor(String Id, String term_id, String tax, String name, String option, String type, String value) {
        dataRow.setColorId(Id);
        dataRow.setColorTermId(term_id);
        dataRow.setColorTax(tax);
        dataRow.setColorName(name);
        dataRow.setColorOption(option);
        dataRow.setColorType(type);
        dataRow.setColorValue(value);
    }

    /**
     * Formats a new total for the shared total label. It posts to the main thread, so it may be
     * called from any thread. For example, 2500000 becomes "2,500,000" followed by the currency,
     * and a formatting error is only logged.
     */
    public void changeTotalNumber(final int totalNumberOk) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    NumberFormat numberFormat = new DecimalFormat("###,###,###.###");
                    tvTotalPrice.setText("" + numberFormat.format(totalNumberOk) + " " + General.currency);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Works like renderColor but for the image-type attribute. Again, the last image attribute of
     * a product wins.
     */
    public void renderImage(String id, String term_id, String tax, String name, String option, String type, String value) {
        dataRow.setImageId(id);
        dataRow.setImageTermId(term_id);
        dataRow.setImageTax(tax);
        dataRow.setImageName(name);
        dataRow.setImageOption(option);
        dataRow.setImageType(type);
        dataRow.setImageValue(value);
    }

    /**
     * Fills the first of three text-attribute slots. The parse loops call this while slot 1's tax
     * value is still empty.
     */
    public void renderText1(String id, String term_id, String tax, String name1, String option, String type, String value) {
        dataRow.setTextId1(id);
        dataRow.setTextTermId1(term_id);
        dataRow.setTextTax1(tax);
        dataRow.setTextName1(name1);
        dataRow.setTextOption1(option);
        dataRow.setTextType1(type);
        dataRow.setTextValue1(value);
    }

    /**
     * Second text slot, used once slot 1's tax has been filled.
     */
    public void renderText2(String id, String term_id, String tax, String name2, String option, String type, String value) {
        dataRow.setTextId2(id);
        dataRow.setTextTermId2(term_id);
        dataRow.setTextTax2(tax);
        dataRow.setTextName2(name2);
        dataRow.setTextOption2(option);
        dataRow.setTextType2(type);
        dataRow.setTextValue2(value);
    }

    /**
     * Third text slot. A fourth text attribute finds all three slots filled and is dropped.
     */
    public void renderText3(String id, String term_id, String tax, String name3, String option, String type, String value) {
        dataRow.setTextId3(id);
        dataRow.setTextTermId3(term_id);
        dataRow.setTextTax3(tax);
        dataRow.setTextName3(name3);
        dataRow.setTextOption3(option);
        dataRow.setTextType3(type);
        dataRow.setTextValue3(value);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the shared category menu. Its list_to_grid item serves as a close button on
        // this screen.
        getMenuInflater().inflate(R.menu.menu_main_category3, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Selecting that item finishes this activity and returns to the previous screen. Any other
        // item goes to the default handling.
        if (item.getItemId() == R.id.action_list_to_grid) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Animates a view's layout height from start to end pixels over duration milliseconds. On each
     * frame it writes the interpolated int into the view's existing LayoutParams and sets them
     * again, which triggers a new layout pass.
     */
    public void animateHeight(final View view, int start, int end, int duration) {
        ValueAnimator anim = ValueAnimator.ofInt(start, end);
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
     * Collapses the toolbar after a downward scroll and restores it after an upward one.
     * onScrolled records the direction only for moves larger than 10 pixels, so small jitter keeps
     * the previous decision. Each change of scroll state then animates from the current height
     * toward 0 or toward actionBarHeight + 40.
     */
    public RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        // Last significant scroll direction. It is true after the user has scrolled down the list.
        private boolean hideToolBar = false;

        @SuppressLint("RestrictedApi")
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // This runs on every state change (dragging, settling, idle), so the same target can
            // be animated several times. Starting from the toolbar's current height keeps the
            // motion continuous.
            if (hideToolBar) {
                animateHeight(mToolbar, mToolbar.getHeight(), 0, 300);
            } else {
                animateHeight(mToolbar, mToolbar.getHeight(), actionBarHeight + 40, 300);
            }

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // A positive dy means the content moved up, that is, the user scrolled down. Values
            // from -10 to 10 leave the flag unchanged.
            if (dy > 10) {
                hideToolBar = true;
            } else if (dy < -10) {
                hideToolBar = false;
            }

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // A finished payment, flagged through General.statusPayment, empties the screen and closes
        // it. The flag is reset before the views change, so the close happens only once per
        // payment.
        try {
            if (General.statusPayment.equals("finish")) {
                General.statusPayment = "";
                tv_empty_card.setVisibility(View.VISIBLE);
                add_to_card_layout.setVisibility(View.INVISIBLE);
                card_all_price.setVisibility(View.GONE);
                finnish_your_bye_btn.setVisibility(View.GONE);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A cart fetch takes priority over an add. retriveCard is cleared right after the task
            // starts, so a later resume does not fetch again.
            if (retriveCard.equals("retrive_cart")) {
                new RetriveCard().execute();
                retriveCard = "";
            } else if (action != null && product_id != null) {
                // Both values must be longer than one character before an add request is sent. A
                // null value skips this branch.
                if (action.length() > 1 && product_id.length() > 1) {
                    new ActivityAddToCard.AddToCard(action, product_id, variation_id).execute();
                }

            }
        } catch (Exception e) {
        }

    }

    /**
     * Fetches the current user's whole cart in the background and rebuilds the list from the
     * reply. doInBackground only stores the raw body in result. onPostExecute, on the main thread,
     * reads that field rather than its parameter, then parses it and updates the views.
     */
    public class RetriveCard extends AsyncTask {
        private String linkcon = General.HOST_ADDRESS;
        private String result;

        @Override
        protected String doInBackground(Object[] objects) {
            try {
                // Form body: action=retrive_cart, googleID carrying the session's user email, and
                // the app's master_vendor_id string resource. Each name and value is URL-encoded
                // as UTF-8 and the pairs are joined with '&'.
                String param = URLEncoder.encode("action", "utf8") + "=" + URLEncoder.encode("retrive_cart", "utf8");
                param += "&" + URLEncoder.encode("googleID", "utf8") + "=" + URLEncoder.encode(session.getUserEmail() + "", "utf8");
                param += "&" + URLEncoder.encode("master_vendor_id", "utf8") + "=" + URLEncoder.encode(General.context.getResources().getString(R.string.master_vendor_id) + "", "utf8");

                URL url = new URL(linkcon + "");
                URLConnection connection = url.openConnection();
                // Asking for output makes an HTTP connection send a POST with this body. Only the
                // connect phase has a limit, 12 seconds.
                connection.setDoOutput(true);
                connection.setConnectTimeout(12000);
                OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
                writer.write(param);
                writer.flush();
                // Lines are joined without separators. That is harmless for JSON, where line
                // breaks can only appear as whitespace between tokens.
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"), 8);
                StringBuilder builder = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                reader.close();
                result = "" + builder;
                return builder.toString();

            } catch (Exception ex) {
                // Any network or encoding failure returns null and leaves result null.
                // onPostExecute then only hides the spinner.
                return null;
            }

        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            try {
                // The spinner is hidden whatever the outcome of the request.
                progress_bar.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (result != null) {
                    try {
                        // Drops anything the server printed before the JSON. The text after the
                        // first "status": is kept and the opening brace is put back, so
                        // 'Notice...{"status":true,"data":{}}' becomes
                        // '{"status":true,"data":{}}'. Without the marker the split returns one
                        // part, indexing [1] throws, and result stays as received.
                        result = "{\"status\":" + result.split("\"status\":", 2)[1];
                    } catch (Exception e) {
                    }
                    // Any JSON error from here on goes to the outer catch, which leaves the screen
                    // as it was apart from the hidden spinner.
                    JSONObject json = new JSONObject(result);
                    boolean status = json.getBoolean("status");
                    JSONObject a;
                    JSONObject data;
                    JSONArray arr = null;

                    data = json.getJSONObject("data");
                    try {
                        // The reply may name the product list either "items" or "line_items".
                        // "items" is checked first.
                        if (data.has("items")) {
                            arr = data.getJSONArray("items");
                        } else if (data.has("line_items")) {
                            arr = data.getJSONArray("line_items");
                        }
                    } catch (Exception e) {
                    }

                    // A non-empty list shows the cart, the total card and the checkout button. An
                    // empty list shows the empty-cart message instead.
                    if (arr.length() > 0) {
                        add_to_card_layout.setVisibility(View.VISIBLE);
                        card_all_price.setVisibility(View.VISIBLE);
                        finnish_your_bye_btn.setVisibility(View.VISIBLE);
                        JSONObject total = data.getJSONObject("total");
                        try {
                            // First reading of the cart total. getInt accepts a JSON number or a
                            // numeric string. If it fails, the previous value is kept, and the
                            // loop below overwrites it for each item anyway.
                            globalTotalPrice = "" + total.getInt("total");
                            if (globalTotalPrice.contains("null")) {
                                globalTotalPrice = "0";
                            }
                        } catch (Exception e) {
                        }
                        productCount = arr.length();

                        // Rows are built only when status is true. A false status still reveals
                        // the cart views but adds no rows.
                        if (status == true) {
                            // The shared id/quantity list is rebuilt from scratch for every reply
                            // that is parsed successfully.
                            General.countProducts.clear();

                            for (int i = 0; i < productCount; i++) {
                                a = arr.getJSONObject(i);
                                dataRow = new AddToCardDataModel();
                                dataRow.setType("" + a.getString("type"));
                                dataRow.setName("" + a.getString("name"));
                                dataRow.setEnName("" + a.getString("en_name"));
                                dataRow.setId("" + a.getString("id"));
                                try {
                                    // The vendor store name is optional. A malformed vendor object
                                    // sets an empty name instead of aborting the row.
                                    if (a.has("vendor")) {
                                        dataRow.setvendorName("" + a.getJSONObject("vendor").getString("store_name"));
                                    }
                                } catch (JSONException e) {
                                    dataRow.setvendorName("");
                                    e.printStackTrace();
                                }
                                // getInt and getBoolean throw if these keys are missing or of the
                                // wrong kind. That aborts the whole parse through the outer catch,
                                // so no adapter is set.
                                dataRow.setStockQuantity("" + a.getInt("stock_quantity"));
                                dataRow.setin_stock(a.getBoolean("in_stock"));
                                // Only variable products carry variation attributes. The branches
                                // for j = 0 to 3 are identical, so the first four entries are
                                // handled the same way and any entry past index 3 is ignored. Each
                                // entry is routed by a substring of its type, checked in the order
                                // color, then image, then text; text goes into the first slot
                                // whose tax is still empty.
                                if (a.getString("type").equals("variable")) {
                                    dataRow.setVariationId("" + a.getString("variation_id"));
                                    JSONArray array = a.getJSONArray("variation");
                                    for (int j = 0; j < array.length(); j++) {
                                        vars = array.getJSONObject(j);
                                        if (j == 0) {
                                            if (vars.getString("type").contains("color")) {
                                                renderColor("" + vars.getString("id"), "" + vars.getString("term_id"), "" + vars.getString("tax"), "" + vars.getString("name"), "" + vars.getString("option"), "" + vars.getString("type"), "" + vars.getString("value"));
                                            } else if (vars.getString("type").contains("image")) {
                                                renderImage("" + vars.getString("id"), "" + vars.getString("term_id"), "" + vars.getString("tax"), "" + vars.getString("name"), "" + vars.getString("option"), "" + vars.getString("type"), "" + vars.getString("value"));
                                            } else if (vars.getString("type").contains("text")) {
                                                // The slot checks depend on the model's text tax
                                                // getters returning non-null strings for a fresh
                                                // row.
                                                if (dataRow.getTextTax1().length() < 1) {
                                                    renderText1("" + vars.getString("id"), "" + vars.getString("term_id"), "" + vars.getString("tax"), "" + vars.getString("name"), "" + vars.getString("option"), "" + vars.getString("type"), "" + vars.getString("value"));
                                                } else if (dataRow.getTextTax2().length() < 1) {
                                                    renderText2("" + vars.getString("id"), "" + vars.getString("term_id"), "" + vars.getString("tax"), "" + vars.getString("name"), "" + vars.getString("option"), "" + vars.getString("type"), "" + vars.getString("value"));
                                                } else if (dataRow.getTextTax3().length() < 1) {
                                                    renderText3("" + vars.getString("id"), "" + vars.getString("term_id"), "" + vars.getString("tax"), "" + vars.getString("name"), "" + vars.getString("option"), "" + vars.getString("type"), "" + vars.getString("value"));
                                                }
                                            }
                                        } else if (j == 1) {
                                            if (vars.getString("type").contains("color")) {
                                                renderColor("" + vars.getString("id"), "" + vars.getString("term_id"), "" + vars.getString("tax"), "" + vars.getString("name"), "" + vars.getString("option"), "" + vars.getString("type"), "" + vars.getString("value"));
                                            } else if (vars.getString("type").contains("image")) {
                                                renderImage("" + vars.getString("id"), "" + vars.getString("term_id"), "" + vars.getString("tax"), "" + vars.getString("name"), "" + vars.getString("option"), "" + vars.getString("type"), "" + vars.getString("value"));
                                            } else if (vars.getString("type").contains("text")) {
                                                if (dataRow.getTextTax1().length() < 1) {
                                                    renderText1("" + vars.getString("id"), "" + vars.getString("term_id"), "" + vars.getString("tax"), "" + vars.getString("name"), "" + vars.getString("option"), "" + vars.getString("type"), "" + vars.getString("value"));
                                                } else if (dataRow.getTextTax2().length() < 1) {
                                                    renderText2("" + vars.getString("id"), "" + vars.getString("term_id"), "" + vars.getString("tax"), "" + vars.getString("name"), "" + vars.getString("option"), "" + vars.getString("type"), "" + vars.getString("value"));
                                                } else if (dataRow.getTextTax3().length() < 1) {
                                                    renderText3("" + vars.getString("id"), "" + vars.getString("term_id"), "" + vars.getString("tax"), "" + vars.getString("name"), "" + vars.getString("option"), "" + vars.getString("type"), "" + vars.getString("value"));
                                                }
                                            }
                                        } else if (j == 2) {
                                            if (vars.getString("type").contains("color")) {
                                                renderColor("" + vars.getString("id"), "" + vars.getString("term_id"), "" + vars.getString("tax"), "" + vars.getString("name"), "" + vars.getString("option"), "" + vars.getString("type"), "" + vars.getString("value"));
                                            } else if (vars.getString("type").contains("image")) {
                                                renderImage("" + vars.getString("id"), "" + vars.getString("term_id"), "" + vars.getString("tax"), "" + vars.getString("name"), "" + vars.getString("option"), "" + vars.getString("type"), "" + vars.getString("value"));
                                            } else if (vars.getString("type").contains("text")) {
                                                if (dataRow.getTextTax1().length() < 1) {
                                                    renderText1("" + vars.getString("id"), "" + vars.getString("term_id"), "" + vars.getString("tax"), "" + vars.getString("name"), "" + vars.getString("option"), "" + vars.getString("type"), "" + vars.getString("value"));
                                                } else if (dataRow.getTextTax2().length() < 1) {
                                                    renderText2("" + vars.getString("id"), "" + vars.getString("term_id"), "" + vars.getString("tax"), "" + vars.getString("name"), "" + vars.getString("option"), "" + vars.getString("type"), "" + vars.getString("value"));
                                                } else if (dataRow.getTextTax3().length() < 1) {
                                                    renderText3("" + vars.getString("id"), "" + vars.getString("term_id"), "" + vars.getString("tax"), "" + vars.getString("name"), "" + vars.getString("option"), "" + vars.getString("type"), "" + vars.getString("value"));
                                                }
                                            }
                                        } else if (j == 3) {
                                            if (vars.getString("type").contains("color")) {
                                                renderColor("" + vars.getString("id"), "" + vars.getString("term_id"), "" + vars.getString("tax"), "" + vars.getString("name"), "" + vars.getString("option"), "" + vars.getString("type"), "" + vars.getString("value"));
                                            } else if (vars.getString("type").contains("image")) {
                                                renderImage("" + vars.getString("id"), "" + vars.getString("term_id"), "" + vars.getString("tax"), "" + vars.getString("name"), "" + vars.getString("option"), "" + vars.getString("type"), "" + vars.getString("value"));
                                            } else if (vars.getString("type").contains("text")) {
                                                if (dataRow.getTextTax1().length() < 1) {
                                                    renderText1("" + vars.getString("id"), "" + vars.getString("term_id"), "" + vars.getString("tax"), "" + vars.getString("name"), "" + vars.getString("option"), "" + vars.getString("type"), "" + vars.getString("value"));
                                                } else if (dataRow.getTextTax2().length() < 1) {
                                                    renderText2("" + vars.getString("id"), "" + vars.getString("term_id"), "" + vars.getString("tax"), "" + vars.getString("name"), "" + vars.getString("option"), "" + vars.getString("type"), "" + vars.getString("value"));
                                                } else if (dataRow.getTextTax3().length() < 1) {
                                                    renderText3("" + vars.getString("id"), "" + vars.getString("term_id"), "" + vars.getString("tax"), "" + vars.getString("name"), "" + vars.getString("option"), "" + vars.getString("type"), "" + vars.getString("value"));
                                                }
                                            }
                                        }
                                    }
                                }
                                dataRow.setQuantity("" + a.getString("quantity"));
                                // Records "id/quantity" for each line. For example, product 57
                                // with quantity 2 adds "57/2".
                                General.countProducts.add(a.getString("id") + "" + "/" + a.getString("quantity"));
                                dataRow.setProductImage("" + a.getString("thumbnail"));
                                long salePrice = 0;

                                // An empty sale price means no discount. The sale field is then
                                // set to the literal string "null" and the regular price is shown,
                                // or 0 when the regular price is empty too. Otherwise both prices
                                // are parsed and formatted.
                                if (a.getString("sale_price").length() < 1) {

                                    NumberFormat formatter2 = new DecimalFormat("###,###,###.###");
                                    if (a.getString("regular_price").length() < 1) {
                                        // The zero-padded literal parses to 0, which formats as
                                        // "0".
                                        salePrice = Long.parseLong("0000000");
                                        dataRow.setSalePrice("null");
                                        dataRow.setRegularPrice("" + formatter2.format(salePrice));
                                    } else {
                                        salePrice = Long.parseLong(a.getString("regular_price") + "");
                                        dataRow.setSalePrice("null");
                                        dataRow.setRegularPrice("" + formatter2.format(salePrice));
                                    }
                                } else {
                                    salePrice = Long.parseLong(a.getString("sale_price"));
                                    long regularPrice = Long.parseLong(a.getString("regular_price"));
                                    dataRow.setSalePrice("" + formatter.format(salePrice));
                                    dataRow.setRegularPrice("" + formatter.format(regularPrice));
                                }
                                try {
                                    // The discount is optional. A missing or non-integer value
                                    // leaves the row's discount unset.
                                    long discount = Long.parseLong("" + a.getString("discount") + "");
                                    dataRow.setDiscount("" + formatter.format(discount));
                                } catch (Exception e) {
                                }

                                // The cart total and shipping are read from the data object again
                                // for every item, so after the loop the label shows the same
                                // cart-wide value. A non-numeric total throws and aborts the
                                // parse.
                                JSONObject dataTotal = data.getJSONObject("total");
                                long totalNumber = Long.parseLong(dataTotal.getString("total"));
                                globalTotalPrice = totalNumber + "";
                                // For example, a total of "1250000" is shown as "1,250,000" plus
                                // the currency.
                                tvTotalPrice.setText("" + formatter.format(totalNumber) + " " + General.currency);
                                try {
                                    long shippingTotal1 = Long.parseLong(dataTotal.getString("shipping_total") + "");
                                    // A shipping total of exactly "0" is shown as plain 0, and any
                                    // other integer is grouped. A non-integer string throws before
                                    // either branch, so the row's shipping field and the label
                                    // keep their previous values.
                                    if (dataTotal.getString("shipping_total").equals("0")) {
                                        dataRow.setShippingTotal("0");
                                        add_to_card_shipping_price.setText("" + 0 + " " + General.currency);
                                    } else {
                                        dataRow.setShippingTotal("" + formatter.format(shippingTotal1));
                                        add_to_card_shipping_price.setText("" + formatter.format(shippingTotal1) + " " + General.currency);
                                    }

                                } catch (Exception e) {
                                }

                                // The row is appended after every field has been set. The list is
                                // not cleared first, so rows from an earlier parse stay in front
                                // of these.
                                dataModelList.add(dataRow);
                            }
                        }
                    } else {
                        tv_empty_card.setVisibility(View.VISIBLE);
                        add_to_card_layout.setVisibility(View.INVISIBLE);
                        card_all_price.setVisibility(View.GONE);
                        finnish_your_bye_btn.setVisibility(View.GONE);
                    }


                    // Looks the list up again and replaces the adapter with one over the whole
                    // dataModelList and the latest total. This also runs for an empty cart, in
                    // which case the list shows nothing new.
                    recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
                    mAdapter = new AddToCardAdapter(ActivityAddToCard.this, dataModelList, globalTotalPrice);
                    recyclerView.setAdapter(mAdapter);
                    recyclerView.setLayoutManager(new LinearLayoutManager(ActivityAddToCard.this));
                    mAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Adds one product, with quantity 1, to the cart and rebuilds the list from the cart that the
     * server returns. Parsing follows the same steps as RetriveCard. After a successful parse it
     * clears the activity's action, product_id and variation_id, so onResume does not send the
     * same add again.
     */
    public class AddToCard extends AsyncTask {
        private String linkcon = General.HOST_ADDRESS, action, productId, variationId;
        private String result;

        /**
         * The values are copied from the activity's fields when the task is created, so later
         * changes to those fields do not affect a running task.
         */
        public AddToCard(String action, String productId, String variationId) {
            this.action = action;
            this.productId = productId;
            this.variationId = variationId;
        }

        @Override
        protected String doInBackground(Object[] objects) {
            try {
                // Form body: the requested action, the product id, the user email as googleID,
                // quantity 1, an optional variation id and the master_vendor_id resource, each
                // URL-encoded as UTF-8.
                String param = URLEncoder.encode("action", "utf8") + "=" + URLEncoder.encode(action + "", "utf8");
                param += "&" + URLEncoder.encode("product_id", "utf8") + "=" + URLEncoder.encode(productId + "", "utf8");
                param += "&" + URLEncoder.encode("googleID", "utf8") + "=" + URLEncoder.encode(session.getUserEmail() + "", "utf8");
                param += "&" + URLEncoder.encode("quantity", "utf8") + "=" + URLEncoder.encode("1", "utf8");
                // The variation id is sent only when it is longer than one character. Otherwise
                // the request is posted without it.
                if (variationId.length() > 1) {
                    param += "&" + URLEncoder.encode("variation_id", "utf8") + "=" + URLEncoder.encode(variationId + "", "utf8");
                }
                param += "&" + URLEncoder.encode("master_vendor_id", "utf8") + "=" + URLEncoder.encode(General.context.getResources().getString(R.string.master_vendor_id) + "", "utf8");

                URL url = new URL(linkcon + "");
                URLConnection connection = url.openConnection();
                // As in RetriveCard, output makes this a POST, and only the connect phase has a
                // 12-second limit.
                connection.setDoOutput(true);
                connection.setConnectTimeout(12000);
                OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
                writer.write(param);
                writer.flush();
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(),"UTF-8"), 8);
                StringBuilder builder = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                reader.close();
                result = "" + builder;
                return builder.toString();

            } catch (IOException ex) {
                // Both catch branches log the error and fall through to return null, leaving
                // result null.
                ex.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            try {
                // The spinner is hidden whatever the outcome, and an error doing so is ignored.
                progress_bar.setVisibility(View.GONE);
            } catch (Exception e) {
            }
            try {
                // Nothing below runs if the request failed.
                if (result != null) {
                    try {
                        // Trims any text before the JSON in the same way as RetriveCard. If the
                        // marker is missing, the reply is kept as received.
                        result = "{\"status\":" + result.split("\"status\":", 2)[1];
                    } catch (Exception e) {
                    }
                    JSONObject json = new JSONObject(result);
                    boolean status = json.getBoolean("status");
                    JSONObject a;
                    JSONObject data;
                    JSONArray arr = null;

                    data = json.getJSONObject("data");
                    try {
                        // Accepts either list name, with "items" checked first.
                        if (data.has("items")) {
                            arr = data.getJSONArray("items");
                        } else if (data.has("line_items")) {
                            arr = data.getJSONArray("line_items");
                        }
                    } catch (Exception e) {
                    }

                    // A non-empty cart reveals the price card, the list and the checkout button.
                    // An empty cart shows the empty-cart message.
                    if (arr.length() > 0) {
                        card_all_price.setVisibility(View.VISIBLE);
                        add_to_card_layout.setVisibility(View.VISIBLE);
                        finnish_your_bye_btn.setVisibility(View.VISIBLE);
                        // This call only checks that "total" exists. If it is missing, the call
                        // throws to the outer catch before any row is built.
                        data.getJSONObject("total");

                        productCount = arr.length();

                        // As in RetriveCard, a false status keeps the views shown above but adds
                        // no rows.
                        if (status == true) {

                            try {
                                // Any failure while clearing the shared list is logged, and the
                                // rows are still built.
                                General.countProducts.clear();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            for (int i = 0; i < productCount; i++) {
                                a = arr.getJSONObject(i);
                                dataRow = new AddToCardDataModel();
                                dataRow.setType("" + a.getString("type"));
                                dataRow.setName("" + a.getString("name"));
                                dataRow.setEnName("" + a.getString("en_name"));
                                dataRow.setId("" + a.getString("id"));
                                try {
                                    if (a.has("vendor")) {
                                        dataRow.setvendorName("" + a.getJSONObject("vendor").getString("store_name"));
                                    }
                                } catch (JSONException e) {
                                    dataRow.setvendorName("");
                                    e.printStackTrace();
                                }
                                dataRow.setStockQuantity("" + a.getInt("stock_quantity"));
                                dataRow.setin_stock(a.getBoolean("in_stock"));
                                // Variation handling matches RetriveCard: only the first four
                                // entries are used, each routed by a substring of its type, with
                                // text going into the first empty slot.
                                if (a.getString("type").equals("variable")) {
                                    dataRow.setVariationId("" + a.getString("variation_id"));
                                    JSONArray array = a.getJSONArray("variation");
                                    for (int j = 0; j < array.length(); j++) {
                                        vars = array.getJSONObject(j);
                                        if (j == 0) {
                                            if (vars.getString("type").contains("color")) {
                                                renderColor("" + vars.getString("id"), "" + vars.getString("term_id"), "" + vars.getString("tax"), "" + vars.getString("name"), "" + vars.getString("option"), "" + vars.getString("type"), "" + vars.getString("value"));
                                            } else if (vars.getString("type").contains("image")) {
                                                renderImage("" + vars.getString("id"), "" + vars.getString("term_id"), "" + vars.getString("tax"), "" + vars.getString("name"), "" + vars.getString("option"), "" + vars.getString("type"), "" + vars.getString("value"));
                                            } else if (vars.getString("type").contains("text")) {
                                                if (dataRow.getTextTax1().length() < 1) {
                                                    renderText1("" + vars.getString("id"), "" + vars.getString("term_id"), "" + vars.getString("tax"), "" + vars.getString("name"), "" + vars.getString("option"), "" + vars.getString("type"), "" + vars.getString("value"));
                                                } else if (dataRow.getTextTax2().length() < 1) {
                                                    renderText2("" + vars.getString("id"), "" + vars.getString("term_id"), "" + vars.getString("tax"), "" + vars.getString("name"), "" + vars.getString("option"), "" + vars.getString("type"), "" + vars.getString("value"));
                                                } else if (dataRow.getTextTax3().length() < 1) {
                                                    renderText3("" + vars.getString("id"), "" + vars.getString("term_id"), "" + vars.getString("tax"), "" + vars.getString("name"), "" + vars.getString("option"), "" + vars.getString("type"), "" + vars.getString("value"));
                                                }
                                            }
                                        } else if (j == 1) {
                                            if (vars.getString("type").contains("color")) {
                                                renderColor("" + vars.getString("id"), "" + vars.getString("term_id"), "" + vars.getString("tax"), "" + vars.getString("name"), "" + vars.getString("option"), "" + vars.getString("type"), "" + vars.getString("value"));
                                            } else if (vars.getString("type").contains("image")) {
                                                renderImage("" + vars.getString("id"), "" + vars.getString("term_id"), "" + vars.getString("tax"), "" + vars.getString("name"), "" + vars.getString("option"), "" + vars.getString("type"), "" + vars.getString("value"));
                                            } else if (vars.getString("type").contains("text")) {
                                                if (dataRow.getTextTax1().length() < 1) {
                                                    renderText1("" + vars.getString("id"), "" + vars.getString("term_id"), "" + vars.getString("tax"), "" + vars.getString("name"), "" + vars.getString("option"), "" + vars.getString("type"), "" + vars.getString("value"));
                                                } else if (dataRow.getTextTax2().length() < 1) {
                                                    renderText2("" + vars.getString("id"), "" + vars.getString("term_id"), "" + vars.getString("tax"), "" + vars.getString("name"), "" + vars.getString("option"), "" + vars.getString("type"), "" + vars.getString("value"));
                                                } else if (dataRow.getTextTax3().length() < 1) {
                                                    renderText3("" + vars.getString("id"), "" + vars.getString("term_id"), "" + vars.getString("tax"), "" + vars.getString("name"), "" + vars.getString("option"), "" + vars.getString("type"), "" + vars.getString("value"));
                                                }
                                            }
                                        } else if (j == 2) {
                                            if (vars.getString("type").contains("color")) {
                                                renderColor("" + vars.getString("id"), "" + vars.getString("term_id"), "" + vars.getString("tax"), "" + vars.getString("name"), "" + vars.getString("option"), "" + vars.getString("type"), "" + vars.getString("value"));
                                            } else if (vars.getString("type").contains("image")) {
                                                renderImage("" + vars.getString("id"), "" + vars.getString("term_id"), "" + vars.getString("tax"), "" + vars.getString("name"), "" + vars.getString("option"), "" + vars.getString("type"), "" + vars.getString("value"));
                                            } else if (vars.getString("type").contains("text")) {
                                                if (dataRow.getTextTax1().length() < 1) {
                                                    renderText1("" + vars.getString("id"), "" + vars.getString("term_id"), "" + vars.getString("tax"), "" + vars.getString("name"), "" + vars.getString("option"), "" + vars.getString("type"), "" + vars.getString("value"));
                                                } else if (dataRow.getTextTax2().length() < 1) {
                                                    renderText2("" + vars.getString("id"), "" + vars.getString("term_id"), "" + vars.getString("tax"), "" + vars.getString("name"), "" + vars.getString("option"), "" + vars.getString("type"), "" + vars.getString("value"));
                                                } else if (dataRow.getTextTax3().length() < 1) {
                                                    renderText3("" + vars.getString("id"), "" + vars.getString("term_id"), "" + vars.getString("tax"), "" + vars.getString("name"), "" + vars.getString("option"), "" + vars.getString("type"), "" + vars.getString("value"));
                                                }
                                            }
                                        } else if (j == 3) {
                                            if (vars.getString("type").contains("color")) {
                                                renderColor("" + vars.getString("id"), "" + vars.getString("term_id"), "" + vars.getString("tax"), "" + vars.getString("name"), "" + vars.getString("option"), "" + vars.getString("type"), "" + vars.getString("value"));
                                            } else if (vars.getString("type").contains("image")) {
                                                renderImage("" + vars.getString("id"), "" + vars.getString("term_id"), "" + vars.getString("tax"), "" + vars.getString("name"), "" + vars.getString("option"), "" + vars.getString("type"), "" + vars.getString("value"));
                                            } else if (vars.getString("type").contains("text")) {
                                                if (dataRow.getTextTax1().length() < 1) {
                                                    renderText1("" + vars.getString("id"), "" + vars.getString("term_id"), "" + vars.getString("tax"), "" + vars.getString("name"), "" + vars.getString("option"), "" + vars.getString("type"), "" + vars.getString("value"));
                                                } else if (dataRow.getTextTax2().length() < 1) {
                                                    renderText2("" + vars.getString("id"), "" + vars.getString("term_id"), "" + vars.getString("tax"), "" + vars.getString("name"), "" + vars.getString("option"), "" + vars.getString("type"), "" + vars.getString("value"));
                                                } else if (dataRow.getTextTax3().length() < 1) {
                                                    renderText3("" + vars.getString("id"), "" + vars.getString("term_id"), "" + vars.getString("tax"), "" + vars.getString("name"), "" + vars.getString("option"), "" + vars.getString("type"), "" + vars.getString("value"));
                                                }
                                            }
                                        }
                                    }
                                }
                                dataRow.setQuantity("" + a.getString("quantity"));
                                // Adds the "id/quantity" entry for this line to the shared list.
                                General.countProducts.add(a.getString("id") + "" + "/" + a.getString("quantity"));
                                dataRow.setProductImage("" + a.getString("thumbnail"));
                                long salePrice = 0;
                                // Same price rules as RetriveCard. An empty sale price stores
                                // "null" and shows the regular price, or 0 when that is empty as
                                // well.
                                if (a.getString("sale_price").length() < 1) {

                                    NumberFormat formatter2 = new DecimalFormat("###,###,###.###");
                                    if (a.getString("regular_price").length() < 1) {
                                        salePrice = Long.parseLong("0000000");
                                        dataRow.setSalePrice("null");
                                        dataRow.setRegularPrice("" + formatter2.format(salePrice));
                                    } else {
                                        salePrice = Long.parseLong(a.getString("regular_price") + "");
                                        dataRow.setSalePrice("null");
                                        dataRow.setRegularPrice("" + formatter2.format(salePrice));
                                    }
                                } else {
                                    salePrice = Long.parseLong(a.getString("sale_price"));
                                    long regularPrice = Long.parseLong(a.getString("regular_price"));
                                    dataRow.setSalePrice("" + formatter.format(salePrice));
                                    dataRow.setRegularPrice("" + formatter.format(regularPrice));
                                }
                                try {
                                    // An absent or non-integer discount leaves the row's discount
                                    // unset.
                                    long discount = Long.parseLong("" + a.getString("discount") + "");
                                    dataRow.setDiscount("" + formatter.format(discount));
                                } catch (Exception e) {
                                }
                                // The cart-wide total is read again for each item, so the label
                                // ends with the same value.
                                JSONObject dataTotal = data.getJSONObject("total");
                                long totalNumber = Long.parseLong(dataTotal.getString("total"));
                                globalTotalPrice = totalNumber + "";
                                tvTotalPrice.setText("" + formatter.format(totalNumber) + " " + General.currency);
                                try {
                                    long shippingTotal1 = Long.parseLong(dataTotal.getString("shipping_total") + "");
                                    // The zero case writes " 0 " with a leading space, and the
                                    // label's other text keeps the same form as in RetriveCard.
                                    if (dataTotal.getString("shipping_total").equals("0")) {
                                        dataRow.setShippingTotal("0");
                                        add_to_card_shipping_price.setText(" " + 0 + " " + General.currency);
                                    } else {
                                        dataRow.setShippingTotal("" + formatter.format(shippingTotal1));
                                        add_to_card_shipping_price.setText("" + formatter.format(shippingTotal1) + " " + General.currency);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Appended after any rows that were already in the list.
                                dataModelList.add(dataRow);
                            }
                        }
                    } else {
                        tv_empty_card.setVisibility(View.VISIBLE);
                        add_to_card_layout.setVisibility(View.INVISIBLE);
                        finnish_your_bye_btn.setVisibility(View.GONE);
                        card_all_price.setVisibility(View.GONE);
                    }
                    // The adapter is rebuilt over the full list with the latest total, which also
                    // covers the empty-cart case.
                    mAdapter = new AddToCardAdapter(ActivityAddToCard.this, dataModelList, globalTotalPrice);
                    recyclerView.setAdapter(mAdapter);
                    recyclerView.setLayoutManager(new LinearLayoutManager(ActivityAddToCard.this));
                    mAdapter.notifyDataSetChanged();
                    recyclerView.addOnScrollListener(onScrollListener);
                    // Clearing the request fields stops the next onResume from adding the same
                    // product again. This step is only reached when the reply parsed without an
                    // exception.
                    action="";
                    product_id="";
                    variation_id="";

                    return;
                }
            } catch (Exception e) {
            }
        }
    }

}
