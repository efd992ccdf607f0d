package shopserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The shop server's actions for the product page: singleProduct (the page's data; it also records
 * the view), addToWishlist, and a product's reviews: singleComment (a page of them in both orders,
 * orderByDate and orderByLike), insertComment and commentLike. The app sends singleComment and
 * insertComment for blog posts too, so ReadingActions registers those two and hands a product's
 * id on to comments(r) and insertComment(r) here. The product's "comments" in the data file seed
 * its reviews. /media/ serves the descriptions' video and sound (one generated tone).
 *
 * State shared with the account screens (AccountActions reads both lists):
 *   store.state("wishlists", HashMap::new) and store.state("lastViewed", HashMap::new), each a
 *   Map<String, List<Integer>> from the signed-in account's email (store.account(request)) to
 *   product ids, newest last, each once.
 * Own state: "comments" (product id to its reviews, made from the data file on first use),
 * "commentVotes" (comment id + "/" + voter to "like" or "dislike"), "lastCommentId" (new comments'
 * ids go on from 9000).
 */
class ProductActions {

    static final int COMMENTS_PAGE = 5;

    static void register(ShopServer server) {
        server.on("singleProduct", ProductActions::product);
        server.on("addToWishlist", ProductActions::addToWishlist);
        server.on("commentLike", ProductActions::commentLike);
        server.context("/media/", exchange -> {
            ShopServer.read(exchange.getRequestBody());
            ShopServer.send(exchange, 200, "audio/wav", tone());
        });
    }

    /** The one media file the server has, for every description video or sound: a 2 s tone (WAV). */
    static byte[] tone() {
        int rate = 8000, samples = rate * 2;
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + samples * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            wav.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        return wav.array();
    }

    static JSONObject product(ShopServer.Request r) throws JSONException {
        Store store = r.store;
        JSONObject p = store.product(r.intParam("id", -1));
        if (p == null) {
            return ShopServer.fail("محصول پیدا نشد");
        }
        JSONObject account = store.account(r);
        if (account != null) {
            List<Integer> viewed = AccountActions.ids(store, "lastViewed", account.getString("email"));
            viewed.remove((Integer) p.getInt("id"));
            viewed.add(p.getInt("id"));
        }
        JSONArray images = new JSONArray().put(store.image(p.optString("image", "product")));
        for (int i = 0; p.optJSONArray("images") != null && i < p.getJSONArray("images").length(); i++) {
            images.put(store.image(p.getJSONArray("images").getString(i)));
        }
        JSONObject vendor = store.byId("vendors", p.optInt("vendor"));
        JSONArray variations = new JSONArray();
        for (JSONObject v : ShopServer.objects(p.optJSONArray("variations"))) {
            JSONArray attributes = new JSONArray();
            for (JSONObject a : ShopServer.objects(v.getJSONArray("attributes"))) {
                attributes.put(new JSONObject(a.toString())
                        .put("value", a.getString("type").equals("image") ? store.image(a.getString("value")) : a.getString("value")));
            }
            variations.put(new JSONObject().put("id", v.getInt("id")).put("regular_price", v.getString("regular_price"))
                    .put("sale_price", v.optString("sale_price")).put("in_stock", v.optInt("stock") > 0)
                    .put("attributes", attributes));
        }
        JSONArray description = new JSONArray();
        for (JSONObject part : ShopServer.objects(p.optJSONArray("description"))) {
            String type = part.getString("type");
            description.put(new JSONObject().put("type", type)
                    .put("value", type.equals("text") ? part.getString("value") : type.equals("img") ? store.image(part.getString("value"))
                            : store.image(part.getString("value")).replace("/img/", "/media/").replace(".png", type.equals("mp4") ? ".mp4" : ".mp3")));
        }
        JSONObject specs = p.optJSONObject("specifications");
        int rated = 0, sum = 0;
        for (JSONObject c : comments(store, p.getInt("id"))) {
            if (c.optInt("rating") > 0) {
                rated++;
                sum += c.getInt("rating");
            }
        }
        JSONObject card = store.card(p);
        return ShopServer.ok(new JSONObject().put("id", p.getInt("id")).put("title", p.getString("title"))
                .put("EN_title", p.optString("title_en")).put("type", variations.length() > 0 ? "variable" : "simple")
                .put("regular_price", card.getString("regular_price")).put("sale_price", card.getString("sale_price"))
                .put("currency", card.getString("currency")).put("in_stock", card.getBoolean("in_stock"))
                .put("images", images)
                .put("vendor", new JSONObject().put("id", "" + vendor.getInt("id")).put("store_name", vendor.getString("name")))
                .put("average_rating", rated == 0 ? 0 : Math.round((float) sum / rated)).put("rating_count", rated)
                .put("specifications", new JSONObject()
                        .put("titles", specs == null ? new JSONArray() : specs.getJSONArray("titles"))
                        .put("values", specs == null ? new JSONArray() : specs.getJSONArray("values")))
                .put("description", description)
                .put("variations", variations));
    }

