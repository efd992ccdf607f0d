/*
 * Binds seller product rows to a RecyclerView grid, with one big card per row when the grid has
 * one column and small cards otherwise. The data lives in several parallel lists indexed by
 * adapter position, and mItems alone sets the item count. So every list must hold at least as many
 * entries as mItems. addPosts fills or refills all of them together, and a tap on a card opens the
 * product detail screen for that row's id.
 */
package onliner.ir.talebian.woocommerce.SallerCategory;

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

import java.util.ArrayList;
import java.util.List;

import onliner.ir.talebian.woocommerce.General;
import onliner.ir.talebian.woocommerce.ImmersiveDetailActivity;
import onliner.ir.talebian.woocommerce.R;
import onliner.ir.talebian.woocommerce.categorytwo.CategoryTwo;

public class SallerAdapter extends RecyclerView.Adapter<SallerAdapter.ItemViewHolder> {

    /**
     * The view type follows the grid's column count: one column gives big cards, any other count
     * gives small ones.
     */
    private static final int VIEW_TYPE_SMALL = 1;
    private static final int VIEW_TYPE_BIG = 2;
    public static final int SPAN_COUNT_ONE = 1;
    public static final int SPAN_COUNT_TWO = 2;
    /**
     * Taken from the inflated view in onCreateViewHolder; the click handler uses it to start the
     * detail activity.
     */
    private Context context;
    private GridLayoutManager mLayoutManager;
    /**
     * Parallel to mItems: entry i of each of these lists describes the row at position i.
     */
    public ArrayList<Boolean> in_stock = new ArrayList<Boolean>();

    public ArrayList<String> imgResIdS = new ArrayList<>();
    public ArrayList<String> titleFAS = new ArrayList<>();
    public ArrayList<String> titleENS = new ArrayList<>();
    public ArrayList<String> salePriceS = new ArrayList<>();
    public ArrayList<String> regularPriceS = new ArrayList<>();
    public ArrayList<String> idS = new ArrayList<>();
    public ArrayList<String> pishnahadVijeS = new ArrayList<>();
    public ArrayList<String> currencyS = new ArrayList<>();

    private String sale;
    private CategoryTwo categoryTwo;
    public List<SallerItem> mItems = new ArrayList<>();
    public List<String> mItemsS = new ArrayList<>();

