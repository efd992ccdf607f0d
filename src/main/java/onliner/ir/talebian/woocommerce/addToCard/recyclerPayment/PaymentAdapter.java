/*
 * Binds payment options into a RecyclerView and shows each option's title and, when present, its
 * icon. The constructor takes parallel lists that share positions: data holds PaymentDataModel
 * items, and the string lists hold ids, titles, descriptions and icon URLs. In the parameter
 * order, descriptionPay comes before iconPay. Binding reads the model, the title and the icon URL
 * at the same index.
 */
package onliner.ir.talebian.woocommerce.addToCard.recyclerPayment;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import onliner.ir.talebian.woocommerce.General;
import onliner.ir.talebian.woocommerce.R;

public class PaymentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    List data = Collections.emptyList();
    List<String> idPay = new ArrayList<>();
    List<String> titlePay = new ArrayList<>();
    List<String> iconPay = new ArrayList<>();
    List<String> descriptionPay = new ArrayList<>();
    private Activity context;

    public PaymentAdapter(Activity context, List data, List<String> idPay, List<String> titlePay, List<String> descriptionPay, List<String> iconPay) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
        this.idPay = idPay;
        this.titlePay = titlePay;
        this.descriptionPay = descriptionPay;
        this.iconPay = iconPay;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        View view = inflater.inflate(R.layout.row_item_payment, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        // This runs outside the try, so data needs at least as many entries as titlePay, which
        // sets the row count, or binding throws.
        final PaymentDataModel paymentDataModel = (PaymentDataModel) data.get(position);

        try {
            myHolder.tvTitle.setText("" + titlePay.get(position));


            // The model's icon decides whether anything is loaded, but the URL itself comes from
            // iconPay at the same position.
            if (paymentDataModel.getIcon().length() > 0) {
                String url = "" + iconPay.get(position);
                // The placeholder shows while the load runs and the error drawable replaces it if
                // the load fails.
                RequestOptions requestOptions = new RequestOptions()
                        .placeholder(R.drawable.no_pic_onliner)
                        .error(R.drawable.booked_circle);
                Glide.with(General.context)
                        .load(url)
                        .apply(requestOptions)
                        .into(myHolder.ivIcon);
            } else {
                // Clearing removes any image left from the item this recycled holder showed
                // before.
                Glide.with(General.context).clear(myHolder.ivIcon);
            }


        } catch (Exception e) {

        }

    }

    @Override
    public int getItemCount() {
        return titlePay.size();

    }

    class MyHolder extends RecyclerView.ViewHolder {

        ImageView ivIcon;
        TextView tvTitle;

        MyHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);


        }

    }
}
