/*
 * Product page: reads the product id from the intent and POSTs singleProduct for it. When the
 * reply's status is true, it keeps the data object in product and builds the page from it in
 * showProduct. The click handlers set there read that same object to open the variation picker or
 * the cart, the seller's store, the specification list, the reviews and the description.
 * SingleProduct is reused for addToWishlist, which only shows a toast. The toolbar takes its
 * colours from Session, and the page stays on its progress view until showProduct completes.
 */
package onliner.ir.talebian.woocommerce;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;

import onliner.ir.talebian.woocommerce.SallerCategory.SallerCategory;
import onliner.ir.talebian.woocommerce.activities.ActivityLogin;
import onliner.ir.talebian.woocommerce.adapter.BannerPagerAdapter;
import onliner.ir.talebian.woocommerce.addToCard.ActivityAddToCard;
import onliner.ir.talebian.woocommerce.comments.CommentsMain;
import onliner.ir.talebian.woocommerce.fonts.TypeFaceUtil;
import onliner.ir.talebian.woocommerce.sharedprefrence.Session;

/**
 * The product page (extra id, the product id): POSTs singleProduct and shows the pictures, titles,
 * prices, stock and seller; from it the buyer picks a variation or buys, adds to the wishlist, and
 * opens the specifications, the reviews, the description and the seller's store.
 */
public class ImmersiveDetailActivity extends AppCompatActivity {