    public SallerAdapter(GridLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    /**
     * Keeps the caller's list itself, not a copy, so a later clear or addAll in addPosts also
     * changes that list.
     */
    public SallerAdapter(List<SallerItem> items, GridLayoutManager layoutManager) {
        this.mItems = items;
        this.mLayoutManager = layoutManager;
    }

    /**
     * With clear equal to 1 every list is emptied first, which replaces the page; any other value
     * appends, as when loading more. Exceptions are printed and skipped, and the view is refreshed
     * either way.
     */
    public void addPosts(int clear, List<SallerItem> mItems, ArrayList<Boolean> in_stock, ArrayList<String> imgResIdS,
                         ArrayList<String> titleFAS, ArrayList<String> titleENS,
                         ArrayList<String> salePriceS, ArrayList<String> regularPriceS,
                         ArrayList<String> idS, ArrayList<String> pishnahadVijeS, ArrayList<String> currencyS) {
        try {
            if (clear == 1) {
                this.in_stock.clear();
                this.imgResIdS.clear();
                this.titleFAS.clear();
                this.titleENS.clear();
                this.salePriceS.clear();
                this.regularPriceS.clear();
                this.idS.clear();
                this.pishnahadVijeS.clear();
                this.currencyS.clear();
                this.mItems.clear();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        try {
            this.in_stock.addAll(in_stock);
            this.imgResIdS.addAll(imgResIdS);
            this.titleFAS.addAll(titleFAS);
            this.titleENS.addAll(titleENS);
            this.salePriceS.addAll(salePriceS);
            this.regularPriceS.addAll(regularPriceS);
            this.idS.addAll(idS);
            this.pishnahadVijeS.addAll(pishnahadVijeS);
            this.currencyS.addAll(currencyS);
            this.mItems.addAll(mItems);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }
    /**
     * Adds only to mItems and triggers no refresh, so the new rows show only after a later notify
     * call.
     */
    public void addPostss(List<SallerItem> items) {
        this.mItems.addAll(items);
    }
    /**
     * Read on every call, so after the span count changes the rows need rebinding to switch
     * layouts.
     */
    @Override
    public int getItemViewType(int position) {
        if (mLayoutManager.getSpanCount() == SPAN_COUNT_ONE) {
            return VIEW_TYPE_BIG;
        }
        return VIEW_TYPE_SMALL;
    }
    @Override
    public SallerAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        if (viewType == VIEW_TYPE_BIG) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_big, parent, false);
            // Both layouts must contain every view id the holder looks up, as the same holder
            // class serves both.
            context = v.getContext();
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_small_blog, parent, false);
            context = v.getContext();
        }
        return new ItemViewHolder(v, viewType);
    }
    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        // Every list read here is indexed by the same position, so a shorter parallel list throws
        // an index error while binding.
        SallerItem item = mItems.get(position);
        String img = "" + imgResIdS.get(position);
        try {
            // A failed image request is swallowed, and Glide shows its error drawable in place of
            // the image.
            Glide.with(General.context).load("" + img).apply(new RequestOptions().placeholder(R.drawable.no_pic_onliner).error(R.drawable.booked_circle)).into(holder.imageProduct);
        } catch (Exception e) {
        }
        // The label is set on every bind, as holders are reused for other rows.
        holder.no_stock_text.setVisibility(in_stock.get(position) ? View.GONE : View.VISIBLE);
        holder.titleProductEN.setText("" + titleENS.get(position));
        holder.titleProductFA.setText("" + titleFAS.get(position));
        // The strike-through flag is ORed in, so setting it again on a reused holder has no
        // further effect.
        holder.discountPrice.setPaintFlags(holder.discountPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.product_discount_text.setText("" + pishnahadVijeS.get(position));
        holder.price.setText("" + salePriceS.get(position));
        holder.product_discount_text.setVisibility(View.VISIBLE);
        holder.discountPrice.setText("" + regularPriceS.get(position));
        // The position is captured at bind time; a new listener is set on each bind, so a reused
        // holder opens its current row.
        holder.layout_big_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ImmersiveDetailActivity.class);
                intent.putExtra("id", "" + idS.get(position));
                context.startActivity(intent);
            }
        });
    }
    @Override
    public int getItemCount() {
        // Only mItems sets the count; the parallel lists must keep at least this many entries.
        return mItems.size();
    }
    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView imageProduct;
        TextView titleProductEN;
        TextView titleProductFA;
        TextView price;
        TextView discountPrice;
        TextView no_stock_text;
        TextView product_discount_text;
        TextView tv_seller_name;
        LinearLayout layout_big_content;
        /**
         * Looks up each view once per holder; the seller-name view is always hidden in this
         * adapter.
         */
        ItemViewHolder(View itemView, int viewType) {
            super(itemView);
            imageProduct = itemView.findViewById(R.id.product_image);
            titleProductEN = itemView.findViewById(R.id.product_en_title);
            titleProductFA = itemView.findViewById(R.id.product_fa_title);
            no_stock_text = itemView.findViewById(R.id.no_stock_text);
            tv_seller_name = itemView.findViewById(R.id.tv_seller_name);
            tv_seller_name.setVisibility(View.GONE);
            price = itemView.findViewById(R.id.product_price);
            discountPrice = itemView.findViewById(R.id.product_discount_price);
            product_discount_text = itemView.findViewById(R.id.product_discount_text);
            layout_big_content = itemView.findViewById(R.id.layout_big_content);
        }
    }
}
