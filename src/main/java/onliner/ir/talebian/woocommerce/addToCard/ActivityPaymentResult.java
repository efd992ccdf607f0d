/*
 * Shows the invoice for one placed order. On each resume it reads an optional payment result from
 * the launching intent and starts a background task that posts the order id to the store server.
 * It then turns each returned line item into a PayResultDataModel row for a RecyclerView. Parsing
 * runs in onPostExecute on the UI thread and shares the dataRow field with renderColor,
 * renderImage and renderText1 to renderText3, which write variation attributes into whichever row
 * is being built, so they only make sense while that loop has a row in progress. Order-level
 * status and totals are copied onto every row, and leaving with Back sets General.statusPayment to
 * "finish".
 */
package onliner.ir.talebian.woocommerce.addToCard;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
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

import onliner.ir.talebian.woocommerce.AllLayout;
import onliner.ir.talebian.woocommerce.General;
import onliner.ir.talebian.woocommerce.R;
import onliner.ir.talebian.woocommerce.addToCard.resultPayment.PayResultAdapter;
import onliner.ir.talebian.woocommerce.addToCard.resultPayment.PayResultDataModel;
import onliner.ir.talebian.woocommerce.fonts.TypeFaceUtil;
import onliner.ir.talebian.woocommerce.sharedprefrence.Session;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * onCreate applies the font, locale and layout once. onResume rebuilds the whole invoice each time
 * the screen comes to the foreground: it clears the rows, restyles the views and fetches the order
 * again.
 */
public class ActivityPaymentResult extends AppCompatActivity {

