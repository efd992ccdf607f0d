/*
 * Shows a read-only product grid in a RecyclerView: every holder hides the delete control. Like
 * FavoriteProductAdapter, it takes the row count from mItems and reads each field by position from
 * parallel string lists that addPosts replaces. Binding formats prices, strikes through the
 * regular price when a sale price exists, and hides prices for items whose stock flag is "false".
 * Tapping a row opens the product detail screen. addPosts does not notify, so rows redraw only
 * after the caller calls a notify method.
 */
package onliner.ir.talebian.woocommerce.favoriteProduct;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import onliner.ir.talebian.woocommerce.General;
import onliner.ir.talebian.woocommerce.ImmersiveDetailActivity;
import onliner.ir.talebian.woocommerce.R;
import onliner.ir.talebian.woocommerce.sharedprefrence.Session;

@SuppressWarnings({"unused", "DanglingJavadoc", "SpellCheckingInspection", "TryFinallyCanBeTryWithResources", "LoopStatementThatDoesntLoop", "RedundantExplicitVariableType", "InstantiationOfUtilityClass", "ForLoopReplaceableByForEach", "ConstantConditions"})
public class RecentViewProductAdapter extends RecyclerView.Adapter<RecentViewProductAdapter.ItemViewHolder> {

    // getItemViewType picks the view type: a one-column grid gives VIEW_TYPE_BIG and any other
    // span count gives VIEW_TYPE_SMALL.
    private static final int VIEW_TYPE_SMALL = 1;
    private static final int VIEW_TYPE_BIG = 2;
    public static final int SPAN_COUNT_TWO = 2;
    public static final int SPAN_COUNT_ONE = 1;
    // Per-product lists indexed by bind position. inStock holds strings that are compared with
    // "false".
    public ArrayList<String> imgResIdS = new ArrayList<>();
    public ArrayList<String> titleFAS = new ArrayList<>();
    public ArrayList<String> titleENS = new ArrayList<>();
    public ArrayList<String> salePriceS = new ArrayList<>();
    public ArrayList<String> regularPriceS = new ArrayList<>();
    public ArrayList<String> idS = new ArrayList<>();
    public ArrayList<String> pishnahadVijeS = new ArrayList<>();
    public ArrayList<String> inStock = new ArrayList<>();
    public ArrayList<String> currencyS = new ArrayList<>();
    public List<FavoriteProductDataModel> mItems = new ArrayList<>();
    public List<String> mItemsS = new ArrayList<>();
    private GridLayoutManager mLayoutManager;
    private String sale;
    private int positionProduct;
    // Set from the inflated view in onCreateViewHolder, which always runs before a bind. Glide and
    // the detail intent use it.
    private Context context;
    private Session session;
    private ActivityFavoriteProduct categoryTwo;
    private Activity activity;

