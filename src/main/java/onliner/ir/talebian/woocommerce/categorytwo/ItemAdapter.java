/*
 * Shows a paged product grid in a RecyclerView whose rows are read by position from parallel
 * string lists, plus a list of Item objects that is used only for its stock value. addPosts loads
 * or appends a page, points the visible lists at one of two backing sets according to
 * General.statusExists, and then refreshes the view. getItemViewType picks one of four row layouts
 * from the layout manager's span count and the item's stock value. onCreateViewHolder inflates
 * that layout, and onBindViewHolder fills it by indexing every list with the same position. A tap
 * on a row opens ImmersiveDetailActivity with that row's id.
 */
package onliner.ir.talebian.woocommerce.categorytwo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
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

public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    private static final int VIEW_TYPE_SMALL = 1;
    private static final int VIEW_TYPE_BIG = 2;

    /**
     * View type codes from getItemViewType, which onCreateViewHolder maps to layouts. The _NO
     * variants (11 and 22) mark rows whose stock value is "false".
     */
    private static final int VIEW_TYPE_SMALL_NO = 11;
    private static final int VIEW_TYPE_BIG_NO = 22;
    /**
     * Compared with the layout manager's span count. A count of exactly SPAN_COUNT_ONE gives the
     * big layouts and any other count gives the small ones. SPAN_COUNT_TWO is not read in this
     * class.
     */
    public static final int SPAN_COUNT_ONE = 1;
    public static final int SPAN_COUNT_TWO = 2;


    /**
     * Consulted only for its stock value in getItemViewType. It must be at least as long as idS,
     * because every position below getItemCount indexes into it.
     */
    public List<Item> mItems = new ArrayList<>();
    public List<String> mItemsS = new ArrayList<>();
    private Context context;
    /**
     * Its span count is read on each getItemViewType call, so changing the span count and
     * refreshing the adapter switches between big and small layouts.
     */
    private GridLayoutManager mLayoutManager;

    /**
     * The visible lists that onBindViewHolder reads. After the first addPosts call they are
     * aliases of either the ALL set or the Mojood set below, not separate lists.
     */
    public ArrayList<String> store_name;
    public ArrayList<String> store_nameALL;
    public ArrayList<String> store_nameMojood;
    public ArrayList<String> imgResIdS;
    public ArrayList<String> titleFAS;
    public ArrayList<String> titleENS;
    public ArrayList<String> salePriceS;
    public ArrayList<String> regularPriceS;
    public ArrayList<String> idS;
    public ArrayList<String> pishnahadVijeS;
    public ArrayList<String> currencyS ;

    /**
     * Backing set used when General.statusExists is anything other than "true", including null.
     */
    public ArrayList<String> imgResIdSALL;
    public ArrayList<String> titleFASALL;
    public ArrayList<String> titleENSALL;
    public ArrayList<String> salePriceSALL;
    public ArrayList<String> regularPriceSALL;
    public ArrayList<String> idSALL;
    public ArrayList<String> pishnahadVijeSALL;
    public ArrayList<String> currencySALL;

    /**
     * Backing set used when General.statusExists equals "true".
     */
    public ArrayList<String> imgResIdSMojood;
    public ArrayList<String> titleFASMojood;
    public ArrayList<String> titleENSMojood;
    public ArrayList<String> salePriceSMojood;
    public ArrayList<String> regularPriceSMojood;
    public ArrayList<String> idSMojood;
    public ArrayList<String> pishnahadVijeSMojood;
    public ArrayList<String> currencySMojood;
    private String sale;
    private CategoryTwo categoryTwo;

    /**
     * Creates every list empty, so getItemCount returns 0 until addPosts runs. The visible lists
     * made here are replaced by aliases on the first addPosts call.
     */
    public ItemAdapter(GridLayoutManager layoutManager) {


        mLayoutManager = layoutManager;
        store_name = new ArrayList<>();
        store_nameALL = new ArrayList<>();
        store_nameMojood = new ArrayList<>();
        imgResIdS = new ArrayList<>();
        titleFAS = new ArrayList<>();
        titleENS = new ArrayList<>();
        salePriceS = new ArrayList<>();
        regularPriceS = new ArrayList<>();
        idS = new ArrayList<>();
        pishnahadVijeS = new ArrayList<>();
        currencyS = new ArrayList<>();

        imgResIdSALL = new ArrayList<>();
        titleFASALL = new ArrayList<>();
        titleENSALL = new ArrayList<>();
        salePriceSALL = new ArrayList<>();
        regularPriceSALL = new ArrayList<>();
        idSALL = new ArrayList<>();
        pishnahadVijeSALL = new ArrayList<>();
        currencySALL = new ArrayList<>();

        imgResIdSMojood = new ArrayList<>();
        titleFASMojood = new ArrayList<>();
        titleENSMojood = new ArrayList<>();
        salePriceSMojood = new ArrayList<>();
        regularPriceSMojood = new ArrayList<>();
        idSMojood = new ArrayList<>();
        pishnahadVijeSMojood = new ArrayList<>();
        currencySMojood = new ArrayList<>();
    }
    /**
     * Page 1 empties every list and replaces them with this batch; any other page appends.
     * Each string argument must be in step with posts, entry for entry, because rows are matched
     * by index alone.
     */
    public void addPosts(int page,List<Item> posts,ArrayList<String> store_name_s ,ArrayList<String> imgResIdS_s , ArrayList<String> titleFAS_s  ,
            ArrayList<String>                                                              titleENS_s ,
            ArrayList<String>                                                              salePriceS_s ,
            ArrayList<String>                                                              regularPriceS_s ,
            ArrayList<String>                                                              idS_s  ,
            ArrayList<String>                                                              pishnahadVijeS_s,
            ArrayList<String>                                                              currencyS_s                   )
    {

        // the visible lists point at either the in-stock-only or the full set
        if(General.statusExists!=null && General.statusExists.equals("true")) {
            store_name = store_nameMojood;
            imgResIdS = imgResIdSMojood;
            titleFAS = titleFASMojood;
            titleENS = titleENSMojood;
            salePriceS = salePriceSMojood;
            regularPriceS = regularPriceSMojood;
            idS = idSMojood;
            pishnahadVijeS = pishnahadVijeSMojood;
            currencyS = currencySMojood;
        }else{
            store_name = store_nameALL;
            imgResIdS = imgResIdSALL;
            titleFAS = titleFASALL;
            titleENS = titleENSALL;
            salePriceS = salePriceSALL;
            regularPriceS = regularPriceSALL;
            idS = idSALL;
            pishnahadVijeS = pishnahadVijeSALL;
            currencyS = currencySALL;
        }

        try{
                  // Clears the visible lists, which are already aliases of one set, as well as
                  // both backing sets and mItems. Stale rows from the set not chosen this time
                  // therefore do not survive a reload. imgResIdS is emptied through its backing
                  // set's clear.
                  if(page==1) {
                      store_name.clear();
                      store_nameALL.clear();
                      store_nameMojood.clear();

                titleFAS.clear();
                titleENS.clear();
                salePriceS.clear();
                regularPriceS.clear();
                idS.clear();
                pishnahadVijeS.clear();
                currencyS.clear();

            imgResIdSALL.clear();
            titleFASALL.clear();
            titleENSALL.clear();
            salePriceSALL.clear();
            regularPriceSALL.clear();
            idSALL.clear();
            pishnahadVijeSALL.clear();
            currencySALL.clear();

            imgResIdSMojood.clear();
            titleFASMojood.clear();
            titleENSMojood.clear();
            salePriceSMojood.clear();
            regularPriceSMojood.clear();
            idSMojood.clear();
            pishnahadVijeSMojood.clear();
            currencySMojood.clear();

            mItems.clear();}
        }catch (Exception e){
            // A failure here is only logged, and the appends below still run.
            e.printStackTrace();
        }

        try{
            // Appends go through the aliases, so the batch lands only in the set chosen above and
            // the other set keeps what it held. For example, with statusExists "true", a page 2 of
            // 10 rows adds 10 entries to each Mojood list and leaves the ALL lists unchanged.
            store_name.addAll(store_name_s);
            imgResIdS.addAll(imgResIdS_s);
            titleFAS.addAll(titleFAS_s);
            titleENS.addAll(titleENS_s);
            salePriceS.addAll(salePriceS_s);
            regularPriceS.addAll(regularPriceS_s);
            idS.addAll(idS_s);
            pishnahadVijeS.addAll(pishnahadVijeS_s);
            currencyS.addAll(currencyS_s);

            // mItems grows by posts.size() whichever set was chosen. posts must be at least as
            // long as idS_s, because getItemViewType indexes mItems with every position up to
            // idS.size().
            mItems.addAll(posts);



        }catch (Exception e){
            // If an argument is null, its addAll throws. The lists appended before it keep their
            // new entries and the ones after it do not, so they fall out of step. The exception is
            // only logged.
            e.printStackTrace();
        }
        // Refreshes every row rather than only the inserted range, so each reload or append
        // rebinds the whole grid.
        notifyDataSetChanged();

    }
    /**
     * Appends to mItems only. The string lists are left untouched and nothing is notified, so the
     * count from getItemCount stays the same.
     */
    public void addPostss(List<Item> posts)
    {

        mItems.addAll(posts);
    }

    /**
     * Uses the given list itself as mItems, with no copy. It leaves every string list field unset,
     * because only the other constructor creates them.
     */
    public ItemAdapter(List<Item> posts, GridLayoutManager layoutManager) {
        mItems = posts;
        mLayoutManager = layoutManager;
    }

    @Override
    public int getItemViewType(int position) {
        int spanCount = mLayoutManager.getSpanCount();
        Item item = mItems.get(position);


        // A span count of exactly 1 gives the big codes (22 or 2). Any other count gives the small
        // codes (11 or 1).
        if (spanCount == SPAN_COUNT_ONE) {
            try{
                // Only the exact string "false" marks a row out of stock. Any other value, or an
                // exception from this check such as one from a null stock value, falls through to
                // the in-stock type.
                if(item.getInStock().equals("false"))
                    return VIEW_TYPE_BIG_NO;
            }catch (Exception e){

            }



            return VIEW_TYPE_BIG;
        } else  {
            try{
            // Same stock test as above, applied to the small layouts.
            if(item.getInStock().equals("false"))
                return VIEW_TYPE_SMALL_NO;
            }catch (Exception e){

            }
            return VIEW_TYPE_SMALL;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView;
        // Each branch pairs a layout with the holder class that onBindViewHolder casts to for that
        // type. Changing one side without the other would cause a ClassCastException during
        // binding.
        if (viewType == VIEW_TYPE_BIG) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_big, parent, false);
            // The shared context field is overwritten on every inflate. The click listeners later
            // use it to start the detail screen.
            context = itemView.getContext();

            return new ItemViewHolder(itemView);
        }
        else if(viewType == VIEW_TYPE_BIG_NO){
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_big_no, parent, false);
            context = itemView.getContext();

            return new ItemViewHolderNO(itemView);
        }
        else if(viewType == VIEW_TYPE_SMALL_NO){
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_small_blog_no, parent, false);
            context = itemView.getContext();

            return new ItemViewHolderNO(itemView);
        }


            // Of the four codes getItemViewType returns, only VIEW_TYPE_SMALL reaches this point,
            // and it gets the small in-stock layout.
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_small_blog, parent, false);
        context = itemView.getContext();

         return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // Switches on the holder's own type, which is the code getItemViewType gave when the
        // holder was created. An unknown code binds nothing.
        int itemViewType = holder.getItemViewType();
        switch (itemViewType) {
            case VIEW_TYPE_BIG_NO: {
                ItemViewHolderNO itemViewHolder = (ItemViewHolderNO) holder;

                try {
                    // If building the request throws, for example on an index past the end of
                    // imgResIdS, the catch leaves the image view unchanged and binding continues.
                    // booked_circle is shown both while loading and on a load error.
                    Glide.with(General.context).load(
                            "" + imgResIdS.get(position))
                            .apply(new RequestOptions().placeholder(R.drawable.booked_circle).error(R.drawable.booked_circle))
                            .into(itemViewHolder.imageProduct);
                } catch (Exception e) {

                }

                // Out-of-stock rows show the no-stock label. The price uses INVISIBLE so it keeps
                // its space, while the regular price view is removed with GONE.
                itemViewHolder.no_stock_text.setVisibility(View.VISIBLE);
                itemViewHolder.price.setVisibility(View.INVISIBLE);
                itemViewHolder.product_discount_text.setVisibility(View.INVISIBLE);
                itemViewHolder.discountPrice.setVisibility(View.GONE);

                // The "" + concatenation turns a null entry into the text "null" instead of
                // throwing. An index past a list's end still throws here, because these calls are
                // outside any try.
                itemViewHolder.titleProductEN.setText("" + titleENS.get(position));
                itemViewHolder.titleProductFA.setText("" + titleFAS.get(position));


                // OR-ing the strike-through flag into the existing flags gives the same result
                // however many times it runs, so rebinding a recycled holder does not change it.
                itemViewHolder.discountPrice.setPaintFlags(itemViewHolder.discountPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                itemViewHolder.product_discount_text.setText("" + pishnahadVijeS.get(position));
                itemViewHolder.price.setText("" + salePriceS.get(position));
                itemViewHolder.tv_seller_name.setText("" + store_name.get(position));

                // This runs after the INVISIBLE call above, so the discount label ends up visible
                // on out-of-stock rows as well.
                itemViewHolder.product_discount_text.setVisibility(View.VISIBLE);
                itemViewHolder.discountPrice.setText("" + regularPriceS.get(position));
                // The listener captures the position at bind time and reads idS only when tapped,
                // so it sends whatever id sits at that index at the moment of the tap. The id is
                // passed as a string extra under the key "id".
                itemViewHolder.layout_big_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(context, ImmersiveDetailActivity.class);
                        intent.putExtra("id", "" + idS.get(position));
                        context.startActivity(intent);
                    }
                });

                break;
            }
            // Same binding as the big out-of-stock case. Only the inflated layout differs.
            case VIEW_TYPE_SMALL_NO: {
                ItemViewHolderNO itemViewHolder = (ItemViewHolderNO) holder;
                try {
                    Glide.with(General.context).load(
                            "" + imgResIdS.get(position))
                            .apply(new RequestOptions().placeholder(R.drawable.booked_circle).error(R.drawable.booked_circle))
                            .into(itemViewHolder.imageProduct);
                } catch (Exception e) {

                }



                itemViewHolder.no_stock_text.setVisibility(View.VISIBLE);
                itemViewHolder.price.setVisibility(View.INVISIBLE);
                itemViewHolder.product_discount_text.setVisibility(View.INVISIBLE);
                itemViewHolder.discountPrice.setVisibility(View.GONE);

                itemViewHolder.titleProductEN.setText("" + titleENS.get(position));
                itemViewHolder.titleProductFA.setText("" + titleFAS.get(position));


                itemViewHolder.discountPrice.setPaintFlags(itemViewHolder.discountPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                itemViewHolder.product_discount_text.setText("" + pishnahadVijeS.get(position));
                itemViewHolder.price.setText("" + salePriceS.get(position));
                itemViewHolder.tv_seller_name.setText("" + store_name.get(position));

                itemViewHolder.product_discount_text.setVisibility(View.VISIBLE);
                itemViewHolder.discountPrice.setText("" + regularPriceS.get(position));
                itemViewHolder.layout_big_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(context, ImmersiveDetailActivity.class);
                        intent.putExtra("id", "" + idS.get(position));
                        context.startActivity(intent);
                    }
                });

                break;
            }
            case VIEW_TYPE_BIG: {
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

                try {
                    // In-stock rows show no_pic_onliner while loading and booked_circle on a load
                    // error.
                    Glide.with(General.context).load(
                            "" + imgResIdS.get(position))
                            .apply(new RequestOptions().placeholder(R.drawable.no_pic_onliner).error(R.drawable.booked_circle))
                            .into(itemViewHolder.imageProduct);
                } catch (Exception e) {

                }


                // In-stock rows hide the no-stock label with GONE and show both prices and the
                // discount label.
                itemViewHolder.no_stock_text.setVisibility(View.GONE);
                itemViewHolder.price.setVisibility(View.VISIBLE);
                itemViewHolder.product_discount_text.setVisibility(View.VISIBLE);
                itemViewHolder.discountPrice.setVisibility(View.VISIBLE);

                itemViewHolder.titleProductEN.setText("" + titleENS.get(position));
                itemViewHolder.titleProductFA.setText("" + titleFAS.get(position));


                itemViewHolder.discountPrice.setPaintFlags(itemViewHolder.discountPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                itemViewHolder.product_discount_text.setText("" + pishnahadVijeS.get(position));
                itemViewHolder.price.setText("" + salePriceS.get(position));
                itemViewHolder.tv_seller_name.setText("" + store_name.get(position));

                itemViewHolder.product_discount_text.setVisibility(View.VISIBLE);
                itemViewHolder.discountPrice.setText("" + regularPriceS.get(position));
                itemViewHolder.layout_big_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(context, ImmersiveDetailActivity.class);
                        intent.putExtra("id", "" + idS.get(position));
                        context.startActivity(intent);
                    }
                });

                break;
            }

            // Same binding as VIEW_TYPE_BIG, applied to the small in-stock layout.
            case VIEW_TYPE_SMALL: {
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

                try {
                    Glide.with(General.context).load(
                            "" + imgResIdS.get(position))
                            .apply(new RequestOptions().placeholder(R.drawable.no_pic_onliner).error(R.drawable.booked_circle))
                            .into(itemViewHolder.imageProduct);
                } catch (Exception e) {

                }


                itemViewHolder.no_stock_text.setVisibility(View.GONE);
                itemViewHolder.price.setVisibility(View.VISIBLE);
                itemViewHolder.product_discount_text.setVisibility(View.VISIBLE);
                itemViewHolder.discountPrice.setVisibility(View.VISIBLE);

                itemViewHolder.titleProductEN.setText("" + titleENS.get(position));
                itemViewHolder.titleProductFA.setText("" + titleFAS.get(position));


                itemViewHolder.discountPrice.setPaintFlags(itemViewHolder.discountPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                itemViewHolder.product_discount_text.setText("" + pishnahadVijeS.get(position));
                itemViewHolder.price.setText("" + salePriceS.get(position));
                itemViewHolder.tv_seller_name.setText("" + store_name.get(position));

                itemViewHolder.product_discount_text.setVisibility(View.VISIBLE);
                itemViewHolder.discountPrice.setText("" + regularPriceS.get(position));
                itemViewHolder.layout_big_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(context, ImmersiveDetailActivity.class);
                        intent.putExtra("id", "" + idS.get(position));
                        context.startActivity(intent);
                    }
                });

                break;
            }


        }

    }


    @Override
    public int getItemCount() {
        // The row count comes from idS alone, so it reflects whichever backing set addPosts last
        // selected. mItems and every other visible list read in onBindViewHolder must be at least
        // this long.
        return idS.size();
    }

    /**
     * Holder for both out-of-stock layouts. It looks up the same view ids as ItemViewHolder, so
     * both layouts need every one of them, and findViewById leaves a field null when its id is
     * absent.
     */
    class ItemViewHolderNO extends RecyclerView.ViewHolder {


        ImageView imageProduct;
        TextView titleProductEN;
        TextView titleProductFA;
        TextView price;
        TextView discountPrice;
        TextView product_discount_text;
        LinearLayout layout_big_content;
        TextView no_stock_text;
        TextView tv_seller_name;

        ItemViewHolderNO(View itemView) {
            super(itemView);

            imageProduct = itemView.findViewById(R.id.product_image);
            titleProductEN = itemView.findViewById(R.id.product_en_title);
            titleProductFA = itemView.findViewById(R.id.product_fa_title);
            price = itemView.findViewById(R.id.product_price);
            discountPrice = itemView.findViewById(R.id.product_discount_price);
            product_discount_text = itemView.findViewById(R.id.product_discount_text);
            layout_big_content = itemView.findViewById(R.id.layout_big_content);
            no_stock_text = itemView.findViewById(R.id.no_stock_text);
            tv_seller_name = itemView.findViewById(R.id.tv_seller_name);

        }
    }

    /**
     * Holder for both in-stock layouts. It is a separate class from ItemViewHolderNO so that the
     * casts in onBindViewHolder match the view type chosen in onCreateViewHolder.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {


        ImageView imageProduct;
        TextView titleProductEN;
        TextView titleProductFA;
        TextView price;
        TextView discountPrice;
        TextView product_discount_text;
        LinearLayout layout_big_content;
        TextView no_stock_text;
        TextView tv_seller_name;

        ItemViewHolder(View itemView) {
            super(itemView);

            imageProduct = itemView.findViewById(R.id.product_image);
            titleProductEN = itemView.findViewById(R.id.product_en_title);
            titleProductFA = itemView.findViewById(R.id.product_fa_title);
            price = itemView.findViewById(R.id.product_price);
            discountPrice = itemView.findViewById(R.id.product_discount_price);
            product_discount_text = itemView.findViewById(R.id.product_discount_text);
            layout_big_content = itemView.findViewById(R.id.layout_big_content);
            no_stock_text = itemView.findViewById(R.id.no_stock_text);
            tv_seller_name = itemView.findViewById(R.id.tv_seller_name);

        }
    }
}
