/*
 * Casts the given layout manager to LinearLayoutManager and hands it to the categorytwo listener,
 * so any other manager fails with ClassCastException at construction; subclasses still have to
 * fill in what stays abstract.
 */
package onliner.ir.talebian.woocommerce.comments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * The category list's endless scroll listener for the reviews list, whose layout manager is held
 * as a plain RecyclerView.LayoutManager (a LinearLayoutManager).
 */
public abstract class EndlessRecyclerViewScrollListener extends onliner.ir.talebian.woocommerce.categorytwo.EndlessRecyclerViewScrollListener {

    public EndlessRecyclerViewScrollListener(RecyclerView.LayoutManager layoutManager) {
        super((LinearLayoutManager) layoutManager);
    }
}
