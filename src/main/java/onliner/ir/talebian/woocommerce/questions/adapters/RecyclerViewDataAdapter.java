/*
 * Shows one plain TextView row per SectionDataModel, with the section's header title as its text.
 */
package onliner.ir.talebian.woocommerce.questions.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import onliner.ir.talebian.woocommerce.questions.models.SectionDataModel;

/**
 * The rows of the list under the FAQ: one title row per section.
 */
public class RecyclerViewDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final ArrayList<SectionDataModel> dataList;

    public RecyclerViewDataAdapter(Context context, ArrayList<SectionDataModel> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are TextViews built in code with no layout file; the empty anonymous subclass is
        // there because ViewHolder is abstract, and every row shares one view type.
        return new RecyclerView.ViewHolder(new TextView(mContext)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(dataList.get(position).getHeaderTitle());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is ever bound.
        return dataList == null ? 0 : dataList.size();
    }
}
