/*
 * Serves the cart, address, coupon, checkout and payment requests from in-memory state on the
 * store. Carts and addresses sit in maps keyed by googleID and by email, and orders sit in a list.
 * A cart line keeps only its ids and quantity: every reply rebuilds prices, items and totals from
 * the product data through cartData and totals. goPayment first checks the sign-in, that the cart
 * has lines, the gateway, the address and each line's stock. It then copies the cart into an
 * order, appends it and empties the cart.
 */
package shopserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The shop server's actions for the cart, checkout and payment, and the bank stand-in: the payment
 * gateway's page, which can't be had here, served at /bank/?order=N on this server. It shows the
 * order and takes no payment, so an order stays pending unless a test calls paid(...).
 *
 * A cart belongs to the visitor's googleID (the signed-in email, or the device's push id):
 * {"lines":[{"product_id","variation_id" (0 = none),"quantity"}],"coupon","shipping" (a method_id),
 * "addressType"}. A line is named by its key: the variation id, or the product id when there is
 * none. Quantities stay within the product's stock (stock 0 = sold out). Prices are the sale price,
 * else the regular price; totals are worked out on every reply: subtotal, discount (the coupon),
 * shipping (the chosen method, else the first), tax 0, total.
 *
 * The review step's reviewOrder keeps the chosen shipping method (shippingMethod) and address
 * (addressType) on the cart; goPayment makes the order from them.
 *
 * Addresses belong to the signed-in account ("billing" and "shipping"), first from the data file's
 * "addresses"; edit_address saves one (status "active") or drops it (status "deactive").
 *
 * Orders are kept in store.state("orders", ...) as a List of JSONObject, oldest first, which the
 * account's orderHistory reads. Fields of an order:
 *   id (int), order_number (string, the id), created_at ("yyyy-MM-dd HH:mm"), email (the account),
 *   googleID, status ("pending" until the bank stand-in is told it was paid, then "processing"),
 *   redirect (the bank stand-in's page for this order), currency, total, subtotal, total_discount,
 *   total_tax, total_shipping (digit strings), total_line_items_quantity (string), shipping_methods
 *   (the method's label), coupon, address (the chosen address object, with address_type),
 *   payment_details {method_id, method_title, paid ("true"/"false")},
 *   items [{product_id, product_type ("simple"/"variable"), name, title (= name), en_name, quantity,
 *   price, image, vendor {store_name}, variation_id, variation [{id, term_id, tax, name, option,
 *   type, value}], attributes [{name, option}], files []}].
 */
public class CartActions {

    static void register(ShopServer server) {
        server.on("retrive_cart", r -> ShopServer.ok(cartData(r.store, cart(r))));
        server.on("add_to_cart", CartActions::add);
        server.on("removeFromCart", r -> {
            cart(r).getJSONArray("lines").remove(lineIndex(cart(r), r.param("id")));
            return ShopServer.ok(cartData(r.store, cart(r)));
        });
        server.on("ConfirmShipping", CartActions::confirmShipping);
        server.on("edit_address", CartActions::editAddress);
        server.on("reviewOrder", CartActions::review);
        server.on("paymentMethod", r -> {
            if (r.store.account(r) == null) {
                return fail("ابتدا وارد حساب کاربری شوید");
            }
            JSONArray methods = new JSONArray();
            for (JSONObject p : ShopServer.objects(r.store.array("payments"))) {
                methods.put(new JSONObject().put("id", p.getString("id")).put("title", p.getString("title"))
                        .put("description", p.getString("description")).put("icon", r.store.image(p.getString("icon"))));
            }
            return ShopServer.ok(new JSONObject().put("total", totals(r.store, cart(r))).put("paymentMethods", methods));
        });
        server.on("applyCoupon", CartActions::applyCoupon);
        server.on("removeCoupon", r -> {
            cart(r).put("coupon", "");
            return ShopServer.ok(new JSONObject().put("message", "کد تخفیف حذف شد").put("total", totals(r.store, cart(r))));
        });
        server.on("goPayment", r -> goPayment(r, server.base));
        server.on("getOrder", r -> {
            JSONObject account = r.store.account(r);
            for (JSONObject order : orders(r.store)) {
                if (order.getInt("id") == r.intParam("id", -1) && (account != null
                        ? order.getString("email").equals(account.getString("email"))
                        : order.getString("googleID").equals(r.param("googleID")))) {
                    return ShopServer.ok(order);
                }
            }
            return ShopServer.fail("سفارش پیدا نشد");
        });
        // Unlike a real payment gateway, this page takes no payment and sends nothing back to the
        // shop. It reads the request body and drops it. It finds an order only when the whole
        // query is exactly order=<id>, so a query such as order=1001&x=1 gets the 404 page.
        // Otherwise it shows the order's number, total and currency.
        server.context("/bank/", exchange -> {
            ShopServer.read(exchange.getRequestBody());
            String query = "" + exchange.getRequestURI().getQuery();
            JSONObject order = null;
            for (JSONObject o : orders(server.store)) {
                if (query.equals("order=" + o.optInt("id"))) {
                    order = o;
                }
            }
            String page = order == null ? "<p>سفارش پیدا نشد</p>"
                    : "<h1>درگاه پرداخت نمونه</h1><p>سفارش " + order.optString("order_number") + "، مبلغ "
                    + order.optString("total") + " " + order.optString("currency") + "</p>"
                    + "<p>این درگاه نمونه است و پرداختی انجام نمی شود: سفارش در انتظار پرداخت می ماند.</p>";
            ShopServer.send(exchange, order == null ? 404 : 200, "text/html; charset=utf-8",
                    ("<!DOCTYPE html><html dir=\"rtl\"><meta charset=\"utf-8\"><body>" + page + "</body></html>").getBytes(StandardCharsets.UTF_8));
        });
    }

    /**
     * What the real bank would tell the shop after a successful payment; only tests call it: the
     * order becomes "processing", paid, and its items leave the stock.
     */
    public static void paid(ShopServer server, int orderId) throws JSONException {
        synchronized (server) {
            for (JSONObject order : orders(server.store)) {
                if (order.getInt("id") == orderId && order.getString("status").equals("pending")) {
                    order.put("status", "processing");
                    order.getJSONObject("payment_details").put("paid", "true");
                    for (JSONObject item : ShopServer.objects(order.getJSONArray("items"))) {
                        JSONObject stocked = stocked(server.store, item.getInt("product_id"), item.getInt("variation_id"));
                        stocked.put("stock", Math.max(0, stocked.optInt("stock") - item.getInt("quantity")));
                    }
                }
            }
        }
    }

    /**
     * Moves a visitor's cart to another googleID, merging lines: for the sign-in, whose request
     * would name both the device's id and the account's email.
     */
    public static void merge(Store store, String fromGoogleId, String toGoogleId) throws JSONException {
        Map<String, JSONObject> carts = store.state("carts", HashMap::new);
        JSONObject from = fromGoogleId.equals(toGoogleId) ? null : carts.remove(fromGoogleId);
        if (from == null) {
            return;
        }
        JSONObject to = carts.putIfAbsent(toGoogleId, from);
        for (JSONObject line : ShopServer.objects(to == null ? null : from.getJSONArray("lines"))) {
            int index = lineIndex(to, "" + (line.getInt("variation_id") > 0 ? line.getInt("variation_id") : line.getInt("product_id")));
            if (index < 0) {
                to.getJSONArray("lines").put(line);
            } else {
                JSONObject kept = to.getJSONArray("lines").getJSONObject(index);
                kept.put("quantity", Math.min(kept.getInt("quantity") + line.getInt("quantity"),
                        stocked(store, line.getInt("product_id"), line.getInt("variation_id")).optInt("stock")));
            }
        }
    }

    /** The reply of a failed cart request, as the app reads it: the message inside data. */
    static JSONObject fail(String message) throws JSONException {
        return new JSONObject().put("status", false).put("data", new JSONObject().put("message", message));
    }

    @SuppressWarnings("unchecked")
    static List<JSONObject> orders(Store store) {
        return store.state("orders", ArrayList::new);
    }

    static JSONObject cart(ShopServer.Request r) throws JSONException {
        Map<String, JSONObject> carts = r.store.state("carts", HashMap::new);
        JSONObject cart = carts.get(r.param("googleID"));
        if (cart == null) {
            cart = new JSONObject().put("lines", new JSONArray()).put("coupon", "").put("shipping", "").put("addressType", "billing");
            carts.put(r.param("googleID"), cart);
        }
        return cart;
    }

    static int lineIndex(JSONObject cart, String key) throws JSONException {
        JSONArray lines = cart.getJSONArray("lines");
        for (int i = 0; i < lines.length(); i++) {
            JSONObject line = lines.getJSONObject(i);
            if (String.valueOf(line.getInt("variation_id") > 0 ? line.getInt("variation_id") : line.getInt("product_id")).equals(key.trim())) {
                return i;
            }
        }
        return -1;
    }

    /** The product's variation when it has one of that id, else the product: where price and stock live. */
    static JSONObject stocked(Store store, int productId, int variationId) {
        JSONObject product = store.product(productId);
        for (JSONObject v : ShopServer.objects(product == null ? null : product.optJSONArray("variations"))) {
            if (v.optInt("id") == variationId) {
                return v;
            }
        }
        return product;
    }

    static long price(JSONObject stocked) {
        String price = stocked.optString("sale_price").length() > 0 ? stocked.optString("sale_price") : stocked.optString("regular_price");
        return price.length() > 0 ? Long.parseLong(price) : 0;
    }

    static JSONObject add(ShopServer.Request r) throws JSONException {
        JSONObject cart = cart(r);
        int productId = r.intParam("product_id", 0);
        int variationId = r.intParam("variation_id", 0);
        JSONObject stocked = stocked(r.store, productId, variationId);
        // an unknown product or variation is not added, nor a product with variations but none chosen
        if (stocked == null || stocked.has("variations") || (variationId > 0 && stocked == r.store.product(productId))) {
            return ShopServer.ok(cartData(r.store, cart));
        }
        int index = lineIndex(cart, "" + (variationId > 0 ? variationId : productId));
        JSONObject line = index < 0 ? new JSONObject().put("product_id", productId).put("variation_id", variationId).put("quantity", 0)
                : cart.getJSONArray("lines").getJSONObject(index);
        // a sold-out product is not added; more than the stock is not asked for
        int quantity = Math.min(line.getInt("quantity") + Math.max(1, r.intParam("quantity", 1)), stocked.optInt("stock"));
        if (quantity > 0) {
            line.put("quantity", quantity);
            if (index < 0) {
                cart.getJSONArray("lines").put(line);
            }
        }
        return ShopServer.ok(cartData(r.store, cart));
    }

    /** A cart line as the cart, review and order screens read it. */
    static JSONObject item(Store store, JSONObject line) throws JSONException {
        JSONObject product = store.product(line.getInt("product_id"));
        JSONObject stocked = stocked(store, line.getInt("product_id"), line.getInt("variation_id"));
        JSONObject vendor = store.byId("vendors", product.optInt("vendor"));
        JSONArray variation = new JSONArray();
        for (JSONObject a : ShopServer.objects(line.getInt("variation_id") > 0 ? stocked.optJSONArray("attributes") : null)) {
            variation.put(new JSONObject().put("id", a.optString("id")).put("term_id", a.optString("term_id"))
                    .put("tax", a.optString("tax", "pa_" + a.optString("name"))).put("name", a.optString("name"))
                    .put("option", a.optString("option")).put("type", a.optString("type", "text"))
                    .put("value", a.optString("type").equals("image") ? store.image(a.optString("value")) : a.optString("value", a.optString("option"))));
        }
        String regular = stocked.optString("regular_price"), sale = stocked.optString("sale_price");
        JSONObject item = new JSONObject()
                .put("type", line.getInt("variation_id") > 0 ? "variable" : "simple")
                .put("name", product.getString("title"))
                .put("en_name", product.optString("title_en"))
                .put("id", "" + product.getInt("id"))
                .put("stock_quantity", stocked.optInt("stock"))
                .put("in_stock", stocked.optInt("stock") > 0)
                .put("quantity", "" + line.getInt("quantity"))
                .put("thumbnail", store.image(product.optString("image", "product")))
                .put("sale_price", sale)
                .put("regular_price", regular)
                .put("discount", sale.length() > 0 && regular.length() > 0 ? "" + (Long.parseLong(regular) - Long.parseLong(sale)) : "0")
                .put("variation_id", line.getInt("variation_id") > 0 ? "" + line.getInt("variation_id") : "")
                .put("variation", variation);
        if (vendor != null) {
            item.put("vendor", new JSONObject().put("store_name", vendor.optString("name")));
        }
        return item;
    }

    static JSONObject shippingMethod(Store store, JSONObject cart) {
        JSONObject chosen = null;
        for (JSONObject m : ShopServer.objects(store.array("shipping"))) {
            if (chosen == null || m.optString("method_id").equals(cart.optString("shipping"))) {
                chosen = m;
            }
        }
        return chosen;
    }

    static JSONObject coupon(Store store, String code) {
        for (JSONObject c : ShopServer.objects(store.array("coupons"))) {
            if (c.optString("code").equalsIgnoreCase(code.trim())) {
                return c;
            }
        }
        return null;
    }

    static long subtotal(Store store, JSONObject cart) throws JSONException {
        long subtotal = 0;
        for (JSONObject line : ShopServer.objects(cart.getJSONArray("lines"))) {
            subtotal += price(stocked(store, line.getInt("product_id"), line.getInt("variation_id"))) * line.getInt("quantity");
        }
        return subtotal;
    }

    /** {subtotal, discount_total, total_tax, shipping_total, total} as digit strings. */
    static JSONObject totals(Store store, JSONObject cart) throws JSONException {
        long subtotal = subtotal(store, cart);
        JSONObject coupon = coupon(store, cart.optString("coupon"));
        long discount = coupon == null ? 0 : Math.min(subtotal, coupon.optString("type").equals("percent")
                ? subtotal * coupon.optLong("amount") / 100 : coupon.optLong("amount"));
        JSONObject method = shippingMethod(store, cart);
        long shipping = cart.getJSONArray("lines").length() == 0 || method == null ? 0 : Long.parseLong(method.optString("cost", "0"));
        return new JSONObject().put("subtotal", "" + subtotal).put("discount_total", "" + discount).put("total_tax", "0")
                .put("shipping_total", "" + shipping).put("total", "" + (subtotal - discount + shipping));
    }

    static JSONObject cartData(Store store, JSONObject cart) throws JSONException {
        JSONArray items = new JSONArray();
        for (JSONObject line : ShopServer.objects(cart.getJSONArray("lines"))) {
            items.put(item(store, line));
        }
        return new JSONObject().put("items", items).put("total", totals(store, cart));
    }

    static JSONObject addresses(ShopServer.Request r, JSONObject account) throws JSONException {
        Map<String, JSONObject> all = r.store.state("addresses", HashMap::new);
        String email = account.getString("email");
        if (!all.containsKey(email)) {
            JSONObject seeded = r.store.data.optJSONObject("addresses") == null ? null : r.store.data.getJSONObject("addresses").optJSONObject(email);
            all.put(email, new JSONObject(seeded == null ? "{}" : seeded.toString()));
        }
        return all.get(email);
    }

    static JSONObject confirmShipping(ShopServer.Request r) throws JSONException {
        JSONObject account = r.store.account(r);
        if (account == null) {
            return fail("ابتدا وارد حساب کاربری شوید");
        }
        // the quantities the cart screen chose: {"<line key>":quantity}, kept within the stock
        JSONObject cart = cart(r);
        JSONObject counts = new JSONObject(r.param("product_count").length() > 0 ? r.param("product_count") : "{}");
        for (JSONObject line : ShopServer.objects(cart.getJSONArray("lines"))) {
            String key = "" + (line.getInt("variation_id") > 0 ? line.getInt("variation_id") : line.getInt("product_id"));
            if (counts.has(key)) {
                int stock = stocked(r.store, line.getInt("product_id"), line.getInt("variation_id")).optInt("stock");
                line.put("quantity", Math.max(1, Math.min(counts.optInt(key, 1), stock)));
            }
        }
        JSONArray methods = new JSONArray();
        for (JSONObject m : ShopServer.objects(r.store.array("shipping"))) {
            methods.put(new JSONObject().put("id", m.getString("id")).put("method_id", m.getString("method_id"))
                    .put("label", m.getString("label")).put("cost", m.getString("cost")));
        }
        return ShopServer.ok(new JSONObject().put("addresses", addresses(r, account)).put("shippingMethods", methods));
    }

    static JSONObject editAddress(ShopServer.Request r) throws JSONException {
        JSONObject account = r.store.account(r);
        String type = r.param("addressType");
        if (account == null) {
            return fail("ابتدا وارد حساب کاربری شوید");
        }
        if (!type.equals("billing") && !type.equals("shipping")) {
            return fail("نوع آدرس نامعتبر است");
        }
        if (r.param("status").equals("deactive")) {
            addresses(r, account).remove(type);
            return ShopServer.ok(addresses(r, account));
        }
        for (String field : new String[]{"first_name", "last_name", "address_1", "state", "mobile"}) {
            if (r.param(field).trim().length() < 1 || r.param(field).equals("STATE")) {
                return fail("لطفا همه فیلدهای ستاره دار را پر کنید");
            }
        }
        JSONObject address = new JSONObject().put("country", "IR");
        for (String field : new String[]{"first_name", "last_name", "company", "address_1", "city", "state", "postcode", "phone", "mobile"}) {
            address.put(field, r.param(field).trim());
        }
        if (type.equals("billing")) {
            address.put("email", r.param("email").trim().length() > 0 ? r.param("email").trim() : account.getString("email"));
        }
        addresses(r, account).put(type, address);
        return ShopServer.ok(addresses(r, account));
    }

    static JSONObject review(ShopServer.Request r) throws JSONException {
        JSONObject account = r.store.account(r);
        if (account == null) {
            return fail("ابتدا وارد حساب کاربری شوید");
        }
        if (!addresses(r, account).has(r.param("addressType"))) {
            return fail("لطفا آدرس خود را درج نمایید");
        }
        JSONObject cart = cart(r);
        cart.put("addressType", r.param("addressType"));
        for (JSONObject m : ShopServer.objects(r.store.array("shipping"))) {
            if (m.optString("method_id").equals(r.param("shippingMethod"))) {
                cart.put("shipping", r.param("shippingMethod"));
            }
        }
        return ShopServer.ok(cartData(r.store, cart));
    }

    static JSONObject applyCoupon(ShopServer.Request r) throws JSONException {
        JSONObject cart = cart(r);
        JSONObject coupon = coupon(r.store, r.param("couponCode"));
        if (coupon == null) {
            return fail("کد تخفیف وارد شده معتبر نیست");
        }
        if (cart.getJSONArray("lines").length() == 0) {
            return fail("سبد خرید شما خالی است");
        }
        if (subtotal(r.store, cart) < coupon.optLong("min_amount")) {
            return fail("حداقل مبلغ خرید برای این کد تخفیف " + coupon.optLong("min_amount") + " است");
        }
        cart.put("coupon", coupon.getString("code"));
        return ShopServer.ok(new JSONObject().put("message", "کد تخفیف اعمال شد").put("total", totals(r.store, cart)));
    }

    static JSONObject goPayment(ShopServer.Request r, String base) throws JSONException {
        JSONObject account = r.store.account(r);
        JSONObject cart = cart(r);
        JSONObject gateway = null;
        for (JSONObject p : ShopServer.objects(r.store.array("payments"))) {
            if (p.getString("id").equals(r.param("paymentMethod"))) {
                gateway = p;
            }
        }
        if (account == null) {
            return ShopServer.fail("ابتدا وارد حساب کاربری شوید");
        }
        if (cart.getJSONArray("lines").length() == 0) {
            return ShopServer.fail("سبد خرید شما خالی است");
        }
        if (gateway == null) {
            return ShopServer.fail("لطفا شیوه پرداخت را انتخاب نمایید");
        }
        JSONObject address = addresses(r, account).optJSONObject(cart.optString("addressType"));
        if (address == null) {
            return ShopServer.fail("لطفا آدرس خود را درج نمایید");
        }
        JSONArray items = new JSONArray();
        int count = 0;
        for (JSONObject line : ShopServer.objects(cart.getJSONArray("lines"))) {
            JSONObject stocked = stocked(r.store, line.getInt("product_id"), line.getInt("variation_id"));
            JSONObject cartItem = item(r.store, line);
            if (line.getInt("quantity") > stocked.optInt("stock")) {
                return ShopServer.fail("موجودی " + cartItem.getString("name") + " کافی نیست");
            }
            JSONArray attributes = new JSONArray();
            for (JSONObject v : ShopServer.objects(cartItem.getJSONArray("variation"))) {
                attributes.put(new JSONObject().put("name", v.getString("name")).put("option", v.getString("option")));
            }
            items.put(new JSONObject().put("product_id", "" + line.getInt("product_id"))
                    .put("product_type", cartItem.getString("type")).put("name", cartItem.getString("name"))
                    .put("title", cartItem.getString("name")).put("en_name", cartItem.getString("en_name"))
                    .put("quantity", "" + line.getInt("quantity")).put("price", "" + price(stocked))
                    .put("image", cartItem.getString("thumbnail")).put("vendor", cartItem.optJSONObject("vendor") == null
                            ? new JSONObject().put("store_name", "") : cartItem.getJSONObject("vendor"))
                    .put("variation_id", "" + line.getInt("variation_id")).put("variation", cartItem.getJSONArray("variation"))
                    .put("attributes", attributes).put("files", new JSONArray()));
            count += line.getInt("quantity");
        }
        JSONObject totals = totals(r.store, cart);
        // Order ids run from 1001 and are never reused, because orders are only ever appended:
        // with three orders already stored, the next one gets 1001 + 3 = 1004 and its redirect
        // ends in /bank/?order=1004.
        int id = 1001 + orders(r.store).size();
        String redirect = base + "/bank/?order=" + id;
        JSONObject order = new JSONObject().put("id", id).put("order_number", "" + id)
                .put("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()))
                .put("email", account.getString("email")).put("googleID", r.param("googleID")).put("status", "pending")
                .put("redirect", redirect).put("currency", r.store.settings().optString("currency"))
                .put("total", totals.getString("total")).put("subtotal", totals.getString("subtotal"))
                .put("total_discount", totals.getString("discount_total")).put("total_tax", totals.getString("total_tax"))
                .put("total_shipping", totals.getString("shipping_total")).put("total_line_items_quantity", "" + count)
                .put("shipping_methods", shippingMethod(r.store, cart).getString("label")).put("coupon", cart.optString("coupon"))
                .put("address", new JSONObject(address.toString()).put("address_type", cart.optString("addressType")))
                .put("payment_details", new JSONObject().put("method_id", gateway.getString("id"))
                        .put("method_title", gateway.getString("title")).put("paid", "false"))
                .put("items", items);
        orders(r.store).add(order);
        cart.put("lines", new JSONArray()).put("coupon", "");
        return ShopServer.ok(new JSONObject().put("status", "success").put("orderID", id).put("redirect", redirect));
    }
}
