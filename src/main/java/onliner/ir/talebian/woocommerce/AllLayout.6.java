package onliner.ir.talebian.woocommerce;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import onliner.ir.talebian.woocommerce.bannerslider.banners.RemoteBanner;
import onliner.ir.talebian.woocommerce.bannerslider.events.OnBannerClickListener;
import onliner.ir.talebian.woocommerce.bannerslider.views.BannerSlider;
import onliner.ir.talebian.woocommerce.categoryone.ActivityMain;
import onliner.ir.talebian.woocommerce.categorytwo.CategoryTwo;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllLayout extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Static, so one value is shared by every instance of this activity.
     */
    public static String layeredCategories = "";
    /**
     * Set true after getShegeftAngizFromServer fills at least the first item without error.
     */
    boolean isFirstCreated;

    /**
     * Item count from the last array passed to getShegeftAngizFromServer.
     */
    private int countshegftAngizItem;
    /**
     * Once true, getSliderDataFromServer no longer adds banners and only rebinds click links.
     */
    private boolean checkBannerslider;

    /**
     * Inner non-static class, so it can reach the activity's window manager, startActivity and the
     * banner and item state fields.
     */
    public class DifferentRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Fills the slider from an array of objects with "image" and "link" keys and binds each
         * position to its link. An empty or null array hides the slider.
         */
        private void getSliderDataFromServer(JSONArray sliderJsonArray, final BannerSlider slider) {
            int countSlider = 0;

            // A null array throws here, so countSlider stays 0 and the slider is hidden below.
            try {
                countSlider = (int) sliderJsonArray.length();
            } catch (Exception e) {

            }

            JSONObject slider_Json_One = null;
            JSONObject slider_Json_Two = null;
            JSONObject slider_Json_Three = null;
            JSONObject slider_Json_For = null;
            JSONObject slider_Json_Five = null;
            JSONObject slider_Json_Six = null;
            JSONObject slider_Json_Seven = null;
            JSONObject slider_Json_Eight = null;
            JSONObject slider_Json_Nine = null;
            JSONObject slider_Json_Ten = null;

            try {
                String imgUrl;

                if (countSlider > 0) {
                    slider.setVisibility(View.VISIBLE);

                    // Only the first ten slides are used, each keeping its own click link
                    for (int i = 0; i < countSlider; i++) {
                        // A slide missing "image" or "link" throws here or just below, which ends
                        // the loop at that slide. Later slides then get no banner and no link.
                        JSONObject Json = sliderJsonArray.getJSONObject(i);

                        if (i == 0) {
                            imgUrl = Json.getString("image");
                            slider_Json_One = Json.getJSONObject("link");
                            if (!checkBannerslider)
                                slider.addBanner(new RemoteBanner(imgUrl));
                        } else if (i == 1) {
                            imgUrl = Json.getString("image");
                            slider_Json_Two = Json.getJSONObject("link");
                            if (!checkBannerslider)
                                slider.addBanner(new RemoteBanner(imgUrl));
                        } else if (i == 2) {
                            imgUrl = Json.getString("image");
                            slider_Json_Three = Json.getJSONObject("link");
                            if (!checkBannerslider)
                                slider.addBanner(new RemoteBanner(imgUrl));
                        } else if (i == 3) {
                            imgUrl = Json.getString("image");
                            slider_Json_For = Json.getJSONObject("link");
                            if (!checkBannerslider)
                                slider.addBanner(new RemoteBanner(imgUrl));
                        } else if (i == 4) {
                            imgUrl = Json.getString("image");
                            slider_Json_Five = Json.getJSONObject("link");
                            if (!checkBannerslider)
                                slider.addBanner(new RemoteBanner(imgUrl));
                        } else if (i == 5) {
                            imgUrl = Json.getString("image");
                            slider_Json_Six = Json.getJSONObject("link");
                            if (!checkBannerslider)
                                slider.addBanner(new RemoteBanner(imgUrl));
                        } else if (i == 6) {
                            imgUrl = Json.getString("image");
                            slider_Json_Seven = Json.getJSONObject("link");
                            if (!checkBannerslider)
                                slider.addBanner(new RemoteBanner(imgUrl));
                        } else if (i == 7) {
                            imgUrl = Json.getString("image");
                            slider_Json_Eight = Json.getJSONObject("link");
                            if (!checkBannerslider)
                                slider.addBanner(new RemoteBanner(imgUrl));
                        } else if (i == 8) {
                            imgUrl = Json.getString("image");
                            slider_Json_Nine = Json.getJSONObject("link");
                            if (!checkBannerslider)
                                slider.addBanner(new RemoteBanner(imgUrl));
                        } else if (i == 9) {
                            imgUrl = Json.getString("image");
                            slider_Json_Ten = Json.getJSONObject("link");
                            if (!checkBannerslider)
                                slider.addBanner(new RemoteBanner(imgUrl));

                        }
                    }

                    // Set only after the loop completes, so later binds skip addBanner and only
                    // refresh the click links. This keeps a rebind from stacking a second set of
                    // banners. If a slide throws, the flag stays false and the next call adds
                    // banners again from the first slide.
                    checkBannerslider = true;
                } else {
                    slider.setVisibility(View.GONE);
                }

            } catch (Exception ignored) {

            }

            // Anything thrown while wiring or sizing the slider is swallowed, so the steps before
            // it stay applied and the rest are skipped.
            try {
                // The loop reassigns the slider_Json_* locals, so the anonymous listener needs
                // these final copies to capture them.
                final JSONObject finalSlider_Json_One = slider_Json_One;
                final JSONObject finalSlider_Json_Two = slider_Json_Two;
                final JSONObject finalSlider_Json_Three = slider_Json_Three;
                final JSONObject finalSlider_Json_For = slider_Json_For;
                final JSONObject finalSlider_Json_Five = slider_Json_Five;
                final JSONObject finalSlider_Json_Six = slider_Json_Six;
                final JSONObject finalSlider_Json_Seven = slider_Json_Seven;
                final JSONObject finalSlider_Json_Eight = slider_Json_Eight;
                final JSONObject finalSlider_Json_Nine = slider_Json_Nine;
                final JSONObject finalSlider_Json_Ten = slider_Json_Ten;
                // Set on every call, even with no slides, so clicks follow the latest data. A
                // position with no stored link passes null, and positions from 10 up do nothing.
                slider.setOnBannerClickListener(new OnBannerClickListener() {
                    @Override
                    public void onClick(int position) {
                        if (position == 0) {
                            intentClickBanner(finalSlider_Json_One);
                        } else if (position == 1) {
                            intentClickBanner(finalSlider_Json_Two);
                        } else if (position == 2) {
                            intentClickBanner(finalSlider_Json_Three);
                        } else if (position == 3) {
                            intentClickBanner(finalSlider_Json_For);
                        } else if (position == 4) {
                            intentClickBanner(finalSlider_Json_Five);
                        } else if (position == 5) {
                            intentClickBanner(finalSlider_Json_Six);
                        } else if (position == 6) {
                            intentClickBanner(finalSlider_Json_Seven);
                        } else if (position == 7) {
                            intentClickBanner(finalSlider_Json_Eight);
                        } else if (position == 8) {
                            intentClickBanner(finalSlider_Json_Nine);
                        } else if (position == 9) {
                            intentClickBanner(finalSlider_Json_Ten);
                        }
                    }
                });


                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int deviceWidth = displayMetrics.widthPixels;
                // Keeps a fixed 2:1 box. For example, a 1080 px wide screen gives a 540 px tall
                // slider.
                int deviceHeight = deviceWidth / 2;
                slider.setLayoutParams(new LinearLayout.LayoutParams(deviceWidth, deviceHeight));
                slider.setInterval(0);
                slider.setIndicatorSize(12);
                slider.setLoopSlides(false);
                slider.setMustAnimateIndicators(false);
            } catch (Exception ignored) {
            }
        }

        /**
         * Fills up to twelve cards in the holder's horizontal list. An empty array hides the title
         * and the list.
         */
        private void getShegeftAngizFromServer(JSONArray shegeftangizArray, final RecyclerView.ViewHolder holder) {
            try {
                // A null array throws here and skips everything, so the count keeps its previous
                // value and no visibility changes.
                countshegftAngizItem = (int) shegeftangizArray.length();

                // The runnable runs after this method returns, so the cards filled below are
                // already set when the list scrolls to its right end. A holder of another type
                // throws ClassCastException. That is caught here and again by the outer catch,
                // leaving the holder untouched.
                try {
                    ((ShegeftViewHolder) holder).shegeftangiz_scroll.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((ShegeftViewHolder) holder).shegeftangiz_scroll.fullScroll(View.FOCUS_RIGHT);
                        }
                    }, 100);
                } catch (Exception ignored) {

                }

                if (countshegftAngizItem > 0) {
                    ((ShegeftViewHolder) holder).shegeftangiz_hame_titr.setVisibility(View.VISIBLE);
                    ((ShegeftViewHolder) holder).shegeftangiz_scroll.setVisibility(View.VISIBLE);
                    // Only the first twelve items fill a card, and the last argument is the
                    // 1-based card number. An item that throws stops the items after it, and
                    // isFirstCreated is not set.
                    for (int j = 0; j < countshegftAngizItem; j++) {
                        JSONObject jsonObject = shegeftangizArray.getJSONObject(j);
                        if (j == 0) {
                            shegeftangizMethod(jsonObject, ((ShegeftViewHolder) holder).card_ashnayi01, ((ShegeftViewHolder) holder).pic_ashnayi01, ((ShegeftViewHolder) holder).text_ashnayi01, ((ShegeftViewHolder) holder).text_ashnayi_pricefirst01, ((ShegeftViewHolder) holder).text_ashnayi_price01, ((ShegeftViewHolder) holder).CountDownTimer01, ((ShegeftViewHolder) holder).image_no_product_1, ((ShegeftViewHolder) holder).view_no_product_1, 1);
                        } else if (j == 1) {
                            shegeftangizMethod(jsonObject, ((ShegeftViewHolder) holder).card_ashnayi02, ((ShegeftViewHolder) holder).pic_ashnayi02, ((ShegeftViewHolder) holder).text_ashnayi02, ((ShegeftViewHolder) holder).text_ashnayi_pricefirst02, ((ShegeftViewHolder) holder).text_ashnayi_price02, ((ShegeftViewHolder) holder).CountDownTimer02, ((ShegeftViewHolder) holder).image_no_product_2, ((ShegeftViewHolder) holder).view_no_product_2, 2);
                        } else if (j == 2) {
                            shegeftangizMethod(jsonObject, ((ShegeftViewHolder) holder).card_ashnayi03, ((ShegeftViewHolder) holder).pic_ashnayi03, ((ShegeftViewHolder) holder).text_ashnayi03, ((ShegeftViewHolder) holder).text_ashnayi_pricefirst03, ((ShegeftViewHolder) holder).text_ashnayi_price03, ((ShegeftViewHolder) holder).CountDownTimer03, ((ShegeftViewHolder) holder).image_no_product_3, ((ShegeftViewHolder) holder).view_no_product_3, 3);
                        } else if (j == 3) {
                            shegeftangizMethod(jsonObject, ((ShegeftViewHolder) holder).card_ashnayi04, ((ShegeftViewHolder) holder).pic_ashnayi04, ((ShegeftViewHolder) holder).text_ashnayi04, ((ShegeftViewHolder) holder).text_ashnayi_pricefirst04, ((ShegeftViewHolder) holder).text_ashnayi_price04, ((ShegeftViewHolder) holder).CountDownTimer04, ((ShegeftViewHolder) holder).image_no_product_4, ((ShegeftViewHolder) holder).view_no_product_4, 4);
                        } else if (j == 4) {
                            shegeftangizMethod(jsonObject, ((ShegeftViewHolder) holder).card_ashnayi05, ((ShegeftViewHolder) holder).pic_ashnayi05, ((ShegeftViewHolder) holder).text_ashnayi05, ((ShegeftViewHolder) holder).text_ashnayi_pricefirst05, ((ShegeftViewHolder) holder).text_ashnayi_price05, ((ShegeftViewHolder) holder).CountDownTimer05, ((ShegeftViewHolder) holder).image_no_product_5, ((ShegeftViewHolder) holder).view_no_product_5, 5);
                        } else if (j == 5) {
                            shegeftangizMethod(jsonObject, ((ShegeftViewHolder) holder).card_ashnayi06, ((ShegeftViewHolder) holder).pic_ashnayi06, ((ShegeftViewHolder) holder).text_ashnayi06, ((ShegeftViewHolder) holder).text_ashnayi_pricefirst06, ((ShegeftViewHolder) holder).text_ashnayi_price06, ((ShegeftViewHolder) holder).CountDownTimer06, ((ShegeftViewHolder) holder).image_no_product_6, ((ShegeftViewHolder) holder).view_no_product_6, 6);
                        } else if (j == 6) {
                            shegeftangizMethod(jsonObject, ((ShegeftViewHolder) holder).card_ashnayi07, ((ShegeftViewHolder) holder).pic_ashnayi07, ((ShegeftViewHolder) holder).text_ashnayi07, ((ShegeftViewHolder) holder).text_ashnayi_pricefirst07, ((ShegeftViewHolder) holder).text_ashnayi_price07, ((ShegeftViewHolder) holder).CountDownTimer07, ((ShegeftViewHolder) holder).image_no_product_7, ((ShegeftViewHolder) holder).view_no_product_7, 7);
                        } else if (j == 7) {
                            shegeftangizMethod(jsonObject, ((ShegeftViewHolder) holder).card_ashnayi08, ((ShegeftViewHolder) holder).pic_ashnayi08, ((ShegeftViewHolder) holder).text_ashnayi08, ((ShegeftViewHolder) holder).text_ashnayi_pricefirst08, ((ShegeftViewHolder) holder).text_ashnayi_price08, ((ShegeftViewHolder) holder).CountDownTimer08, ((ShegeftViewHolder) holder).image_no_product_8, ((ShegeftViewHolder) holder).view_no_product_8, 8);
                        } else if (j == 8) {
                            shegeftangizMethod(jsonObject, ((ShegeftViewHolder) holder).card_ashnayi09, ((ShegeftViewHolder) holder).pic_ashnayi09, ((ShegeftViewHolder) holder).text_ashnayi09, ((ShegeftViewHolder) holder).text_ashnayi_pricefirst09, ((ShegeftViewHolder) holder).text_ashnayi_price09, ((ShegeftViewHolder) holder).CountDownTimer09, ((ShegeftViewHolder) holder).image_no_product_9, ((ShegeftViewHolder) holder).view_no_product_9, 9);
                        } else if (j == 9) {
                            shegeftangizMethod(jsonObject, ((ShegeftViewHolder) holder).card_ashnayi10, ((ShegeftViewHolder) holder).pic_ashnayi10, ((ShegeftViewHolder) holder).text_ashnayi10, ((ShegeftViewHolder) holder).text_ashnayi_pricefirst10, ((ShegeftViewHolder) holder).text_ashnayi_price10, ((ShegeftViewHolder) holder).CountDownTimer10, ((ShegeftViewHolder) holder).image_no_product_10, ((ShegeftViewHolder) holder).view_no_product_10, 10);
                        } else if (j == 10) {
                            shegeftangizMethod(jsonObject, ((ShegeftViewHolder) holder).card_ashnayi11, ((ShegeftViewHolder) holder).pic_ashnayi11, ((ShegeftViewHolder) holder).text_ashnayi11, ((ShegeftViewHolder) holder).text_ashnayi_pricefirst11, ((ShegeftViewHolder) holder).text_ashnayi_price11, ((ShegeftViewHolder) holder).CountDownTimer11, ((ShegeftViewHolder) holder).image_no_product_11, ((ShegeftViewHolder) holder).view_no_product_11, 11);
                        } else if (j == 11) {
                            shegeftangizMethod(jsonObject, ((ShegeftViewHolder) holder).card_ashnayi12, ((ShegeftViewHolder) holder).pic_ashnayi12, ((ShegeftViewHolder) holder).text_ashnayi12, ((ShegeftViewHolder) holder).text_ashnayi_pricefirst12, ((ShegeftViewHolder) holder).text_ashnayi_price12, ((ShegeftViewHolder) holder).CountDownTimer12, ((ShegeftViewHolder) holder).image_no_product_12, ((ShegeftViewHolder) holder).view_no_product_12, 12);
                        }
                    }
                    isFirstCreated = true;
                } else {
                    ((ShegeftViewHolder) holder).shegeftangiz_hame_titr.setVisibility(View.GONE);
                    ((ShegeftViewHolder) holder).shegeftangiz_scroll.setVisibility(View.GONE);
                }
            } catch (Exception ignored) {

            }
        }

        /**
         * Opens a category screen chosen by typeProduct. Each id is used only for its own type.
         */
        private void openCategoryfromId(final int parentCategoryId, String typeProduct, String categoryName, final int subCategoryId) {
            // Category links are ignored while layeredCategories is empty.
            if (!layeredCategories.isEmpty()) {

                    // "sub" opens CategoryTwo with the sub id, and "parent" opens ActivityMain
                    // with the parent id. Any other type does nothing, and a null type throws
                    // NullPointerException.
                    if (typeProduct.equals("sub")) {
                        Intent intent = new Intent(AllLayout.this, CategoryTwo.class);
                        // The id travels as a string extra, so 42 becomes "42".
                        intent.putExtra("id", subCategoryId + "");
                        intent.putExtra("title", categoryName);
                        overridePendingTransition(0, 0);
                        startActivity(intent);
                    } else if (typeProduct.equals("parent")) {
                        Intent intent = new Intent(AllLayout.this, ActivityMain.class);
                        intent.putExtra("id", parentCategoryId + "");
                        startActivity(intent);
                    }

            }

        }



    }
}
