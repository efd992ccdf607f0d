/*
 * Shows the user's saved address and the available shipping methods for a checkout step. Each time
 * the fragment resumes it hides its content, shows a spinner and starts a new SendInformationBuy
 * task. The task posts the user token, email, vendor id and cart counts to the host on a worker
 * thread. Back on the main thread it fills the address text views from the billing or the shipping
 * address and loads the shipping methods into the recycler. The raw reply is kept for the address
 * list screen, and the address kind, the address flag and the default send type are written to
 * Session. onCreateView must run before the task, since the task writes into the views found
 * there.
 */
package onliner.ir.talebian.woocommerce.addToCard;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import onliner.ir.talebian.woocommerce.General;
import onliner.ir.talebian.woocommerce.R;
import onliner.ir.talebian.woocommerce.addToCard.recyclerSendType.SendTypeAdapter;
import onliner.ir.talebian.woocommerce.addToCard.recyclerSendType.SendTypeDataModel;
import onliner.ir.talebian.woocommerce.sharedprefrence.Session;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment definition for sendBuy
 *
 */
public class FragmentSendBuy extends Fragment {

    public static String TAG = "FragmentSendBuy";

    // references variables
    private TextView tvState, tvCity, tvAddress, tvPostalCode, tvMobile, tvTel;
    /**
     * Visibility roles as the code uses them: layout_fragment_address wraps the whole content and
     * is hidden while loading; layout_ok_address is shown once an address with address_1 is read;
     * layout_no_address is shown when no address was read; layout_send_buy is shown only while an
     * address exists.
     */
    private LinearLayout layout_fragment_address, layout_ok_address, layout_no_address, layout_send_buy;
    private TextView change_address_tv, btn_add_address;
    private Session session;
    private View rootView;
    private RecyclerView recyclerView;
    private SendTypeAdapter mAdapter;
    /**
     * Static, so its value outlives any one fragment instance and is readable without one. It is
     * set from Session in onCreateView, and again when the first shipping method of a reply
     * becomes the default send type.
     */
    public static String sendBuyType;
    private ProgressBar progress_bar;

    private RadioGroup radioGroupFactor;
    private RadioButton radioFactorYes, radioFactorNo;

    // variables
    private RadioButton radioFree;
    private JSONObject vars;
    /**
     * Both maps are filled from the reply in onPostExecute and read back to set the text views.
     * Their sizes then decide between the no-address layout and listing methods. They are cleared
     * at the end of every parsed reply, so each reply starts from empty maps.
     */
    private Map<String, String> billingData = new HashMap<String, String>();
    private Map<String, String> shippingData = new HashMap<String, String>();
    /**
     * The reply text after prefix stripping, stored before it is parsed, so it is kept even when
     * parsing then throws. It is null until a reply arrives and is passed as the "json" extra to
     * the address list screen.
     */
    private String jsonResult;
    /**
     * One list object shared by all replies. It is cleared only when the reply's status is true,
     * so a reply with status false shows the methods of the previous reply again.
     */
    private List<SendTypeDataModel> dataModelList = new ArrayList<>();
    /**
     * A new object is assigned for every method in the loop, so each list entry is a distinct row
     * even though this field is reused.
     */
    private SendTypeDataModel dataRow;

