/*
 * Turns the order-history JSON held in FragmentThree.jsonResult into a flat list of OrderDataModel
 * rows, one per purchased item, and a parallel list of each item's order redirect address.
 * getOrderList walks each order in "data" and each of its items, builds a semicolon-separated
 * record, and stores it together with the order's header string. Only the last item of an order
 * carries the order's total, currency, status, shipping and discount, while earlier items hold
 * "empty" in those five places. Results live in static fields, and dataList is cleared on every
 * call that finds a non-null response.
 */
package onliner.ir.talebian.woocommerce.addToCard.orderShop;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import onliner.ir.talebian.woocommerce.profile.FragmentThree;
import onliner.ir.talebian.woocommerce.sharedprefrence.Session;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static state shared by every caller; getOrderList rebuilds dataList and redirectAddresses in
 * place from FragmentThree.jsonResult.
 */
public class OrderUtil {
    /**
     * Holds one OrderDataModel per order item; index k lines up with redirectAddresses index k
     * because both get one entry for each item in the same step.
     */
    public static List<OrderDataModel> dataList = new ArrayList<>();
    /**
     * Copy of the raw response, read at the start of getOrderList.
     */
    public static String result;
    public static Session session;
    public static String TAG = "AddToCard";
    public static String typeOfRequest="";
    /**
     * Collects "name&option%" pairs for the current variable item; reset after each item is
     * recorded, so pairs never carry into the next item.
     */
    public static String resultVariation ="";
    public static JSONObject vars ;
    /**
     * Download names of the current item, each followed by "→", or "empty" when its files array is
     * empty; resultFilesUrl holds the matching URLs in the same order.
     */
    public static String resultFiles ="";
    public static String resultFilesUrl ="";
    /**
     * Gets the order's "redirect" once per item, so an order with three items adds the same
     * address three times. Cleared only when a non-empty data array arrives.
     */
    public  static ArrayList<String>redirectAddresses = new ArrayList<>();


