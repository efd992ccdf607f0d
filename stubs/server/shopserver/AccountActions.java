package shopserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The shop server's actions for the account screens: doLogin (the sign-in), getProfile,
 * setProfile, Wishlist, removeFromWishlist, lastViewed, orderHistory and Announcements.
 *
 * The profile is kept on the account itself (the data file's "accounts" entry, changed in place;
 * "avatar" holds the picture as the app sends it, base64 JPEG).
 * State shared with other areas, all read and written under these names:
 *   store.state("wishlists", HashMap::new) and store.state("lastViewed", HashMap::new), each a
 *     Map<String, List<Integer>> from the signed-in account's email to product ids, newest last,
 *     each once (the product page adds wishes and records views; see ids());
 *   store.state("orders", ArrayList::new): the cart's orders (see CartActions), shown to the
 *     account whose email they carry, after the data file's "past_orders" of that account.
 * Announcements come from the data file's "announcements", newest first, PAGE a page.
 */
class AccountActions {

    static final int PAGE = 10;

    static void register(ShopServer server) {
        server.on("doLogin", AccountActions::login);
        server.on("getProfile", AccountActions::getProfile);
        server.on("setProfile", AccountActions::setProfile);
        server.on("Wishlist", AccountActions::wishlist);
        server.on("removeFromWishlist", r -> {
            JSONObject account = r.store.account(r);
            boolean removed = account != null && ids(r.store, "wishlists", account.getString("email")).remove((Integer) r.intParam("product_id", -1));
            return new JSONObject().put("status", removed);
        });
        server.on("lastViewed", AccountActions::lastViewed);
        server.on("orderHistory", AccountActions::orderHistory);
        server.on("Announcements", AccountActions::announcements);
    }

    static final String NOT_SIGNED_IN = "ابتدا وارد حساب کاربری شوید";

    static JSONObject login(ShopServer.Request r) throws JSONException {
        for (JSONObject account : ShopServer.objects(r.store.array("accounts"))) {
            if (account.getString("email").equalsIgnoreCase(r.param("email").trim())
                    && account.getString("password").equals(r.param("password"))) {
                String token = UUID.randomUUID().toString();
                r.store.tokens.put(token, account.getString("email"));
                // the cart the device filled before signing in becomes the account's
                CartActions.merge(r.store, r.param("googleID"), account.getString("email"));
                return ShopServer.ok(new JSONObject().put("token", token).put("email", account.getString("email"))
                        .put("name", (account.optString("first_name") + " " + account.optString("last_name")).trim()));
            }
        }
        return ShopServer.fail("ایمیل یا رمز عبور اشتباه است");
    }

    /** Profile fields as the form reads them: state a province code, city/birth values indexes. */
    static JSONObject getProfile(ShopServer.Request r) throws JSONException {
        JSONObject a = r.store.account(r);
        if (a == null) {
            return ShopServer.fail(NOT_SIGNED_IN);
        }
        JSONObject user = new JSONObject();
        for (String key : new String[]{"first_name", "last_name", "address", "postcode", "email", "mobile", "phone", "gender", "melli_code"}) {
            user.put(key, a.optString(key));
        }
        user.put("city", a.optString("city", "0")).put("state", a.optString("state", "STATE"))
                .put("birthYear", a.optString("birthYear", "64")).put("birthMonth", a.optString("birthMonth", "0"))
                .put("birthDay", a.optString("birthDay", "1"))
                .put("OSA_avatar", a.has("avatar") ? r.store.image("avatar") : "");
        return ShopServer.ok(new JSONObject().put("userData", user));
    }

