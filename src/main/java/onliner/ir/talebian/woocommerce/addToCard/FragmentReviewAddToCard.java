/*
 * Fetches the order review every time the fragment resumes and fills a cart list plus four total
 * lines. onCreateView only looks up views. onResume shows the progress bar and starts a
 * ReviewOrder task, whose constructor clears the shared General.asyncStatus flag until
 * onPostExecute sets it again. The reply is trimmed to start at its status key. Each item becomes
 * a ReviewAddToCardDataModel, with variation attributes sorted into colour, image and up to three
 * text slots, and a new adapter is set on the RecyclerView. Errors after the request are
 * swallowed, so no message is shown for them.
 */
package onliner.ir.talebian.woocommerce.addToCard;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import onliner.ir.talebian.woocommerce.addToCard.recyclerReviewAddToCard.ReviewAddToCardAdapter;
import onliner.ir.talebian.woocommerce.addToCard.recyclerReviewAddToCard.ReviewAddToCardDataModel;
import onliner.ir.talebian.woocommerce.sharedprefrence.Session;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Checkout step "بازبینی خرید": sends the shipping method and the address type chosen on the
 * address step (Session sendBuyType, addressTypeBilling) with action reviewOrder, and lists the
 * cart the server sends back with its totals.
 */
public class FragmentReviewAddToCard extends Fragment {

