/*
 * Shows a list of orders in a RecyclerView. Each order arrives as one semicolon-separated string
 * that onBindViewHolder splits by position into product name, image address, variations, quantity,
 * prices, status and downloadable files. onCreateViewHolder inflates a row and ViewHolder looks up
 * its views once. onBindViewHolder then resets, fills and hides parts of those views and attaches
 * click listeners for file downloads, paying a pending order and opening or closing the price
 * section. Links open either through an ACTION_VIEW intent or General.startBrowserr, chosen by
 * General.typeBrowser. Exceptions during binding are caught silently, so a malformed order string
 * leaves its row partly filled instead of stopping the list.
 */
package onliner.ir.talebian.woocommerce.addToCard.orderShop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import onliner.ir.talebian.woocommerce.General;
import onliner.ir.talebian.woocommerce.R;
import onliner.ir.talebian.woocommerce.sharedprefrence.Session;

/**
 * Adapter over a private copy of the orders; every row is built from the encoded string returned
 * by an order's getName().
 */
public class SimpleAdapter extends RecyclerView.Adapter {

    /**
     * Filled by the constructor with addAll, so adding to or removing from the caller's list later
     * changes neither what is shown nor getItemCount.
     */
    private List<OrderDataModel> mOrders = new ArrayList<>();
    private Activity activity;
    private Session session;
    public static String paymentMethodId, payRedirect, payOrderId, payStatus;
    private AlertDialog.Builder dialogBuilder;
    private AlertDialog alertDialog;
    public static LinearLayout button_place_orderList;

    /**
     * Number of file names of the completed order being bound. It lives in a field rather than a
     * local, so it is set during one bind and reset to zero at the end of every bind.
     */
    private int countFile;
    private ArrayList<Integer> rowNumbers = new ArrayList<>();

    /**
     * Adapter-wide flag written by every row's price toggle: false after a section opens, true
     * after one closes. It therefore reflects the last tap in any row, not the state of a
     * particular row.
     */
    private boolean statusShowPrices = true;
    private Context mContext;

