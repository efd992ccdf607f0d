/*
 * Places the subclass's rows behind an optional header: the three Impl methods supply row views,
 * binding and count, and this class adds one to the count and shifts positions by one once
 * setParallaxHeader has been called. The header is wrapped in a FrameLayout so the header itself
 * can be moved inside it. A scroll listener moves the header by half of its scrolled-off distance
 * and reports the progress to OnParallaxScroll. Without a header, positions and count pass through
 * unchanged.
 */
package onliner.ir.talebian.woocommerce.comments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * A list adapter with a header row on top that scrolls at half speed (parallax). Subclasses
 * give the rows; position 0 is the header, so row i is adapter position i + 1.
 */
public abstract class ParallaxRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The header's type is 2 and every row is type 1, so onCreateViewHolderImpl always receives 1.
     */
    private static final int VIEW_TYPE_HEADER = 2, VIEW_TYPE_NORMAL = 1;
    private List mData;
    private FrameLayout mHeader;
    private OnParallaxScroll mParallaxScroll;

    public interface OnParallaxScroll {
        void onParallaxScroll(float percentage, float offset, View parallax);
    }

    public ParallaxRecyclerAdapter(List data) {
        mData = data;
    }

    public abstract void onBindViewHolderImpl(RecyclerView.ViewHolder viewHolder, ParallaxRecyclerAdapter<T> adapter, int i);

    public abstract RecyclerView.ViewHolder onCreateViewHolderImpl(ViewGroup viewGroup, ParallaxRecyclerAdapter<T> adapter, int i);

    public abstract int getItemCountImpl(ParallaxRecyclerAdapter<T> adapter);

    public void setOnParallaxScroll(OnParallaxScroll parallaxScroll) {
        mParallaxScroll = parallaxScroll;
    }

    /**
     * This replaces the list and redraws every row, header included.
     */
    public void setData(List data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * This does not notify the adapter, although it changes the count and shifts every position,
     * so call it before the list is shown or call notifyDataSetChanged after.
     */
    public void setParallaxHeader(final View header, final RecyclerView view) {
        mHeader = new FrameLayout(header.getContext());
        mHeader.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mHeader.addView(header);
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Updates happen only while the header is attached at position 0; once it is
                // recycled off screen, the last translation stays until it comes back.
                if (mHeader.getParent() == recyclerView && recyclerView.getChildAdapterPosition(mHeader) == 0) {
                    // The header's top goes negative as it scrolls away: a top of -200 with a
                    // height of 400 gives a shift of 100 and a percentage of 0.5. Math.max avoids
                    // dividing by zero before layout, and Math.min caps the value at 1.
                    float offset = -mHeader.getTop();
                    header.setTranslationY(offset / 2);
                    if (mParallaxScroll != null) {
                        mParallaxScroll.onParallaxScroll(Math.min(1, offset / Math.max(1, mHeader.getHeight())), offset, header);
                    }
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 && mHeader != null ? VIEW_TYPE_HEADER : VIEW_TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            return new RecyclerView.ViewHolder(mHeader) {
            };
        }
        return onCreateViewHolderImpl(parent, this, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_NORMAL) {
            // Rows are shifted past the header, so adapter position 3 becomes subclass row 2.
            onBindViewHolderImpl(holder, this, mHeader != null ? position - 1 : position);
        }
    }

    @Override
    public int getItemCount() {
        return getItemCountImpl(this) + (mHeader != null ? 1 : 0);
    }
}
