/*
 * Feeds blog comments into a RecyclerView, with one row per DataModelCommentBlog in mItems showing
 * its author, content and date. addPosts resets the list when given page 1, appends the new posts
 * and then refreshes the whole view. addPostss only appends, so the caller must notify the adapter
 * itself. Row type follows the span count of the shared GridLayoutManager, but both types inflate
 * the same layout and bind the same way.
 */
package onliner.ir.talebian.woocommerce.blog.blogCommentRecycler;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import onliner.ir.talebian.woocommerce.R;
import onliner.ir.talebian.woocommerce.categorytwo.CategoryTwo;

public class CommentBlogAdapter extends RecyclerView.Adapter<CommentBlogAdapter.ItemViewHolder> {

    private static final int VIEW_TYPE_SMALL = 1;
    private static final int VIEW_TYPE_BIG = 2;
    public static final int SPAN_COUNT_ONE = 1;
    public static final int SPAN_COUNT_TWO = 2;
    /**
     * These parallel string lists are cleared on page 1 but are never read when rows are built;
     * rows come only from mItems.
     */
    public ArrayList<String> imgResIdS = new ArrayList<>();
    public ArrayList<String> titleFAS = new ArrayList<>();
    public ArrayList<String> titleENS = new ArrayList<>();
    public ArrayList<String> salePriceS = new ArrayList<>();
    public ArrayList<String> regularPriceS = new ArrayList<>();
    public ArrayList<String> idS = new ArrayList<>();
    public ArrayList<String> pishnahadVijeS = new ArrayList<>();
    public ArrayList<String> currencyS = new ArrayList<>();
    /**
     * Backing list for getItemCount and onBindViewHolder; row positions are indexes into it.
     */
    public List<DataModelCommentBlog> mItems = new ArrayList<>();
    public List<String> mItemsS = new ArrayList<>();
    private GridLayoutManager mLayoutManager;
    private CategoryTwo categoryTwo;
    private Context context;
    private String sale;


    /**
     * Starts with the empty mItems list, so no rows show until posts are added.
     */
    public CommentBlogAdapter(GridLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    /**
     * Keeps the caller's list object as mItems, so later appends and clears change that same list.
     */
    public CommentBlogAdapter(List<DataModelCommentBlog> items, GridLayoutManager layoutManager) {
        mItems = items;
        mLayoutManager = layoutManager;
    }

    /**
     * The page, the posts and the per-field lists come from the loader; only page and posts affect
     * what is shown.
     */
    public void addPosts(int page, List<DataModelCommentBlog> posts,
                         ArrayList<String> ids,
                         ArrayList<String> titles,
                         ArrayList<String> excerpts,
                         ArrayList<String> contents,
                         ArrayList<String> images,
                         ArrayList<String> dates) {
        try {
            // Page 1 means a fresh load, so earlier rows are dropped before the new ones are
            // appended; any other page number appends after the existing rows.
            if (page == 1) {
                imgResIdS.clear();
                titleFAS.clear();
                titleENS.clear();
                salePriceS.clear();
                regularPriceS.clear();
                idS.clear();
                pishnahadVijeS.clear();
                currencyS.clear();

                mItems.clear();
            }

            imgResIdS.addAll(imgResIdS);
            titleFAS.addAll(titleFAS);
            titleENS.addAll(titleENS);
            salePriceS.addAll(salePriceS);
            regularPriceS.addAll(regularPriceS);
            idS.addAll(idS);
            pishnahadVijeS.addAll(pishnahadVijeS);
            currencyS.addAll(currencyS);

            mItems.addAll(posts);
        } catch (Exception ex2) {

        }
        // Runs outside the try, so the view is refreshed even when a step above threw partway
        // through.
        notifyDataSetChanged();
    }

    /**
     * Does not call notifyDataSetChanged, so the new rows appear only after the caller notifies
     * the adapter.
     */
    public void addPostss(List<DataModelCommentBlog> posts) {
        mItems.addAll(posts);
    }


    @Override
    public int getItemViewType(int position) {
        // A single column gives the big type and any other span count gives the small type; for
        // example, span count 2 gives VIEW_TYPE_SMALL.
        if (mLayoutManager.getSpanCount() == SPAN_COUNT_ONE) {
            return VIEW_TYPE_BIG;
        }
        return VIEW_TYPE_SMALL;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_item_comment_blog, parent, false);
        // Stores the context of the most recently inflated row, replacing the previous one.
        context = v.getContext();
        return new ItemViewHolder(v, viewType);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // The lookup is outside the try, so a position past the end of mItems throws instead of
        // being logged.
        final DataModelCommentBlog item = mItems.get(position);
        try {
            holder.name.setText(item.getAuthor());
            holder.comment.setText(item.getContent());
            holder.date.setText(item.getDate());


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView comment;
        TextView date;


        /**
         * viewType is accepted but not used; every holder looks up the same three text views.
         */
        ItemViewHolder(View itemView, int viewType) {
            super(itemView);
            name = itemView.findViewById(R.id.blog_comment_name);
            comment = itemView.findViewById(R.id.blog_comment_comment);
            date = itemView.findViewById(R.id.blog_comment_date);
        }

    }
}
