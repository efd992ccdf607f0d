/*
 * Shows cart review items as RecyclerView rows, one per ReviewAddToCardDataModel in data. Each
 * bind fills the names, the sale price with General.currency, a vendor label, the quantity and two
 * Glide images. It then decides which variation rows to show: all five are hidden for a type
 * containing "simple"; otherwise all are shown and then hidden one by one when their tax or value
 * is empty. Most errors during binding are caught and dropped, so a failing step leaves the rest
 * of that row unbound. The delete button finishes the current screen and the stored cart activity,
 * then starts ActivityAddToCard again with an action extra.
 */
package onliner.ir.talebian.woocommerce.addToCard.recyclerReviewAddToCard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.Collections;
import java.util.List;

import onliner.ir.talebian.woocommerce.General;
import onliner.ir.talebian.woocommerce.R;
import onliner.ir.talebian.woocommerce.addToCard.ActivityAddToCard;

public class ReviewAddToCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * Elements are cast to ReviewAddToCardDataModel at bind time, so any other element type
     * throws.
     */
    List data = Collections.emptyList();
    /**
     * Kept as an Activity so the delete handler can finish it and start the next screen, and so
     * arrayRender can build spinner adapters.
     */
    private Activity context;

    public ReviewAddToCardAdapter(Activity context, List data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_item_review_add_to_card, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        // The fetch and cast run before the try, so a position past the list or an item of the
        // wrong type is not caught here.
        final ReviewAddToCardDataModel reviewAddToCardDataModel = (ReviewAddToCardDataModel) data.get(position);


        try {

            //Set Data from Result
            myHolder.tvNameFa.setText(reviewAddToCardDataModel.getName());
            myHolder.tvNameEn.setText(reviewAddToCardDataModel.getEnName());

            // A null sale price prints as "null" followed by the currency, because string
            // concatenation turns null into text.
            myHolder.tvSalePrice.setText( reviewAddToCardDataModel.getSalePrice() + " "+ General.currency);

            // This nested try keeps a vendor failure from skipping the rest of the row.
            try {
                String vendorName = reviewAddToCardDataModel.getVendorName();
                // A name of zero or one character is not shown, and the view is then emptied.
                if (vendorName != null && vendorName.length() > 1) {
                    // The name is wrapped in a fixed label with padding spaces.
                    myHolder.tv_seller_name.setText("   فروشنده:  " + vendorName+"    ");
                } else {
                    myHolder.tv_seller_name.setText("");
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            // The test uses contains, not equals, so any type whose text includes "simple" takes
            // this branch. A null type throws, and the outer catch then ends binding for the row.
            if (reviewAddToCardDataModel.getType().contains("simple")) {
                myHolder.colorLayout.setVisibility(View.GONE);
                myHolder.imageLayout.setVisibility(View.GONE);
                myHolder.text1Layout.setVisibility(View.GONE);
                myHolder.text2Layout.setVisibility(View.GONE);
                myHolder.text3Layout.setVisibility(View.GONE);
            } else {
                // Showing every row here matters for recycled holders: a row hidden for an earlier
                // item would otherwise stay hidden, and the checks further down hide only what
                // this item lacks.
                myHolder.colorLayout.setVisibility(View.VISIBLE);
                myHolder.imageLayout.setVisibility(View.VISIBLE);
                myHolder.text1Layout.setVisibility(View.VISIBLE);
                myHolder.text2Layout.setVisibility(View.VISIBLE);
                myHolder.text3Layout.setVisibility(View.VISIBLE);
            }


            //Set Data from InnerVariable

            myHolder.tvTextName1.setText(reviewAddToCardDataModel.getTextName1());
            myHolder.tvTextValue1.setText(reviewAddToCardDataModel.getTextValue1());

            myHolder.tvTextName2.setText(reviewAddToCardDataModel.getTextName2());
            myHolder.tvTextValue2.setText(reviewAddToCardDataModel.getTextValue2());

            myHolder.tvTextName3.setText(reviewAddToCardDataModel.getTextName3());
            myHolder.tvTextValue3.setText(reviewAddToCardDataModel.getTextValue3());

            myHolder.tvColorOption.setText(reviewAddToCardDataModel.getColorOption());
            myHolder.tvColorName.setText(reviewAddToCardDataModel.getColorName());

            myHolder.tv_quantity.setText(reviewAddToCardDataModel.getQuantity());


            // An inner try means a bad color only skips the swatch; a null value throws on
            // length() and lands in the empty catch.
            try {
                String var_color_value = reviewAddToCardDataModel.getColorValue();
                if (var_color_value.length() < 1) {
                    // Color.parseColor does not accept "noColor", so it throws and the swatch
                    // keeps its current background.
                    var_color_value = "noColor";
                }
                myHolder.ivColor.setBackgroundColor(Color.parseColor(var_color_value));

            } catch (Exception e) {
            }


            // The empty-string prefix turns a null image value into the text "null", which Glide
            // then tries to load. The placeholder and error drawables cover the wait and a failed
            // load.
            String urlImageVariation = "" + reviewAddToCardDataModel.getImageValue();
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.no_pic_onliner)
                    .error(R.drawable.booked_circle);
            Glide.with(General.context)
                    .load(urlImageVariation)
                    .apply(requestOptions)
                    .into(myHolder.ivVariationImage);



            String productImage = "" + reviewAddToCardDataModel.getProductImage();

            // The same RequestOptions serve the product image, so both images share the
            // placeholder and error drawables.
            Glide.with(General.context)
                    .load(productImage)
                    .apply(requestOptions)
                    .into(myHolder.product_image);

            myHolder.tvImageName.setText(reviewAddToCardDataModel.getImageName());
            myHolder.tvImageValue.setText(reviewAddToCardDataModel.getImageOption());


            // These checks run after the type branch, so a non-simple item keeps only the rows
            // that have data, and a simple item is unchanged because its rows are already gone.
            // Each length() call throws on null, which ends binding before the delete handler is
            // set.
            if (reviewAddToCardDataModel.getTextTax1().length() < 1) {
                myHolder.text1Layout.setVisibility(View.GONE);
            }
            if (reviewAddToCardDataModel.getTextTax2().length() < 1) {
                myHolder.text2Layout.setVisibility(View.GONE);
            }
            if (reviewAddToCardDataModel.getTextTax3().length() < 1) {
                myHolder.text3Layout.setVisibility(View.GONE);
            }

            // This is the same field that drives the swatch: an empty color value hides the whole
            // color row.
            if (reviewAddToCardDataModel.getColorValue().length() < 1) {
                myHolder.colorLayout.setVisibility(View.GONE);
            }
            if (reviewAddToCardDataModel.getImageTax().length() < 1) {
                myHolder.imageLayout.setVisibility(View.GONE);
            }

            //to delete product from basket
            myHolder.delete_product_basket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The handler does not touch data or notify the adapter. It builds an intent
                    // for ActivityAddToCard that carries the extra action set to "retrive_cart".
                    Intent intent = new Intent(context, ActivityAddToCard.class);
                    intent.putExtra("action", "retrive_cart");
                    // Both finish calls share one try, so if the static
                    // ActivityAddToCard.activityAddToCard reference is null the exception is
                    // dropped and startActivity still runs.
                    try {
                        context.finish();
                        ActivityAddToCard.activityAddToCard.finish();
                    } catch (Exception e) {
                    }

                    context.startActivity(intent);
                }

            });

        } catch (Exception e) {


        }

    }

    @Override
    public int getItemCount() {
        // The row count follows data, so data must be non-null; the constructor stores whatever
        // list is passed, replacing the empty default.
        return data.size();
    }

    /**
     * Looks up the row views once, when the row is inflated, so binding can set them directly. A
     * view id missing from the layout leaves its field null, and the matching set call then throws
     * during binding.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        TextView tvNameFa;
        TextView tvNameEn;
        TextView tvSalePrice;
        TextView tvRegularPrice;
        TextView tvDiscount;
        TextView tv_seller_name;

        TextView tvTextName1;
        TextView tvTextValue1;
        TextView tvTextName2;
        TextView tvTextValue2;
        TextView tvTextName3;
        TextView tvTextValue3;
        TextView tvColorValue;
        TextView tvColorOption;
        TextView tvColorName;
        TextView tvImageName;
        TextView tvImageValue;
        TextView tv_quantity;
        ImageView ivVariationImage;
        ImageView product_image;
        ImageView ivColor;
        LinearLayout discountLayout;
        LinearLayout salePriceLayout;
        LinearLayout regularPriceLayout;
        Spinner spinner_product;
        LinearLayout colorLayout;
        LinearLayout imageLayout;
        LinearLayout text1Layout;
        LinearLayout text2Layout;
        LinearLayout text3Layout;
        // delete product from basket
        TextView delete_product_basket;

        MyHolder(View itemView) {
            super(itemView);
            tvNameFa = (TextView) itemView.findViewById(R.id.add_to_card_name_fa);
            tv_seller_name = (TextView) itemView.findViewById(R.id.tv_seller_name);
            tvNameEn = (TextView) itemView.findViewById(R.id.add_to_card_name_en);
            product_image = (ImageView) itemView.findViewById(R.id.product_image);

            ivColor = (ImageView) itemView.findViewById(R.id.add_to_card_var_color_value);
            tvColorOption = (TextView) itemView.findViewById(R.id.add_to_card_var_color_option);
            tvColorName = (TextView) itemView.findViewById(R.id.add_to_card_var_color_name);
            tvColorOption = (TextView) itemView.findViewById(R.id.add_to_card_var_color_option);
            ivVariationImage = (ImageView) itemView.findViewById(R.id.add_to_card_var_image);
            tvImageName = (TextView) itemView.findViewById(R.id.add_to_card_var_image_name);
            tvImageValue = (TextView) itemView.findViewById(R.id.add_to_card_var_image_value);

            tvTextName1 = (TextView) itemView.findViewById(R.id.add_to_card_var_text_name1);
            tvTextValue1 = (TextView) itemView.findViewById(R.id.add_to_card_var_text_value1);
            tvTextName2 = (TextView) itemView.findViewById(R.id.add_to_card_var_text_name2);
            tvTextValue2 = (TextView) itemView.findViewById(R.id.add_to_card_var_text_value2);
            tvTextName3 = (TextView) itemView.findViewById(R.id.add_to_card_var_text_name3);
            tvTextValue3 = (TextView) itemView.findViewById(R.id.add_to_card_var_text_value3);

            tv_quantity = (TextView) itemView.findViewById(R.id.tv_quantity);

            tvRegularPrice = (TextView) itemView.findViewById(R.id.add_to_card_regular_price);
            tvDiscount = (TextView) itemView.findViewById(R.id.add_to_card_discount_price);
            tvSalePrice = (TextView) itemView.findViewById(R.id.add_to_card_sale_price);

            discountLayout = (LinearLayout) itemView.findViewById(R.id.discount_layout);
            salePriceLayout = (LinearLayout) itemView.findViewById(R.id.sale_price_layout);
            regularPriceLayout = (LinearLayout) itemView.findViewById(R.id.regular_price_layout);

            // The bind step hides and shows these containers as a whole, one per variation
            // attribute.
            colorLayout = (LinearLayout) itemView.findViewById(R.id.color_layout);
            imageLayout = (LinearLayout) itemView.findViewById(R.id.image_layout);
            text1Layout = (LinearLayout) itemView.findViewById(R.id.text1_layout);
            text2Layout = (LinearLayout) itemView.findViewById(R.id.text2_layout);
            text3Layout = (LinearLayout) itemView.findViewById(R.id.text3_layout);

            // delete from cart
            delete_product_basket = (TextView) itemView.findViewById(R.id.delete_product_basket);

        }

    }
    /**
     * Fills a Spinner from listName: simple_spinner_item draws the closed spinner and
     * row_item_spinner draws each dropdown entry. Each call builds a new ArrayAdapter, which
     * replaces any adapter the spinner had.
     */
    public void arrayRender(Spinner spinner, List<String> listName) {
        ArrayAdapter<String> areaAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, listName);
        areaAdapter.setDropDownViewResource(R.layout.row_item_spinner);
        spinner.setAdapter(areaAdapter);

    }
}
