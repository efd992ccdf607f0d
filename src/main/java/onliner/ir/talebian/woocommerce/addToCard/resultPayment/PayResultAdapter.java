/*
 * Binds one row per PayResultDataModel: two images loaded through Glide, names, prices, variation
 * attributes and a status label. The status also picks the notification text and decides whether
 * the pay-again button appears. Binding runs inside one broad try, so an exception in one step
 * leaves the rest of that row unbound and reports nothing. sendNotification reuses a single
 * notification id, so each new status notice replaces the previous one in the tray. The row tagged
 * as the last one also shows the order summary block, and tapping its header shows or hides the
 * prices.
 */
package onliner.ir.talebian.woocommerce.addToCard.resultPayment;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import onliner.ir.talebian.woocommerce.General;
import onliner.ir.talebian.woocommerce.R;

/**
 * Shows the lines of a payment result. A line's first bind also posts a status-change notification.
 */
public class PayResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Raw list; each item is cast to PayResultDataModel, and getItemCount reports its size.
     */
    List data = Collections.emptyList();
    /**
     * Used only to start the payment page for a pending order. Glide and notifications use
     * General.context instead.
     */
    private Activity mContext;
    private LayoutInflater inflater;
    /** The lines whose status change has been notified. */
    private final Set<Integer> notified = new HashSet<>();

    public PayResultAdapter(Activity context, List data) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    /**
     * Looks up each view of row_item_result_payment once per inflated row, so binds avoid repeated
     * findViewById calls.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        Spinner spinner_product;
        TextView delete_product_basket;
        TextView tvNameFa, tvNameEn;
        ImageView product_image, image_drop_down_up;
        TextView tvRegularPrice, tvDiscount, tvSalePrice;

        LinearLayout discountLayout, salePriceLayout, regularPriceLayout;
        LinearLayout colorLayout, imageLayout, text1Layout, text2Layout, text3Layout;
        ImageView ivColor, ivVariationImage;
        TextView tvColorOption, tvColorName, tvColorValue;
        TextView tvImageName, tvImageValue;
        TextView tvTextName1, tvTextValue1;
        TextView tvTextName2, tvTextValue2;
        TextView tvTextName3, tvTextValue3;
        LinearLayout button_place_orderList, show_hide_prices_btn, show_prices;
        TextView tv_quantity, tv_total_price, tv_show_total, tv_show_shipping, tv_show_discount, tv_status, btn_complete_pay, tv_seller_name;

        MyHolder(View itemView) {
            super(itemView);
            tvNameFa = (TextView) itemView.findViewById(R.id.add_to_card_name_fa);
            tvNameEn = (TextView) itemView.findViewById(R.id.add_to_card_name_en);
            product_image = (ImageView) itemView.findViewById(R.id.product_image);
            image_drop_down_up = (ImageView) itemView.findViewById(R.id.image_drop_down_up);

            ivColor = (ImageView) itemView.findViewById(R.id.add_to_card_var_color_value);
            tvColorOption = (TextView) itemView.findViewById(R.id.add_to_card_var_color_option);
            tvColorName = (TextView) itemView.findViewById(R.id.add_to_card_var_color_name);
            tvColorOption = (TextView) itemView.findViewById(R.id.add_to_card_var_color_option);

            ivVariationImage = (ImageView) itemView.findViewById(R.id.add_to_card_var_image);
            tvImageName = (TextView) itemView.findViewById(R.id.add_to_card_var_image_name);
            tvImageValue = (TextView) itemView.findViewById(R.id.add_to_card_var_image_value);

            tvTextName1 = (TextView) itemView.findViewById(R.id.add_to_card_var_text_name1);
            tvTextValue1 = (TextView) itemView.findViewById(R.id.add_to_card_var_text_value1);

            tvTextName2 = (TextView) itemView.findViewById(R.id.add_to_card_var_text_name2);
            tvTextValue2 = (TextView) itemView.findViewById(R.id.add_to_card_var_text_value2);

            tvTextName3 = (TextView) itemView.findViewById(R.id.add_to_card_var_text_name3);
            tvTextValue3 = (TextView) itemView.findViewById(R.id.add_to_card_var_text_value3);


            tv_quantity = (TextView) itemView.findViewById(R.id.tv_quantity);
            tv_show_total = (TextView) itemView.findViewById(R.id.tv_show_total);
            tv_show_shipping = (TextView) itemView.findViewById(R.id.tv_show_shipping);
            tv_show_discount = (TextView) itemView.findViewById(R.id.tv_show_discount);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);

            btn_complete_pay = (TextView) itemView.findViewById(R.id.btn_complete_pay);

            tvRegularPrice = (TextView) itemView.findViewById(R.id.add_to_card_regular_price);
            tvDiscount = (TextView) itemView.findViewById(R.id.add_to_card_discount_price);
            tvSalePrice = (TextView) itemView.findViewById(R.id.add_to_card_sale_price);

            tv_seller_name = (TextView) itemView.findViewById(R.id.tv_seller_name);


            discountLayout = (LinearLayout) itemView.findViewById(R.id.discount_layout);
            salePriceLayout = (LinearLayout) itemView.findViewById(R.id.sale_price_layout);
            regularPriceLayout = (LinearLayout) itemView.findViewById(R.id.regular_price_layout);

            colorLayout = (LinearLayout) itemView.findViewById(R.id.color_layout);
            imageLayout = (LinearLayout) itemView.findViewById(R.id.image_layout);
            text1Layout = (LinearLayout) itemView.findViewById(R.id.text1_layout);
            text2Layout = (LinearLayout) itemView.findViewById(R.id.text2_layout);
            text3Layout = (LinearLayout) itemView.findViewById(R.id.text3_layout);

            button_place_orderList = (LinearLayout) itemView.findViewById(R.id.button_place_orderList);
            show_hide_prices_btn = (LinearLayout) itemView.findViewById(R.id.show_hide_prices_btn);
            show_prices = (LinearLayout) itemView.findViewById(R.id.show_prices);
            tv_total_price = (TextView) itemView.findViewById(R.id.tv_total_price);



        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to RecyclerView, which adds it itself.
        View view = inflater.inflate(R.layout.row_item_result_payment, parent, false);
        MyHolder holder = new MyHolder(view);

        return holder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder h, final int position) {
        final MyHolder holder = (MyHolder) h;
        PayResultDataModel current = (PayResultDataModel) data.get(position);
        // Covers the whole bind: any exception below stops filling this row without any message.
        try {
            // Concatenation turns a null image into the text "null". Glide then gets a string it
            // cannot load and shows the error drawable.
            String productImage = "" + current.getProductImage();
            Glide.with(General.context)
                    .load(productImage)
                    .apply(new RequestOptions().placeholder(R.drawable.no_pic_onliner).error(R.drawable.booked_circle))
                    .into(holder.product_image);

            holder.tvNameFa.setText(current.getName());
            holder.tvNameEn.setText(current.getEnName());
            // A null vendor name throws here and is caught in this inner try, so the rest of the
            // row still binds. A name of one character is not shown.
            try {
                if (current.getVendorName().length() > 1) {
                    holder.tv_seller_name.setText("    " + current.getVendorName() + "    ");
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            // The summary block appears only on the row whose position equals the product count
            // minus one. For example, with a count of "3" it appears only at position 2. A
            // non-numeric count throws, and the outer catch skips the rest of the bind.
            if (position == Integer.parseInt(current.getProductsItem()) - 1) {
                holder.button_place_orderList.setVisibility(View.VISIBLE);
            } else {
                holder.button_place_orderList.setVisibility(View.GONE);
            }

            // Concatenation turns each amount into text, so a null value shows as "null".
            holder.tv_show_total.setText("" + current.getTotalPrice());
            holder.tv_show_shipping.setText("" + current.getShippingPrice());
            holder.tv_show_discount.setText("" + current.getDiscountPrice());
            holder.tv_total_price.setText(" نمایش جزئیات ");


            // The title is built from the app name resource. The default message stays in place
            // for any status not matched below.
            String title = "پیام از " + General.context.getString(R.string.app_name);
            String message = "تغییر وضعیت سبد خرید";


            // Matches exact status strings in order and sets both the row label and the
            // notification text. An unmatched status leaves tv_status unchanged. A null status
            // throws, and the rest of the row is skipped.
            if (current.getStatus().equals("failed")) {
                message = "ناموفق";
                holder.tv_status.setText("ناموفق");
            } else if (current.getStatus().equals("refunded")) {
                message = "مسترد شده";
                holder.tv_status.setText("مسترد شده");
            } else if (current.getStatus().equals("cancelled")) {
                message = "کنسل شده";
                holder.tv_status.setText("کنسل شده");
            } else if (current.getStatus().equals("completed")) {
                message = "تکمیل شده";
                holder.tv_status.setText("تکمیل شده");
            } else if (current.getStatus().equals("on-hold")) {
                message = "در انتظار بررسی";
                holder.tv_status.setText("در انتظار بررسی");
            } else if (current.getStatus().equals("processing")) {
                message = "درحال انجام";
                holder.tv_status.setText("درحال انجام");
            } else if (current.getStatus().equals("pending")) {
                message = "در انتظار پرداخت";
                holder.tv_status.setText("در انتظار پرداخت");
                // The pay-again button's visibility is set only in this branch.
                holder.btn_complete_pay.setVisibility(View.VISIBLE);
                holder.btn_complete_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // When typeBrowser contains "normal", the bank address is handed to
                            // any app that can view it. Otherwise General.startBrowserr opens it.
                            // A failure, for example no app to handle the intent, is ignored.
                            if (General.typeBrowser.contains("normal")) {
                                mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("" + General.redirectAddressBank)));
                            }
                            else {
                                General.startBrowserr(mContext,""+General.redirectAddressBank);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                });
            }
            // Once a line: rebinding while scrolling posts nothing.
            if (notified.add(position)) {
                // The set is keyed by position and is never cleared. Each position therefore
                // notifies at most once for this adapter's life, even if the data behind it
                // changes.
                sendNotification(title, "تغییر وضعیت به " + message);
            }


            // Set again on every bind, replacing the previous listener, so it always acts on the
            // holder it was bound with.
            holder.show_hide_prices_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap expands this row's prices while they are hidden. The 180-degree
                    // rotation turns the arrow over while the prices are shown.
                    if (holder.show_prices.getVisibility() != View.VISIBLE) {
                        holder.show_prices.setVisibility(View.VISIBLE);
                        holder.image_drop_down_up.setRotation(180);
                    } else {
                        holder.show_prices.setVisibility(View.GONE);
                        holder.image_drop_down_up.setRotation(0);
                    }
                }
            });


            // Simple products hide all five variation rows. Any other type first shows all five,
            // and the empty-value checks further down then hide the rows that have no data.
            if (current.getType().contains("simple")) {
                holder.colorLayout.setVisibility(View.GONE);
                holder.imageLayout.setVisibility(View.GONE);
                holder.text1Layout.setVisibility(View.GONE);
                holder.text2Layout.setVisibility(View.GONE);
                holder.text3Layout.setVisibility(View.GONE);
            } else {
                holder.colorLayout.setVisibility(View.VISIBLE);
                holder.imageLayout.setVisibility(View.VISIBLE);
                holder.text1Layout.setVisibility(View.VISIBLE);
                holder.text2Layout.setVisibility(View.VISIBLE);
                holder.text3Layout.setVisibility(View.VISIBLE);
            }


            holder.tvTextName1.setText(current.getTextName1());
            holder.tvTextValue1.setText(current.getTextValue1());
            holder.tvTextName2.setText(current.getTextName2());
            holder.tvTextValue2.setText(current.getTextValue2());
            holder.tvTextName3.setText(current.getTextName3());
            holder.tvTextValue3.setText(current.getTextValue3());
            // The color option view was looked up twice in the holder; both lookups return the
            // same view.
            holder.tvColorOption.setText(current.getColorOption());
            holder.tvColorName.setText(current.getColorName());
            holder.tv_quantity.setText(current.getQuantity());
            // Color.parseColor takes forms such as "#RRGGBB". An empty value is replaced by a name
            // it rejects, so the exception is caught here and the swatch keeps its layout
            // background.
            try {
                String colorValue = current.getColorValue();
                if (colorValue.length() < 1) {
                    colorValue = "noColor";
                }
                holder.ivColor.setBackgroundColor(Color.parseColor("" + colorValue));
            } catch (Exception ignored) {
            }

            // The variation image goes through the same null-to-text path, with the same
            // placeholder and error drawables, as the product image.
            String urlImageView = "" + current.getImageValue();
            Glide.with(General.context)
                    .load(urlImageView)
                    .apply(new RequestOptions().placeholder(R.drawable.no_pic_onliner).error(R.drawable.booked_circle))
                    .into(holder.ivVariationImage);

            holder.tvImageName.setText(current.getImageName());
            holder.tvImageValue.setText(current.getImageOption());

            // These checks run after the simple/other branch so they can override its VISIBLE. The
            // text rows depend on the tax fields, the color row on the color value and the image
            // row on the image tax. A null in any of these fields throws and leaves the later
            // checks undone.
            if (current.getTextTax1().length()<1){
                holder.text1Layout.setVisibility(View.GONE);
            }
            if (current.getTextTax2().length()<1){
                holder.text2Layout.setVisibility(View.GONE);
            }
            if (current.getTextTax3().length()<1){
                holder.text3Layout.setVisibility(View.GONE);
            }
            if (current.getColorValue().length()<1){
                holder.colorLayout.setVisibility(View.GONE);
            }
            if (current.getImageTax().length()<1){
                holder.imageLayout.setVisibility(View.GONE);
            }




        } catch (Exception ignored) {
        }
    }

    /**
     * Builds a notification on the "Customers" channel with the default notification sound.
     * Auto-cancel removes it when tapped, and the null content intent means a tap opens nothing.
     */
    private void sendNotification(String messageTitle, String messageBody) {
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(General.context, "Customers")
                .setSmallIcon(R.drawable.ic_basket_notif)
                .setContentTitle(messageTitle)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentIntent(null);


        NotificationManager notificationManager =
                (NotificationManager) General.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O. Creating one that already exists with this id does
        // not add a second channel, so calling this on every notification is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("Customers", "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // The fixed id 0 makes each notice replace the one before it, so only the latest status
        // change stays visible.
        notificationManager.notify(0, notificationBuilder.build());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
