package shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The shop server's actions for reading: the blog (blogArchive, paged), a post's comments
 * (singleComment, insertComment: a comment sent is stored and listed), the FAQ (faq) and the
 * About page (about), from the data file's blog, faq and about keys.
 *
 * singleComment and insertComment are sent for posts (blog/ActivityCommentBlog) and for products
 * (comments/CommentsMain and its submit form) with the same fields: "id" (singleComment) and
 * "post_ID" (insertComment) hold a post id or a product id. So both are registered here, and a
 * request whose id names no blog post goes to the product area's handlers (ProductActions).
 */
class ReadingActions {

    static final int PAGE_SIZE = 8;

    static void register(ShopServer server) {
        server.on("blogArchive", ReadingActions::blogArchive);
        server.on("singleComment", r -> post(r, "id") == null ? ProductActions.comments(r) : postComments(r));
        server.on("insertComment", r -> post(r, "post_ID") == null ? ProductActions.insertComment(r) : insertPostComment(r));
        server.on("faq", r -> ShopServer.ok(r.store.array("faq")));
        server.on("about", ReadingActions::about);
    }

    /** One page (from 1) of posts, newest first as the data file lists them. */
    static JSONObject blogArchive(ShopServer.Request r) throws Exception {
        JSONArray posts = r.store.array("blog");
        JSONArray data = new JSONArray();
        int from = (r.intParam("page", 1) - 1) * PAGE_SIZE;
        for (int i = Math.max(from, 0); i < posts.length() && i < from + PAGE_SIZE; i++) {
            JSONObject p = posts.getJSONObject(i);
            data.put(new JSONObject().put("id", p.getInt("id")).put("title", p.getString("title"))
                    .put("excerpt", p.getString("excerpt")).put("content", p.getString("content"))
                    .put("image", r.store.image(p.optString("image", "blog"))).put("date", p.getString("date")));
        }
        return ShopServer.ok(data);
    }

    static JSONObject post(ShopServer.Request r, String field) {
        return r.store.byId("blog", r.intParam(field, -1));
    }

    /** The comments sent to each post since the last reset, by post id. */
    static List<JSONObject> sent(ShopServer.Request r, int postId) {
        Map<Integer, List<JSONObject>> sent = r.store.state("blogComments", HashMap::new);
        return sent.computeIfAbsent(postId, k -> new ArrayList<>());
    }

    /** A post's comments, newest first: the data file's and those sent. */
    static JSONObject postComments(ShopServer.Request r) throws Exception {
        JSONObject post = post(r, "id");
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject c : ShopServer.objects(post.optJSONArray("comments"))) {
            all.add(c);
        }
        all.addAll(sent(r, post.getInt("id")));
        all.sort((a, b) -> b.optString("comment_date").compareTo(a.optString("comment_date")));
        JSONArray list = new JSONArray(all);
        return ShopServer.ok(new JSONObject().put("comments",
                new JSONObject().put("orderByDate", list).put("orderByLike", list)));
    }

    /** Stores a comment on a post: name and text are required. */
    static JSONObject insertPostComment(ShopServer.Request r) throws Exception {
        if (r.param("name").trim().isEmpty() || r.param("comment").trim().isEmpty()) {
            return ShopServer.fail("name and comment are required");
        }
        JSONObject post = post(r, "post_ID");
        List<JSONObject> sent = sent(r, post.getInt("id"));
        int count = post.optJSONArray("comments") == null ? 0 : post.getJSONArray("comments").length();
        sent.add(new JSONObject().put("id", count + sent.size() + 1)
                .put("comment_author", r.param("name")).put("comment_author_email", r.param("googleID"))
                .put("comment_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                .put("comment_content", r.param("comment")));
        return ShopServer.ok("");
    }

    /** The shop's About texts and links; a shop without an about entry has no About page. */
    static JSONObject about(ShopServer.Request r) throws Exception {
        JSONObject about = r.store.data.optJSONObject("about");
        if (about == null) {
            return ShopServer.fail("no about page");
        }
        JSONObject data = new JSONObject(about.toString());
        data.put("top_logo", r.store.image(about.optString("top_logo", "logo")));
        return ShopServer.ok(data);
    }
}