    /**
     * The rows given to the adapter. onResume clears the list and each completed fetch appends to
     * it, so refetching after a resume starts from an empty list.
     */
    private List<PayResultDataModel> dataModelList = new ArrayList<>();
    private PayResultAdapter mAdapter;
    private RecyclerView recyclerView;
    /**
     * The row for the line item currently being parsed. The render methods write into it, so it
     * must be assigned for the current item before any of them is called.
     */
    private PayResultDataModel dataRow;
    private Toolbar mToolbar;
    private TextView toolbarTitle;
    private TextView payment_result_title_tex, payment_result_title_time;
    /**
     * Holds the variation object being routed, overwritten on each pass of the inner variation
     * loop.
     */
    private JSONObject vars;
    private String TAG = "ActivityInformation";
    private Session session;
    private ProgressBar progressBar;
    /**
     * Set to the running instance in onCreate and not cleared here, so it refers to the most
     * recently created instance.
     */
    public static Activity activityPaymentResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the layout is inflated only after the "SERIF" typeface
        // has been overridden with the bundled font.
        TypeFaceUtil.overrideFont(getApplicationContext(), "SERIF", "fonts/IRANsanslight.ttf");
        try {

            // Sets English as the process default locale and applies it to this context's
            // resources. Any exception is swallowed, leaving whatever part was already applied in
            // place.
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_payment_result);
        activityPaymentResult = this;

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // onResume runs again each time the user returns to this screen, and each run starts a
            // new fetch that appends to this same list, so it is emptied first.
            dataModelList.clear();
        } catch (Exception e) {
        }

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);

        // The title is fixed text and is set again on every resume.
        toolbarTitle.setText("فاکتور این سفارش شما");

        setSupportActionBar(mToolbar);
        // Read after setSupportActionBar, so the action bar here is the toolbar found above.
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        payment_result_title_tex = (TextView) findViewById(R.id.payment_result_title_tex);
        payment_result_title_time = (TextView) findViewById(R.id.payment_result_title_time);
        // The session supplies the theme colors, stored as hex digits without the leading '#', and
        // the user token and email sent with the request.
        session = new Session(getApplicationContext());
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // setIndeterminateTintList exists only from API 21, hence the version check. The spinner
        // reuses the status-bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressBar.setIndeterminateTintList(
                    ColorStateList.valueOf(Color.parseColor("#" + session.getStatusBarBg())));
        }
        // The three color calls share one try, so an invalid value stops the calls after it. For
        // example, a bad navigation color also leaves the status bar and toolbar uncolored.
        try {
            General.setNavigationColor("#" + session.getNavigationBg(), getWindow());
            General.changeStatusBarColor("#" + session.getStatusBarBg(), getWindow());
            mToolbar.setBackgroundColor(Color.parseColor("#" + session.getToolbarBg()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs before the fetch because it only stores a redirect address taken from the intent
        // and does not need the order data.
        try {
            getRedirect();
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {

            // The "PAY_ID" extra wins. Without it the id comes from
            // ActivityInformation.payOrderId, turned into a string with + "".
            String pId = getIntent().getStringExtra("PAY_ID");
            if (pId == null) {
                // A new task is started on every resume, so the order is fetched again each time
                // the screen returns.
                new RunResultPaymentJason(ActivityInformation.payOrderId + "").execute();
            } else {
                new RunResultPaymentJason(pId).execute();
            }

        } catch (Exception e) {
        }
    }


    /**
     * Raw AsyncTask. doInBackground posts the order request and returns the response body, which
     * is also stored in the result field that onPostExecute reads.
     */
    public class RunResultPaymentJason extends AsyncTask {
        /**
         * The order id, sent as the "id" form field.
         */
        String payId;

        RunResultPaymentJason(String payId) {
            this.payId = payId;
        }

        /**
         * Server endpoint, read from General.HOST_ADDRESS when the task object is created.
         */
        private String linkcon = General.HOST_ADDRESS;
        /**
         * Stays null when the request fails, and onPostExecute then shows nothing.
         */
        private String result;

        @Override
        protected String doInBackground(Object[] params) {
            try {

                // Builds a URL-encoded form body, passing each name and value through URLEncoder.
                // For id 57 the body starts "action=getOrder&id=57&userToken=", followed by the
                // encoded token and then the googleID and master_vendor_id pairs.
                String data = URLEncoder.encode("action", "utf8") + "=" + URLEncoder.encode("getOrder", "utf8");
                data += "&" + URLEncoder.encode("id", "utf8") + "=" + URLEncoder.encode(payId + "", "utf8");
                data += "&" + URLEncoder.encode("userToken", "utf8") + "=" + URLEncoder.encode(session.getUserToken(), "utf8");
                // The googleID field carries the session's user email. The + "" turns a null email
                // into the text "null" instead of throwing.
                data += "&" + URLEncoder.encode("googleID", "utf8") + "=" + URLEncoder.encode(session.getUserEmail() + "", "utf8");
                // The vendor id is read through the shared General.context, so that context must
                // already be set when the task runs. Otherwise the exception makes the method
                // return null.
                data += "&" + URLEncoder.encode("master_vendor_id", "utf8") + "=" + URLEncoder.encode(General.context.getResources().getString(R.string.master_vendor_id) + "", "utf8");
                URL url = new URL(linkcon + "");
                URLConnection conn = url.openConnection();
                // Enabling output makes the HTTP connection send the body as a POST.
                conn.setDoOutput(true);
                // Limits only the connect phase, to 18000 ms, that is 18 seconds.
                conn.setConnectTimeout(18000);
                // The writer uses the platform default charset. That does not alter the body,
                // because URL-encoded text is plain ASCII.
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data + "");

                // Flushing pushes the buffered body to the connection before the response is
                // requested; without it the writer could still be holding the data.
                wr.flush();
                // The response is decoded as UTF-8. readLine strips line breaks, so the JSON
                // arrives as a single line.
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"), 8);

                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();

                // Turns the joined lines into the raw JSON text kept in result.
                result = sb + "";
            } catch (Exception e) {

                // Any failure in encoding, connecting, writing or reading ends up here, and result
                // keeps its null value.
                return null;
            }

            return result;
        }

        @Override
        protected void onPostExecute(Object o) {
            // onPostExecute runs on the UI thread, so the view updates below are done here rather
            // than in doInBackground.
            super.onPostExecute(o);
            try {
                // The spinner is hidden whether the request succeeded or not.
                progressBar.setVisibility(View.GONE);
            } catch (Exception e) {
            }
            try {
                // A null result from a failed request leaves the screen without a list adapter.
                if (result != null) {
                    final JSONObject object = new JSONObject(result);
                    // Rows are built only when "status" is true. A false status still falls
                    // through to the list setup below, which then shows the emptied list.
                    if (object.getBoolean("status")) {
                        // Resets the shared AllLayout.countProduct to zero once the server returns
                        // the order with a true status.
                        AllLayout.countProduct = 0;
                        JSONObject dataObject = object.getJSONObject("data");
                        String order_number = dataObject.getString("order_number");
                        String created_at = dataObject.getString("created_at");
                        // The header shows the order number followed by a space and the creation
                        // time preceded by one.
                        payment_result_title_tex.setText(order_number + " ");
                        payment_result_title_time.setText(" " + created_at);
                        // Each of these keys must exist: getString throws on a missing key, and
                        // the outer catch then skips everything after it, including the list
                        // setup.
                        JSONObject payment_details = dataObject.getJSONObject("payment_details");
                        String method_id = payment_details.getString("method_id");
                        String method_title = payment_details.getString("method_title");
                        String paid = payment_details.getString("paid");
                        String currency = dataObject.getString("currency");

                        // When both keys are present, "items" is used rather than "line_items".
                        JSONArray item = null;
                        try {
                            if (dataObject.has("items")) {
                                item = dataObject.getJSONArray("items");
                            } else if (dataObject.has("line_items")) {
                                item = dataObject.getJSONArray("line_items");

                            }
                        } catch (Exception e) {
                        }

                        // If neither array key was found, item is still null here. The loop then
                        // throws into the outer catch, so the order must carry one of the two
                        // arrays for any row to appear.
                        for (int i = 0; i < item.length(); i++) {
                            // A new row for each item. The render methods below fill it through
                            // the shared dataRow field.
                            dataRow = new PayResultDataModel();

                            JSONObject object1 = item.getJSONObject(i);


                            // These six keys are required for every item. A missing one throws
                            // into the outer catch, which stops the remaining items and the list
                            // setup.
                            String product_id = object1.getString("product_id") + "";
                            String product_type = object1.getString("product_type") + "";
                            String name = object1.getString("name") + "";
                            String enName = object1.getString("en_name") + "";
                            String quantity = object1.getString("quantity") + "";
                            String image = object1.getString("image") + "";

                            // The vendor is optional. Without a "vendor" object or its
                            // "store_name", the row gets an empty vendor name and the error is
                            // printed.
                            try {
                                JSONObject vendor = object1.getJSONObject("vendor");
                                String store_name = vendor.getString("store_name");
                                dataRow.setVendorName(store_name + "");
                            } catch (Exception e) {
                                dataRow.setVendorName("");
                                e.printStackTrace();
                            }


                            // Every row stores the item count of the whole order; for example,
                            // each row of a three-item order holds "3".
                            dataRow.setProductsItem(item.length() + "");
                            dataRow.setName(name + "");
                            dataRow.setEnName(enName + "");
                            dataRow.setProductImage(image + "");
                            dataRow.setQuantity(quantity + "");
                            dataRow.setType(product_type + "");

                            // Only "variable" products read variation data. Rows of any other type
                            // leave their color, image and text fields untouched.
                            if (product_type.equals("variable")) {

                                // Both keys are required for variable items, and a missing one
                                // throws into the outer catch.
                                String variation_id = object1.getString("variation_id") + "";
                                JSONArray variations = object1.getJSONArray("variation");

                                // Each variation is routed by its "type" text, tested for "color",
                                // then "image", then "text", using contains. A type containing
                                // both "color" and "text" therefore fills the color fields. Color
                                // and image each have one slot, so a later variation of that kind
                                // overwrites an earlier one.
                                for (int y = 0; y < variations.length(); y++) {

                                    vars = variations.getJSONObject(y);

                                    // The last of the four branches takes every variation from
                                    // y == 3 on. The four branches are identical, so a change to
                                    // one must be repeated in all of them.
                                    if (y == 0) {
                                        ///////////////// color ////////////////////////
                                        if (vars.getString("type").contains("color")) {
                                            // All seven keys are read before the call, so a
                                            // variation missing any of them throws before anything
                                            // is stored.
                                            renderColor(vars.getString("id") + "",
                                                    vars.getString("term_id") + "",
                                                    vars.getString("tax") + "",
                                                    vars.getString("name") + "",
                                                    vars.getString("option") + "",
                                                    vars.getString("type") + "",
                                                    vars.getString("value") + "");
                                            ///////////////// image ////////////////////////
                                        } else if (vars.getString("type").contains("image")) {
                                            renderImage(vars.getString("id") + "",
                                                    vars.getString("term_id") + "",
                                                    vars.getString("tax") + "",
                                                    vars.getString("name") + "",
                                                    vars.getString("option") + "",
                                                    vars.getString("type") + "",
                                                    vars.getString("value") + "");
                                            ///////////////// text ////////////////////////
                                        } else if (vars.getString("type").contains("text")) {
                                            // Text variations fill the first slot whose tax is
                                            // still empty. Variations [text with tax "pa_size",
                                            // color, text with tax "pa_material"] put size in slot
                                            // 1, the color in the color fields and material in
                                            // slot 2. A fourth text variation finds all three
                                            // slots taken and is not stored. A text variation with
                                            // an empty tax leaves its slot looking free, so the
                                            // next text variation overwrites it.
                                            if (dataRow.getTextTax1().length() < 1)
                                                renderText1(vars.getString("id") + "",
                                                        vars.getString("term_id") + "",
                                                        vars.getString("tax") + "",
                                                        vars.getString("name") + "",
                                                        vars.getString("option") + "",
                                                        vars.getString("type") + "",
                                                        vars.getString("value") + "");
                                            else if (dataRow.getTextTax2().length() < 1)
                                                renderText2(vars.getString("id") + "",
                                                        vars.getString("term_id") + "",
                                                        vars.getString("tax") + "",
                                                        vars.getString("name") + "",
                                                        vars.getString("option") + "",
                                                        vars.getString("type") + "",
                                                        vars.getString("value") + "");
                                            else if (dataRow.getTextTax3().length() < 1)
                                                renderText3(vars.getString("id") + "",
                                                        vars.getString("term_id") + "",
                                                        vars.getString("tax") + "",
                                                        vars.getString("name") + "",
                                                        vars.getString("option") + "",
                                                        vars.getString("type") + "",
                                                        vars.getString("value") + "");
                                        }
                                    } else if (y == 1) {
                                        ///////////////// color ////////////////////////
                                        if (vars.getString("type").contains("color")) {
                                            renderColor(vars.getString("id") + "",
                                                    vars.getString("term_id") + "",
                                                    vars.getString("tax") + "",
                                                    vars.getString("name") + "",
                                                    vars.getString("option") + "",
                                                    vars.getString("type") + "",
                                                    vars.getString("value") + "");

                                            ///////////////// image ////////////////////////
                                        } else if (vars.getString("type").contains("image")) {
                                            renderImage(vars.getString("id") + "",
                                                    vars.getString("term_id") + "",
                                                    vars.getString("tax") + "",
                                                    vars.getString("name") + "",
                                                    vars.getString("option") + "",
                                                    vars.getString("type") + "",
                                                    vars.getString("value") + "");
                                            ///////////////// text ////////////////////////
                                        } else if (vars.getString("type").contains("text")) {
                                            if (dataRow.getTextTax1().length() < 1)
                                                renderText1(vars.getString("id") + "",
                                                        vars.getString("term_id") + "",
                                                        vars.getString("tax") + "",
                                                        vars.getString("name") + "",
                                                        vars.getString("option") + "",
                                                        vars.getString("type") + "",
                                                        vars.getString("value") + "");
                                            else if (dataRow.getTextTax2().length() < 1)
                                                renderText2(vars.getString("id") + "",
                                                        vars.getString("term_id") + "",
                                                        vars.getString("tax") + "",
                                                        vars.getString("name") + "",
                                                        vars.getString("option") + "",
                                                        vars.getString("type") + "",
                                                        vars.getString("value") + "");
                                            else if (dataRow.getTextTax3().length() < 1)
                                                renderText3(vars.getString("id") + "",
                                                        vars.getString("term_id") + "",
                                                        vars.getString("tax") + "",
                                                        vars.getString("name") + "",
                                                        vars.getString("option") + "",
                                                        vars.getString("type") + "",
                                                        vars.getString("value") + "");
                                        }
                                    } else if (y == 2) {
                                        ///////////////// color ////////////////////////
                                        if (vars.getString("type").contains("color")) {
                                            renderColor(vars.getString("id") + "",
                                                    vars.getString("term_id") + "",
                                                    vars.getString("tax") + "",
                                                    vars.getString("name") + "",
                                                    vars.getString("option") + "",
                                                    vars.getString("type") + "",
                                                    vars.getString("value") + "");

                                            ///////////////// image ////////////////////////
                                        } else if (vars.getString("type").contains("image")) {
                                            renderImage(vars.getString("id") + "",
                                                    vars.getString("term_id") + "",
                                                    vars.getString("tax") + "",
                                                    vars.getString("name") + "",
                                                    vars.getString("option") + "",
                                                    vars.getString("type") + "",
                                                    vars.getString("value") + "");
                                            ///////////////// text ////////////////////////
                                        } else if (vars.getString("type").contains("text")) {
                                            if (dataRow.getTextTax1().length() < 1)
                                                renderText1(vars.getString("id") + "",
                                                        vars.getString("term_id") + "",
                                                        vars.getString("tax") + "",
                                                        vars.getString("name") + "",
                                                        vars.getString("option") + "",
                                                        vars.getString("type") + "",
                                                        vars.getString("value") + "");
                                            else if (dataRow.getTextTax2().length() < 1)
                                                renderText2(vars.getString("id") + "",
                                                        vars.getString("term_id") + "",
                                                        vars.getString("tax") + "",
                                                        vars.getString("name") + "",
                                                        vars.getString("option") + "",
                                                        vars.getString("type") + "",
                                                        vars.getString("value") + "");
                                            else if (dataRow.getTextTax3().length() < 1)
                                                renderText3(vars.getString("id") + "",
                                                        vars.getString("term_id") + "",
                                                        vars.getString("tax") + "",
                                                        vars.getString("name") + "",
                                                        vars.getString("option") + "",
                                                        vars.getString("type") + "",
                                                        vars.getString("value") + "");
                                        }
                                    } else {
                                        ///////////////// color ////////////////////////
                                        if (vars.getString("type").contains("color")) {
                                            // A product with five variations passes through this
                                            // branch twice, for y = 3 and y = 4.
                                            renderColor(vars.getString("id") + "",
                                                    vars.getString("term_id") + "",
                                                    vars.getString("tax") + "",
                                                    vars.getString("name") + "",
                                                    vars.getString("option") + "",
                                                    vars.getString("type") + "",
                                                    vars.getString("value") + "");

                                            ///////////////// image ////////////////////////
                                        } else if (vars.getString("type").contains("image")) {
                                            renderImage(vars.getString("id") + "",
                                                    vars.getString("term_id") + "",
                                                    vars.getString("tax") + "",
                                                    vars.getString("name") + "",
                                                    vars.getString("option") + "",
                                                    vars.getString("type") + "",
                                                    vars.getString("value") + "");
                                            ///////////////// text ////////////////////////
                                        } else if (vars.getString("type").contains("text")) {
                                            if (dataRow.getTextTax1().length() < 1)
                                                renderText1(vars.getString("id") + "",
                                                        vars.getString("term_id") + "",
                                                        vars.getString("tax") + "",
                                                        vars.getString("name") + "",
                                                        vars.getString("option") + "",
                                                        vars.getString("type") + "",
                                                        vars.getString("value") + "");
                                            else if (dataRow.getTextTax2().length() < 1)
                                                renderText2(vars.getString("id") + "",
                                                        vars.getString("term_id") + "",
                                                        vars.getString("tax") + "",
                                                        vars.getString("name") + "",
                                                        vars.getString("option") + "",
                                                        vars.getString("type") + "",
                                                        vars.getString("value") + "");
                                            else if (dataRow.getTextTax3().length() < 1)
                                                renderText3(vars.getString("id") + "",
                                                        vars.getString("term_id") + "",
                                                        vars.getString("tax") + "",
                                                        vars.getString("name") + "",
                                                        vars.getString("option") + "",
                                                        vars.getString("type") + "",
                                                        vars.getString("value") + "");
                                        }
                                    }
                                }
                            }

                            // Order-level values are copied onto every row; for example, a total
                            // of "150000" appears on each item's row. A missing key stops this
                            // block at that point and skips the setters after it: without
                            // "total_discount", status and total are set but discount and shipping
                            // are not.
                            try {
                                String status = dataObject.getString("status") + "";
                                dataRow.setStatus(status + "");
                                dataRow.setTotalPrice(dataObject.getString("total") + "");
                                String subtotal = dataObject.getString("subtotal") + "";
                                String discount_total = dataObject.getString("total_discount") + "";
                                dataRow.setDiscountPrice(discount_total + "");
                                String total_tax = dataObject.getString("total_tax") + "";
                                String total_shipping = dataObject.getString("total_shipping") + "";
                                dataRow.setShippingPrice(total_shipping + "");
                                String shipping_methods = dataObject.getString("shipping_methods") + "";
                            } catch (Exception e) {
                            }
                            // The row is added even when the block above stopped part way through.
                            dataModelList.add(dataRow);
                        }
                    }

                    // Reached for any non-null result, whether the status was true or false, as
                    // long as parsing above did not throw.
                    recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

                    // A new adapter is created on each completed fetch, bound to the same list
                    // instance that onResume clears.
                    mAdapter = new PayResultAdapter(ActivityPaymentResult.this, dataModelList);

                    recyclerView.setAdapter(mAdapter);
                    recyclerView.setLayoutManager(new LinearLayoutManager(ActivityPaymentResult.this));
                    mAdapter.notifyDataSetChanged();

                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Reads the "RESULT" extra as JSON. When its "status" is true, the "redirect" string inside
     * "data" is stored in General.redirectAddressBank. A missing extra does nothing. Malformed
     * JSON or a missing key is printed and ignored, leaving any earlier redirect value in place.
     */
    public void getRedirect() {
        try {
            String res = getIntent().getStringExtra("RESULT");
            if (res != null) {

                JSONObject jsonObject = new JSONObject(res);
                if (jsonObject.getBoolean("status")) {

                    General.redirectAddressBank = jsonObject.getJSONObject("data").getString("redirect");

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Every Back press from this screen sets General.statusPayment to "finish" as it closes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        General.statusPayment = "finish";
        finish();
    }

    /**
     * Copies one color variation's seven fields into the current dataRow. It is meant to be called
     * only while onPostExecute has a row in progress, and a second call for the same row
     * overwrites the first.
     */
    public void renderColor(String id, String term_id, String tax, String name, String option,
                            String type, String value) {
        dataRow.setColorId(id);
        dataRow.setColorTermId(term_id);
        dataRow.setColorTax(tax);
        dataRow.setColorName(name);
        dataRow.setColorOption(option);
        dataRow.setColorType(type);
        dataRow.setColorValue(value);
    }

    /**
     * Copies one image variation's seven fields into the current dataRow. Like the color fields,
     * there is one slot, so a later image variation replaces an earlier one.
     */
    public void renderImage(String id, String term_id, String tax, String name, String option,
                            String type, String value) {
        dataRow.setImageId(id);
        dataRow.setImageTermId(term_id);
        dataRow.setImageTax(tax);
        dataRow.setImageName(name);
        dataRow.setImageOption(option);
        dataRow.setImageType(type);
        dataRow.setImageValue(value);
    }

    /**
     * Fills text slot 1. Storing a non-empty tax here is what marks the slot as taken, so the
     * caller sends the next text variation to slot 2.
     */
    public void renderText1(String id, String term_id, String tax, String name, String option,
                            String type, String value) {
        dataRow.setTextId1(id);
        dataRow.setTextTermId1(term_id);
        dataRow.setTextTax1(tax);
        dataRow.setTextName1(name);
        dataRow.setTextOption1(option);
        dataRow.setTextType1(type);
        dataRow.setTextValue1(value);
    }

    /**
     * Fills text slot 2. The caller uses it only when slot 1 already holds a non-empty tax and
     * slot 2's tax is empty.
     */
    public void renderText2(String id, String term_id, String tax, String name, String option,
                            String type, String value) {
        dataRow.setTextId2(id);
        dataRow.setTextTermId2(term_id);
        dataRow.setTextTax2(tax);
        dataRow.setTextName2(name);
        dataRow.setTextOption2(option);
        dataRow.setTextType2(type);
        dataRow.setTextValue2(value);
    }

    /**
     * Fills text slot 3, the last one. It is used only when the first two slots already hold a
     * non-empty tax.
     */
    public void renderText3(String id, String term_id, String tax, String name, String option,
                            String type, String value) {
        dataRow.setTextId3(id);
        dataRow.setTextTermId3(term_id);
        dataRow.setTextTax3(tax);
        dataRow.setTextName3(name);
        dataRow.setTextOption3(option);
        dataRow.setTextType3(type);
        dataRow.setTextValue3(value);
    }


}
