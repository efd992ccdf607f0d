/*
 * Runs the payment step of checkout. On each resume it posts a paymentMethod request to
 * General.HOST_ADDRESS, then fills up to six payment-method rows and four price totals from the
 * JSON reply, keeping the method ids in idPay. Tapping a row highlights it through
 * changeBackgroundBanks and copies the matching id into ActivityInformation.paymentMethodId, so
 * the rows must be loaded before they are tapped. The coupon switch and the submit button start
 * ApplyCoupon or RemoveCoupon, which post to the same host and rewrite the totals from their
 * reply. All three AsyncTask inner classes share the fragment's views and Session, set
 * General.asyncStatus to false when built and back to true in onPostExecute.
 */
package onliner.ir.talebian.woocommerce.addToCard;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import onliner.ir.talebian.woocommerce.General;
import onliner.ir.talebian.woocommerce.R;
import onliner.ir.talebian.woocommerce.addToCard.recyclerPayment.PaymentDataModel;
import onliner.ir.talebian.woocommerce.sharedprefrence.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The views are bound in onCreateView and read later by the inner tasks' onPostExecute, so the
 * tasks depend on the view having been created first.
 */
public class FragmentPay extends Fragment {
    private View rootView;
    private LinearLayout layoutDiscount, layoutPays, layout_pays_item, layout_prices;
    private AutoCompleteTextView et_submit_coupon;
    private LinearLayout bank1, bank2, bank3, bank4, bank5, bank6;
    private TextView tvText1, tvText2, tvText3, tvText4, tvText5, tvText6, tv_pay_sub_total, tv_pay_shipping, tv_pay_discount,
            tv_pay_total, submit_discount_code;
    private ImageView ivImage1, ivImage2, ivImage3, ivImage4, ivImage5, ivImage6;
    private PaymentDataModel dataRow;
    private ListView recyclerView;
    private List<PaymentDataModel> array_PaymentDataModel = new ArrayList<>();
    private List<PaymentDataModel> dataModelList = new ArrayList<>();
    private RadioButton payBank, payPlace;
    private RadioGroup radioGroupPays;
    /**
     * Index i holds the id of entry i of the server's paymentMethods array, and the bankN click
     * handlers read index N-1, so the append order in RunPaymentJson is what links a row to its
     * id.
     */
    private List<String> idPay = new ArrayList<>();
    private List<String> titlePay = new ArrayList<>();
    private List<String> descriptionPay = new ArrayList<>();
    private List<String> iconPay = new ArrayList<>();
    private String paymentType = "";
    private Session session;
    private Switch discount;

