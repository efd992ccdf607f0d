package onliner.ir.talebian.woocommerce;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.aesion.snapupdowntimerview.SnapUpCountDownTimerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import onliner.ir.talebian.woocommerce.categorytwo.CategoryTwo;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllLayout extends AppCompatActivity  implements NavigationView.OnNavigationItemSelectedListener {



    /**
     * False until the first highlighted item has bound its timer.
     */
    boolean isFirstCreated;
    private int shegftAngizItemsID;
    private String shegftAngizItemsName;

    private int shegftAngizItemsMinutes;
    private int shegftAngizItemsSecend;

    /**
     * Set on every category binding. Holds the length of the last array seen, including items past
     * the twelfth.
     */
    private int countCategory;
    /**
     * Set on every banner binding. Holds the length of the last array seen.
     */
    private int countADS;
    private int shegftAngizItemsHoure;
    private String shegftAngizItemsOldPrice;
    private String shegftAngizItemsNewPrice;
    private String shegftAngizItemsImage;
    private String shegftAngizItemsCurrency;
    /**
     * Adapter for the home screen's mixed rows, covering ad banners, category strips and
     * highlighted items, each with its own view holder.
     */
    public class DifferentRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        String inStock="";

        /**
         * Counts how many highlighted items have bound their timer since the first one. Its parity
         * picks the adjustment table.
         */
        private int countScrooll;

        public class ADSViewHolder extends RecyclerView.ViewHolder {
            CardView tablighat_card_two;
            ImageView tablighat_two_one;
            ImageView tablighat_two_two;

            public ADSViewHolder(View view) {
                super(view);

                tablighat_card_two = (CardView) view.findViewById(R.id.tablighat_card_two);
                tablighat_two_one = (ImageView) view.findViewById(R.id.tablighat_two_one);
                tablighat_two_two = (ImageView) view.findViewById(R.id.tablighat_two_two);

            }
        }

        /**
         * Fills one highlighted product card from a JSON object and starts its countdown. Any
         * parse failure is swallowed, and the card is left partly updated.
         */
        private void shegeftangizMethod(final JSONObject object, final CardView card_ashnayi, final ImageView picView, TextView text_ashnayi, final TextView text_ashnayi_pricefirst, final TextView text_ashnayi_price, final  SnapUpCountDownTimerView CountDownTimer, final ImageView stockViewOne, final View stockViewTwo, int index) {

            try {

                shegftAngizItemsName=null;

                shegftAngizItemsID = object.getInt("id");
                // Captured as a final local for the click listener. shegftAngizItemsID is
                // overwritten by every later item bound.
                final int finalId = object.getInt("id");

                shegftAngizItemsName = object.getString("title");

                // The boolean is stored as the text "true" or "false" and compared as a string
                // below. A missing "in_stock" key throws, which skips the whole item and leaves
                // the card's visibility as it was.
                inStock= object.getBoolean("in_stock")+"";

                        // An id of zero or less hides the card, and none of its views are filled.
                        if (finalId > 0) {

                            card_ashnayi.setVisibility(View.VISIBLE);

                            shegftAngizItemsImage = object.getString("thumbnail") + "";
                            shegftAngizItemsOldPrice = object.getString("regular_price") + "";
                            shegftAngizItemsNewPrice = object.getString("sale_price") + "";
                            shegftAngizItemsCurrency = object.getString("currency") + "";

                            // The key spellings "secunds", "minuts" and "hours" must match the
                            // server's JSON exactly. Any missing key aborts the item after the
                            // card has already been made visible.
                            JSONObject SJSONObject = object.getJSONObject("different");
                            shegftAngizItemsSecend = SJSONObject.getInt("secunds");
                            shegftAngizItemsMinutes = SJSONObject.getInt("minuts");
                            shegftAngizItemsHoure = SJSONObject.getInt("hours");


                            // The two stock views are shown only when in_stock is false. Failures
                            // here are swallowed so the image, prices and timer are still set.
                            try {
                                if(inStock.equals("false")){
                                    stockViewOne.setVisibility(View.VISIBLE);
                                    stockViewTwo.setVisibility(View.VISIBLE);
                                }else{
                                    stockViewOne.setVisibility(View.GONE);
                                    stockViewTwo.setVisibility(View.GONE);
                                }
                            }catch (Exception e){}

                            String imageUrl = shegftAngizItemsImage;
                            // The same drawable serves as both placeholder and error image, so a
                            // failed load looks the same as a pending one.
                            Glide.with(AllLayout.this).load(imageUrl)
                                    .apply(new RequestOptions()
                                            .placeholder(R.drawable.no_pic_onliner)
                                            .error(R.drawable.no_pic_onliner)
                                    ).into(picView);

                            // This runnable reads and rewrites the shared activity fields, not
                            // per-item locals. The displayed name, prices and timer are therefore
                            // whatever those fields hold when it runs.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    text_ashnayi.setText(shegftAngizItemsName);

                                    // group the digits of the prices with dots
                                    if (shegftAngizItemsNewPrice.length() > 6) {
                                        // Worked example: "1234567" has length 7, so a dot goes in
                                        // at index 1, giving "1.234567". The length is now 8, so
                                        // the second dot goes in at index 5, giving "1.234.567".
                                        // Only two dots are ever added, so "1234567890" becomes
                                        // "1234.567.890".
                                        shegftAngizItemsNewPrice = new StringBuilder(shegftAngizItemsNewPrice).insert(shegftAngizItemsNewPrice.length() - 6, ".").toString();
                                        shegftAngizItemsNewPrice = new StringBuilder(shegftAngizItemsNewPrice).insert(shegftAngizItemsNewPrice.length() - 3, ".").toString();
                                    } else if (shegftAngizItemsNewPrice.length() > 3) {
                                        // Four to six digits get one dot, for example "12345"
                                        // becomes "12.345". Three digits or fewer stay as they
                                        // are.
                                        shegftAngizItemsNewPrice = new StringBuilder(shegftAngizItemsNewPrice).insert(shegftAngizItemsNewPrice.length() - 3, ".").toString();
                                    }
                                    if (shegftAngizItemsOldPrice.length() > 6) {
                                        shegftAngizItemsOldPrice = new StringBuilder(shegftAngizItemsOldPrice).insert(shegftAngizItemsOldPrice.length() - 6, ".").toString();
                                        shegftAngizItemsOldPrice = new StringBuilder(shegftAngizItemsOldPrice).insert(shegftAngizItemsOldPrice.length() - 3, ".").toString();
                                    } else if (shegftAngizItemsOldPrice.length() > 3) {
                                        shegftAngizItemsOldPrice = new StringBuilder(shegftAngizItemsOldPrice).insert(shegftAngizItemsOldPrice.length() - 3, ".").toString();
                                    }
                                    // The length is checked after grouping. A sale price of two
                                    // characters or fewer, including an empty string, falls back
                                    // to the regular price with no strike-through. If both prices
                                    // are that short, " 0 " is shown.
                                    if (shegftAngizItemsNewPrice.length() > 2) {
                                        text_ashnayi_price.setText(shegftAngizItemsNewPrice + " " + shegftAngizItemsCurrency);
                                        if (shegftAngizItemsOldPrice.length() > 2) {
                                            text_ashnayi_pricefirst.setText(shegftAngizItemsOldPrice);
                                            text_ashnayi_pricefirst.setPaintFlags(text_ashnayi_pricefirst.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                        } else {
                                            text_ashnayi_pricefirst.setText("");
                                        }
                                    } else {
                                        if (shegftAngizItemsOldPrice.length() > 2) {
                                            text_ashnayi_price.setText(shegftAngizItemsOldPrice + " " + shegftAngizItemsCurrency);
                                            text_ashnayi_pricefirst.setText("");
                                        } else {
                                            text_ashnayi_price.setText(" 0 " + shegftAngizItemsCurrency);
                                            text_ashnayi_pricefirst.setText("");
                                        }
                                    }


                                    // CountDownTimer
                                    if (Boolean.valueOf(isFirstCreated)) {

                                        countScrooll++;
                                        if (countScrooll % 2 == 0) {


                                            // On an even count, seconds of 45 become 18 and
                                            // seconds of 20 become 16. Seconds of 10 or less are
                                            // left alone, so a positive value always stays
                                            // positive.
                                            if (shegftAngizItemsSecend > 30) {
                                                shegftAngizItemsSecend = shegftAngizItemsSecend - 27;
                                            } else if (shegftAngizItemsSecend > 10) {
                                                shegftAngizItemsSecend = shegftAngizItemsSecend - 4;
                                            }

                                            // On either parity, minutes of 8 become 6 and minutes
                                            // of 4 become 3. Minutes of 2 or less are left alone,
                                            // so the result never drops below 2 when it started
                                            // above 2.
                                            if (shegftAngizItemsMinutes > 5) {
                                                shegftAngizItemsMinutes = shegftAngizItemsMinutes - 2;
                                            } else if (shegftAngizItemsMinutes > 2) {
                                                shegftAngizItemsMinutes = shegftAngizItemsMinutes - 1;
                                            }


                                        } else {

                                            // On an odd count, seconds of 45 become 31 and seconds
                                            // of 20 become 13.
                                            if (shegftAngizItemsSecend > 30) {
                                                shegftAngizItemsSecend = shegftAngizItemsSecend - 14;
                                            } else if (shegftAngizItemsSecend > 10) {
                                                shegftAngizItemsSecend = shegftAngizItemsSecend - 7;
                                            }

                                            if (shegftAngizItemsMinutes > 5) {
                                                shegftAngizItemsMinutes = shegftAngizItemsMinutes - 2;
                                            } else if (shegftAngizItemsMinutes > 2) {
                                                shegftAngizItemsMinutes = shegftAngizItemsMinutes - 1;
                                            }


                                        }

                                    } else {
                                        isFirstCreated = true;
                                    }

                                    // An out-of-stock item always shows a zero timer, whatever the
                                    // adjustments above produced.
                                    if (inStock.equals("false")) {
                                        CountDownTimer.setTime(0, 0, 0);
                                    } else {
                                        CountDownTimer.setTime(shegftAngizItemsHoure, shegftAngizItemsMinutes, shegftAngizItemsSecend);
                                    }

                                    CountDownTimer.start();
                                    // CountDownTimer end
                                }
                            });

                            // A tap pulses the card and opens the detail screen, passing the id as
                            // a string.
                            card_ashnayi.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    YoYo.with(Techniques.Pulse).duration(800).repeat(0).playOn(card_ashnayi);
                                    Intent intent = new Intent(AllLayout.this, ImmersiveDetailActivity.class);
                                    intent.putExtra("id", finalId + "");
                                    overridePendingTransition(0, 0);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            card_ashnayi.setVisibility(View.GONE);
                        }
            } catch (Exception e) {}
        }


        /**
         * Binds one category row: a title plus up to twelve product cards taken from POJarray. The
         * holder must be a ProductViewHolder. Otherwise every cast throws, and the outer catch
         * leaves the row unchanged.
         */
        @SuppressLint("SetTextI18n")
        private void getCategoryFromServer(JSONArray POJarray, JSONObject object, final RecyclerView.ViewHolder holder) {



                try {
                    countCategory = POJarray.length();

                    // Posted with a delay so it runs after the strip is laid out. The horizontal
                    // strip then starts at its right end.
                    try {
                        ((ProductViewHolder) holder).all_scroll.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((ProductViewHolder) holder).all_scroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                            }
                        }, 100);
                    } catch (Exception e) {
                    }

                    // All twelve cards are hidden first so a recycled holder never shows products
                    // from an earlier binding. Only the cards filled by the loop below become
                    // visible again.
                    try {
                        ((ProductViewHolder) holder).card_product_onliner01.setVisibility(View.GONE);
                        ((ProductViewHolder) holder).card_product_onliner02.setVisibility(View.GONE);
                        ((ProductViewHolder) holder).card_product_onliner03.setVisibility(View.GONE);
                        ((ProductViewHolder) holder).card_product_onliner04.setVisibility(View.GONE);
                        ((ProductViewHolder) holder).card_product_onliner05.setVisibility(View.GONE);
                        ((ProductViewHolder) holder).card_product_onliner06.setVisibility(View.GONE);
                        ((ProductViewHolder) holder).card_product_onliner07.setVisibility(View.GONE);
                        ((ProductViewHolder) holder).card_product_onliner08.setVisibility(View.GONE);
                        ((ProductViewHolder) holder).card_product_onliner09.setVisibility(View.GONE);
                        ((ProductViewHolder) holder).card_product_onliner10.setVisibility(View.GONE);
                        ((ProductViewHolder) holder).card_product_onliner11.setVisibility(View.GONE);
                        ((ProductViewHolder) holder).card_product_onliner12.setVisibility(View.GONE);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // An empty array hides the title bar and the strip.
                    if (countCategory > 0) {

                        ((ProductViewHolder) holder).layout_titr.setVisibility(View.VISIBLE);
                        ((ProductViewHolder) holder).product_onvan_txt.setText(object.getString("title") + "");
                        String idCategory = object.getString("id") + "";
                        ((ProductViewHolder) holder).all_scroll.setVisibility(View.VISIBLE);
                        final String Title_category = object.getString("title") + "";
                        ((ProductViewHolder) holder).product_done_txt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intentCategory = new Intent(AllLayout.this, CategoryTwo.class);
                                intentCategory.putExtra("id", idCategory + "");
                                intentCategory.putExtra("title", Title_category + "");
                                startActivity(intentCategory);
                            }
                        });

                        // Only indexes 0 to 11 have a card, so items past the twelfth are ignored.
                        // The last argument to categoryMethod is the 1-based slot number.
                        for (int i = 0; i < countCategory; i++) {

                            JSONObject categoryItem = POJarray.getJSONObject(i);


                            if (i == 0) {
                                categoryMethod(categoryItem, ((ProductViewHolder) holder).card_product_onliner01, ((ProductViewHolder) holder).pic_product01, ((ProductViewHolder) holder).text_product_name01, ((ProductViewHolder) holder).text_product_pricefirst01, ((ProductViewHolder) holder).text_product_price01, ((ProductViewHolder) holder).text_instock_false01, 1);
                            } else if (i == 1) {
                                categoryMethod(categoryItem, ((ProductViewHolder) holder).card_product_onliner02, ((ProductViewHolder) holder).pic_product02, ((ProductViewHolder) holder).text_product_name02, ((ProductViewHolder) holder).text_product_pricefirst02, ((ProductViewHolder) holder).text_product_price02, ((ProductViewHolder) holder).text_instock_false02, 2);
                            } else if (i == 2) {
                                categoryMethod(categoryItem, ((ProductViewHolder) holder).card_product_onliner03, ((ProductViewHolder) holder).pic_product03, ((ProductViewHolder) holder).text_product_name03, ((ProductViewHolder) holder).text_product_pricefirst03, ((ProductViewHolder) holder).text_product_price03, ((ProductViewHolder) holder).text_instock_false03, 3);
                            } else if (i == 3) {
                                categoryMethod(categoryItem, ((ProductViewHolder) holder).card_product_onliner04, ((ProductViewHolder) holder).pic_product04, ((ProductViewHolder) holder).text_product_name04, ((ProductViewHolder) holder).text_product_pricefirst04, ((ProductViewHolder) holder).text_product_price04, ((ProductViewHolder) holder).text_instock_false04, 4);
                            } else if (i == 4) {
                                categoryMethod(categoryItem, ((ProductViewHolder) holder).card_product_onliner05, ((ProductViewHolder) holder).pic_product05, ((ProductViewHolder) holder).text_product_name05, ((ProductViewHolder) holder).text_product_pricefirst05, ((ProductViewHolder) holder).text_product_price05, ((ProductViewHolder) holder).text_instock_false05, 5);
                            }
                            else if (i == 5) {
                                categoryMethod(categoryItem, ((ProductViewHolder) holder).card_product_onliner06, ((ProductViewHolder) holder).pic_product06, ((ProductViewHolder) holder).text_product_name06, ((ProductViewHolder) holder).text_product_pricefirst06, ((ProductViewHolder) holder).text_product_price06, ((ProductViewHolder) holder).text_instock_false06, 6);
                            } else if (i == 6) {
                                categoryMethod(categoryItem, ((ProductViewHolder) holder).card_product_onliner07, ((ProductViewHolder) holder).pic_product07, ((ProductViewHolder) holder).text_product_name07, ((ProductViewHolder) holder).text_product_pricefirst07, ((ProductViewHolder) holder).text_product_price07, ((ProductViewHolder) holder).text_instock_false07, 7);
                            } else if (i == 7) {
                                categoryMethod(categoryItem, ((ProductViewHolder) holder).card_product_onliner08, ((ProductViewHolder) holder).pic_product08, ((ProductViewHolder) holder).text_product_name08, ((ProductViewHolder) holder).text_product_pricefirst08, ((ProductViewHolder) holder).text_product_price08, ((ProductViewHolder) holder).text_instock_false08, 8);
                            } else if (i == 8) {
                                categoryMethod(categoryItem, ((ProductViewHolder) holder).card_product_onliner09, ((ProductViewHolder) holder).pic_product09, ((ProductViewHolder) holder).text_product_name09, ((ProductViewHolder) holder).text_product_pricefirst09, ((ProductViewHolder) holder).text_product_price09, ((ProductViewHolder) holder).text_instock_false09, 9);
                            } else if (i == 9) {
                                categoryMethod(categoryItem, ((ProductViewHolder) holder).card_product_onliner10, ((ProductViewHolder) holder).pic_product10, ((ProductViewHolder) holder).text_product_name10, ((ProductViewHolder) holder).text_product_pricefirst10, ((ProductViewHolder) holder).text_product_price10, ((ProductViewHolder) holder).text_instock_false10, 10);
                            } else if (i == 10) {
                                categoryMethod(categoryItem, ((ProductViewHolder) holder).card_product_onliner11, ((ProductViewHolder) holder).pic_product11, ((ProductViewHolder) holder).text_product_name11, ((ProductViewHolder) holder).text_product_pricefirst11, ((ProductViewHolder) holder).text_product_price11, ((ProductViewHolder) holder).text_instock_false11, 11);
                            } else if (i == 11) {
                                categoryMethod(categoryItem, ((ProductViewHolder) holder).card_product_onliner12, ((ProductViewHolder) holder).pic_product12, ((ProductViewHolder) holder).text_product_name12, ((ProductViewHolder) holder).text_product_pricefirst12, ((ProductViewHolder) holder).text_product_price12, ((ProductViewHolder) holder).text_instock_false12, 12);
                            }
                        }
                    } else {
                        ((ProductViewHolder) holder).layout_titr.setVisibility(View.GONE);
                        ((ProductViewHolder) holder).all_scroll.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
        }

        /**
         * Binds the banner row. With two or more banners, only the first two are used and both
         * images are sized by setsize23. With exactly one banner, the second card is hidden and
         * the first image is sized by setsize13. An empty array changes nothing, so a recycled
         * holder keeps its previous banners.
         */
        private void getADSFromServer(final JSONArray POJarray, RecyclerView.ViewHolder holder) {


                try {
                    countADS = POJarray.length();

                    if (countADS > 0) {

                        if (POJarray.length() >1) {

                            //Card and Size Tablighat
                            ((ADSViewHolder) holder).tablighat_card_two.setVisibility(View.VISIBLE);
                            final JSONObject object1 = POJarray.getJSONObject(0);
                            String imageUrlOne = object1.getString("banner");
                            final JSONObject object2 = POJarray.getJSONObject(1);
                            String imageUrlTwo = object2.getString("banner");

                            setsize23((((ADSViewHolder) holder).tablighat_two_one));

                            //ONE
                            Glide.with(AllLayout.this).load(imageUrlOne)
                                    .apply(new RequestOptions()
                                            .placeholder(R.drawable.no_pic_onliner)
                                            .error(R.drawable.no_pic_onliner)
                                    ).into((((ADSViewHolder) holder).tablighat_two_one));

                            (((ADSViewHolder) holder).tablighat_two_one).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        // The "link" object is read only when the banner is
                                        // tapped. A banner without one does nothing on tap.
                                        JSONObject object = object1.getJSONObject("link");
                                        intentClickBanner(object);
                                    } catch (Exception e){}
                                }
                            });

                            setsize23((((ADSViewHolder) holder).tablighat_two_two));

                            //two
                            Glide.with(AllLayout.this).load(imageUrlTwo)
                                    .apply(new RequestOptions()
                                            .placeholder(R.drawable.no_pic_onliner)
                                            .error(R.drawable.no_pic_onliner)
                                    ).into((((ADSViewHolder) holder).tablighat_two_two));

                            (((ADSViewHolder) holder).tablighat_two_two).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    try {
                                        JSONObject object = object2.getJSONObject("link");
                                        intentClickBanner(object);
                                    } catch (Exception e){}
                                }
                            });


                        } else if (POJarray.length() > 0) {
                            //Card and Size Tablighat
                            ((ADSViewHolder) holder).tablighat_card_two.setVisibility(View.GONE);
                            final JSONObject object1 = POJarray.getJSONObject(0);
                            String imageUrlOne = object1.getString("banner");

                            setsize13((((ADSViewHolder) holder).tablighat_two_one));

                            //ONE
                            Glide.with(AllLayout.this).load(imageUrlOne)
                                    .apply(new RequestOptions()
                                            .placeholder(R.drawable.no_pic_onliner)
                                            .error(R.drawable.no_pic_onliner)
                                    ).into((((ADSViewHolder) holder).tablighat_two_one));

                            (((ADSViewHolder) holder).tablighat_two_one).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        JSONObject object = object1.getJSONObject("link");
                                        intentClickBanner(object);
                                    } catch (Exception e){}
                                }
                            });
                        }
                    }
                }catch (Exception e) {}

        }
    }

}
