/*
 * Shows blog or notification entries from mItems in a RecyclerView whose card layout follows the
 * column count of the shared GridLayoutManager. getItemViewType reads the span count on each call:
 * one column gives the big layout, any other count gives the small one. onCreateViewHolder
 * inflates that layout and saves its Context for the Glide call in onBindViewHolder. Binding fills
 * the image, title, excerpt and date. Tapping the content area swaps the excerpt for the full
 * content. addPosts with page 1 replaces the rows, and addPostss appends without a refresh.
 */
package onliner.ir.talebian.woocommerce.notificationBlog;

import android.content.Context;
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

import onliner.ir.talebian.woocommerce.R;
import onliner.ir.talebian.woocommerce.categorytwo.CategoryTwo;

public class NotificationaBlogAdapter extends RecyclerView.Adapter<NotificationaBlogAdapter.ItemViewHolder> {

    /**
     * Compared with the layout manager's span count in getItemViewType; SPAN_COUNT_TWO is not read
     * in this class.
     */
    public static final int SPAN_COUNT_ONE = 1;
    public static final int SPAN_COUNT_TWO = 2;
    public ArrayList<String> imgResIdS = new ArrayList<>();
    public ArrayList<String> titleFAS = new ArrayList<>();
    public ArrayList<String> titleENS = new ArrayList<>();
    public ArrayList<String> salePriceS = new ArrayList<>();
    public ArrayList<String> regularPriceS = new ArrayList<>();
    public ArrayList<String> idS = new ArrayList<>();
    public ArrayList<String> pishnahadVijeS = new ArrayList<>();
    public ArrayList<String> currencyS = new ArrayList<>();
    /**
     * Returned by getItemViewType and checked again in onCreateViewHolder and ItemViewHolder, so
     * all three must use the same values.
     */
    private static final int VIEW_TYPE_SMALL = 1;
    private static final int VIEW_TYPE_BIG = 2;

    /**
     * Set in onCreateViewHolder; a holder always exists before onBindViewHolder runs, so Glide
     * never sees this unset.
     */
    private Context context;
    private String sale;
    private CategoryTwo categoryTwo;
    /**
     * Backing list for getItemCount and onBindViewHolder. The two-argument constructor stores the
     * caller's list itself, so addPosts and addPostss change that same list.
     */
    public List<DataModelNotificationsBlog> mItems = new ArrayList<>();
    public List<String> mItemsS = new ArrayList<>();
    // Declaring RecyclerView GridLayoutManager object
    private GridLayoutManager mLayoutManager;

    public NotificationaBlogAdapter(GridLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    public NotificationaBlogAdapter(List<DataModelNotificationsBlog> mItems, GridLayoutManager layoutManager) {
        this.mItems = mItems;
        this.mLayoutManager = layoutManager;
    }

    /**
     * A page of 1 empties every list, mItems included, before appending, so page 1 replaces the
     * content and any other value appends. Exceptions here are swallowed, and the refresh still
     * runs.
     */
    public void addPosts(int page, List<DataModelNotificationsBlog> posts, ArrayList<String> ids, ArrayList<String> titles, ArrayList<String> excerpts, ArrayList<String> contents, ArrayList<String> images, ArrayList<String> dates) {
        try {
            if (page == 1) {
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
            this.imgResIdS.addAll(this.imgResIdS);
            this.titleFAS.addAll(this.titleFAS);
            this.titleENS.addAll(this.titleENS);
            this.salePriceS.addAll(this.salePriceS);
            this.regularPriceS.addAll(this.regularPriceS);
            this.idS.addAll(this.idS);
            this.pishnahadVijeS.addAll(this.pishnahadVijeS);
            this.currencyS.addAll(this.currencyS);
            this.mItems.addAll(posts);
        } catch (Exception e) {
        }
        notifyDataSetChanged();
    }

    /**
     * Appends without notifyDataSetChanged, so the RecyclerView shows the new rows only after the
     * caller refreshes it.
     */
    public void addPostss(List<DataModelNotificationsBlog> posts) {
        this.mItems.addAll(posts);
    }

    @Override
    public int getItemViewType(int position) {
        // A span count of 1 gives the big single-column card, and 2 or more gives the small grid
        // card.
        if (mLayoutManager.getSpanCount() == SPAN_COUNT_ONE) {
            return VIEW_TYPE_BIG;
        } else {
            return VIEW_TYPE_SMALL;
        }

    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView;
        if (viewType == VIEW_TYPE_BIG) {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_big_blog, viewGroup, false);
            context = itemView.getContext();
        } else {
            itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_small, viewGroup, false);
            context = itemView.getContext();
        }
        return new ItemViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        // position is always below getItemCount, so it is within mItems.
        final DataModelNotificationsBlog item = mItems.get(position);

        try {
            // A missing or failed image shows no_pic_onliner, and a Glide exception leaves the
            // recycled ImageView as it was.
            Glide.with(context)
                    .load(item.getImage())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.no_pic_onliner)
                            .error(R.drawable.no_pic_onliner))
                    .into(holder.blog_image);
        } catch (Exception e) {
            // Do Nothing
        }
        try {
            holder.tv_title.setText(item.getTitle());
        } catch (Exception e) {
            // Do Nothing
        }
        try {
            holder.tv_excerpt.setText(item.getExcerpt());
        } catch (Exception e) {
            // Do Nothing
        }
        try {
            // Spaces become slashes, so "a b c" shows as "a/b/c". A null date throws inside the
            // try, and the recycled view keeps its old date text.
            String date = item.getDate();
            String dates = date.replace(" ", "/");
            holder.tv_date.setText("تاریخ : " + dates);
        } catch (Exception e) {
            // Do Nothing
        }
        // The swap lasts only until this holder is bound again, because binding resets the
        // excerpt.
        holder.layout_big_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    holder.tv_excerpt.setText(item.getContent());
                } catch (Exception e) {
                    // Do Nothing
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Both branches look up the same ids, so item_big_blog and item_small must share widget ids.
     * tv_content is never assigned.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView blog_image;
        TextView tv_title;
        TextView tv_excerpt;
        TextView tv_content;
        TextView tv_date;
        LinearLayout layout_big_content;


        ItemViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == VIEW_TYPE_BIG) {
                // Cast Holder Widgets.
                blog_image = itemView.findViewById(R.id.blog_image);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_excerpt = itemView.findViewById(R.id.tv_excerpt);
                tv_date = itemView.findViewById(R.id.tv_date);
                layout_big_content = itemView.findViewById(R.id.layout_big_content);
            } else {
                // Cast Holder Widgets.
                blog_image = itemView.findViewById(R.id.blog_image);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_excerpt = itemView.findViewById(R.id.tv_excerpt);
                tv_date = itemView.findViewById(R.id.tv_date);
                layout_big_content = itemView.findViewById(R.id.layout_big_content);
            }
        }
    }
}