    /**
     * Context is used to start activities and build the pay dialog; the activity supplies the
     * layout inflater for that dialog.
     */
    public SimpleAdapter(Context context, Activity activity, List<OrderDataModel> orderList) {
        mOrders.addAll(orderList);
        mContext=context;
        this.activity=activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the row's layout parameters are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_orders_list, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Splits the order string, then fills the row in this order: order button, variation rows,
     * name and prices, status section, image and price toggle. Every step that a recycled row
     * could carry over from an earlier order is set in both directions here.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder_, final int position) {

        final ViewHolder holder = (ViewHolder) holder_;
        try {
            session = new Session(mContext);
            // Indexes read below: 3 name, 5 image address, 6 variations, 7 quantity, 8 total, 9
            // text shown after the total, 10 status, 11 shipping, 12 discount, 13 file names, 14
            // file addresses. split drops trailing empty fields, so a missing field makes the
            // index that reads it throw, and the outer catch ends binding there.
            String[] datas = mOrders.get(position).getName().split(";");


            // A total of the literal "empty" hides the order button; any other value shows it
            // again, undoing a hide left on a recycled row.
            if (datas[8].equals("empty")) {
                holder.button_place_orderList.setVisibility(View.GONE);
            } else {
                holder.button_place_orderList.setVisibility(View.VISIBLE);
            }

            // A recycled row starts with its five variation rows shown and empty.
            TextView[] names = {holder.textName1, holder.textName2, holder.textName3, holder.textName4, holder.textName5};
            LinearLayout[] rows = {holder.layoutText1, holder.layoutText2, holder.layoutText3, holder.layoutText4, holder.layoutText5};
            for (int i = 0; i < names.length; i++) {
                names[i].setText("");
                rows[i].setVisibility(View.VISIBLE);
            }

            // The literal "null" means no variations. Otherwise entries are separated by "%" and
            // each holds name&value; for example "Color&Red%Size&XL" fills rows 1 and 2, and rows
            // 3 to 5 are hidden below.
            if (!datas[6].equals("null")) {
                String[] separated = datas[6].split("%");

                try {
                    // Only the first five entries have a slot; later ones are read but ignored. An
                    // entry without "&" throws after its name is set, and the catch stops the
                    // loop, leaving the following slots empty.
                    for (int a = 0; a < separated.length; a++) {
                        String[] separated1 = separated[a].split("&");

                        if (a == 0) {
                            holder.textName1.setText(separated1[0]);
                            holder.textValue1.setText(separated1[1]);
                        }else if (a == 1) {
                            holder.textName2.setText(separated1[0]);
                            holder.textValue2.setText(separated1[1]);
                        }else if (a == 2) {
                            holder.textName3.setText(separated1[0]);
                            holder.textValue3.setText(separated1[1]);
                        }else if (a == 3) {
                            holder.textName4.setText(separated1[0]);
                            holder.textValue4.setText(separated1[1]);
                        }else if (a == 4) {
                            holder.textName5.setText(separated1[0]);
                            holder.textValue5.setText(separated1[1]);
                        }
                    }
                } catch (Exception e) {
                }


                  // A variation row is hidden when its name text is empty.
                  try {

                    // Names were cleared before parsing, so every slot the string did not reach,
                    // or reached with an empty name, is hidden here. Value texts are not cleared,
                    // but they are hidden together with their rows.
                    if (holder.textName1.getText().length() < 1) {
                        holder.layoutText1.setVisibility(View.GONE);
                    }

                      if (holder.textName2.getText().length() < 1) {
                          holder.layoutText2.setVisibility(View.GONE);
                      }

                      if (holder.textName3.getText().length() < 1) {
                          holder.layoutText3.setVisibility(View.GONE);
                      }

                      if (holder.textName4.getText().length() < 1) {
                          holder.layoutText4.setVisibility(View.GONE);
                      }

                      if (holder.textName5.getText().length() < 1) {
                          holder.layoutText5.setVisibility(View.GONE);
                      }
                } catch (Exception e) {
                }
            }else{
                // With no variations all five rows are hidden, overriding the reset above.
                holder.layoutText1.setVisibility(View.GONE);
                holder.layoutText2.setVisibility(View.GONE);
                holder.layoutText3.setVisibility(View.GONE);
                holder.layoutText4.setVisibility(View.GONE);
                holder.layoutText5.setVisibility(View.GONE);
            }


            holder.order_product_en_name.setText(datas[3]);
            holder.tv_quantity.setText(datas[7]);
            // The total and field 9 are joined with a single space after the label; tv_show_total
            // repeats the bare total for the price section.
            holder.tv_total_price.setText(" قیمت کل : " + datas[8] + " " + datas[9]);
            holder.tv_show_total.setText(datas[8]);
            holder.tv_show_shipping.setText(datas[11]);
            holder.tv_show_discount.setText(datas[12]);


            // Each status string is mapped to a display label. The three download rows are hidden,
            // and only a completed order's files show them again. btn_complete_pay is shown only
            // for pending.
            try {
                // Hidden first because a recycled row may have shown it for a pending order. Among
                // the branches below, only pending shows it again.
                holder.btn_complete_pay.setVisibility(View.GONE);
                // A status that matches no branch sets neither tv_status nor the download rows, so
                // they keep what the recycled view last showed.
                if (datas[10].equals("failed")) {
                    holder.tv_status.setText("ناموفق");
                    holder.textTitle1.setVisibility(View.GONE);
                    holder.textTitle2.setVisibility(View.GONE);
                    holder.textTitle3.setVisibility(View.GONE);

                } else if (datas[10].equals("on-hold")) {
                    holder.tv_status.setText("در انتظار بررسی");
                    holder.textTitle1.setVisibility(View.GONE);
                    holder.textTitle2.setVisibility(View.GONE);
                    holder.textTitle3.setVisibility(View.GONE);

                } else if (datas[10].equals("refunded")) {
                    holder.tv_status.setText("مسترد شده");
                    holder.textTitle1.setVisibility(View.GONE);
                    holder.textTitle2.setVisibility(View.GONE);
                    holder.textTitle3.setVisibility(View.GONE);

                } else if (datas[10].equals("cancelled")) {
                    holder.tv_status.setText("کنسل شده");
                    holder.textTitle1.setVisibility(View.GONE);
                    holder.textTitle2.setVisibility(View.GONE);
                    holder.textTitle3.setVisibility(View.GONE);

                } else if (datas[10].equals("completed")) {
                    holder.tv_status.setText("تکمیل شده");
                    holder.btn_complete_pay.setVisibility(View.GONE);
                    holder.textTitle1.setVisibility(View.GONE);
                    holder.textTitle2.setVisibility(View.GONE);
                    holder.textTitle3.setVisibility(View.GONE);


                    // Field 13 holds "empty" when there are no files. Otherwise names and
                    // addresses are split on the same arrow separator and paired by index.
                    if (!datas[13].equals("empty")) {
                        String[] fileNameList = datas[13].split("→");
                        String[] filesUrl = datas[14].split("→");
                        countFile = fileNameList.length;

                        // Every iteration repeats the same count-based step. Counts 1 to 3 show
                        // that many rows with their names, for example "A.pdf→B.pdf" shows rows 1
                        // and 2. A count above 3 matches no branch, so all three rows stay hidden.
                        for (int a=0;a<countFile;a++) {
                            if (countFile == 1) {
                                holder.textTitle1.setVisibility(View.VISIBLE);
                                holder.tv_text_title_1.setText(fileNameList[0]);

                            } else if (countFile == 2) {
                                holder.textTitle1.setVisibility(View.VISIBLE);
                                holder.textTitle2.setVisibility(View.VISIBLE);
                                holder.tv_text_title_1.setText(fileNameList[0]);
                                holder.tv_text_title_2.setText(fileNameList[1]);

                            } else if (countFile == 3) {
                                holder.textTitle1.setVisibility(View.VISIBLE);
                                holder.textTitle2.setVisibility(View.VISIBLE);
                                holder.textTitle3.setVisibility(View.VISIBLE);
                                holder.tv_text_title_1.setText(fileNameList[0]);
                                holder.tv_text_title_2.setText(fileNameList[1]);
                                holder.tv_text_title_3.setText(fileNameList[2]);
                            }
                        }


                        // Listeners are attached to all three rows whatever the count; rows left
                        // GONE cannot be tapped. Each listener holds this bind's address array,
                        // and if field 14 has fewer entries than the names, the index throws
                        // inside the try and the tap does nothing.
                        holder.textTitle1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    // A typeBrowser containing "normal" hands the address to the
                                    // system through ACTION_VIEW. Any other value routes it
                                    // through General.startBrowserr.
                                    if (General.typeBrowser.contains("normal")) {
                                        mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("" + filesUrl[0])));
                                    }else{
                                        General.startBrowserr(mContext, "" + filesUrl[0]);
                                    }
                                } catch (Exception e) { }
                            }
                        });



                        // Same as the first row, using the second address.
                        holder.textTitle2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    if (General.typeBrowser.contains("normal")) {
                                        mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("" + filesUrl[1])));
                                    }else{
                                        General.startBrowserr(mContext, "" + filesUrl[1]);
                                    }
                                } catch (Exception e) { }
                            }
                        });



                        // Same as the first row, using the third address.
                        holder.textTitle3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    if (General.typeBrowser.contains("normal")) {
                                        mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("" + filesUrl[2])));
                                    }else{
                                        General.startBrowserr(mContext, "" + filesUrl[2]);
                                    }
                                } catch (Exception e) { }
                            }
                        });
                    }
                }
                // در حال آنجام
                // در انتظار پرداخت
                else if (datas[10].equals("processing")) {
                    holder.tv_status.setText("درحال انجام");
                    holder.textTitle1.setVisibility(View.GONE);
                    holder.textTitle2.setVisibility(View.GONE);
                    holder.textTitle3.setVisibility(View.GONE);

                } else if (datas[10].equals("pending")) {
                    holder.textTitle1.setVisibility(View.GONE);
                    holder.textTitle2.setVisibility(View.GONE);
                    holder.textTitle3.setVisibility(View.GONE);

                    holder.tv_status.setText("در انتظار پرداخت");
                    holder.btn_complete_pay.setVisibility(View.VISIBLE);

                    // position is captured when the row is bound, so the tap uses the index the
                    // row had at that moment.
                    holder.btn_complete_pay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogBuilder = new AlertDialog.Builder(mContext);
                            // Inflated with a null parent because the dialog supplies its own
                            // container once setView is called.
                            final View contactPopupView = activity.getLayoutInflater().inflate(R.layout.dialog_payments_order_history, null);
                            dialogBuilder.setTitle("");
                            dialogBuilder.setView(contactPopupView);
                            alertDialog = dialogBuilder.create();
                            alertDialog.show();

                            try {
                                if (General.typeBrowser.contains("normal")) {
                                    // Reads the address at the row's bind position, so
                                    // OrderUtil.redirectAddresses must be ordered like this
                                    // adapter's orders. A missing index throws and is swallowed,
                                    // and no page opens.
                                    mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("" + OrderUtil.redirectAddresses.get(position))));
                                }else{
                                    General.startBrowserr(mContext, "" + OrderUtil.redirectAddresses.get(position));
                                }
                            } catch (Exception e) {
                            }

                            try {
                                // The dialog is closed in the same click right after the payment
                                // page is launched, so it only stands between the tap and the page
                                // opening.
                                alertDialog.dismiss();
                            } catch (Exception e) {
                                alertDialog.dismiss();
                            }
                        }
                    });

                }


            } catch (Exception e) {
            }


            try {
                // Loads with General.context rather than the row's context. no_pic_onliner shows
                // while loading and booked_circle replaces it if the load fails; a failure to
                // start the load is swallowed.
                Glide.with(General.context).load("" + datas[5]).apply(new RequestOptions().placeholder(R.drawable.no_pic_onliner).error(R.drawable.booked_circle)).into(holder.productImage);
            } catch (Exception e) {
            }


            // Each row's own price section tells whether the tap opens or closes it.
            holder.show_hide_prices_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A closed section expands and turns the arrow by 180 degrees. An open one
                    // collapses and resets the arrow.
                    if (holder.show_prices.getVisibility() != View.VISIBLE) {
                        holder.show_prices.setVisibility(View.VISIBLE);
                        holder.image_drop_down_up.setRotation(180);
                        statusShowPrices = false;
                    } else {
                        holder.show_prices.setVisibility(View.GONE);
                        holder.image_drop_down_up.setRotation(0);
                        statusShowPrices = true;
                    }

                }
            });


        } catch (Exception e) {
        }
        // Runs after the outer try, so the shared file count returns to zero even when binding
        // threw part way.
        countFile=0;
    }


    @Override
    public int getItemCount() {
        // Size of the copy made in the constructor, not of the caller's list.
        return mOrders.size();
    }


    /**
     * Holds each row's views so that binding does not search the layout again when a row is
     * reused.
     */
    static
    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Package-private fields read directly by the adapter. The textTitle layouts are the
         * tappable download rows, and the layoutText layouts wrap the variation name and value
         * pairs.
         */
        LinearLayout show_hide_prices_btn,show_prices,button_place_orderList,textTitle1,textTitle2,textTitle3,layoutText1,layoutText2,layoutText3,layoutText4,layoutText5;
        TextView order_product_en_name;

        TextView textName1,textValue1;
        TextView textName2,textValue2;
        TextView textName3,textValue3;
        TextView textName4,textValue4;
        TextView textName5,textValue5;

        TextView tv_quantity,tv_total_price;
        TextView tv_status,tv_show_total,tv_show_shipping,tv_show_discount,btn_complete_pay,tv_text_title_1,tv_text_title_2,tv_text_title_3;
        ImageView productImage, image_drop_down_up;

        ViewHolder(View view) {
            super(view);
            // Every field below is also assigned explicitly with findViewById, so these
            // assignments are what binding relies on.
            ButterKnife.bind(this, view);

            order_product_en_name = (TextView) view.findViewById(R.id.order_product_en_name);
            productImage = (ImageView) view.findViewById(R.id.product_image);
            image_drop_down_up = (ImageView) view.findViewById(R.id.image_drop_down_up);

            textName1 = (TextView) view.findViewById(R.id.orders_var_text_name1);
            textName2 = (TextView) view.findViewById(R.id.orders_var_text_name2);
            textName3 = (TextView) view.findViewById(R.id.orders_var_text_name3);
            textName4 = (TextView) view.findViewById(R.id.orders_var_text_name4);
            textName5 = (TextView) view.findViewById(R.id.orders_var_text_name5);

            textValue1 = (TextView) view.findViewById(R.id.orders_var_text_value1);
            textValue2 = (TextView) view.findViewById(R.id.orders_var_text_value2);
            textValue3 = (TextView) view.findViewById(R.id.orders_var_text_value3);
            textValue4 = (TextView) view.findViewById(R.id.orders_var_text_value4);
            textValue5 = (TextView) view.findViewById(R.id.orders_var_text_value5);

            tv_quantity = (TextView) view.findViewById(R.id.tv_quantity);
            tv_total_price = (TextView) view.findViewById(R.id.tv_total_price);

            tv_status = (TextView) view.findViewById(R.id.tv_status);
            tv_show_total = (TextView) view.findViewById(R.id.tv_show_total);
            tv_show_shipping = (TextView) view.findViewById(R.id.tv_show_shipping);
            tv_show_discount = (TextView) view.findViewById(R.id.tv_show_discount);

            btn_complete_pay = (TextView) view.findViewById(R.id.btn_complete_pay);

            layoutText1 = (LinearLayout) view.findViewById(R.id.text1_layout);
            layoutText2 = (LinearLayout) view.findViewById(R.id.text2_layout);
            layoutText3 = (LinearLayout) view.findViewById(R.id.text3_layout);
            layoutText4 = (LinearLayout) view.findViewById(R.id.text4_layout);
            layoutText5 = (LinearLayout) view.findViewById(R.id.text5_layout);


            // show_hide_prices_btn is the tap target, and show_prices is the section it opens and
            // closes.
            show_hide_prices_btn = (LinearLayout) view.findViewById(R.id.show_hide_prices_btn);
            show_prices = (LinearLayout) view.findViewById(R.id.show_prices);
            button_place_orderList = (LinearLayout) view.findViewById(R.id.button_place_orderList);

            // Download rows whose text goes into the matching tv_text_title views; they are shown
            // only for completed orders with files.
            textTitle1 = (LinearLayout) view.findViewById(R.id.item_text_title_1);
            textTitle2 = (LinearLayout) view.findViewById(R.id.item_text_title_2);
            textTitle3 = (LinearLayout) view.findViewById(R.id.item_text_title_3);

            tv_text_title_1 = (TextView) view.findViewById(R.id.tv_text_title_1);
            tv_text_title_2 = (TextView) view.findViewById(R.id.tv_text_title_2);
            tv_text_title_3 = (TextView) view.findViewById(R.id.tv_text_title_3);
        }
    }
}