    static JSONObject setProfile(ShopServer.Request r) throws Exception {
        JSONObject a = r.store.account(r);
        if (a == null) {
            return ShopServer.fail(NOT_SIGNED_IN);
        }
        if (!r.param("pass").equals(r.param("verifyPass"))) {
            return ShopServer.fail("رمز عبور و تکرار آن یکسان نیستند");
        }
        String email = r.param("email").trim();
        if (email.length() > 0 && !email.equalsIgnoreCase(a.getString("email"))) {
            for (JSONObject other : ShopServer.objects(r.store.array("accounts"))) {
                if (other.getString("email").equalsIgnoreCase(email)) {
                    return ShopServer.fail("این ایمیل برای حساب دیگری ثبت شده است");
                }
            }
            r.store.tokens.replaceAll((token, e) -> e.equals(a.optString("email")) ? email : e);
            a.put("email", email);
        }
        String[][] fields = {{"first_name", "first_name"}, {"last_name", "last_name"}, {"address_1", "address"},
                {"city", "city"}, {"state", "state"}, {"postcode", "postcode"}, {"melli_code", "melli_code"},
                {"phone", "phone"}, {"mobile", "mobile"}, {"birthDay", "birthDay"}, {"birthMonth", "birthMonth"},
                {"birthYear", "birthYear"}, {"gender", "gender"}};
        for (String[] f : fields) {
            if (r.params.containsKey(f[0]) && !r.param(f[0]).equals("null")) {
                a.put(f[1], r.param(f[0]));
            }
        }
        if (r.param("pass").length() > 0) {
            a.put("password", r.param("pass"));
        }
        if (r.param("avatar").length() > 0 && !r.param("avatar").equals("null")) {
            a.put("avatar", r.param("avatar"));
        }
        return ShopServer.ok(new JSONObject().put("name", (a.optString("first_name") + " " + a.optString("last_name")).trim()));
    }

    /** The product ids kept under a state name ("wishlists", "lastViewed") for an account's email. */
    @SuppressWarnings("unchecked")
    static List<Integer> ids(Store store, String state, String key) {
        Map<String, List<Integer>> all = store.state(state, HashMap::new);
        return all.computeIfAbsent(key, k -> new ArrayList<>());
    }

    static JSONObject wishlist(ShopServer.Request r) throws JSONException {
        JSONObject account = r.store.account(r);
        if (account == null) {
            return ShopServer.fail(NOT_SIGNED_IN);
        }
        JSONArray list = new JSONArray();
        for (int id : ids(r.store, "wishlists", account.getString("email"))) {
            JSONObject p = r.store.product(id);
            if (p != null) {
                list.put(r.store.card(p).put("EN_title", p.optString("title_en")));
            }
        }
        return ShopServer.ok(new JSONObject().put("wishlist", list));
    }

    /** The most recent first. */
    static JSONObject lastViewed(ShopServer.Request r) throws JSONException {
        JSONObject account = r.store.account(r);
        if (account == null) {
            return ShopServer.fail(NOT_SIGNED_IN);
        }
        JSONArray list = new JSONArray();
        List<Integer> viewed = new ArrayList<>(ids(r.store, "lastViewed", account.getString("email")));
        Collections.reverse(viewed);
        for (int id : viewed) {
            JSONObject p = r.store.product(id);
            if (p != null && list.length() < r.intParam("count", 40)) {
                JSONObject card = r.store.card(p);
                list.put(new JSONObject().put("id", p.getInt("id")).put("title", p.getString("title"))
                        .put("image", card.getString("thumbnail")).put("price", card.getString("regular_price"))
                        .put("sale_price", card.getString("sale_price")).put("in_stock", "" + card.getBoolean("in_stock"))
                        .put("currency", card.getString("currency")));
            }
        }
        return ShopServer.ok(list);
    }

    static JSONObject orderHistory(ShopServer.Request r) throws JSONException {
        JSONObject account = r.store.account(r);
        if (account == null) {
            return ShopServer.fail(NOT_SIGNED_IN);
        }
        JSONArray list = new JSONArray();
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject o : ShopServer.objects(r.store.array("past_orders"))) {
            all.add(o);
        }
        all.addAll(CartActions.orders(r.store));
        for (JSONObject order : all) {
            if (order.getString("email").equals(account.getString("email"))) {
                JSONObject out = new JSONObject(order.toString());
                for (JSONObject item : ShopServer.objects(out.getJSONArray("items"))) {
                    if (!item.optString("image").startsWith("http")) {
                        item.put("image", r.store.image(item.optString("image", "product")));
                    }
                }
                list.put(out);
            }
        }
        return ShopServer.ok(list);
    }

    static JSONObject announcements(ShopServer.Request r) throws JSONException {
        JSONArray all = r.store.array("announcements"), page = new JSONArray();
        int from = (Math.max(1, r.intParam("page", 1)) - 1) * PAGE;
        for (int i = from; i < all.length() && i < from + PAGE; i++) {
            JSONObject a = all.getJSONObject(i);
            page.put(new JSONObject(a.toString()).put("image", r.store.image(a.optString("image", "announcement"))));
        }
        return ShopServer.ok(page);
    }
}
