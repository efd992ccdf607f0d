package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The shop server's actions for the launcher and the home screen: index (the shop's settings and
 * the home rows), layeredCategories and doLogout.
 */
class HomeActions {

    static void register(ShopServer server) {
        server.on("index", HomeActions::index);
        server.on("layeredCategories", HomeActions::layeredCategories);
        server.on("doLogout", r -> {
            // ends the sign-in of the account that googleID (its email) names
            r.store.tokens.values().removeIf(r.param("googleID")::equals);
            return new JSONObject().put("status", true);
        });
    }

    static JSONObject index(ShopServer.Request r) throws Exception {
        Store store = r.store;
        JSONArray home = new JSONArray();
        for (JSONObject row : ShopServer.objects(store.array("home"))) {
            String type = row.getString("type");
            JSONArray data = new JSONArray();
            JSONObject out = new JSONObject().put("type", type).put("data", data);
            if (type.equals("slider") || type.equals("ads")) {
                for (JSONObject slide : ShopServer.objects(row.optJSONArray(type.equals("slider") ? "slides" : "ads"))) {
                    data.put(new JSONObject().put(type.equals("slider") ? "image" : "banner", store.image(slide.getString("image")))
                            .put("link", slide.getJSONObject("link")));
                }
            } else if (type.equals("categories")) {
                JSONArray ids = row.getJSONArray("categories");
                for (int i = 0; i < ids.length(); i++) {
                    JSONObject c = store.category(ids.getInt(i));
                    boolean hasChildren = !children(store, c.getInt("id")).isEmpty();
                    // "parent" entries open the category's own page of sub-categories
                    data.put(new JSONObject().put("parent", hasChildren ? c.getInt("id") : c.getInt("parent"))
                            .put("id", c.getInt("id")).put("title", c.getString("title"))
                            .put("ArchiveBrowse", hasChildren ? "parent" : "sub"));
                }
            } else if (type.equals("featured")) {
                long left = Math.max(0, row.getInt("hours") * 3600L - (System.currentTimeMillis() / 1000 - Store.STARTED));
                JSONArray ids = row.getJSONArray("products");
                for (int i = 0; i < ids.length(); i++) {
                    JSONObject card = store.card(store.product(ids.getInt(i)));
                    card.put("different", new JSONObject().put("hours", left / 3600)
                            .put("minuts", left / 60 % 60).put("secunds", left % 60));
                    data.put(card);
                }
            } else if (type.equals("productBox")) {
                JSONObject c = store.category(row.getInt("category"));
                out.put("category", new JSONObject().put("title", c.getString("title")).put("id", c.getInt("id")));
                for (JSONObject p : ShopServer.objects(store.array("products"))) {
                    if (store.inCategory(p, c.getInt("id")) && data.length() < 12) {
                        data.put(store.card(p));
                    }
                }
            }
            home.put(out);
        }
        JSONObject settings = new JSONObject(store.settings().toString());
        settings.put("indexLogo", store.image(settings.getString("indexLogo")));
        settings.put("splashImage", store.image(settings.getString("splashImage")));
        JSONArray icons = new JSONArray();
        for (JSONObject icon : ShopServer.objects(settings.getJSONArray("socialIcons"))) {
            icons.put(store.image(icon.getString("icon")) + "&" + icon.getString("link"));
        }
        settings.put("socialIcons", icons);
        return ShopServer.ok(new JSONObject().put("home", home)
                .put("cartCount", cartCount(r))
                .put("settings", settings));
    }

    /** How many items the visitor (googleID) has in the cart. */
    static int cartCount(ShopServer.Request r) throws Exception {
        int count = 0;
        for (JSONObject line : ShopServer.objects(CartActions.cart(r).getJSONArray("lines"))) {
            count += line.getInt("quantity");
        }
        return count;
    }

    static JSONObject layeredCategories(ShopServer.Request r) throws Exception {
        JSONArray data = new JSONArray();
        for (JSONObject c : children(r.store, 0)) {
            JSONArray childs = new JSONArray();
            for (JSONObject child : children(r.store, c.getInt("id"))) {
                childs.put(new JSONObject().put("name", child.getString("title"))
                        .put("term_id", child.getInt("id")).put("image", r.store.image(child.getString("image"))));
            }
            data.put(new JSONObject().put("parent", new JSONObject().put("title", c.getString("title")).put("id", c.getInt("id")))
                    .put("childs", childs));
        }
        return ShopServer.ok(data);
    }

    static java.util.List<JSONObject> children(Store store, int parent) {
        java.util.List<JSONObject> list = new java.util.ArrayList<>();
        for (JSONObject c : ShopServer.objects(store.array("categories"))) {
            if (c.optInt("parent") == parent) {
                list.add(c);
            }
        }
        return list;
    }
}