    private Session session;
    private String id;
    /**
     * Null until a successful singleProduct reply; every click handler set in showProduct reads
     * it.
     */
    private JSONObject product;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TypeFaceUtil.overrideFont(getApplicationContext(), "SERIF", "fonts/IRANsanslight.ttf");
        setContentView(R.layout.activity_immersive_detail);
        session = new Session(this);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Session colours are stored without the leading #. A missing or malformed value makes
        // parseColor throw and leaves the layout's default colours.
        try {
            toolbar.setBackgroundColor(Color.parseColor("#" + session.getToolbarBg()));
            General.changeStatusBarColor("#" + session.getStatusBarBg(), getWindow());
            General.setNavigationColor("#" + session.getNavigationBg(), getWindow());
        } catch (Exception e) {
        }
        toolbar.findViewById(R.id.toolbar_ic_arrow_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.findViewById(R.id.toolbar_ic_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), AllLayout.class);
                // CLEAR_TOP returns to an existing home screen and closes the screens above it;
                // the EXIT extra goes along with it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("EXIT", true);
                startActivity(intent);
            }
        });
        // Prefixing "" turns a missing extra into the text null, which is then sent to the server
        // as the id.
        id = "" + getIntent().getStringExtra("id");
        new SingleProduct("singleProduct").execute();
    }

    /** Digit groups of three, dot-separated, as the other screens show prices. */
    static String price(String digits) {
        StringBuilder out = new StringBuilder(digits);
        // A dot goes in every three digits from the right while at least one digit remains on its
        // left. For 1250000, i=4 gives 1250.000 and i=1 gives 1.250.000. Three or fewer
        // characters, or an empty string, come back unchanged.
        for (int i = out.length() - 3; i > 0; i -= 3) {
            out.insert(i, ".");
        }
        return out.toString();
    }

    private void showProduct() throws Exception {
        // The product carries its own currency here; the variation screen uses the shop-wide
        // General.currency instead.
        String currency = product.getString("currency");
        ((TextView) findViewById(R.id.toolbar_title)).setText(product.getString("title"));
        ((TextView) findViewById(R.id.detail_title_fa)).setText(product.getString("title"));
        ((TextView) findViewById(R.id.detail_title_en)).setText(product.getString("EN_title"));
        // Prices arrive as digit strings, and a sale price counts only when it has more than one
        // character. An empty regular price shows the shop's noPriceString in place of any price.
        String sale = product.getString("sale_price"), regular = product.getString("regular_price");
        TextView oldPrice = (TextView) findViewById(R.id.detail_old_price);
        oldPrice.setPaintFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The struck-through old price shows the regular price only while a sale price is in
        // force; otherwise it is empty.
        oldPrice.setText(sale.length() > 1 ? price(regular) + " " + currency : "");
        ((TextView) findViewById(R.id.detail_price)).setText(regular.length() < 1 ? General.noPriceString
                : price(sale.length() > 1 ? sale : regular) + " " + currency);
        // in_stock drives both the stock label and whether the buy button shows at all.
        boolean inStock = product.getBoolean("in_stock");
        ((TextView) findViewById(R.id.detail_stock)).setText(inStock ? "موجود در انبار" : "ناموجود");
        final JSONObject vendor = product.getJSONObject("vendor");
        TextView seller = (TextView) findViewById(R.id.detail_seller);
        seller.setText("فروشنده: " + vendor.getString("store_name"));
        seller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ImmersiveDetailActivity.this, SallerCategory.class);
                // optString gives an empty string for a missing key, so the store screen still
                // opens.
                intent.putExtra("VENDOR_ID", vendor.optString("id"));
                intent.putExtra("VENDOR_NAME", vendor.optString("store_name"));
                startActivity(intent);
            }
        });

        // Image addresses are copied into a list for the pager, and the pager's count is set to
        // the same size.
        ArrayList<String> images = new ArrayList<>();
        JSONArray imagesJson = product.getJSONArray("images");
        for (int i = 0; i < imagesJson.length(); i++) {
            images.add(imagesJson.getString(i));
        }
        BannerPagerAdapter pagerAdapter = new BannerPagerAdapter(this, images);
        pagerAdapter.runBannerPagerAdapter();
        pagerAdapter.setCount(images.size());
        ((ViewPager) findViewById(R.id.detail_pager)).setAdapter(pagerAdapter);

        TextView buy = (TextView) findViewById(R.id.detail_buy);
        buy.setBackgroundColor(Color.parseColor("#" + session.getToolbarBg()));
        buy.setVisibility(inStock ? View.VISIBLE : View.GONE);
        // A variable product needs a variation choice first, so buy opens the picker with the
        // variations as JSON text. A simple product goes straight to the cart with an empty
        // variation_id.
        final boolean variable = product.getString("type").equals("variable");
        buy.setText(variable ? "انتخاب ویژگی‌ها و خرید" : "افزودن به سبد خرید");
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (variable) {
                    intent = new Intent(ImmersiveDetailActivity.this, VirayeshKharidd.class);
                    intent.putExtra("id", id);
                    intent.putExtra("namefa", product.optString("title"));
                    intent.putExtra("variations", product.optJSONArray("variations").toString());
                } else {
                    intent = new Intent(ImmersiveDetailActivity.this, ActivityAddToCard.class);
                    intent.putExtra("action", "add_to_cart");
                    intent.putExtra("product_id", id);
                    intent.putExtra("variation_id", "");
                }
                startActivity(intent);
            }
        });

        findViewById(R.id.detail_fave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty token means no signed-in user, so the login screen opens and is told
                // which screen sent it. Otherwise a new task sends addToWishlist.
                if (session.getUserToken().length() < 1) {
                    Intent intent = new Intent(ImmersiveDetailActivity.this, ActivityLogin.class);
                    intent.putExtra("ActivityName", "ImmersiveDetailActivity");
                    startActivity(intent);
                } else {
                    new SingleProduct("addToWishlist").execute();
                }
            }
        });

        findViewById(R.id.detail_specs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Titles and values are passed as two parallel lists, so row i of one belongs with
                // row i of the other.
                ArrayList<String> titles = new ArrayList<>(), values = new ArrayList<>();
                JSONObject specs = product.optJSONObject("specifications");
                for (int i = 0; i < specs.optJSONArray("titles").length(); i++) {
                    titles.add(specs.optJSONArray("titles").optString(i));
                }
                for (int i = 0; i < specs.optJSONArray("values").length(); i++) {
                    values.add(specs.optJSONArray("values").optString(i));
                }
                Intent intent = new Intent(ImmersiveDetailActivity.this, BeautifulRecyclerViewActivity.class);
                intent.putStringArrayListExtra("title_moshakhasat", titles);
                intent.putStringArrayListExtra("subtitle_moshakhasat", values);
                intent.putExtra("name_mahsool", product.optString("title"));
                startActivity(intent);
            }
        });

        findViewById(R.id.detail_comments).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ImmersiveDetailActivity.this, CommentsMain.class);
                intent.putExtra("name_mahsool", product.optString("title"));
                intent.putExtra("rating_count", product.optInt("rating_count"));
                intent.putExtra("average_rating", product.optInt("average_rating"));
                intent.putExtra("idd", id);
                startActivity(intent);
            }
        });

        findViewById(R.id.detail_description).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The description goes to player.MainActivity as JSON array text, along with the
                // title.
                Intent intent = new Intent(ImmersiveDetailActivity.this, onliner.ir.talebian.woocommerce.player.MainActivity.class);
                intent.putExtra("descriptionJson", product.optJSONArray("description").toString());
                intent.putExtra("namefa", product.optString("title"));
                startActivity(intent);
            }
        });
        // The content appears only after every view and listener above is set. An exception before
        // this point goes to onPostExecute's catch, which closes the page.
        findViewById(R.id.detail_progress).setVisibility(View.GONE);
        findViewById(R.id.detail_content).setVisibility(View.VISIBLE);
    }

    /**
     * One request about this product: singleProduct (the page's data; the server also records the
     * view for the signed-in user's last-viewed list) or addToWishlist.
     */
    public class SingleProduct extends AsyncTask {
        /**
         * Chosen per instance, so one page can run singleProduct and addToWishlist tasks
         * independently.
         */
        private String action;
        /**
         * Holds the rebuilt reply for onPostExecute, which reads it instead of its argument; on
         * success both hold the same string.
         */
        private String result;

        SingleProduct(String action) {
            this.action = action;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            try {
                String data = URLEncoder.encode("action", "utf8") + "=" + URLEncoder.encode(action, "utf8");
                // The id goes out twice, as id and product_id, with the user's token, email and
                // vendor id alongside; "" + turns a null into the text null.
                data += "&" + URLEncoder.encode("id", "utf8") + "=" + URLEncoder.encode("" + id, "utf8");
                data += "&" + URLEncoder.encode("product_id", "utf8") + "=" + URLEncoder.encode("" + id, "utf8");
                data += "&" + URLEncoder.encode("userToken", "utf8") + "=" + URLEncoder.encode("" + session.getUserToken(), "utf8");
                data += "&" + URLEncoder.encode("googleID", "utf8") + "=" + URLEncoder.encode("" + session.getUserEmail(), "utf8");
                data += "&" + URLEncoder.encode("master_vendor_id", "utf8") + "=" + URLEncoder.encode("" + General.context.getResources().getString(R.string.master_vendor_id), "utf8");
                URLConnection conn = new URL("" + General.HOST_ADDRESS).openConnection();
                conn.setDoOutput(true);
                conn.setConnectTimeout(12000);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"), 8);
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
                // Cuts the reply at the first "status": key and puts the key back at the start,
                // dropping anything before it. A reply without the key throws here and the task
                // returns null.
                result = "{\"status\":" + sb.toString().split("\"status\":", 2)[1];
                return result;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            try {
                // A null result makes this throw, so any failed request, a wishlist one included,
                // shows the connection toast and closes the page.
                JSONObject reply = new JSONObject(result);
                // A wishlist reply only toasts: a success text on status true, otherwise the
                // server's message.
                if (action.equals("addToWishlist")) {
                    Toast.makeText(ImmersiveDetailActivity.this, reply.getBoolean("status")
                            ? "به علاقه‌مندی‌ها افزوده شد" : reply.optString("message"), Toast.LENGTH_SHORT).show();
                } else if (reply.getBoolean("status")) {
                    // Only status true keeps the product and builds the page; false shows a
                    // not-found toast and closes.
                    product = reply.getJSONObject("data");
                    showProduct();
                } else {
                    Toast.makeText(ImmersiveDetailActivity.this, "این محصول پیدا نشد", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } catch (Exception e) {
                Toast.makeText(ImmersiveDetailActivity.this, "خطا در ارتباط با سرور", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
}
