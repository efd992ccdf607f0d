package shopserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * The shop server's data: what shop-data.json holds, and the state that the app's requests
 * change (kept per area under a name, dropped on reset).
 */
public class Store {

    /** when the server started, in seconds: featured offers count down from it */
    static final long STARTED = System.currentTimeMillis() / 1000;

    private final ShopServer server;
    public JSONObject data;
    private final Map<String, Object> state = new HashMap<>();
    /** sign-in tokens to the accounts' emails */
    public final Map<String, String> tokens = new HashMap<>();

    Store(ShopServer server, JSONObject data) {
        this.server = server;
        this.data = data;
    }

    void load(JSONObject data) {
        this.data = data;
        state.clear();
        tokens.clear();
    }

    /** An area's state under a name, made by the supplier the first time. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T state(String name, Supplier<T> make) {
        return (T) state.computeIfAbsent(name, k -> make.get());
    }

    public JSONArray array(String name) {
        JSONArray array = data.optJSONArray(name);
        return array == null ? new JSONArray() : array;
    }

    public JSONObject settings() {
        return data.optJSONObject("settings");
    }

    public String image(String name) {
        return server.image(name);
    }

    public JSONObject product(int id) {
        return byId("products", id);
    }

    public JSONObject category(int id) {
        return byId("categories", id);
    }

    public JSONObject byId(String array, int id) {
        for (JSONObject o : ShopServer.objects(array(array))) {
            if (o.optInt("id") == id) {
                return o;
            }
        }
        return null;
    }

    /** The signed-in account that the request's userToken names, or null. */
    public JSONObject account(ShopServer.Request request) {
        String email = tokens.get(request.param("userToken"));
        if (email == null) {
            return null;
        }
        for (JSONObject account : ShopServer.objects(array("accounts"))) {
            if (account.optString("email").equals(email)) {
                return account;
            }
        }
        return null;
    }

    /** Whether a product belongs to a category or to one of its sub-categories. */
    public boolean inCategory(JSONObject product, int categoryId) {
        JSONArray cats = product.optJSONArray("categories");
        for (int i = 0; cats != null && i < cats.length(); i++) {
            for (JSONObject c = category(cats.optInt(i)); c != null; c = category(c.optInt("parent"))) {
                if (c.optInt("id") == categoryId) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The fields of a product that every product list reads. */
    public JSONObject card(JSONObject product) throws JSONException {
        return new JSONObject()
                .put("id", product.getInt("id"))
                .put("title", product.getString("title"))
                .put("thumbnail", image(product.optString("image", "product")))
                .put("regular_price", product.optString("regular_price"))
                .put("sale_price", product.optString("sale_price"))
                .put("currency", settings().optString("currency"))
                .put("in_stock", product.optInt("stock") > 0);
    }
}
