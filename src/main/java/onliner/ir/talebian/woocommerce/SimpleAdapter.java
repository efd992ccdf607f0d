/*
 * Shows a list of City items in a RecyclerView, one row per item, where each item's name holds a
 * feature and a value separated by a semicolon. onCreateViewHolder inflates the row layout and
 * binds its views through ViewHolder. onBindViewHolder splits the name, fills the two text views
 * and picks a green icon, a red icon or no icon by the value text.
 */
package onliner.ir.talebian.woocommerce;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class SimpleAdapter extends RecyclerView.Adapter {

    /**
     * The adapter keeps its own list, filled by addAll in the constructor, so later changes to the
     * caller's list do not reach it.
     */
    private List<City> mCities = new ArrayList<>();
    private Context mContext;

    public SimpleAdapter(Context context, List<City> cities) {
        mCities.addAll(cities);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        String data = mCities.get(position).getName();
        // Each entry is "feature;value"
        String[] res = data.split(";");
        res[0] = res[0].trim();
        res[1] = res[1].trim();
        viewHolder.featureItem.setText(res[0]);
        viewHolder.valueItem.setText(res[1]);
        if (res[1].equals("\u0647\u0633\u062a") || res[1].equals("\u0627\u0633\u062a") || res[1].equals("\u062f\u0627\u0631\u062f")) {
            viewHolder.valueImage.setVisibility(View.VISIBLE);
            viewHolder.valueImage.setBackgroundResource(R.drawable.ic_success_green);
        } else if (res[1].equals("\u0646\u06cc\u0633\u062a") || res[1].equals("\u0646\u062f\u0627\u0631\u062f")) {
            viewHolder.valueImage.setVisibility(View.VISIBLE);
            viewHolder.valueImage.setBackgroundResource(R.drawable.ic_clear_red);
        } else {
            // Rows are recycled, so the icon must be hidden here or the row would keep an earlier
            // item's icon.
            viewHolder.valueImage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mCities.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_value_item)
        ImageView valueImage;
        @BindView(R.id.tv_value_item)
        TextView valueItem;
        @BindView(R.id.tv_feature_item)
        TextView featureItem;
        @BindView(R.id.ll_bg)
        LinearLayout mLlBg;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