    private ProgressBar progress_bar_pay, progress_bar_coupon, progress_bar_prices;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_pay, container, false);
        // One Session serves the whole fragment: the inner tasks read the user token and email
        // from it, and the progress bar tint comes from it.
        session = new Session(getContext());
        discount = (Switch) rootView.findViewById(R.id.switch_discount);

        progress_bar_pay = rootView.findViewById(R.id.progress_bar_pay);
        progress_bar_prices = rootView.findViewById(R.id.progress_bar_prices);
        progress_bar_coupon = rootView.findViewById(R.id.progress_bar_coupon);
        // setIndeterminateTintList exists only from API 21, so older devices keep the default
        // spinner color. The session value is prefixed with "#", so it must be a hex color such as
        // "3F51B5", or Color.parseColor throws IllegalArgumentException and onCreateView fails.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progress_bar_pay.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor("#" + session.getStatusBarBg())));
            progress_bar_coupon.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor("#" + session.getStatusBarBg())));
            progress_bar_prices.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor("#" + session.getStatusBarBg())));
        }
        layoutDiscount = (LinearLayout) rootView.findViewById(R.id.layout_discount);
        layoutPays = (LinearLayout) rootView.findViewById(R.id.layout_pays);
        layout_pays_item = rootView.findViewById(R.id.layout_pays_item);
        layout_prices = rootView.findViewById(R.id.layout_prices);
        et_submit_coupon = (AutoCompleteTextView) rootView.findViewById(R.id.et_submit_coupon);
        bank1 = (LinearLayout) rootView.findViewById(R.id.bank_1);
        bank2 = (LinearLayout) rootView.findViewById(R.id.bank_2);
        bank3 = (LinearLayout) rootView.findViewById(R.id.bank_3);
        bank4 = (LinearLayout) rootView.findViewById(R.id.bank_4);
        bank5 = (LinearLayout) rootView.findViewById(R.id.bank_5);
        bank6 = (LinearLayout) rootView.findViewById(R.id.bank_6);
        tvText1 = (TextView) rootView.findViewById(R.id.tv_pay_1);
        tvText2 = (TextView) rootView.findViewById(R.id.tv_pay_2);
        tvText3 = (TextView) rootView.findViewById(R.id.tv_pay_3);
        tvText4 = (TextView) rootView.findViewById(R.id.tv_pay_4);
        tvText5 = (TextView) rootView.findViewById(R.id.tv_pay_5);
        tvText6 = (TextView) rootView.findViewById(R.id.tv_pay_6);
        tv_pay_sub_total = rootView.findViewById(R.id.tv_pay_sub_total_price);
        tv_pay_shipping = rootView.findViewById(R.id.tv_pay_shipping_total);
        tv_pay_discount = rootView.findViewById(R.id.tv_pay_discount);
        tv_pay_total = rootView.findViewById(R.id.tv_pay_total);
        ivImage1 = (ImageView) rootView.findViewById(R.id.iv_icon_1);
        ivImage2 = (ImageView) rootView.findViewById(R.id.iv_icon_2);
        ivImage3 = (ImageView) rootView.findViewById(R.id.iv_icon_3);
        ivImage4 = (ImageView) rootView.findViewById(R.id.iv_icon_4);
        ivImage5 = (ImageView) rootView.findViewById(R.id.iv_icon_5);
        ivImage6 = (ImageView) rootView.findViewById(R.id.iv_icon_6);
        submit_discount_code = (TextView) rootView.findViewById(R.id.submit_discount_code);


        // Starts a coupon request with whatever the field holds, including an empty string, and
        // leaves validation to the server.
        submit_discount_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String submitCode = et_submit_coupon.getText().toString();
                // The button is hidden while the spinner shows, so a second tap cannot start an
                // overlapping request. ApplyCoupon.onPostExecute swaps them back in its first
                // step, before any parsing, so the button returns even when the request or the
                // parse fails.
                progress_bar_coupon.setVisibility(View.VISIBLE);
                submit_discount_code.setVisibility(View.GONE);
                new ApplyCoupon(submitCode).execute();

            }
        });


        // The payment section is visible from the start, while its inner layout_pays_item and
        // layout_prices are made visible only once RunPaymentJson gets a reply.
        layoutPays.setVisibility(View.VISIBLE);
        // The listener fires only when the checked state actually changes, so setting the same
        // state again sends no request.
        discount.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    layoutDiscount.setVisibility(View.VISIBLE);
                    // The field is cleared each time the coupon box opens, so an old code is never
                    // resubmitted by accident.
                    et_submit_coupon.setText("");
                } else {
                    layoutDiscount.setVisibility(View.GONE);
                    Toast.makeText(getContext(), "کد تخفیف برای شما غیر فعال شد.", Toast.LENGTH_SHORT).show();
                    // The remove request goes out every time the switch is turned off, whether or
                    // not a coupon was applied, and the toast is shown before the server answers.
                    new RemoveCoupon().execute();
                }
            }
        });

        // Row bankN selects index N-1 of idPay. idPay is only filled in
        // RunPaymentJson.onPostExecute, so a row tapped before that reply arrives reads an index
        // that does not exist yet.
        bank1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeBackgroundBanks(1);
                ActivityInformation.paymentMethodId = idPay.get(0);
            }
        });
        bank2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeBackgroundBanks(2);
                ActivityInformation.paymentMethodId = idPay.get(1);
            }
        });
        bank3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeBackgroundBanks(3);
                ActivityInformation.paymentMethodId = idPay.get(2);
            }
        });
        bank4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeBackgroundBanks(4);
                ActivityInformation.paymentMethodId = idPay.get(3);
            }
        });
        bank5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeBackgroundBanks(5);
                ActivityInformation.paymentMethodId = idPay.get(4);
            }
        });
        bank6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeBackgroundBanks(6);
                ActivityInformation.paymentMethodId = idPay.get(5);
            }
        });

        return rootView;
    }


    /**
     * Gives the chosen row the selected background and resets the other five to the default, so
     * exactly one row looks selected. A number outside 1 to 6 matches no case and changes nothing.
     */
    public void changeBackgroundBanks(int bankNumber){
        switch (bankNumber){
            case 1:
                    bank1.setBackgroundResource(R.drawable.select_bank_background);
                    bank2.setBackgroundResource(R.drawable.default_bank_background);
                    bank3.setBackgroundResource(R.drawable.default_bank_background);
                    bank4.setBackgroundResource(R.drawable.default_bank_background);
                    bank5.setBackgroundResource(R.drawable.default_bank_background);
                    bank6.setBackgroundResource(R.drawable.default_bank_background);
                break;
            case 2:
                bank1.setBackgroundResource(R.drawable.default_bank_background);
                bank2.setBackgroundResource(R.drawable.select_bank_background);
                bank3.setBackgroundResource(R.drawable.default_bank_background);
                bank4.setBackgroundResource(R.drawable.default_bank_background);
                bank5.setBackgroundResource(R.drawable.default_bank_background);
                bank6.setBackgroundResource(R.drawable.default_bank_background);
                break;
            case 3:
                bank1.setBackgroundResource(R.drawable.default_bank_background);
                bank2.setBackgroundResource(R.drawable.default_bank_background);
                bank3.setBackgroundResource(R.drawable.select_bank_background);
                bank4.setBackgroundResource(R.drawable.default_bank_background);
                bank5.setBackgroundResource(R.drawable.default_bank_background);
                bank6.setBackgroundResource(R.drawable.default_bank_background);
                break;
            case 4:
                bank1.setBackgroundResource(R.drawable.default_bank_background);
                bank2.setBackgroundResource(R.drawable.default_bank_background);
                bank3.setBackgroundResource(R.drawable.default_bank_background);
                bank4.setBackgroundResource(R.drawable.select_bank_background);
                bank5.setBackgroundResource(R.drawable.default_bank_background);
                bank6.setBackgroundResource(R.drawable.default_bank_background);
                break;
            case 5:
                bank1.setBackgroundResource(R.drawable.default_bank_background);
                bank2.setBackgroundResource(R.drawable.default_bank_background);
                bank3.setBackgroundResource(R.drawable.default_bank_background);
                bank4.setBackgroundResource(R.drawable.default_bank_background);
                bank5.setBackgroundResource(R.drawable.select_bank_background);
                bank6.setBackgroundResource(R.drawable.default_bank_background);
                break;
            case 6:
                bank1.setBackgroundResource(R.drawable.default_bank_background);
                bank2.setBackgroundResource(R.drawable.default_bank_background);
                bank3.setBackgroundResource(R.drawable.default_bank_background);
                bank4.setBackgroundResource(R.drawable.default_bank_background);
                bank5.setBackgroundResource(R.drawable.default_bank_background);
                bank6.setBackgroundResource(R.drawable.select_bank_background);
                break;
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Loads the payment methods and the cart totals for the current user. doInBackground does the
     * HTTP POST off the UI thread, and onPostExecute, on the UI thread, parses the reply and fills
     * the views.
     */
    public class RunPaymentJson extends AsyncTask {
        private String result;
        private String linkcon = General.HOST_ADDRESS;

        /**
         * The totals default to "0", so a key missing from the reply shows as "-", because the
         * display step treats "0" and "null" the same way.
         */
        String txt_subtotal = "0";
        String txt_discount_total = "0";
        String txt_total_tax = "0";
        String txt_shipping_total = "0";
        String txt_total_price = "0";

        RunPaymentJson() {
            // Runs when the task is built, on the thread that creates it, so the flag is already
            // false before execute() queues the background work.
            General.asyncStatus = false;
        }

        @Override
        protected String doInBackground(Object[] objects) {
            try {
                // Building post parameters
                String data = URLEncoder.encode("action", "utf8") + "=" + URLEncoder.encode("paymentMethod", "utf8");
                // The token is passed without the "" prefix, so if getUserToken returns null
                // URLEncoder.encode throws, the catch returns null, and onPostExecute shows the
                // connection-error toast.
                data += "&" + URLEncoder.encode("userToken", "utf8") + "=" + URLEncoder.encode(session.getUserToken(), "utf8");
                // Prefixing "" turns a null email into the text "null" rather than an exception,
                // so the request still goes out.
                data += "&" + URLEncoder.encode("googleID", "utf8") + "=" + URLEncoder.encode("" + session.getUserEmail(), "utf8");
                // Reads the resource through General.context rather than the fragment, so this
                // lookup works even if the fragment is detached while the task runs.
                data += "&" + URLEncoder.encode("master_vendor_id", "utf8") + "=" + URLEncoder.encode("" + General.context.getResources().getString(R.string.master_vendor_id), "utf8");

                URL url = new URL("" + linkcon);
                URLConnection conn = url.openConnection();
                // With setDoOutput(true) an HTTP connection sends a POST. A connect that takes
                // longer than 12000 ms throws, and the catch returns null.
                conn.setDoOutput(true);
                conn.setConnectTimeout(12000);

                // The body is URL-encoded ASCII, so the writer's default charset does not change
                // the bytes sent.
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write("" + data);
                wr.flush();

                // The response is decoded as UTF-8 with an 8-char buffer. readLine drops line
                // breaks, so the body is joined into one line before parsing.
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();

                // onPostExecute reads this field, not the returned value. On any exception it
                // stays null, and the post step stops the spinners and says so.
                result = "" + sb;
                return sb.toString();
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            try {
                // The flag is set back before any parsing, so a parse failure cannot leave it
                // false.
                General.asyncStatus = true;
                if (result != null) {
                    // Drop anything the server printed before the JSON body
                    try {
                        // The server may print text before the JSON, so everything up to the first
                        // "status": marker is cut and the object opening is put back. Example:
                        // notice{"status":true,"data":{}} becomes {"status":true,"data":{}}. With
                        // no marker, split yields one element, the index throws, and result is
                        // left as it was.
                        result = "{\"status\":" + result.split("\"status\":", 2)[1];
                    } catch (Exception ex){}
                    // The spinners are hidden and the content layouts shown before the JSON is
                    // parsed, so they switch over even when the parse fails and the views keep
                    // their layout values.
                    progress_bar_pay.setVisibility(View.GONE);
                    progress_bar_prices.setVisibility(View.GONE);
                    layout_pays_item.setVisibility(View.VISIBLE);
                    layout_prices.setVisibility(View.VISIBLE);
                    try {
                        JSONObject jsonObject = new JSONObject(result);

                        // When status is false nothing is filled in: the totals and rows keep
                        // their layout values and no message is shown.
                        if (jsonObject.getBoolean("status")) {
                            JSONObject jsonData = jsonObject.getJSONObject("data");
                            JSONObject jsonObject_total = jsonData.getJSONObject("total");

                            // getJSONArray throws JSONException if paymentMethods is absent, which
                            // ends this block at the JSONException catch before any totals or rows
                            // are set.
                            JSONArray arrayPayments = jsonData.getJSONArray("paymentMethods");



                            // Each total is read in its own try, so one missing key keeps only
                            // that field at "0" while the rest still load. total_tax is read but
                            // not shown anywhere below.
                            try {
                                txt_subtotal = "" + jsonObject_total.getString("subtotal");
                            } catch (Exception ex) {

                            }

                            try {
                                txt_discount_total = "" + jsonObject_total.getString("discount_total");
                            } catch (Exception ex) {

                            }

                            try {
                                txt_total_tax = "" + jsonObject_total.getString("total_tax");
                            } catch (Exception ex) {

                            }

                            try {
                                txt_shipping_total = "" + jsonObject_total.getString("shipping_total");
                            } catch (Exception ex) {

                            }

                            try {
                                txt_total_price = "" + jsonObject_total.getString("total");
                            } catch (Exception ex) {

                            }

                            // The pattern groups digits in threes. In an English locale, 1250000
                            // formats as "1,250,000". The grouping separator follows the device
                            // locale.
                            final NumberFormat formatter = new DecimalFormat("###,###,###.###");
                            // onPostExecute already runs on the UI thread, so the runnable is only
                            // posted to that thread's queue. If the fragment is detached,
                            // getActivity() returns null and the outer catch swallows the
                            // exception, which also skips the payment rows below.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // "0", or any text containing "null", shows "-". Otherwise
                                        // the value must parse as a whole number: "1250000" shows
                                        // "1,250,000", while "1250.5" throws
                                        // NumberFormatException, which is caught and leaves the
                                        // view unchanged. The other three totals follow the same
                                        // rule.
                                        if (txt_subtotal.contains("null") || txt_subtotal.equals("0"))
                                            tv_pay_sub_total.setText("-");
                                        else
                                            tv_pay_sub_total.setText(formatter.format(Long.parseLong(txt_subtotal)));
                                    } catch (Exception ex) {

                                    }

                                    try {
                                        if (txt_shipping_total.contains("null") || txt_shipping_total.equals("0"))
                                            tv_pay_shipping.setText("-");
                                        else
                                            tv_pay_shipping.setText(formatter.format(Long.parseLong(txt_shipping_total)));
                                    } catch (Exception ex) {

                                    }


                                    try {
                                        if (txt_discount_total.contains("null") || txt_discount_total.equals("0"))
                                            tv_pay_discount.setText("-");
                                        else
                                            tv_pay_discount.setText(formatter.format(Long.parseLong(txt_discount_total)));
                                    } catch (Exception ex) {

                                    }


                                    try {
                                        if (txt_total_price.contains("null") || txt_total_price.equals("0"))
                                            tv_pay_total.setText("-");
                                        else
                                            tv_pay_total.setText(formatter.format(Long.parseLong(txt_total_price)));
                                    } catch (Exception ex) {

                                    }
                                }
                            });

                            String title = "",icon = "";
                            // Every entry is walked, but only the first six (i from 0 to 5) reach
                            // a row. Later entries are still appended to idPay and the other
                            // lists, yet no row exists to select them.
                            for (int i = 0; i < arrayPayments.length(); i++) {
                                final JSONObject jsonRows = arrayPayments.getJSONObject(i);
                                icon = "" + jsonRows.getString("icon");
                                title = "" + jsonRows.getString("title");
                                if (i == 0) {
                                    // An empty title leaves the row's visibility as the layout
                                    // sets it, but the empty text is still written. The same rule
                                    // applies to rows 2 to 6.
                                    if (title.length() > 0)
                                        bank1.setVisibility(View.VISIBLE);
                                    tvText1.setText(title);
                                    // Glide is called only for icon strings longer than one
                                    // character. While loading it shows no_pic_onliner, and on
                                    // failure booked_circle. It loads through General.context, so
                                    // the request is not tied to this fragment's lifecycle.
                                    if (icon.length() > 1) {
                                        Glide.with(General.context)
                                                .load(icon)
                                                .apply(new RequestOptions().placeholder(R.drawable.no_pic_onliner).error(R.drawable.booked_circle))
                                                .into(ivImage1);
                                    }

                                } else if (i == 1) {
                                    if (title.length() > 0)
                                        bank2.setVisibility(View.VISIBLE);
                                    tvText2.setText(title);
                                    if (icon.length() > 1) {
                                        Glide.with(General.context)
                                                .load(icon)
                                                .apply(new RequestOptions().placeholder(R.drawable.no_pic_onliner).error(R.drawable.booked_circle))
                                                .into(ivImage2);
                                    }

                                } else if (i == 2) {
                                    if (title.length() > 0)
                                        bank3.setVisibility(View.VISIBLE);
                                    tvText3.setText(title);
                                    if (icon.length() > 1) {
                                        Glide.with(General.context)
                                                .load(icon)
                                                .apply(new RequestOptions().placeholder(R.drawable.no_pic_onliner).error(R.drawable.booked_circle))
                                                .into(ivImage3);
                                    }

                                } else if (i == 3) {
                                    if (title.length() > 0)
                                        bank4.setVisibility(View.VISIBLE);
                                    tvText4.setText(title);
                                    if (icon.length() > 1) {
                                        Glide.with(General.context)
                                                .load(icon)
                                                .apply(new RequestOptions().placeholder(R.drawable.no_pic_onliner).error(R.drawable.booked_circle))
                                                .into(ivImage4);
                                    }

                                } else if (i == 4) {
                                    if (title.length() > 0)
                                        bank5.setVisibility(View.VISIBLE);
                                    tvText5.setText(title);
                                    if (icon.length() > 1) {
                                        Glide.with(General.context)
                                                .load(icon)
                                                .apply(new RequestOptions().placeholder(R.drawable.no_pic_onliner).error(R.drawable.booked_circle))
                                                .into(ivImage5);
                                    }

                                }else if (i == 5) {
                                    if (title.length() > 0)
                                        bank6.setVisibility(View.VISIBLE);
                                    tvText6.setText(title);
                                    if (icon.length() > 1) {
                                        Glide.with(General.context)
                                                .load(icon)
                                                .apply(new RequestOptions().placeholder(R.drawable.no_pic_onliner).error(R.drawable.booked_circle))
                                                .into(ivImage6);
                                    }

                                }
                                // The four lists grow together in array order, which keeps idPay's
                                // index i aligned with row i+1. getString throws if id, title,
                                // description or icon is missing, ending the loop, so that entry
                                // and all later ones are not recorded.
                                idPay.add(jsonRows.getString("id"));
                                titlePay.add(jsonRows.getString("title"));
                                descriptionPay.add(jsonRows.getString("description"));
                                iconPay.add(jsonRows.getString("icon"));
                            }

                        }
                    } catch (JSONException e) {
                    }
                } else {
                    // The null branch covers every doInBackground failure (bad token, timeout, I/O
                    // error), and the layouts stay hidden.
                    progress_bar_pay.setVisibility(View.GONE);
                    progress_bar_prices.setVisibility(View.GONE);
                    Toast.makeText(getContext(), "خطا در ارتباط با سرور", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) { }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // A new request is sent every time the fragment resumes, including on its first display,
        // so the rows and totals refresh after returning from another screen.
        new RunPaymentJson().execute();
    }


    /**
     * Sends the entered coupon code and, on success, redraws the four totals from the server's
     * recalculated amounts. On failure it shows the server's message.
     */
    public class ApplyCoupon extends AsyncTask {
        private String result, nameVET, familyET, addressET, phoneET, phoneSabet, deviceId;
        private String linkcon = General.HOST_ADDRESS;
        String couponCode;

        ApplyCoupon(String couponCode) {
            this.couponCode = couponCode;
            General.asyncStatus = false;
        }

        @Override
        protected String doInBackground(Object[] objects) {
            try {
                // Building post parameters
                String data = URLEncoder.encode("action", "utf8") + "=" + URLEncoder.encode("applyCoupon", "utf8");
                data += "&" + URLEncoder.encode("userToken", "utf8") + "=" + URLEncoder.encode(session.getUserToken(), "utf8");

                // The "" prefix turns a null code into the text "null". The code is URL-encoded,
                // so spaces and symbols in it reach the server intact.
                data += "&" + URLEncoder.encode("couponCode", "utf8") + "=" + URLEncoder.encode("" + couponCode, "utf8");

                data += "&" + URLEncoder.encode("googleID", "utf8") + "=" + URLEncoder.encode("" + session.getUserEmail(), "utf8");
                data += "&" + URLEncoder.encode("master_vendor_id", "utf8") + "=" + URLEncoder.encode("" + General.context.getResources().getString(R.string.master_vendor_id), "utf8");

                URL url = new URL("" + linkcon);
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                conn.setConnectTimeout(12000);

                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write("" + data);
                wr.flush();

                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();

                result = "" + sb;
                return sb.toString();
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            try {
                // This runs in its own try, before the result is checked, so the submit button
                // comes back whether the request failed, returned null or sent back bad JSON.
                progress_bar_coupon.setVisibility(View.GONE);
                submit_discount_code.setVisibility(View.VISIBLE);
            } catch (Exception ex){}
            try {
                General.asyncStatus = true;
                if (result != null) {
                    // Drop anything the server printed before the JSON body
                    try {
                        // Uses the same cut-before-"status": step as RunPaymentJson, so a body
                        // with leading text still parses.
                        result = "{\"status\":" + result.split("\"status\":", 2)[1];
                    } catch (Exception ex){}
                    try {
                        JSONObject jsonObject = new JSONObject(result);

                        if (jsonObject.getBoolean("status")) {
                            JSONObject jsonData = jsonObject.getJSONObject("data");

                            String message = jsonData.getString("message");

                            JSONObject jsonData_total = jsonData.getJSONObject("total");

                            // Unlike RunPaymentJson, these reads are not guarded one by one: any
                            // missing total key throws JSONException, and none of the four views
                            // is updated.
                            String txt_subtotal = "" + jsonData_total.getString("subtotal");
                            String txt_discount_total = "" + jsonData_total.getString("discount_total");
                            String txt_total_tax = "" + jsonData_total.getString("total_tax");
                            String txt_shipping_total = "" + jsonData_total.getString("shipping_total");
                            String txt_total_price = "" + jsonData_total.getString("total");



                            final NumberFormat formatter = new DecimalFormat("###,###,###.###");

                            // The four setText calls share one try, in the order subtotal,
                            // shipping, discount, total. If "1250.5" arrives as shipping,
                            // parseLong throws after the subtotal is set, and discount and total
                            // keep their old text. A "0" here shows "0", not "-".
                            try {
                                tv_pay_sub_total.setText(formatter.format(Long.parseLong(txt_subtotal)));
                                tv_pay_shipping.setText(formatter.format(Long.parseLong(txt_shipping_total)));
                                tv_pay_discount.setText(formatter.format(Long.parseLong(txt_discount_total)));
                                tv_pay_total.setText(formatter.format(Long.parseLong(txt_total_price)));
                            } catch (Exception ex){
                            }

                        } else {
                            // On failure the server's data.message is shown as a long toast via
                            // General.context. If data or message is missing, the JSONException is
                            // caught and nothing is shown.
                            String message = "";
                            JSONObject jsonData = jsonObject.getJSONObject("data");
                            message = jsonData.getString("message");
                            Toast.makeText(General.context, "" + message, Toast.LENGTH_LONG).show();
                        }

                    } catch (JSONException e) {
                    }
                }
            } catch (Exception ex) { }
        }
    }


    /**
     * Asks the server to drop the applied coupon and, on success, redraws the totals. It is
     * started when the discount switch is turned off.
     */
    public class RemoveCoupon extends AsyncTask {
        private String result, nameVET, familyET, addressET, phoneET, phoneSabet, deviceId;
        private String linkcon = General.HOST_ADDRESS;

        /**
         * Clears the shared flag at construction, as the other two tasks do, and onPostExecute
         * sets it back.
         */
        RemoveCoupon() {
            General.asyncStatus = false;
        }

        @Override
        protected String doInBackground(Object[] objects) {
            try {
                // Building post parameters
                String data = URLEncoder.encode("action", "utf8") + "=" + URLEncoder.encode("removeCoupon", "utf8");
                data += "&" + URLEncoder.encode("userToken", "utf8") + "=" + URLEncoder.encode(session.getUserToken(), "utf8");

                data += "&" + URLEncoder.encode("googleID", "utf8") + "=" + URLEncoder.encode("" + session.getUserEmail(), "utf8");
                data += "&" + URLEncoder.encode("master_vendor_id", "utf8") + "=" + URLEncoder.encode("" + General.context.getResources().getString(R.string.master_vendor_id), "utf8");

                URL url = new URL("" + linkcon);
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                conn.setConnectTimeout(12000);

                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write("" + data);
                wr.flush();

                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();

                result = "" + sb;
                return sb.toString();
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            try {
                General.asyncStatus = true;
                if (result != null) {
                    // Drop anything the server printed before the JSON body
                    try {
                        // Uses the same prefix stripping as the other two tasks, so leading output
                        // before the JSON does not block parsing.
                        result = "{\"status\":" + result.split("\"status\":", 2)[1];
                    } catch (Exception ex){}
                    try {
                        JSONObject jsonObject = new JSONObject(result);

                        // When status is false this task shows no message and leaves the totals as
                        // they were.
                        if (jsonObject.getBoolean("status")) {
                            JSONObject jsonData = jsonObject.getJSONObject("data");

                            String message = jsonData.getString("message");

                            JSONObject jsonData_total = jsonData.getJSONObject("total");

                            // As in ApplyCoupon, any missing total key throws JSONException and
                            // skips all four view updates.
                            String txt_subtotal = "" + jsonData_total.getString("subtotal");
                            String txt_discount_total = "" + jsonData_total.getString("discount_total");
                            String txt_total_tax = "" + jsonData_total.getString("total_tax");
                            String txt_shipping_total = "" + jsonData_total.getString("shipping_total");
                            String txt_total_price = "" + jsonData_total.getString("total");



                            final NumberFormat formatter = new DecimalFormat("###,###,###.###");


                            // Unlike the other two tasks, these totals are shown as the server's
                            // raw text followed by a space and General.currency, with no digit
                            // grouping. For example, "1250000" is shown as "1250000 " plus the
                            // currency text, and a "0" stays "0" rather than "-".
                            tv_pay_sub_total.setText(txt_subtotal + " " + General.currency);
                            tv_pay_shipping.setText(txt_shipping_total + " " + General.currency);
                            tv_pay_discount.setText(txt_discount_total + " " + General.currency);
                            tv_pay_total.setText(txt_total_price + " " + General.currency);

                        }

                    } catch (JSONException e) {
                    }
                }
            } catch (Exception ex) { }
        }
    }
}
