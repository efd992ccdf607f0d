/*
 * Binds product cards from a list of SingleItemModel, each showing a title, a thumbnail and prices
 * with dot separators. The sale price is shown with the currency when it has more than three
 * digits, and the regular price is then shown struck through. A card with no usable price falls
 * back to the regular price or to General.noPriceString. Tapping a card opens
 * ImmersiveDetailActivity with the product id as text. The stock flag then decides whether prices
 * or the out-of-stock label is visible.
 */
package onliner.ir.talebian.woocommerce.categoryone.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import onliner.ir.talebian.woocommerce.General;
import onliner.ir.talebian.woocommerce.ImmersiveDetailActivity;
import onliner.ir.talebian.woocommerce.R;
import onliner.ir.talebian.woocommerce.categoryone.models.SingleItemModel;

public class SectionListDataAdapter extends RecyclerView.Adapter<SectionListDataAdapter.SingleItemRowHolder> {

    private ArrayList<SingleItemModel> itemsList;
    private Context mContext;
    private Activity activity;

    /**
     * The Activity is used to start the detail screen; the Context is stored but binding uses
     * General.context for Glide.
     */
    public SectionListDataAdapter(Context context, ArrayList<SingleItemModel> itemsList, Activity activity) {
        this.itemsList = itemsList;
        this.mContext = context;
        this.activity = activity;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_single_card, null);
        return new SingleItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder singleItemRowHolder, int i) {
        SingleItemModel singleItem = itemsList.get(i);

        // Prefixing with "" turns each value into a String before it is formatted or shown.
        singleItemRowHolder.tvTitle.setText("" + singleItem.getTitle());
        String regularPrice = "" + singleItem.getRegularPrice();
        String salePrice = "" + singleItem.getSalePrice();
        String currency = "" + singleItem.getCurrency();

        // Insert thousands separators into the raw price strings
        String formattedSalePrice = "";
        // A price longer than six characters gets two dots, counted from the right. For example,
        // "1250000" becomes "1.250000" and then "1.250.000", while "45000" gets one dot and
        // becomes "45.000". Three characters or fewer leave the formatted text empty, for example
        // "900". Only the last two groups are split, so "1234567890" becomes "1234.567.890".
        if (salePrice.length() > 6) {
            formattedSalePrice = new StringBuilder(salePrice).insert(salePrice.length() - 6, ".").toString();
            formattedSalePrice = new StringBuilder(formattedSalePrice).insert(formattedSalePrice.length() - 3, ".").toString();
        } else if (salePrice.length() > 3) {
            formattedSalePrice = new StringBuilder(salePrice).insert(salePrice.length() - 3, ".").toString();
        }
        String formattedRegularPrice = "";
        if (regularPrice.length() > 6) {
            formattedRegularPrice = new StringBuilder(regularPrice).insert(regularPrice.length() - 6, ".").toString();
            formattedRegularPrice = new StringBuilder(formattedRegularPrice).insert(formattedRegularPrice.length() - 3, ".").toString();
        } else if (regularPrice.length() > 3) {
            formattedRegularPrice = new StringBuilder(regularPrice).insert(regularPrice.length() - 3, ".").toString();
        }
        // Any non-empty formatted text is at least five characters long, so these length checks
        // are true only when the raw price had four or more characters.
        if (formattedSalePrice.length() > 1) {//salePrice
            singleItemRowHolder.tvPrice.setText(formattedSalePrice + " " + currency);
            if (formattedRegularPrice.length() > 2) {//regularPrice
                singleItemRowHolder.tvPriceFirst.setText(formattedRegularPrice);
                // The strike-through flag is ORed onto the existing paint flags, so the other text
                // styling is kept.
                singleItemRowHolder.tvPriceFirst.setPaintFlags(singleItemRowHolder.tvPriceFirst.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                singleItemRowHolder.tvPriceFirst.setText("");
            }
        } else {
            if (formattedRegularPrice.length() > 2) {//regularPrice
                singleItemRowHolder.tvPrice.setText(formattedRegularPrice + " " + currency);
                singleItemRowHolder.tvPriceFirst.setText("");
            } else {
                // Neither price reached four characters, so the shared placeholder text is shown
                // instead.
                singleItemRowHolder.tvPrice.setText(General.noPriceString);
                singleItemRowHolder.tvPriceFirst.setText("");
            }
        }
        String imgURL = "" + singleItem.getThumbnail();
        try {
            // The placeholder drawable shows while the image loads and the error drawable shows if
            // the load fails. Exceptions from Glide are ignored, so the card keeps whatever image
            // it had.
            Glide.with(General.context).load(imgURL).apply(new RequestOptions().placeholder(R.drawable.no_pic_onliner).error(R.drawable.booked_circle)).into(singleItemRowHolder.itemImage);
        } catch (Exception ex) {
        }
        // singleItem is captured here, so each tap sends the id of the item bound at that moment.
        // A recycled card gets a new listener on each bind.
        singleItemRowHolder.category_1_product_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ImmersiveDetailActivity.class);
                intent.putExtra("id", "" + singleItem.getId());
                activity.startActivity(intent);
            }
        });
        try {
            // Only the exact text "false" hides the prices; any other value, null included, shows
            // them.
            if ("false".equals(singleItem.getInStock())) {
                singleItemRowHolder.tvPriceFirst.setVisibility(View.GONE);
                singleItemRowHolder.tvPrice.setVisibility(View.INVISIBLE);
                singleItemRowHolder.no_stock_text.setVisibility(View.VISIBLE);
            } else {
                // Both branches set all three visibilities, so a recycled card never keeps the
                // hidden or shown state of the item it displayed before.
                singleItemRowHolder.tvPriceFirst.setVisibility(View.VISIBLE);
                singleItemRowHolder.tvPrice.setVisibility(View.VISIBLE);
                singleItemRowHolder.no_stock_text.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return (null != itemsList ? itemsList.size() : 0);
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {
        protected TextView tvTitle;
        protected TextView tvPriceFirst;
        protected TextView tvPrice;
        protected TextView no_stock_text;
        protected ImageView itemImage;
        protected LinearLayout category_1_product_layout;

        public SingleItemRowHolder(View view) {
            super(view);
            this.tvTitle = (TextView) view.findViewById(R.id.product_fa_title);
            this.no_stock_text = (TextView) view.findViewById(R.id.no_stock_text);
            this.tvPriceFirst = (TextView) view.findViewById(R.id.product_pricefirst);
            this.tvPrice = (TextView) view.findViewById(R.id.product_price);
            this.itemImage = (ImageView) view.findViewById(R.id.product_image);
            this.category_1_product_layout = (LinearLayout) view.findViewById(R.id.category_1_product_layout);

            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
        }

    }

}
