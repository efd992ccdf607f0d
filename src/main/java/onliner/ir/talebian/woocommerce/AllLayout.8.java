package onliner.ir.talebian.woocommerce;
import android.content.Intent;
import android.graphics.Paint;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import onliner.ir.talebian.woocommerce.sharedprefrence.Session;
import org.json.JSONObject;

public class AllLayout extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Read by ProductViewHolder's constructor, so it must be assigned before the adapter creates
     * any product rows.
     */
    private Session session;

    /**
     * Adapter that mixes row kinds: advertisement rows, product rows, line rows and space rows,
     * each with its own holder.
     */
    public class DifferentRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Advertisement row with one card holding two images.
         */
        public class ADSViewHolder extends RecyclerView.ViewHolder {
            CardView tablighat_card_two;
            ImageView tablighat_two_one,tablighat_two_two;

            public ADSViewHolder(View view) {
                super(view);

                tablighat_card_two = view.findViewById(R.id.tablighat_card_two);
                tablighat_two_one = view.findViewById(R.id.tablighat_two_one);
                tablighat_two_two = view.findViewById(R.id.tablighat_two_two);

            }

        }
        /**
         * Fills one product card from a JSON object with keys id, title, thumbnail, regular_price,
         * sale_price, currency and in_stock. An empty title hides the card instead. A missing key
         * or wrong type throws, which stops the fill at that point with no message. Views set
         * before it keep their values, including values from an earlier product bound to the same
         * card.
         */
        private void categoryMethod(JSONObject product, CardView card_product_onliner, ImageView pic_product, TextView text_product_name, TextView text_product_pricefirst, TextView text_product_price, TextView text_instock_false, int productItemType) {
            try {
                // Declared final so the click listener below can capture it. It is sent on as a
                // string extra.
                final int productItemsID = product.getInt("id");
                String productItemsTitr = product.getString("title");
                if (!productItemsTitr.isEmpty()) {
                    card_product_onliner.setVisibility(View.VISIBLE);
                    String productItemsPic = product.getString("thumbnail");
                    String productItemsPriceBeforSale = product.getString("regular_price");
                    String productItemsPriceSale = product.getString("sale_price");
                    String productItemsCurrency = product.getString("currency");
                    boolean productItemsInstock = product.getBoolean("in_stock");
                    // Comparing the string form against "false" is the same as testing
                    // !productItemsInstock.
                    String productInstock = "" + productItemsInstock;
                    if (productInstock.equals("false")) {
                        // INVISIBLE keeps the old-price view's space in the layout while the
                        // current price is removed. The out-of-stock label takes its place.
                        text_product_pricefirst.setVisibility(View.INVISIBLE);
                        text_product_price.setVisibility(View.GONE);
                        text_instock_false.setVisibility(View.VISIBLE);
                    } else {
                        text_product_pricefirst.setVisibility(View.VISIBLE);
                        text_product_price.setVisibility(View.VISIBLE);
                        text_instock_false.setVisibility(View.GONE);
                    }
                    // The placeholder and the error image are the same drawable, so a slow load
                    // and a failed or empty thumbnail URL look alike.
                    Glide.with(AllLayout.this)
                            .load(productItemsPic)
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.no_pic_onliner)
                                    .error(R.drawable.no_pic_onliner))
                            .into(pic_product);

                    text_product_name.setText(productItemsTitr);
                    // Group price digits in thousands separated by dots
                    String pPriceSale = "";
                    // Grouping works on the raw digit string. "1250000" (7 chars) gets a dot at
                    // index 1, giving "1.250000", then at length-3, giving "1.250.000". Longer
                    // strings still get only two dots: "1234567890" becomes "1234.567.890".
                    if (productItemsPriceSale.length() > 6) {
                        String myTempPriceSale = new StringBuilder(productItemsPriceSale).insert(productItemsPriceSale.length() - 6, ".").toString();
                        pPriceSale = new StringBuilder(myTempPriceSale).insert(myTempPriceSale.length() - 3, ".").toString();
                    } else if (productItemsPriceSale.length() > 3) {
                        // 4 to 6 digits get one dot, so "45000" becomes "45.000". Strings of 3 or
                        // fewer chars, including an empty sale_price, leave pPriceSale as "".
                        pPriceSale = new StringBuilder(productItemsPriceSale).insert(productItemsPriceSale.length() - 3, ".").toString();
                    }
                    String pPriceBeforSale = "";
                    if (productItemsPriceBeforSale.length() > 6) {
                        String myTempPriceBeforSale = new StringBuilder(productItemsPriceBeforSale).insert(productItemsPriceBeforSale.length() - 6, ".").toString();
                        pPriceBeforSale = new StringBuilder(myTempPriceBeforSale).insert(myTempPriceBeforSale.length() - 3, ".").toString();
                    } else if (productItemsPriceBeforSale.length() > 3) {
                        pPriceBeforSale = new StringBuilder(productItemsPriceBeforSale).insert(productItemsPriceBeforSale.length() - 3, ".").toString();
                    }
                    // pPriceSale is empty for an empty or 3-character sale price, so such a price
                    // counts as no sale. The regular price is then shown alone, or
                    // General.noPriceString if it is also that short.
                    if (pPriceSale.length() > 1) {
                        text_product_price.setText(pPriceSale + " " + productItemsCurrency);

                        // Any formatted price is at least 5 characters, so this check only
                        // separates the empty result from a real one.
                        if (pPriceBeforSale.length() > 2) {
                            text_product_pricefirst.setText(pPriceBeforSale);
                            // The strike-through flag is ORed in and never cleared in this method,
                            // so it stays on this view once set. The other branches blank this
                            // view's text.
                            text_product_pricefirst.setPaintFlags(text_product_pricefirst.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        } else {
                            text_product_pricefirst.setText("");
                        }
                    } else {
                        if (pPriceBeforSale.length() > 2) {
                            text_product_price.setText(pPriceBeforSale + " " + productItemsCurrency);
                            text_product_pricefirst.setText("");
                        } else {
                            text_product_price.setText(General.noPriceString);
                            text_product_pricefirst.setText("");
                        }
                    }

                    card_product_onliner.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // The pulse plays on the card while the detail screen is started. The
                            // start does not wait for it to finish.
                            YoYo.with(Techniques.Pulse)
                                    .duration(800)
                                    .repeat(0)
                                    .playOn(card_product_onliner);
                            // ImmersiveDetailActivity receives the product id under the extra key
                            // "id" as a String, not an int.
                            final Intent intent = new Intent(AllLayout.this, ImmersiveDetailActivity.class);
                            intent.putExtra("id", "" + productItemsID);
                            overridePendingTransition(0, 0);
                            startActivity(intent);
                        }
                    });

                } else {
                    // A hidden card gets no new click listener. Any listener from an earlier bind
                    // stays attached, but the card cannot be tapped while GONE.
                    card_product_onliner.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
        }

        /**
         * Product row with a title bar, a "see all" text and a horizontal scroll of exactly twelve
         * fixed card slots, numbered 01 to 12. Each slot has the six views that categoryMethod
         * fills.
         */
        public class ProductViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout layout_titr;
            private TextView product_onvan_txt;
            private TextView product_done_txt;
            private HorizontalScrollView all_scroll;
            private CardView card_product_onliner01;
            private ImageView pic_product01;
            private TextView text_product_name01;
            private TextView text_product_pricefirst01;
            private TextView text_product_price01;
            private TextView text_instock_false01;
            private CardView card_product_onliner02;
            private ImageView pic_product02;
            private TextView text_product_name02;
            private TextView text_product_pricefirst02;
            private TextView text_product_price02;
            private TextView text_instock_false02;
            private CardView card_product_onliner03;
            private ImageView pic_product03;
            private TextView text_product_name03;
            private TextView text_product_pricefirst03;
            private TextView text_product_price03;
            private TextView text_instock_false03;
            private CardView card_product_onliner04;
            private ImageView pic_product04;
            private TextView text_product_name04;
            private TextView text_product_pricefirst04;
            private TextView text_product_price04;
            private TextView text_instock_false04;
            private CardView card_product_onliner05;
            private ImageView pic_product05;
            private TextView text_product_name05;
            private TextView text_product_pricefirst05;
            private TextView text_product_price05;
            private TextView text_instock_false05;
            private CardView card_product_onliner06;
            private ImageView pic_product06;
            private TextView text_product_name06;
            private TextView text_product_pricefirst06;
            private TextView text_product_price06;
            private TextView text_instock_false06;
            private CardView card_product_onliner07;
            private ImageView pic_product07;
            private TextView text_product_name07;
            private TextView text_product_pricefirst07;
            private TextView text_product_price07;
            private TextView text_instock_false07;
            private CardView card_product_onliner08;
            private ImageView pic_product08;
            private TextView text_product_name08;
            private TextView text_product_pricefirst08;
            private TextView text_product_price08;
            private TextView text_instock_false08;
            private CardView card_product_onliner09;
            private ImageView pic_product09;
            private TextView text_product_name09;
            private TextView text_product_pricefirst09;
            private TextView text_product_price09;
            private TextView text_instock_false09;
            private CardView card_product_onliner10;
            private ImageView pic_product10;
            private TextView text_product_name10;
            private TextView text_product_pricefirst10;
            private TextView text_product_price10;
            private TextView text_instock_false10;
            private CardView card_product_onliner11;
            private ImageView pic_product11;
            private TextView text_product_name11;
            private TextView text_product_pricefirst11;
            private TextView text_product_price11;
            private TextView text_instock_false11;
            private CardView card_product_onliner12;
            private ImageView pic_product12;
            private TextView text_product_name12;
            private TextView text_product_pricefirst12;
            private TextView text_product_price12;
            private TextView text_instock_false12;

            public ProductViewHolder(View itemView) {
                super(itemView);
                layout_titr = itemView.findViewById(R.id.product_layout_titr);
                product_onvan_txt = itemView.findViewById(R.id.product_onvan_txt);
                // The header text is built from the session at holder creation. A change to the
                // app title later is not reflected in rows that already exist.
                product_onvan_txt.setText(" فقط در "+session.getAppTitle());
                product_done_txt = itemView.findViewById(R.id.product_hame_text);
                all_scroll = itemView.findViewById(R.id.product_scroll);
                card_product_onliner01 = itemView.findViewById(R.id.card_product_onliner01);
                pic_product01 = itemView.findViewById(R.id.pic_product01);
                text_product_name01 = itemView.findViewById(R.id.text_product_name01);
                text_product_pricefirst01 = itemView.findViewById(R.id.text_product_pricefirst01);
                text_product_price01 = itemView.findViewById(R.id.text_product_price01);
                text_instock_false01 = itemView.findViewById(R.id.text_instock_false01);
                card_product_onliner02 = itemView.findViewById(R.id.card_product_onliner02);
                pic_product02 = itemView.findViewById(R.id.pic_product02);
                text_product_name02 = itemView.findViewById(R.id.text_product_name02);
                text_product_pricefirst02 = itemView.findViewById(R.id.text_product_pricefirst02);
                text_product_price02 = itemView.findViewById(R.id.text_product_price02);
                text_instock_false02 = itemView.findViewById(R.id.text_instock_false02);
                card_product_onliner03 = itemView.findViewById(R.id.card_product_onliner03);
                pic_product03 = itemView.findViewById(R.id.pic_product03);
                text_product_name03 = itemView.findViewById(R.id.text_product_name03);
                text_product_pricefirst03 = itemView.findViewById(R.id.text_product_pricefirst03);
                text_product_price03 = itemView.findViewById(R.id.text_product_price03);
                text_instock_false03 = itemView.findViewById(R.id.text_instock_false03);
                card_product_onliner04 = itemView.findViewById(R.id.card_product_onliner04);
                pic_product04 = itemView.findViewById(R.id.pic_product04);
                text_product_name04 = itemView.findViewById(R.id.text_product_name04);
                text_product_pricefirst04 = itemView.findViewById(R.id.text_product_pricefirst04);
                text_product_price04 = itemView.findViewById(R.id.text_product_price04);
                text_instock_false04 = itemView.findViewById(R.id.text_instock_false04);
                card_product_onliner05 = itemView.findViewById(R.id.card_product_onliner05);
                pic_product05 = itemView.findViewById(R.id.pic_product05);
                text_product_name05 = itemView.findViewById(R.id.text_product_name05);
                text_product_pricefirst05 = itemView.findViewById(R.id.text_product_pricefirst05);
                text_product_price05 = itemView.findViewById(R.id.text_product_price05);
                text_instock_false05 = itemView.findViewById(R.id.text_instock_false05);
                card_product_onliner06 = itemView.findViewById(R.id.card_product_onliner06);
                pic_product06 = itemView.findViewById(R.id.pic_product06);
                text_product_name06 = itemView.findViewById(R.id.text_product_name06);
                text_product_pricefirst06 = itemView.findViewById(R.id.text_product_pricefirst06);
                text_product_price06 = itemView.findViewById(R.id.text_product_price06);
                text_instock_false06 = itemView.findViewById(R.id.text_instock_false06);
                card_product_onliner07 = itemView.findViewById(R.id.card_product_onliner07);
                pic_product07 = itemView.findViewById(R.id.pic_product07);
                text_product_name07 = itemView.findViewById(R.id.text_product_name07);
                text_product_pricefirst07 = itemView.findViewById(R.id.text_product_pricefirst07);
                text_product_price07 = itemView.findViewById(R.id.text_product_price07);
                text_instock_false07 = itemView.findViewById(R.id.text_instock_false07);
                card_product_onliner08 = itemView.findViewById(R.id.card_product_onliner08);
                pic_product08 = itemView.findViewById(R.id.pic_product08);
                text_product_name08 = itemView.findViewById(R.id.text_product_name08);
                text_product_pricefirst08 = itemView.findViewById(R.id.text_product_pricefirst08);
                text_product_price08 = itemView.findViewById(R.id.text_product_price08);
                text_instock_false08 = itemView.findViewById(R.id.text_instock_false08);
                card_product_onliner09 = itemView.findViewById(R.id.card_product_onliner09);
                pic_product09 = itemView.findViewById(R.id.pic_product09);
                text_product_name09 = itemView.findViewById(R.id.text_product_name09);
                text_product_pricefirst09 = itemView.findViewById(R.id.text_product_pricefirst09);
                text_product_price09 = itemView.findViewById(R.id.text_product_price09);
                text_instock_false09 = itemView.findViewById(R.id.text_instock_false09);
                card_product_onliner10 = itemView.findViewById(R.id.card_product_onliner10);
                pic_product10 = itemView.findViewById(R.id.pic_product10);
                text_product_name10 = itemView.findViewById(R.id.text_product_name10);
                text_product_pricefirst10 = itemView.findViewById(R.id.text_product_pricefirst10);
                text_product_price10 = itemView.findViewById(R.id.text_product_price10);
                text_instock_false10 = itemView.findViewById(R.id.text_instock_false10);
                card_product_onliner11 = itemView.findViewById(R.id.card_product_onliner11);
                pic_product11 = itemView.findViewById(R.id.pic_product11);
                text_product_name11 = itemView.findViewById(R.id.text_product_name11);
                text_product_pricefirst11 = itemView.findViewById(R.id.text_product_pricefirst11);
                text_product_price11 = itemView.findViewById(R.id.text_product_price11);
                text_instock_false11 = itemView.findViewById(R.id.text_instock_false11);
                card_product_onliner12 = itemView.findViewById(R.id.card_product_onliner12);
                pic_product12 = itemView.findViewById(R.id.pic_product12);
                text_product_name12 = itemView.findViewById(R.id.text_product_name12);
                text_product_pricefirst12 = itemView.findViewById(R.id.text_product_pricefirst12);
                text_product_price12 = itemView.findViewById(R.id.text_product_price12);
                text_instock_false12 = itemView.findViewById(R.id.text_instock_false12);
            }
        }

        /**
         * Row whose layout needs no view references. Binding has nothing to set.
         */
        public class LineViewHolder extends RecyclerView.ViewHolder {
            public LineViewHolder(View itemView) {
                super(itemView);

            }
        }

        /**
         * Spacer row with no view references.
         */
        public class SpaceViewHolder extends RecyclerView.ViewHolder {
            public SpaceViewHolder(View itemView) {
                super(itemView);
            }
        }

    }
}