    /**
     * initialize
     *
     * @param savedInstanceState a bundle of passed values
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the address layout, finds its views and sets the click listeners
     *
     * @return the root view of the fragment
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The local variable shadows the field of the same name. The field is still assigned on
        // the next line because onPostExecute finds the recycler through it, after this method has
        // returned.
        View rootView = inflater.inflate(R.layout.activity_address, container, false);
        this.rootView = rootView; //initializes rootView with fragment layout

        // initializes session object
        session = new Session(getContext());

        try {
            // String concatenation turns a null send type into the text "null" rather than leaving
            // it null. A throw from the session is swallowed and leaves the static value as it
            // was.
            sendBuyType = "" + session.getSendBuyType();
        } catch (Exception e) {
        }

        //  Get Progressbar element and change its color dynamically
        progress_bar = rootView.findViewById(R.id.progress_bar);
        if (Build.VERSION.SDK_INT
                >= Build.VERSION_CODES.LOLLIPOP) // setIndeterminateTintList needs API 21
        {
            // The stored status bar color must be hex digits without the leading #, for example
            // FF5722 becoming #FF5722. parseColor throws on any other form, and that throw is not
            // caught in this method.
            progress_bar.
                    setIndeterminateTintList
                            (ColorStateList.valueOf(Color.parseColor("#"
                                    + session.
                                    getStatusBarBg())));
        }

        // finds views
        layout_ok_address = rootView.findViewById(R.id.layout_ok_address);
        layout_no_address = rootView.findViewById(R.id.layout_no_address);
        layout_fragment_address = rootView.findViewById(R.id.layout_fragment_address);
        // INVISIBLE keeps the layout's space while hiding it. onResume hides it again before every
        // request, and onPostExecute shows it only after a reply has been parsed.
        layout_fragment_address.setVisibility(View.INVISIBLE);
        layout_send_buy = rootView.findViewById(R.id.layout_send_buy);

        change_address_tv = rootView.findViewById(R.id.change_address_tv);

        // set method to views
        change_address_tv.setOnClickListener(new View.OnClickListener() // method call when button pressed
        {
            @Override
            public void onClick(View v) {
                // The reply from the latest request goes to the address list. jsonResult is null
                // until the first reply arrives, so a click before loading finishes sends a null
                // extra.
                Intent i = new Intent(getActivity(), ActivityAddressList.class);
                i.putExtra("json", jsonResult);
                startActivity(i);
            }
        });

        // initialize
        tvState = rootView.findViewById(R.id.tv_state);
        tvCity = rootView.findViewById(R.id.tv_city);
        tvAddress = rootView.findViewById(R.id.tv_address);
        tvPostalCode = rootView.findViewById(R.id.tv_postalcode);
        tvMobile = rootView.findViewById(R.id.tv_mobile);
        tvTel = rootView.findViewById(R.id.tv_tel);

        btn_add_address = rootView.findViewById(R.id.btn_add_address);
        btn_add_address.setOnClickListener(new View.OnClickListener() // method call when button pressed
        {
            @Override
            public void onClick(View v) {
                // Opens the add-address screen with PAGE_STATUS 0 and TYPE billing as extras.
                // Returning from it triggers onResume, which reloads the address.
                Intent i = new Intent(getContext(), ActivityAddAddressList.class);
                i.putExtra("PAGE_STATUS", 0);
                i.putExtra("TYPE", "billing");
                startActivity(i);
            }
        });
        return rootView;
    }

    /**
     * onAttach get called while attaching the fragment to its activity
     */
    @Override
    public void onAttach(Activity mainActivity) {
        super.onAttach(mainActivity);
    }

    /**
     * onDetach get called while detaching the fragment from its activity
     */
    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * onResume shows the progress bar and reloads the address data
     */
    @Override
    public void onResume() {
        super.onResume();

        // Content is hidden and the spinner shown before each request. Every parse path in
        // onPostExecute hides the spinner again, but only a parsed reply shows the content.
        layout_fragment_address.setVisibility(View.INVISIBLE);
        progress_bar.setVisibility(View.VISIBLE);

        // A new task object is needed on every resume because an AsyncTask instance can execute
        // only once. Returning from either address screen passes through here, so an added or
        // changed address is fetched again.
        new SendInformationBuy().execute();
    }

    /**
     * SendInformationBuy class is used to get the user address and the shipping methods
     */
    public class SendInformationBuy extends AsyncTask {

        /**
         * Written on the worker thread and read in onPostExecute on the main thread. AsyncTask
         * runs the two in that order.
         */
        private String result;
        private String nameVET;
        private String familyET;
        private String addressET;
        private String phoneET;
        private String phoneSabet;
        /**
         * The request target, copied from General when the task object is built.
         */
        private String linkcon = General.HOST_ADDRESS;
        private String deviceId;
        /**
         * Starts as "{" and is appended to in doInBackground. Each task object runs once, so this
         * string never carries entries from an earlier request.
         */
        private String product_count = "{";
        private String[] product_count_array = new String[1];

