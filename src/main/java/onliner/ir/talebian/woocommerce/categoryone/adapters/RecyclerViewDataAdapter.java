/*
 * Drives the vertical list of sections: each row inflates list_item_section_category_one, shows
 * its section's title, and fills its inner RecyclerView with a horizontal list run by a
 * SectionListDataAdapter over that section's items. The constructor keeps the caller's list
 * itself, not a copy, so the caller can change it and then notify this adapter.
 */
package onliner.ir.talebian.woocommerce.categoryone.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import onliner.ir.talebian.woocommerce.R;
import onliner.ir.talebian.woocommerce.categoryone.models.SectionDataModel;

/**
 * One row a section of the level-2 category page: its title and a horizontal list of its product
 * cards (SectionListDataAdapter).
 */
public class RecyclerViewDataAdapter extends RecyclerView.Adapter<RecyclerViewDataAdapter.ItemRowHolder> {

    private ArrayList<SectionDataModel> dataList;
    private Context mContext;
    private Activity activity;

    public RecyclerViewDataAdapter(Context context, ArrayList<SectionDataModel> dataList, Activity activity) {
        this.dataList = dataList;
        this.mContext = context;
        this.activity = activity;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_section_category_one, viewGroup, false);
        return new ItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemRowHolder itemRowHolder, int i) {
        // A new layout manager and inner adapter are made on every bind, so a recycled row always
        // shows the section now bound to it, and its horizontal scroll starts again from the first
        // card.
        SectionDataModel section = dataList.get(i);
        itemRowHolder.itemTitle.setText(section.getHeaderTitle());
        itemRowHolder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        itemRowHolder.recyclerView.setAdapter(new SectionListDataAdapter(mContext, section.getAllItemsInSection(), activity));
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows, so the adapter can be attached before the data arrives.
        return (null != dataList ? dataList.size() : 0);
    }

    /**
     * Finds the title and inner list once for each inflated row so that binding does not search
     * the layout again.
     */
    public class ItemRowHolder extends RecyclerView.ViewHolder {
        protected TextView itemTitle;
        protected RecyclerView recyclerView;

        public ItemRowHolder(View view) {
            super(view);
            this.itemTitle = view.findViewById(R.id.itemTitle);
            this.recyclerView = view.findViewById(R.id.recycler_view_list);
        }
    }
}