    static JSONObject addToWishlist(ShopServer.Request r) throws JSONException {
        JSONObject account = r.store.account(r);
        if (account == null) {
            return ShopServer.fail(AccountActions.NOT_SIGNED_IN);
        }
        JSONObject p = r.store.product(r.intParam("product_id", -1));
        if (p == null) {
            return ShopServer.fail("محصول پیدا نشد");
        }
        List<Integer> wished = AccountActions.ids(r.store, "wishlists", account.getString("email"));
        if (!wished.contains(p.getInt("id"))) {
            wished.add(p.getInt("id"));
        }
        return ShopServer.ok(new JSONObject().put("message", "به علاقه‌مندی‌ها افزوده شد"));
    }

    static JSONObject comments(ShopServer.Request r) throws JSONException {
        Store store = r.store;
        int id = r.intParam("id", -1);
        if (store.product(id) == null) {
            return ShopServer.fail("محصول پیدا نشد");
        }
        List<JSONObject> byDate = new ArrayList<>(comments(store, id));
        byDate.sort(Comparator.comparing((JSONObject c) -> c.optString("date")).reversed());
        List<JSONObject> byLike = new ArrayList<>(byDate);
        byLike.sort(Comparator.comparingInt((JSONObject c) -> c.optInt("likes")).reversed());
        int page = Math.max(1, r.intParam("page", 1));
        return ShopServer.ok(new JSONObject().put("comments", new JSONObject()
                .put("orderByDate", page(byDate, page)).put("orderByLike", page(byLike, page))));
    }

    static JSONArray page(List<JSONObject> comments, int page) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * COMMENTS_PAGE; i < Math.min(comments.size(), page * COMMENTS_PAGE); i++) {
            JSONObject c = comments.get(i);
            out.put(new JSONObject().put("id", "" + c.getInt("id")).put("comment_author", c.getString("author"))
                    .put("comment_author_email", c.getString("email")).put("comment_date", c.getString("date"))
                    .put("comment_content", c.getString("content"))
                    .put("cld_like_count", c.optInt("likes")).put("cld_dislike_count", c.optInt("dislikes")));
        }
        return out;
    }

    static JSONObject insertComment(ShopServer.Request r) throws JSONException {
        JSONObject account = r.store.account(r);
        if (account == null) {
            return ShopServer.fail(AccountActions.NOT_SIGNED_IN);
        }
        int id = r.intParam("post_ID", -1);
        if (r.store.product(id) == null) {
            return ShopServer.fail("محصول پیدا نشد");
        }
        if (r.param("comment").trim().isEmpty() || r.param("name").trim().isEmpty()) {
            return ShopServer.fail("نام و متن نظر را وارد کنید");
        }
        int[] lastId = r.store.state("lastCommentId", () -> new int[]{9000});
        comments(r.store, id).add(new JSONObject().put("id", ++lastId[0]).put("author", r.param("name").trim())
                .put("email", account.getString("email")).put("content", r.param("comment").trim())
                .put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()))
                .put("rating", Math.max(0, Math.min(5, r.intParam("rating", 0)))).put("likes", 0).put("dislikes", 0));
        return ShopServer.ok(new JSONObject().put("message", "نظر شما با موفقیت ثبت شد"));
    }

    /** A like or dislike turns the voter's earlier vote on that comment off, or over to this one. */
    static JSONObject commentLike(ShopServer.Request r) throws JSONException {
        String action = r.param("likeAction");
        String voter = r.param("googleID");
        if (!(action.equals("like") || action.equals("dislike")) || voter.isEmpty()) {
            return ShopServer.fail("درخواست نادرست");
        }
        for (List<JSONObject> list : r.store.<Map<Integer, List<JSONObject>>>state("comments", HashMap::new).values()) {
            for (JSONObject c : list) {
                if (("" + c.getInt("id")).equals(r.param("commentId"))) {
                    Map<String, String> votes = r.store.state("commentVotes", HashMap::new);
                    String key = c.getInt("id") + "/" + voter;
                    String before = votes.remove(key);
                    if (before != null) {
                        c.put(before + "s", c.optInt(before + "s") - 1);
                    }
                    if (!action.equals(before)) {
                        votes.put(key, action);
                        c.put(action + "s", c.optInt(action + "s") + 1);
                    }
                    return ShopServer.ok(new JSONObject().put("cld_like_count", c.optInt("likes"))
                            .put("cld_dislike_count", c.optInt("dislikes")));
                }
            }
        }
        return ShopServer.fail("نظر پیدا نشد");
    }

    static List<JSONObject> comments(Store store, int id) throws JSONException {
        Map<Integer, List<JSONObject>> all = store.state("comments", HashMap::new);
        if (!all.containsKey(id)) {
            List<JSONObject> list = new ArrayList<>();
            JSONObject post = store.product(id);
            for (JSONObject c : ShopServer.objects(post == null ? null : post.optJSONArray("comments"))) {
                list.add(new JSONObject(c.toString()));
            }
            all.put(id, list);
        }
        return all.get(id);
    }
}