        /**
         * Constructor  SendInformationBuy is a constructor to initialize variables
         */
        SendInformationBuy() {
            // The flag reads false from task creation until onPostExecute starts and sets it back
            // to true. This holds for every outcome, including the error paths.
            General.asyncStatus = false; //initially async status set to false during loading
        }//END: SendInformationBuy

        /**
         * doInBackground get called while async processing
         *
         * @param params unused
         * @return String result    Returning results of Async execution
         */
        @Override
        protected String doInBackground(Object[] params) {
            // Any throw while building, sending or reading ends in the catch below. That path
            // returns null and leaves result unset.
            try {
                String q = "";
                String comma = "";

                // The body is form-encoded: each name and value is URL-encoded as UTF-8, joined by
                // =, and pairs are joined by &, giving action=ConfirmShipping&userToken=... and so
                // on.
                q = URLEncoder.encode("action", "utf8") + "=" + URLEncoder.encode("ConfirmShipping", "utf8");

                // add an additional parameter
                q += "&" + URLEncoder.encode("userToken", "utf8") + "=" + URLEncoder.encode(session.getUserToken(), "utf8");
                q += "&" + URLEncoder.encode("addressType", "utf8") + "=" + URLEncoder.encode("billing", "utf8");
                // The "" + prefix turns a null email into the text "null" instead of throwing, so
                // the request still goes out.
                q += "&" + URLEncoder.encode("googleID", "utf8") + "=" + URLEncoder.encode("" + session.getUserEmail(), "utf8");
                // The vendor id comes from string resources through the global context held in
                // General.
                q += "&" + URLEncoder.encode("master_vendor_id", "utf8") + "=" + URLEncoder.encode("" + General.context.getResources().getString(R.string.master_vendor_id), "utf8");

                // build a json object of "productId":count from the "productId/count" entries
                for (String product : General.countProducts) {
                    product_count_array = product.split("/");
                    // Each entry must have the form id/count. For example, ["12/3","40/1"] gives
                    // {"12":3,"40":1}, and an empty list gives {}. An entry without "/" throws
                    // ArrayIndexOutOfBoundsException and ends in the catch. The count goes in
                    // unquoted, so it is a JSON number only when the text after the slash is
                    // numeric.
                    product_count += comma + "\"" + product_count_array[0] + "\":" + product_count_array[1];
                    // The comma is set only after the first entry, so separators fall between
                    // entries and never before the first.
                    comma = ",";
                }
                product_count += "}";
                q += "&" + URLEncoder.encode("product_count", "utf8") + "=" + URLEncoder.encode("" + product_count, "utf8");

                // send data
                URL url = new URL("" + linkcon);
                URLConnection conn = url.openConnection();
                // Enabling output makes an HTTP connection send the request as a POST, with q as
                // its body.
                conn.setDoOutput(true);
                // 12 000 ms, that is 12 seconds. This limits only the connect phase.
                conn.setConnectTimeout(1000 * 12);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write("" + q);
                // The flush pushes the body out. getInputStream below completes the request and
                // blocks until the server answers.
                wr.flush();

                // get the output from the server
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();

                // onPostExecute reads this field, not its parameter. On any exception the field
                // stays null, so the result handling is skipped: the progress bar stops, the
                // address layout stays hidden and a message says so.
                this.result = "" + sb;

                layout_fragment_address.setVisibility(View.INVISIBLE);
                progress_bar.setVisibility(View.VISIBLE);

                // return the data to onPostExecute method
                return sb.toString();
            } catch (Exception e) {
                return null;
            }

        }