    private Session session;
    private RecyclerView recyclerView;
    private ProgressBar progress_bar;
    private TextView tv_sub_total, tv_shipping, tv_discount, tv_total;
    /**
     * Reused across reloads and cleared before each fill; every adapter set below is given this
     * same list.
     */
    private List<ReviewAddToCardDataModel> dataModelList = new ArrayList<>();
    /**
     * Groups whole numbers in threes using the default locale's separator, so 1250000 prints as
     * 1,250,000 in an English locale. Only longs are passed in, so no fraction ever shows.
     */
    private NumberFormat formatter = new DecimalFormat("###,###,###.###");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_review_add_to_card, container, false);
        session = new Session(getContext());
        recyclerView = rootView.findViewById(R.id.recycler_view);
        progress_bar = rootView.findViewById(R.id.progress_bar);
        tv_sub_total = rootView.findViewById(R.id.tv_review_sub_total);
        tv_shipping = rootView.findViewById(R.id.tv_review_shipping);
        tv_discount = rootView.findViewById(R.id.tv_review_discount);
        tv_total = rootView.findViewById(R.id.tv_review_total);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another checkout step reloads the review with
        // the Session values as they are now.
        progress_bar.setVisibility(View.VISIBLE);
        new ReviewOrder().execute();
    }

    /**
     * Reads the key as text and parses it as a long. A value with a fraction, an empty value or a
     * missing key shows "-" instead. For example, "150000" gives 150,000 followed by
     * General.currency.
     */
    private String price(JSONObject total, String key) {
        try {
            return formatter.format(Long.parseLong(total.getString(key))) + " " + General.currency;
        } catch (Exception e) {
            return "-";
        }
    }

    public class ReviewOrder extends AsyncTask {
        private String result;

        ReviewOrder() {
            // asyncStatus stays false while this task is pending; only onPostExecute sets it back
            // to true.
            General.asyncStatus = false;
        }

        @Override
        protected String doInBackground(Object[] params) {
            try {
                String q = URLEncoder.encode("action", "utf8") + "=" + URLEncoder.encode("reviewOrder", "utf8");
                // The token is the one value sent without the empty-string prefix, so a null token
                // makes URLEncoder throw and the task return null.
                q += "&" + URLEncoder.encode("userToken", "utf8") + "=" + URLEncoder.encode(session.getUserToken(), "utf8");
                q += "&" + URLEncoder.encode("googleID", "utf8") + "=" + URLEncoder.encode("" + session.getUserEmail(), "utf8");
                q += "&" + URLEncoder.encode("shippingMethod", "utf8") + "=" + URLEncoder.encode("" + session.getSendBuyType(), "utf8");
                q += "&" + URLEncoder.encode("addressType", "utf8") + "=" + URLEncoder.encode("" + session.getAddressTypeBilling(), "utf8");
                q += "&" + URLEncoder.encode("master_vendor_id", "utf8") + "=" + URLEncoder.encode("" + General.context.getResources().getString(R.string.master_vendor_id), "utf8");

                URLConnection conn = new URL(General.HOST_ADDRESS).openConnection();
                conn.setDoOutput(true);
                conn.setConnectTimeout(12000);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(q);
                wr.flush();

                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"), 8);
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
                result = "" + sb;
                return result;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            General.asyncStatus = true;
            try {
                progress_bar.setVisibility(View.GONE);
                // A failed request only hides the progress bar. The last list and totals stay on
                // screen and no message is shown.
                if (result == null) {
                    return;
                }
                try {
                    // Drops anything the server printed before the first "status": key. If the key
                    // is missing, the split fails, the empty catch leaves result unchanged, and it
                    // is parsed as it is.
                    result = "{\"status\":" + result.split("\"status\":", 2)[1];
                } catch (Exception e) {
                }
                JSONObject json = new JSONObject(result);
                // A false status also exits without a message.
                if (!json.getBoolean("status")) {
                    return;
                }
                JSONObject data = json.getJSONObject("data");
                JSONArray items = data.getJSONArray("items");
                JSONObject total = data.getJSONObject("total");
                dataModelList.clear();
                // An exception in any item stops the loop and skips the remaining items, the
                // totals and the new adapter.
                for (int i = 0; i < items.length(); i++) {
                    JSONObject a = items.getJSONObject(i);
                    ReviewAddToCardDataModel row = new ReviewAddToCardDataModel();
                    row.setType(a.getString("type"));
                    row.setName(a.getString("name"));
                    row.setEnName(a.getString("en_name"));
                    row.setId(a.getString("id"));
                    row.setQuantity(a.getString("quantity"));
                    row.setProductImage(a.getString("thumbnail"));
                    // Vendor is optional; the store name is set only when a vendor object is
                    // present.
                    if (a.has("vendor")) {
                        row.setVendorName(a.getJSONObject("vendor").getString("store_name"));
                    }
                    // The sale price is used when non-empty, otherwise the regular price. If both
                    // are empty the row shows "0". For example, sale "" and regular "90000" gives
                    // 90,000.
                    String sale = a.getString("sale_price").length() > 0 ? a.getString("sale_price") : a.getString("regular_price");
                    row.setSalePrice(sale.length() > 0 ? formatter.format(Long.parseLong(sale)) : "0");
                    // Only variable products are read for variation_id and the variation array.
                    if (a.getString("type").equals("variable")) {
                        row.setVariationId(a.getString("variation_id"));
                        JSONArray vars = a.getJSONArray("variation");
                        for (int j = 0; j < vars.length(); j++) {
                            JSONObject v = vars.getJSONObject(j);
                            String type = v.getString("type");
                            // Attributes are matched by a substring of their type. A later colour
                            // or image attribute overwrites an earlier one. Text attributes fill
                            // slots 1 to 3 in order, and any beyond the third are dropped. The
                            // length checks need the model's text tax getters to return non-null
                            // for an empty slot.
                            if (type.contains("color")) {
                                row.setColorName(v.getString("name"));
                                row.setColorOption(v.getString("option"));
                                row.setColorValue(v.getString("value"));
                            } else if (type.contains("image")) {
                                row.setImageTax(v.getString("tax"));
                                row.setImageName(v.getString("name"));
                                row.setImageOption(v.getString("option"));
                                row.setImageValue(v.getString("value"));
                            } else if (type.contains("text") && row.getTextTax1().length() < 1) {
                                row.setTextTax1(v.getString("tax"));
                                row.setTextName1(v.getString("name"));
                                row.setTextValue1(v.getString("value"));
                            } else if (type.contains("text") && row.getTextTax2().length() < 1) {
                                row.setTextTax2(v.getString("tax"));
                                row.setTextName2(v.getString("name"));
                                row.setTextValue2(v.getString("value"));
                            } else if (type.contains("text") && row.getTextTax3().length() < 1) {
                                row.setTextTax3(v.getString("tax"));
                                row.setTextName3(v.getString("name"));
                                row.setTextValue3(v.getString("value"));
                            }
                        }
                    }
                    dataModelList.add(row);
                }
                // Each total goes through price separately, so one bad value shows "-" without
                // stopping the others.
                tv_sub_total.setText(price(total, "subtotal"));
                tv_shipping.setText(price(total, "shipping_total"));
                tv_discount.setText(price(total, "discount_total"));
                tv_total.setText(price(total, "total"));

                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                // A new adapter over the refilled list replaces the previous one on each
                // successful reload.
                recyclerView.setAdapter(new ReviewAddToCardAdapter(getActivity(), dataModelList));
            } catch (Exception e) {
            }
        }
    }
}