    public RecentViewProductAdapter(GridLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    // The given list object itself becomes mItems, so addPosts clears and refills the caller's
    // list too.
    public RecentViewProductAdapter(List<FavoriteProductDataModel> items, GridLayoutManager layoutManager) {
        this.mItems = items;
        mLayoutManager = layoutManager;
    }

    // Clears every list and refills it from the arguments, replacing the data set. Unlike
    // FavoriteProductAdapter.addPosts, it does not call notifyDataSetChanged.
    public void addPosts(List<FavoriteProductDataModel> postItems, ArrayList<String> imgResIdS, ArrayList<String> titleFAS, ArrayList<String> titleENS, ArrayList<String> salePriceS, ArrayList<String> regularPriceS, ArrayList<String> id, ArrayList<String> pishnahadVije, ArrayList<String> currency,ArrayList<String> instock, Activity activity) {
        this.imgResIdS.clear();
        this.titleFAS.clear();
        this.titleENS.clear();
        this.salePriceS.clear();
        this.regularPriceS.clear();
        this.idS.clear();
        this.pishnahadVijeS.clear();
        this.currencyS.clear();
        mItems.clear();
        inStock.clear();

        this.imgResIdS.addAll(imgResIdS);
        this.titleFAS.addAll(titleFAS);
        this.titleENS.addAll(titleENS);
        this.salePriceS.addAll(salePriceS);
        this.regularPriceS.addAll(regularPriceS);
        this.idS.addAll(id);
        this.pishnahadVijeS.addAll(pishnahadVije);
        this.currencyS.addAll(currency);
        mItems.addAll(postItems);
        this.inStock.addAll(instock);
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        // The span count is read on every call, so switching the grid between one and two columns
        // changes the layout on the next rebind.
        if (mLayoutManager.getSpanCount() == SPAN_COUNT_ONE) {
            return VIEW_TYPE_BIG;
        }
        return VIEW_TYPE_SMALL;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        if (viewType == VIEW_TYPE_BIG) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_big_fav, parent, false);
            context = itemView.getContext();
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_small_fav, parent, false);
            context = itemView.getContext();
        }
        return new ItemViewHolder(itemView, viewType);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        final FavoriteProductDataModel data = mItems.get(position);
        positionProduct = position;
        session = new Session(context);
        try {
            holder.titleProductEN.setText("" + titleENS.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            holder.titleProductFA.setText("" + titleFAS.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Failed loads show booked_circle, which differs from the loading placeholder.
            Glide.with(context).load(imgResIdS.get(position)).apply(new RequestOptions()
                    .placeholder(R.drawable.no_pic_onliner)
                    .error(R.drawable.booked_circle)
            ).into(holder.imageProduct);
        } catch (Exception e) {
        }

        try {
            holder.product_discount_text.setText("" + pishnahadVijeS.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Resets visibility that a recycled view may carry from an out-of-stock row. The stock
            // check at the end of the bind may hide the prices again.
            holder.price.setVisibility(View.VISIBLE);
            holder.discountPrice.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // With sale "990000" and regular "1250000", price shows "990,000 " plus
            // General.currency and discountPrice shows "1,250,000 " plus the currency, struck
            // through. The ".#" part allows at most one decimal digit, but longs never have any.
            @SuppressLint("DefaultLocale") NumberFormat formatter = new DecimalFormat("###,###,###.#");

            // An empty sale price means only the regular price shows. A parse failure empties the
            // price texts, so a recycled view shows no other product's price.
            if (salePriceS.get(position).length() < 1) {

                long price = Long.parseLong("" + regularPriceS.get(position));

                holder.price.setText( formatter.format(price) +" "+General.currency);
                holder.discountPrice.setText("");
            } else {

                long price = Long.parseLong("" + regularPriceS.get(position));
                long sale = Long.parseLong("" + salePriceS.get(position));
                holder.price.setText(formatter.format(sale) +" "+General.currency);
                holder.discountPrice.setText(formatter.format(price)+" "+General.currency);

                // ORs the strike-through flag into the existing paint flags, so the other flags
                // stay set. The empty-sale branch does not touch the flags.
                holder.discountPrice.setPaintFlags(holder.discountPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.price.setText("");
            holder.discountPrice.setText("");
        }


        try {
            holder.layout_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ImmersiveDetailActivity.class);
                    // Opens the detail screen and passes the bind position's product id as the
                    // string extra "id".
                    intent.putExtra("id", idS.get(position) + "");
                    context.startActivity(intent);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Only the exact string "false" hides the prices behind the out-of-stock label. The small
        // layout has no label (tv_no_stock is null), and there the prices are hidden alone.
        try {
            // This check runs after the price block, so its visibility wins. INVISIBLE keeps the
            // prices' layout space, while GONE removes the label's space. If inStock is shorter
            // than mItems, the get throws and the prices stay visible from the earlier reset.
            if (inStock.get(position).equals("false")) {
                if (holder.tv_no_stock != null) holder.tv_no_stock.setVisibility(View.VISIBLE);
                holder.price.setVisibility(View.INVISIBLE);
                holder.discountPrice.setVisibility(View.INVISIBLE);

            } else {
                if (holder.tv_no_stock != null) holder.tv_no_stock.setVisibility(View.GONE);
                holder.price.setVisibility(View.VISIBLE);
                holder.discountPrice.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    // Holds one row's views. delete is hidden as soon as the holder is built, in both layouts.
    class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView imageProduct;
        TextView titleProductEN;
        TextView titleProductFA;
        TextView price;
        TextView discountPrice;
        TextView product_discount_text;
        TextView delete;
        TextView tv_no_stock;
        LinearLayout layout_content;

        ItemViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == VIEW_TYPE_BIG) {
                imageProduct = itemView.findViewById(R.id.product_image);
                titleProductEN = itemView.findViewById(R.id.product_en_title);
                titleProductFA = itemView.findViewById(R.id.product_fa_title);
                price = itemView.findViewById(R.id.product_price);
                discountPrice = itemView.findViewById(R.id.product_discount_price);
                product_discount_text = itemView.findViewById(R.id.product_discount_text);
                delete = itemView.findViewById(R.id.tv_delete);
                delete.setVisibility(View.GONE);
                layout_content = itemView.findViewById(R.id.layout_content);
                tv_no_stock = itemView.findViewById(R.id.tv_no_stock);
            } else {
                imageProduct = itemView.findViewById(R.id.product_image);
                titleProductEN = itemView.findViewById(R.id.product_en_title);
                titleProductFA = itemView.findViewById(R.id.product_fa_title);
                price = itemView.findViewById(R.id.product_price);
                discountPrice = itemView.findViewById(R.id.product_discount_price);
                product_discount_text = itemView.findViewById(R.id.product_discount_text);
                delete = itemView.findViewById(R.id.tv_delete);
                delete.setVisibility(View.GONE);
                layout_content = itemView.findViewById(R.id.layout_content);
            }
        }
    }
}
