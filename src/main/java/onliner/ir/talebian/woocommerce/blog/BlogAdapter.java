/*
 * Feeds blog posts held in mItems to a RecyclerView laid out by a GridLayoutManager. The layout
 * manager's current span count decides each row's view type: one column gives the big layout, any
 * other count gives the small layout. Binding fills image, title, excerpt and date from a
 * DataModelBlog and wires a click that opens ActivitySingleBlog with the post's fields as string
 * extras. Posts come in through addPosts, where page 1 replaces the list and other pages append,
 * or through addPostss, which appends without notifying the view.
 */
package onliner.ir.talebian.woocommerce.blog;

import android.content.Context;
import android.content.Intent;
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
import onliner.ir.talebian.woocommerce.R;
import onliner.ir.talebian.woocommerce.categorytwo.CategoryTwo;

public class BlogAdapter extends RecyclerView.Adapter<BlogAdapter.ItemViewHolder> {


    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int VIEW_TYPE_SMALL = 1;
    private static final int VIEW_TYPE_BIG = 2;

    /**
     * Compared against the layout manager's span count to pick the view type.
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
     * The single list behind getItemCount and onBindViewHolder. The second constructor stores the
     * caller's list itself rather than a copy, so later adds and clears change that list too.
     */
    public List<DataModelBlog> mItems = new ArrayList<>();
    public List<String> mItemsS = new ArrayList<>();

    private String sale;
    private CategoryTwo categoryTwo;
    private Context context;
    /**
     * The layout manager is read on every getItemViewType call. After its span count changes, the
     * adapter must be notified so rows are recreated with the other layout.
     */
    private GridLayoutManager mLayoutManager;

    public BlogAdapter(GridLayoutManager lm) {
        mLayoutManager = lm;
    }

    public BlogAdapter(List<DataModelBlog> mItems, GridLayoutManager lm) {
        this.mItems = mItems;
        mLayoutManager = lm;
    }


    // page 1 replaces the current items, any other value appends
    public void addPosts(int page, List<DataModelBlog> posts, ArrayList<String> ids, ArrayList<String> titles
            , ArrayList<String> excerpts, ArrayList<String> contents, ArrayList<String> images, ArrayList<String> dates) {

        try {
            // For example, page 1 with 10 posts leaves 10 items, and a following page 2 with 10
            // posts leaves 20.
            if (page == 1) {
                try {
                    // If clearing throws, the error is only logged and the new posts are still
                    // appended to the old ones.
                    mItems.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mItems.addAll(posts);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when adding failed, so the RecyclerView redraws every row from whatever mItems
        // now holds.
        notifyDataSetChanged();
    }

    /**
     * Appends without any notify call, so the caller must notify the adapter before the new rows
     * appear.
     */
    public void addPostss(List<DataModelBlog> posts) {
        mItems.addAll(posts);
    }

    @Override
    public int getItemViewType(int position) {
        // With a span count of 1 each row uses the big layout, and with 2 or more it uses the
        // small one.
        if (mLayoutManager.getSpanCount() == SPAN_COUNT_ONE) {
            return VIEW_TYPE_BIG;
        }
        return VIEW_TYPE_SMALL;
    }

    @Override
    public BlogAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder viewHolder;

        switch (viewType) {
            case VIEW_TYPE_SMALL:
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_small, parent, false);
                // The context is kept from the last inflated row and used by the click listener to
                // start the detail screen.
                context = v.getContext();

                viewHolder = new ItemViewHolder(v, viewType);
                break;

            case VIEW_TYPE_BIG:
                View vv = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_big_blog, parent, false);
                context = vv.getContext();

                viewHolder = new ItemViewHolder(vv, viewType);
                break;

            // Reached only for view types other than the two constants, and falls back to the
            // small layout.
            default:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_small, parent, false);
                context = v.getContext();

                viewHolder = new ItemViewHolder(v, viewType);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BlogAdapter.ItemViewHolder viewHolder, final int position) {
        // The position must lie within mItems, which holds because getItemCount reports its size.
        final DataModelBlog dataModelBlog = mItems.get(position);

        try {
            // Loading uses the application-wide General.context instead of the row's context, with
            // the same placeholder and error drawables as the detail screen.
            Glide.with(General.context).load(dataModelBlog.getImage())
                    .apply(new RequestOptions().placeholder(R.drawable.no_pic_onliner).error(R.drawable.booked_circle)).into(viewHolder.blog_image);
        } catch (Exception e) {
        }

        try {
            viewHolder.tv_title.setText(dataModelBlog.getTitle());
        } catch (Exception e) {
        }
        try {
            viewHolder.tv_excerpt.setText(dataModelBlog.getExcerpt());
        } catch (Exception e) {
        }
        try {
            // Each space becomes a slash; if the date is null, the exception is swallowed and the
            // field keeps its previous text.
            String date = dataModelBlog.getDate().replace(" ", "/");
            viewHolder.tv_date.setText("تاریخ : " + date);
        } catch (Exception e) {
        }
        // The listener is replaced on every bind so it captures this position's model. The extra
        // keys match those ActivitySingleBlog reads, and the "" + concatenation sends missing
        // fields as the text "null".
        viewHolder.layout_big_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent detail = new Intent(context, ActivitySingleBlog.class);
                detail.putExtra("IMAGE_URI", dataModelBlog.getImage() + "");
                detail.putExtra("TITLE", dataModelBlog.getTitle() + "");
                detail.putExtra("DATE", dataModelBlog.getDate() + "");
                detail.putExtra("EXCERPT", dataModelBlog.getExcerpt() + "");
                detail.putExtra("CONTENT", dataModelBlog.getContent() + "");
                detail.putExtra("ID", dataModelBlog.getId() + "");
                context.startActivity(detail);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView blog_image;
        TextView tv_title, tv_excerpt, tv_date, tv_content;
        LinearLayout layout_big_content;

        ItemViewHolder(View itemView, int viewType) {
            super(itemView);
            // Both branches look up the same view IDs, so item_small and item_big_blog must each
            // define blog_image, tv_title, tv_excerpt, tv_date and layout_big_content.
            if (viewType == VIEW_TYPE_BIG) {
                blog_image = itemView.findViewById(R.id.blog_image);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_excerpt = itemView.findViewById(R.id.tv_excerpt);
                tv_date = itemView.findViewById(R.id.tv_date);
                layout_big_content = itemView.findViewById(R.id.layout_big_content);
            } else {
                blog_image = itemView.findViewById(R.id.blog_image);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_excerpt = itemView.findViewById(R.id.tv_excerpt);
                tv_date = itemView.findViewById(R.id.tv_date);
                layout_big_content = itemView.findViewById(R.id.layout_big_content);
            }
        }
    }
}