    public static List<OrderDataModel> getOrderList() {
        String product_id;
        String product_type;
        String product_title;
        String image_url;

        String product_status;
        String product_price;
        String product_currency;

        String list_order;
        // Order headers indexed by order i, so list_item_order.get(i) is always the current
        // order's header; list_item_order_2 holds the current order's item records by index z.
        ArrayList<String> list_item_order = new ArrayList<>();
        ArrayList<String> list_item_order_2 = new ArrayList<>();
        JSONObject jsonObject ;
        result = FragmentThree.jsonResult;
        // With no response, dataList is returned as the previous call left it rather than cleared.
        if (result != null) {


            try {
                dataList.clear();
                jsonObject = new JSONObject(result);
                // A false status shows the empty-list view and returns the list empty, because it
                // was cleared just above.
                if (jsonObject.getBoolean("status")) {

                    JSONArray orders = jsonObject.getJSONArray("data");


                    // An empty order array returns an empty list without clearing
                    // redirectAddresses.
                    if (orders.length() < 1) {
                        FragmentThree.tv_empty_list_tracking.setVisibility(View.VISIBLE);
                        return dataList;
                    }

                    redirectAddresses.clear();

                    for (int i = 0; i < orders.length(); i++) {
                        // Resetting per order means an item with no files key can only inherit
                        // file values from an earlier item of the same order.
                        resultFiles = "";
                        resultFilesUrl = "";

                        JSONObject jObj = orders.getJSONObject(i);


                        // Header example: order_number 17 and created_at C give "17    C", with
                        // four spaces between them; this string starts every record of the order.
                        list_item_order.add(jObj.getString("order_number") + "    " + jObj.getString("created_at"));
                        list_order = list_item_order.get(i);

                        JSONArray items;
                        // Items come from "items" when present, otherwise from "line_items"; with
                        // neither, the order adds no rows and no redirect addresses.
                        if (jObj.has("items")) {
                            items = jObj.getJSONArray("items");
                        }else if (jObj.has("line_items")) {
                            items = jObj.getJSONArray("line_items");
                        }
                        else items = new JSONArray();

                        String redirect = jObj.getString("redirect");

                        for (int z = 0; z < items.length(); z++) {

                            JSONObject object = items.getJSONObject(z);

                            product_id = object.getString("product_id");
                            product_type = object.getString("product_type");
                            product_title = object.getString("title");
                            String quantity = object.getString("quantity");
                            image_url = object.getString("image");

                            // Order-level values are read inside the item loop, so they are
                            // fetched again for every item. Each getString here throws when its
                            // key is absent, which ends the parse through the outer catch and
                            // keeps only the rows added before it.
                            product_status = jObj.getString("status");
                            product_price = jObj.getString("total");
                            jObj.getString("subtotal");
                            jObj.getString("total_line_items_quantity");
                            jObj.getString("total_tax");
                            String product_price_total_shipping = jObj.getString("total_shipping");
                            String product_price_total_discount = jObj.getString("total_discount");
                            product_currency = jObj.getString("currency");
                            jObj.getString("shipping_methods");


                            JSONObject paymentDetails = jObj.getJSONObject("payment_details");
                            paymentDetails.getString("method_id");
                            paymentDetails.getString("method_title");
                            paymentDetails.getString("paid");


                            try {
                                // Example: files named a and b give resultFiles "a→b→", each name
                                // followed by an arrow; resultFilesUrl builds its URLs the same
                                // way.
                                JSONArray file_txt = object.getJSONArray("files");
                                if (file_txt.length()>0) {
                                    resultFiles = "";
                                    resultFilesUrl = "";
                                    for (int inn = 0; inn < file_txt.length(); inn++) {
                                        JSONObject file_jobject = file_txt.getJSONObject(inn);
                                        String file_name_download = file_jobject.getString("download_name");
                                        resultFiles += file_name_download + "→";
                                        String file_url_download = file_jobject.getString("download_url");
                                        resultFilesUrl += file_url_download + "→";
                                    }
                                }
                                else {
                                    resultFiles="empty";
                                    resultFilesUrl="empty";
                                }

                            } catch (Exception e) {
                                // Items without downloadable files keep the previous values
                            }

                            // Record: order;id;type;title;quantity;image;variation;quantity;total;currency;status;shipping;discount
                            if (product_type.equals("variable")) {
                                JSONArray array = object.getJSONArray("attributes");
                                for (int s = 0; s < array.length(); s++) {
                                    JSONObject object1 = array.getJSONObject(s);
                                    // Example: attributes color=red and size=M give
                                    // "color&red%size&M%".
                                    resultVariation += object1.getString("name") + "&" + object1.getString("option") + "%";

                                }

                                // Only the last item of the order carries the order totals.
                                // Example: an order with items Pen then Cap gives Pen a record
                                // ending ";empty;empty;empty;empty;empty" and Cap one ending with
                                // the total, currency, status, shipping and discount.
                                if (z == items.length() - 1) {


                                    list_item_order_2.add(list_item_order.get(i) + ";" + product_id + ";" + product_type + ";" + product_title + ";" + quantity + ";" +
                                            image_url + ";" + resultVariation + ";" + quantity + ";"
                                            + product_price + ";" + product_currency + ";" + product_status + ";" +
                                            product_price_total_shipping + ";" + product_price_total_discount);

                                } else {
                                    list_item_order_2.add(list_item_order.get(i) + ";" + product_id + ";" + product_type + ";" + product_title + ";" + quantity + ";" +
                                            image_url + ";" + resultVariation + ";" + quantity + ";"
                                            + "empty" + ";" + "empty" + ";" + "empty" + ";" + "empty" + ";" + "empty");

                                }
                                resultVariation = "";
                            } else {
                                // Non-variable items put the literal text "null" in the variation
                                // field.
                                if (z == items.length() - 1) {

                                    list_item_order_2.add(list_item_order.get(i) + ";" + product_id + ";" + product_type + ";" + product_title + ";" + quantity + ";" +
                                            image_url + ";null;" + quantity + ";"
                                            + product_price + ";" + product_currency + ";" + product_status + ";" +
                                            product_price_total_shipping + ";" + product_price_total_discount);

                                } else {
                                    list_item_order_2.add(list_item_order.get(i) + ";" + product_id + ";" + product_type + ";" + product_title + ";" + quantity + ";" +
                                            image_url + ";null;" + quantity + ";"
                                            + "empty" + ";" + "empty" + ";" + "empty" + ";" + "empty" + ";" + "empty");
                                }
                                resultVariation = "";
                            }


                            // list_item_order_2 is cleared for each order, so index z refers to
                            // this item: each item adds exactly one record, and every type other
                            // than "variable" is recorded as a simple one.
                            String list_item_order_2_split[] = list_item_order_2.get(z).split(";");


                            if (list_order.equals(list_item_order.get(i))) {
                                // The stored text is the 13 split fields rejoined with ";"
                                // followed by the item's file names and URLs, giving 15 fields;
                                // list_order is passed as the order header.
                                dataList.add(new OrderDataModel(
                                        list_item_order_2_split[0] + ";" + list_item_order_2_split[1] + ";"
                                                + list_item_order_2_split[2] + ";" + list_item_order_2_split[3] + ";" +
                                                list_item_order_2_split[4] + ";" + list_item_order_2_split[5] + ";" +
                                                list_item_order_2_split[6] + ";" + list_item_order_2_split[7] + ";" +
                                                list_item_order_2_split[8] + ";" + list_item_order_2_split[9] + ";" +
                                                list_item_order_2_split[10] + ";" + list_item_order_2_split[11] + ";" +
                                                list_item_order_2_split[12]+ ";" + resultFiles + ";"+ resultFilesUrl, list_order));
                            }

                            // Added right after the row so dataList and redirectAddresses stay
                            // aligned by index.
                            redirectAddresses.add(redirect);
                        }

                        list_item_order_2.clear();
                    }

                } else {
                    FragmentThree.tv_empty_list_tracking.setVisibility(View.VISIBLE);
                }


            } catch (Exception e) {
                // A malformed response stops parsing; what was collected so far is returned
            }
        }
        // Returns the shared static list itself, so a later call changes the list a caller already
        // holds.
        return dataList;

    }

}