        /**
         * onPostExecute get called after async processing
         *
         * @param result   Result string object
         */
        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            try {
                // Set first, so the flag is true again whatever follows, including both error
                // paths.
                General.asyncStatus = true;


                // Null here means the request or the read threw, so nothing from this request is
                // shown.
                if (this.result != null) {
                    // drop anything before the "status" key
                    try {
                        // The server reply may carry text before the JSON, so the body is rebuilt
                        // from the first "status": key onward. For example,
                        // notice{"status":true,"data":{}} becomes {"status":true,"data":{}}.
                        // When the key is absent, the index throws, the catch leaves the body
                        // unchanged, and JSON parsing below decides.
                        this.result = "{\"status\":" + this.result.split("\"status\":", 2)[1];
                    } catch (Exception e) {
                    }


                    // Saved before parsing, so the address list screen still receives the text if
                    // the JSONObject constructor below throws.
                    jsonResult = this.result;

                    // assign variable
                    JSONObject jsonObject = new JSONObject(this.result);

                    // getBoolean throws when "status" is missing or not a boolean. The outer catch
                    // then stops the progress bar and says so.
                    if (jsonObject.getBoolean("status")) {
                        // get address data
                        JSONObject data = jsonObject.getJSONObject("data");
                        // Throws while reading addresses are printed and swallowed here. The
                        // shipping methods below are therefore still loaded from the same reply.
                        try {
                            // assign variable
                            JSONObject addresses = data.getJSONObject("addresses");
                            // The stored choice selects the branch. "0" prefers billing and falls
                            // back to shipping, "1" uses shipping only, and any other value shows
                            // the no-address layout.
                            String addressTyp = session.getCheckedAddress();
                            if (addressTyp == null || addressTyp.length() < 1) {
                                // An unset choice is treated as "0" and written back to the
                                // session, so later reads also see "0".
                                session.setCheckedAddress(addressTyp = "0");
                            }

                            if (addressTyp.equals("0")) {
                                // check if data has billing
                                if (addresses.has("billing")) {
                                    // make layout enabled
                                    layout_no_address.setVisibility(View.GONE);
                                    layout_send_buy.setVisibility(View.VISIBLE);

                                    // assign variables & set session
                                    session.setAddressValue("true");
                                    JSONObject billing = addresses.getJSONObject("billing");
                                    // Records which address kind this reply was read from. The
                                    // shipping branches write "shipping" under the same session
                                    // setter.
                                    session.setAddressTypeBilling("billing");

                                    if (billing.has("address_1")) {
                                        // make layout enabled
                                        layout_ok_address.setVisibility(View.VISIBLE);

                                        // assign data
                                        billingData.clear();
                                        try {
                                            // Each field has its own try, so a missing key skips
                                            // only that field. The "" + prefix stores the value as
                                            // text.
                                            billingData.put("first_name", "" + billing.getString("first_name"));
                                        } catch (Exception e) {
                                        }

                                        try {
                                            billingData.put("last_name", "" + billing.getString("last_name"));
                                        } catch (Exception e) {
                                        }

                                        try {
                                            billingData.put("company", "" + billing.getString("company"));
                                        } catch (Exception e) {
                                        }

                                        try {
                                            billingData.put("address_1", "" + billing.getString("address_1"));
                                        } catch (Exception e) {
                                        }

                                        try {
                                            billingData.put("city", "" + billing.getString("city"));
                                        } catch (Exception e) {
                                        }


                                        // The state is read with no guard of its own. If it is
                                        // missing, the throw skips the remaining fields and the
                                        // text views and lands in the catch below. Codes not
                                        // listed here, THR among them, take the default entry.
                                        switch (billing.getString("state")) {
                                            case "ADL":
                                                billingData.put("state", "اردبیل");
                                                break;
                                            case "WAZ":
                                                billingData.put("state", "آذربایجان غربی");
                                                break;
                                            case "EAZ":
                                                billingData.put("state", "آذربایجان شرقی");
                                                break;
                                            case "BHR":
                                                billingData.put("state", "بوشهر");
                                                break;
                                            case "CHB":
                                                billingData.put("state", "چهارمحال بختیاری");
                                                break;
                                            case "FRS":
                                                billingData.put("state", "فارس");
                                                break;
                                            case "ESF":
                                                billingData.put("state", "اصفهان");
                                                break;
                                            case "GIL":
                                                billingData.put("state", "گیلان");
                                                break;
                                            case "GLS":
                                                billingData.put("state", "گلستان");
                                                break;
                                            case "HDN":
                                                billingData.put("state", "همدان");
                                                break;
                                            case "HRZ":
                                                billingData.put("state", "هرمزگان");
                                                break;
                                            case "ILM":
                                                billingData.put("state", "ایلام");
                                                break;
                                            case "YZD":
                                                billingData.put("state", "یزد");
                                                break;
                                            case "KBD":
                                                billingData.put("state", "کهگیلویه و بویراحمد");
                                                break;
                                            case "KRD":
                                                billingData.put("state", "کردستان");
                                                break;
                                            case "KRN":
                                                billingData.put("state", "کرمان");
                                                break;
                                            case "KRH":
                                                billingData.put("state", "کرمانشاه");
                                                break;
                                            case "LRS":
                                                billingData.put("state", "لرستان");
                                                break;
                                            case "KHZ":
                                                billingData.put("state", "خوزستان");
                                                break;
                                            case "ZJN":
                                                billingData.put("state", "زنجان");
                                                break;
                                            case "SMN":
                                                billingData.put("state", "سمنان");
                                                break;
                                            case "SBN":
                                                billingData.put("state", "سیستان و بلوچستان");
                                                break;
                                            case "ABZ":
                                                billingData.put("state", "البرز");
                                                break;
                                            case "RKH":
                                                billingData.put("state", "خراسان رضوی");
                                                break;
                                            case "SKH":
                                                billingData.put("state", "خراسان جنوبی");
                                                break;
                                            case "NKH":
                                                billingData.put("state", "خراسان شمالی");
                                                break;
                                            case "MZN":
                                                billingData.put("state", "مازندران");
                                                break;
                                            case "MKZ":
                                                billingData.put("state", "مرکزی");
                                                break;
                                            case "QHM":
                                                billingData.put("state", "قم");
                                                break;
                                            case "GZN":
                                                billingData.put("state", "قزوین");
                                                break;
                                            default:
                                                billingData.put("state", "تهران");
                                                break;
                                        }


                                        try {
                                            billingData.put("postcode", "" + billing.getString("postcode"));
                                        } catch (Exception e) {
                                        }

                                        try {
                                            billingData.put("country", "" + billing.getString("country"));
                                        } catch (Exception e) {
                                        }

                                        // Email, phone and mobile share this try. Phone has an
                                        // inner try of its own and mobile does not, so a missing
                                        // mobile is left out of the map. A missing email is also
                                        // handled by the else branch, not by the catch.
                                        try {
                                            if (billing.has("email")) {
                                                billingData.put("email", "" + billing.getString("email"));
                                            } else {
                                                billingData.put("", "***");
                                            }

                                            try {
                                                billingData.put("phone", "" + billing.getString("phone"));
                                            } catch (Exception e) {
                                            }
                                            billingData.put("mobile", "" + billing.getString("mobile"));
                                        } catch (Exception e) {
                                        }

                                        // Each view reads its key back from the map. A key that
                                        // was skipped yields null, which TextView shows as empty
                                        // text.
                                        tvState.setText(billingData.get("state"));
                                        tvCity.setText(billingData.get("city"));
                                        tvAddress.setText(billingData.get("address_1"));
                                        tvPostalCode.setText(billingData.get("postcode"));
                                        tvMobile.setText(billingData.get("mobile"));
                                        tvTel.setText(billingData.get("phone"));
                                    }
                                }
                                // check if data has shipping
                                else if (addresses.has("shipping")) {
                                    // make layout enabled
                                    layout_no_address.setVisibility(View.GONE);
                                    layout_send_buy.setVisibility(View.VISIBLE);

                                    // assign variables & set session
                                    session.setAddressValue("true");
                                    JSONObject shipping = addresses.getJSONObject("shipping");
                                    session.setAddressTypeBilling("shipping");

                                    // Without address_1 the shipping map stays empty, so the check
                                    // after this block switches to the no-address layout.
                                    if (shipping.has("address_1")) {
                                        // make layout enabled
                                        layout_ok_address.setVisibility(View.VISIBLE);

                                        // assign data
                                        shippingData.clear();
                                        try {
                                            shippingData.put("first_name", shipping.getString("first_name"));
                                        } catch (Exception e) {
                                        }

                                        try {
                                            shippingData.put("last_name", shipping.getString("last_name"));
                                        } catch (Exception e) {
                                        }

                                        try {
                                            shippingData.put("company", shipping.getString("company"));
                                        } catch (Exception e) {
                                        }

                                        try {
                                            shippingData.put("address_1", shipping.getString("address_1"));
                                        } catch (Exception e) {
                                        }

                                        try {
                                            shippingData.put("city", shipping.getString("city"));
                                        } catch (Exception e) {
                                        }

                                        // As in the billing switch, a missing state throws to the
                                        // catch below, and unlisted codes, THR among them, take
                                        // the default entry.
                                        switch (shipping.getString("state")) {
                                            case "ADL":
                                                shippingData.put("state", "اردبیل");
                                                break;
                                            case "WAZ":
                                                shippingData.put("state", "آذربایجان غربی");
                                                break;
                                            case "EAZ":
                                                shippingData.put("state", "آذربایجان شرقی");
                                                break;
                                            case "BHR":
                                                shippingData.put("state", "بوشهر");
                                                break;
                                            case "CHB":
                                                shippingData.put("state", "چهارمحال بختیاری");
                                                break;
                                            case "FRS":
                                                shippingData.put("state", "فارس");
                                                break;
                                            case "ESF":
                                                shippingData.put("state", "اصفهان");
                                                break;
                                            case "GIL":
                                                shippingData.put("state", "گیلان");
                                                break;
                                            case "GLS":
                                                shippingData.put("state", "گلستان");
                                                break;
                                            case "HDN":
                                                shippingData.put("state", "همدان");
                                                break;
                                            case "HRZ":
                                                shippingData.put("state", "هرمزگان");
                                                break;
                                            case "ILM":
                                                shippingData.put("state", "ایلام");
                                                break;
                                            case "YZD":
                                                shippingData.put("state", "یزد");
                                                break;
                                            case "KBD":
                                                shippingData.put("state", "کهگیلویه و بویراحمد");
                                                break;
                                            case "KRD":
                                                shippingData.put("state", "کردستان");
                                                break;
                                            case "KRN":
                                                shippingData.put("state", "کرمان");
                                                break;
                                            case "KRH":
                                                shippingData.put("state", "کرمانشاه");
                                                break;
                                            case "LRS":
                                                shippingData.put("state", "لرستان");
                                                break;
                                            case "KHZ":
                                                shippingData.put("state", "خوزستان");
                                                break;
                                            case "ZJN":
                                                shippingData.put("state", "زنجان");
                                                break;
                                            case "SMN":
                                                shippingData.put("state", "سمنان");
                                                break;
                                            case "SBN":
                                                shippingData.put("state", "سیستان و بلوچستان");
                                                break;
                                            case "ABZ":
                                                shippingData.put("state", "البرز");
                                                break;
                                            case "RKH":
                                                shippingData.put("state", "خراسان رضوی");
                                                break;
                                            case "SKH":
                                                shippingData.put("state", "خراسان جنوبی");
                                                break;
                                            case "NKH":
                                                shippingData.put("state", "خراسان شمالی");
                                                break;
                                            case "MZN":
                                                shippingData.put("state", "مازندران");
                                                break;
                                            case "MKZ":
                                                shippingData.put("state", "مرکزی");
                                                break;
                                            case "QHM":
                                                shippingData.put("state", "قم");
                                                break;
                                            case "GZN":
                                                shippingData.put("state", "قزوین");
                                                break;
                                            default:
                                                shippingData.put("state", "تهران ");
                                                break;
                                        }

                                        try {
                                            shippingData.put("postcode", shipping.getString("postcode"));
                                        } catch (Exception e) {
                                        }

                                        try {
                                            shippingData.put("country", shipping.getString("country"));
                                        } catch (Exception e) {
                                        }

                                        try {
                                            shippingData.put("phone", shipping.getString("phone"));
                                        } catch (Exception e) {
                                        }
                                        try {
                                            shippingData.put("mobile", shipping.getString("mobile"));
                                        } catch (Exception e) {
                                        }


                                        tvState.setText(shippingData.get("state"));
                                        tvCity.setText(shippingData.get("city"));
                                        tvAddress.setText(shippingData.get("address_1"));
                                        tvPostalCode.setText(shippingData.get("postcode"));
                                        tvMobile.setText(shippingData.get("mobile"));
                                        tvTel.setText(shippingData.get("phone"));
                                    }
                                }
                            }

                            else if (session.getCheckedAddress().equals("1")) {
                                // check if data has shipping
                                if (addresses.has("shipping")) {
                                    // make layout enabled
                                    layout_no_address.setVisibility(View.GONE);
                                    layout_send_buy.setVisibility(View.VISIBLE);

                                    // assign variables & set session
                                    session.setAddressValue("true");
                                    JSONObject shipping = addresses.getJSONObject("shipping");
                                    session.setAddressTypeBilling("shipping");

                                    if (shipping.has("address_1")) {
                                        // make layout enabled
                                        layout_ok_address.setVisibility(View.VISIBLE);

                                        // assign data
                                        shippingData.clear();
                                        shippingData.put("first_name", shipping.getString("first_name"));
                                        shippingData.put("last_name", shipping.getString("last_name"));
                                        shippingData.put("company", shipping.getString("company"));
                                        shippingData.put("address_1", shipping.getString("address_1"));
                                        shippingData.put("city", shipping.getString("city"));

                                        switch (shipping.getString("state")) {
                                            case "THR":
                                                shippingData.put("state", "تهران ");
                                                break;
                                            case "ADL":
                                                shippingData.put("state", "اردبیل");
                                                break;
                                            case "WAZ":
                                                shippingData.put("state", "آذربایجان غربی");
                                                break;
                                            case "EAZ":
                                                shippingData.put("state", "آذربایجان شرقی");
                                                break;
                                            case "BHR":
                                                shippingData.put("state", "بوشهر");
                                                break;
                                            case "CHB":
                                                shippingData.put("state", "چهارمحال بختیاری");
                                                break;
                                            case "FRS":
                                                shippingData.put("state", "فارس");
                                                break;
                                            case "ESF":
                                                shippingData.put("state", "اصفهان");
                                                break;
                                            case "GIL":
                                                shippingData.put("state", "گیلان");
                                                break;
                                            case "GLS":
                                                shippingData.put("state", "گلستان");
                                                break;
                                            case "HDN":
                                                shippingData.put("state", "همدان");
                                                break;
                                            case "HRZ":
                                                shippingData.put("state", "هرمزگان");
                                                break;
                                            case "ILM":
                                                shippingData.put("state", "ایلام");
                                                break;
                                            case "YZD":
                                                shippingData.put("state", "یزد");
                                                break;
                                            case "KBD":
                                                shippingData.put("state", "کهگیلویه و بویراحمد");
                                                break;
                                            case "KRD":
                                                shippingData.put("state", "کردستان");
                                                break;
                                            case "KRN":
                                                shippingData.put("state", "کرمان");
                                                break;
                                            case "KRH":
                                                shippingData.put("state", "کرمانشاه");
                                                break;
                                            case "LRS":
                                                shippingData.put("state", "لرستان");
                                                break;
                                            case "KHZ":
                                                shippingData.put("state", "خوزستان");
                                                break;
                                            case "ZJN":
                                                shippingData.put("state", "زنجان");
                                                break;
                                            case "SMN":
                                                shippingData.put("state", "سمنان");
                                                break;
                                            case "SBN":
                                                shippingData.put("state", "سیستان و بلوچستان");
                                                break;
                                            case "ABZ":
                                                shippingData.put("state", "البرز");
                                                break;
                                            case "RKH":
                                                shippingData.put("state", "خراسان رضوی");
                                                break;
                                            case "SKH":
                                                shippingData.put("state", "خراسان جنوبی");
                                                break;
                                            case "NKH":
                                                shippingData.put("state", "خراسان شمالی");
                                                break;
                                            case "MZN":
                                                shippingData.put("state", "مازندران");
                                                break;
                                            case "MKZ":
                                                shippingData.put("state", "مرکزی");
                                                break;
                                            case "QHM":
                                                shippingData.put("state", "قم");
                                                break;
                                            case "GZN":
                                                shippingData.put("state", "قزوین");
                                                break;
                                            default:
                                                shippingData.put("state", "تهران");
                                                break;
                                        }
                                        try {
                                            shippingData.put("postcode", shipping.getString("postcode"));
                                        } catch (Exception e) {
                                        }
                                        try {
                                            shippingData.put("country", shipping.getString("country"));
                                        } catch (Exception e) {
                                        }
                                        try {
                                            shippingData.put("phone", shipping.getString("phone"));
                                        } catch (Exception e) {
                                        }
                                        try {
                                            shippingData.put("mobile", shipping.getString("mobile"));
                                        } catch (Exception e) {
                                        }

                                        tvState.setText(shippingData.get("state"));
                                        tvCity.setText(shippingData.get("city"));
                                        tvAddress.setText(shippingData.get("address_1"));
                                        tvPostalCode.setText(shippingData.get("postcode"));
                                        tvMobile.setText(shippingData.get("mobile"));
                                        tvTel.setText(shippingData.get("phone"));
                                    }
                                }
                            }

                            else {
                                // show the no address layout
                                layout_ok_address.setVisibility(View.GONE);
                                layout_no_address.setVisibility(View.VISIBLE);
                                layout_send_buy.setVisibility(View.GONE);

                                // assign session address value
                                session.setAddressValue("false");
                            }
                        } catch (Exception e) {
                            // Swallows parse errors in the address part so that the shipping
                            // methods below still load. The text views keep whatever they showed
                            // before.
                            e.printStackTrace();
                        }

                        // no address data was read
                        if (billingData.size() < 1 && shippingData.size() < 1) {
                            // show the no address layout
                            layout_ok_address.setVisibility(View.GONE);
                            layout_no_address.setVisibility(View.VISIBLE);
                            layout_send_buy.setVisibility(View.GONE);

                            // assign session address value
                            session.setAddressValue("false");
                        }

                        // assign method
                        JSONArray shippingMethods = data.getJSONArray("shippingMethods");
                        dataModelList.clear();

                        // Methods are listed only when a map holds at least two entries. A map
                        // with exactly one entry passes the empty check above, yet lists no
                        // methods.
                        if (billingData.size() > 1 || shippingData.size() > 1) {
                            for (int i = 0; i < shippingMethods.length(); i++) {
                                // assign variable
                                JSONObject dataIterable = shippingMethods.getJSONObject(i);
                                dataRow = new SendTypeDataModel();

                                // Each method object must carry id, method_id, label and cost. A
                                // missing key throws to the outer catch, which skips the recycler
                                // update below and shows the toast.
                                dataRow.setId(dataIterable.getString("id"));
                                dataRow.setMethod_id(dataIterable.getString("method_id"));
                                // the first method is the default send type
                                if (i == 0 && session.getSendBuyType().length() < 1) {
                                    session.setSendBuyType("" + dataIterable.getString("method_id"));
                                    sendBuyType = session.getSendBuyType();
                                }
                                dataRow.setLabel(dataIterable.getString("label"));
                                dataRow.setCost(dataIterable.getString("cost"));

                                dataModelList.add(dataRow);
                            }
                        }
                    }

                    // This also runs when status is false. In that case dataModelList was not
                    // cleared, so the methods of the previous reply are shown again. A new adapter
                    // is built for every reply rather than reusing the old one.
                    recyclerView = rootView.findViewById(R.id.recycler_view_send_type);

                    mAdapter = new SendTypeAdapter(getActivity(), dataModelList);
                    recyclerView.setAdapter(mAdapter);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    mAdapter.notifyDataSetChanged();

                    // The content is revealed only here, after a reply has been parsed. Both error
                    // paths leave it hidden.
                    progress_bar.setVisibility(View.GONE);
                    layout_fragment_address.setVisibility(View.VISIBLE);

                    // The maps are cleared once the text views are set, so the size checks for the
                    // next reply start from empty. The text views keep showing these values.
                    billingData.clear();
                    shippingData.clear();
                } else {
                    // Null result means the request or the read threw. The spinner is hidden, a
                    // short toast is shown, and the content layout stays hidden.
                    progress_bar.setVisibility(View.GONE);
                    Toast.makeText(getContext(), "خطا در ارتباط با سرور", Toast.LENGTH_SHORT).show();
                }
            }catch (Exception e){
                // Catches parse errors outside the address block, such as a reply that is not JSON
                // or a missing "status", "data" or "shippingMethods". The reaction is the same as
                // for a null result.
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(getContext(), "خطا در ارتباط با سرور", Toast.LENGTH_SHORT).show();
            }
        }

    }
}
