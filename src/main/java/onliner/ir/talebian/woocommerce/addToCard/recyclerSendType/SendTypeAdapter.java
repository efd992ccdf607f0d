/*
 * Lists shipping options as radio rows and keeps the user's choice in Session. onCreateViewHolder
 * creates the Session that onBindViewHolder reads, so a create must come before any bind. Each
 * bind reloads the saved position to decide which radio is checked, and binding row 0 stores the
 * first method id when none is saved yet. A row tap saves the method id and position, copies the
 * method id into FragmentSendBuy.sendBuyType, and redraws every row so the check moves to the
 * tapped row.
 */
package onliner.ir.talebian.woocommerce.addToCard.recyclerSendType;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import onliner.ir.talebian.woocommerce.General;
import onliner.ir.talebian.woocommerce.R;
import onliner.ir.talebian.woocommerce.addToCard.FragmentSendBuy;
import onliner.ir.talebian.woocommerce.sharedprefrence.Session;

public class SendTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Raw list; onBindViewHolder casts each item to SendTypeDataModel.
     */
    List data = Collections.emptyList();
    private Activity context;
    private LayoutInflater inflater;
    /**
     * Reloaded from Session at the start of every bind, so the saved value decides which rows are
     * checked.
     */
    private int lastSelectedPosition;
    RadioButton radioButton;
    Session session;

    public SendTypeAdapter(Activity context, List data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    class MyHolder extends RecyclerView.ViewHolder {
        RadioButton radioButton;
        TextView tvLabel, tvCost;
        LinearLayout send_type_item_layout;

        MyHolder(View itemView) {
            super(itemView);

            tvLabel = (TextView) itemView.findViewById(R.id.tv_label);
            tvCost = (TextView) itemView.findViewById(R.id.tv_cost);
            radioButton = (RadioButton) itemView.findViewById(R.id.radio_button);
            send_type_item_layout = (LinearLayout) itemView.findViewById(R.id.send_type_item_layout);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_item_send_type, parent, false);
        MyHolder holder = new MyHolder(view);
        // Kept on the adapter, not the holder, because every bind reads it.
        session = new Session(context);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder h, final int position) {
        // A missing or non-numeric saved position falls back to 0, so the first option shows
        // checked until the user picks another.
        try {
            lastSelectedPosition =Integer.parseInt(session.getSendTypePosition());
        } catch (Exception ignored) {
            lastSelectedPosition = 0;
        }

        MyHolder holder = (MyHolder) h;
        final SendTypeDataModel sendTypeDataModel = (SendTypeDataModel) data.get(position);

        // With no method id saved, the first option's id is stored, which matches the default
        // check on row 0.
        if (position == 0) {
            try {
                if (session.getSendBuyType().length()<1){
                    session.setSendBuyType(sendTypeDataModel.getMethod_id()+"");
                }
            } catch (Exception ignored) {
            }
        }

        try {
            holder.radioButton.setChecked(lastSelectedPosition == position);
            holder.tvLabel.setText(sendTypeDataModel.getLabel());
            holder.tvCost.setText(sendTypeDataModel.getCost()+" "+ General.currency);
            holder.send_type_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // notifyDataSetChanged only schedules the rebinds, and they run after this
                    // handler returns. They therefore read the position saved two lines below and
                    // check this row.
                    lastSelectedPosition = position;
                    notifyDataSetChanged();

                    session.setSendBuyType(sendTypeDataModel.getMethod_id()+"");
                    session.setSendTypePosition(position+"");
                    FragmentSendBuy.sendBuyType =  sendTypeDataModel.getMethod_id()+"";

                }
            });
        } catch (Exception ignored) {
        }


    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
