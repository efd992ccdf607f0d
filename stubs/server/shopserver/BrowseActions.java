package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * The shop server's actions for browsing: archive level 2 (a category's page: its slides from the
 * data file's categorySlides, ads, sub-categories, best sellers, newest), archive level 3 (a
 * category's products), search and vendorStore. Product lists are sorted (sort), filtered to what is in stock (exist=true) and
 * paged (page, from 1, PAGE_SIZE a page).
 */
class BrowseActions {

    static final int PAGE_SIZE = 8;
    static final int ROW_SIZE = 10;

    static void register(ShopServer server) {
        server.on("archive", BrowseActions::archive);
        server.on("search", BrowseActions::search);
        server.on("vendorStore", BrowseActions::vendorStore);
    }

    static JSONObject archive(ShopServer.Request r) throws Exception {
        Store store = r.store;
        JSONObject category = store.category(r.intParam("id", -1));
        if (category == null) {
            return ShopServer.fail("no such category");
        }
        int id = category.getInt("id");
        Predicate<JSONObject> inCategory = p -> store.inCategory(p, id);
        if (r.param("level").equals("3")) {
            // the client cuts the reply at "newest":
            return new JSONObject().put("status", true)
                    .put("newest", new JSONObject().put("data", page(r, inCategory)));
        }
        // the category's slides, as the data file's categorySlides gives them
        JSONArray slider = new JSONArray();
        JSONObject slides = store.data.optJSONObject("categorySlides");
        for (JSONObject slide : ShopServer.objects(slides == null ? null : slides.optJSONArray("" + id))) {
            slider.put(new JSONObject().put("image", store.image(slide.getString("image"))).put("link", slide.getJSONObject("link")));
        }
        JSONArray accordion = new JSONArray();
        JSONArray ads = new JSONArray();
        for (JSONObject c : HomeActions.children(store, id)) {
            JSONArray childs = new JSONArray();
            for (JSONObject child : HomeActions.children(store, c.getInt("id"))) {
                childs.put(new JSONObject().put("name", child.getString("title")).put("id", child.getInt("id")));
            }
            accordion.put(new JSONObject().put("name", c.getString("title")).put("id", c.getInt("id")).put("childs", childs));
            // one row of ad tiles: the first two sub-categories' pictures, opening their product lists
            if (ads.length() < 2) {
                ads.put(new JSONObject().put("banner", store.image(c.optString("image", "category")))
                        .put("link", new JSONObject().put("type", "DeepLinkArchive").put("data", "" + c.getInt("id")).put("level", 3)));
            }
        }
        // the client cuts the reply at "slider":
        return new JSONObject().put("status", true)
                .put("slider", slider)
                .put("accordionCats", accordion)
                .put("ads", new JSONArray().put(new JSONObject().put("data", ads)))
                .put("bestSale", new JSONObject().put("data", cards(store, sorted(store, inCategory, "sale"), 0, ROW_SIZE)))
                .put("newest", new JSONObject().put("data", cards(store, sorted(store, inCategory, "date"), 0, ROW_SIZE)));
    }

    static JSONObject search(ShopServer.Request r) throws Exception {
        String[] words = r.param("query").trim().toLowerCase(Locale.ROOT).split("\\s+");
        return ShopServer.ok(page(r, p -> {
            String text = (p.optString("title") + " " + p.optString("title_en")).toLowerCase(Locale.ROOT);
            for (String word : words) {
                if (!text.contains(word)) {
                    return false;
                }
            }
            return true;
        }));
    }

    static JSONObject vendorStore(ShopServer.Request r) throws Exception {
        Store store = r.store;
        JSONObject vendor = store.byId("vendors", r.intParam("vendor_id", -1));
        if (vendor == null) {
            return ShopServer.fail("no such vendor");
        }
        int id = vendor.getInt("id");
        // "state، city" in the data file
        String[] place = vendor.optString("address").split("،", 2);
        JSONObject out = new JSONObject()
                .put("store_name", vendor.optString("name"))
                .put("phone", vendor.optString("phone"))
                .put("address", new JSONObject().put("state", place[0].trim()).put("city", place.length > 1 ? place[1].trim() : ""))
                .put("gravatar", store.image(vendor.optString("image", "vendor")))
                .put("banner", store.image(vendor.optString("image", "vendor") + "-banner"));
        return ShopServer.ok(new JSONObject().put("vendor", out)
                .put("products", page(r, p -> p.optInt("vendor") == id)));
    }

    /** The request's page of the matching products, sorted, in stock only when exist=true. */
    static JSONArray page(ShopServer.Request r, Predicate<JSONObject> match) throws Exception {
        boolean inStockOnly = r.param("exist").equals("true");
        List<JSONObject> list = sorted(r.store, p -> match.test(p) && (!inStockOnly || p.optInt("stock") > 0), r.param("sort"));
        int from = (Math.max(1, r.intParam("page", 1)) - 1) * PAGE_SIZE;
        return cards(r.store, list, from, from + PAGE_SIZE);
    }

    /**
     * sort: view (most viewed), sale (best selling), featured (featured first), Expensive,
     * Inexpensive (by the price paid: the sale price when there is one; products without a price
     * last), anything else date (newest first). Ties keep the id order.
     */
    static List<JSONObject> sorted(Store store, Predicate<JSONObject> match, String sort) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject p : ShopServer.objects(store.array("products"))) {
            if (match.test(p)) {
                list.add(p);
            }
        }
        Comparator<JSONObject> order;
        switch (sort) {
            case "view":
                order = Comparator.comparingInt((JSONObject p) -> p.optInt("views")).reversed();
                break;
            case "sale":
                order = Comparator.comparingInt((JSONObject p) -> p.optInt("sales")).reversed();
                break;
            case "featured":
                order = Comparator.comparing((JSONObject p) -> !p.optBoolean("featured"));
                break;
            case "Expensive":
                order = Comparator.comparing((JSONObject p) -> price(p) == 0)
                        .thenComparing(Comparator.comparingLong(BrowseActions::price).reversed());
                break;
            case "Inexpensive":
                order = Comparator.comparing((JSONObject p) -> price(p) == 0)
                        .thenComparingLong(BrowseActions::price);
                break;
            default:
                order = Comparator.comparing((JSONObject p) -> p.optString("date")).reversed();
        }
        list.sort(order.thenComparingInt(p -> p.optInt("id")));
        return list;
    }

    /** The price paid: the sale price when it is set, else the regular price; 0 = no price. */
    static long price(JSONObject p) {
        String sale = p.optString("sale_price");
        String price = sale.length() > 1 ? sale : p.optString("regular_price");
        return price.isEmpty() ? 0 : Long.parseLong(price);
    }

    /** Product cards from..to of the list, with the English title and the vendor's name. */
    static JSONArray cards(Store store, List<JSONObject> list, int from, int to) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = from; i < Math.min(to, list.size()); i++) {
            JSONObject p = list.get(i);
            JSONObject vendor = store.byId("vendors", p.optInt("vendor"));
            out.put(store.card(p).put("EN_title", p.optString("title_en"))
                    .put("vendor", new JSONObject().put("store_name", vendor == null ? "" : vendor.optString("name"))));
        }
        return out;
    }
}
