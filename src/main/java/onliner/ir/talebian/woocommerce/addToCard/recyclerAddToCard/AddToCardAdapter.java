/*
 * Binds shopping-cart rows, held as AddToCardDataModel items, into RecyclerView rows and keeps a
 * cart total in step with quantity edits. Each bind fills in names, prices, variation attributes
 * and images. It then offers either a spinner (stock 1 to 10, or negative) or a text field with
 * plus and minus buttons (stock 0 or above 10). Every quantity change rewrites the row's
 * "variationId/quantity" entry in General.countProducts, stores the quantity on the model, adds
 * delta times unit price to runningTotal and passes the total to changeTotalNumber. Removing a row
 * asks for confirmation and posts a removeFromCart request in the background; on any response it
 * reopens ActivityAddToCard and finishes the current activity.
 */
package onliner.ir.talebian.woocommerce.addToCard.recyclerAddToCard;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import onliner.ir.talebian.woocommerce.General;
import onliner.ir.talebian.woocommerce.R;
import onliner.ir.talebian.woocommerce.addToCard.ActivityAddToCard;
import onliner.ir.talebian.woocommerce.sharedprefrence.Session;

public class AddToCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Raw list whose items are cast to AddToCardDataModel in onBindViewHolder; a row's position
     * here is also the index written in General.countProducts.
     */
    List data = Collections.emptyList();
    private LayoutInflater inflater;
    private Activity context;
    /**
     * Cart total in whole currency units, seeded from the constructor's totalPrice. The spinner
     * and text-field listeners of every row share it, so each change adds only the difference for
     * one row.
     */
    private int runningTotal;
    private int positionOk;
    private String quantityText = "";
    /**
     * Replaced on every bind; removeFromCard reads the email and token from whichever Session was
     * assigned last.
     */
    private Session session;
    /**
     * Built in the constructor; every quantity change reports the new runningTotal to this
     * instance through changeTotalNumber.
     */
    private ActivityAddToCard activityAddToCard;


    /**
     * totalPrice must be a plain integer string. If it cannot be parsed, the running total
     * starts from 0.
     */
    public AddToCardAdapter(Activity context, List data, String totalPrice) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        try {
            runningTotal = Integer.parseInt(totalPrice);


        } catch (Exception e) {

        }
        try {
            // If construction throws, activityAddToCard stays null, the listeners'
            // changeTotalNumber calls throw inside their own catch blocks, and totals are not
            // pushed.
            activityAddToCard = new ActivityAddToCard();

        } catch (Exception e) {

        }


    }

    // Inflate the layout when viewholder created
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.row_item_add_to_card, parent, false);
        MyHolder holder = new MyHolder(view);

        return holder;
    }

    // Bind data
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        positionOk = position;
        final MyHolder myHolder = (MyHolder) holder;
        // Items must be AddToCardDataModel; any other type throws ClassCastException out of this
        // method, since the cast comes before any try.
        final AddToCardDataModel current = (AddToCardDataModel) data.get(position);
        // A fresh Session on each bind; the removal task reads this field when it runs.
        session = new Session(context);
        // The stock quantity must be an integer string. It is parsed before the guarded block, so
        // a blank or non-numeric value leaves this bind early.
        final int stockQuantityProduct;
        try {
            stockQuantityProduct = Integer.parseInt(current.getStockQuantity());
        } catch (NumberFormatException e) {
            return;
        }
        final boolean in_stockProduct = current.getin_stock();

        // Everything from here to the delete listener shares one catch. An exception in any step,
        // for example a null type or sale price, skips the rest of this block, but the quantity
        // block below still runs.
        try {
            // Set Data To rows
            myHolder.tvNameFa.setText(current.getName());
            myHolder.tvNameEn.setText(current.getEnName());
            myHolder.tvRegularPrice.setText(current.getRegularPrice() + " " + General.currency);
            myHolder.tvDiscount.setText(current.getDiscount() + " " + General.currency);
            myHolder.tvSalePrice.setText(current.getSalePrice() + " " + General.currency);
            try {
                String textSeller = (current.getvendorName());
                // The seller label is set only for names longer than one character; otherwise the
                // view keeps its layout text or whatever a recycled row left there.
                if (textSeller != null && textSeller.length() > 1) {

                    myHolder.tv_seller_name.setText("   فروشنده:  " + textSeller + "    ");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Any type string containing "simple" hides all variation sections, and other types
            // show them all. The empty-field checks further down hide individual sections again,
            // so those checks must stay after this block.
            if (current.getType().contains("simple")) {
                myHolder.colorLayout.setVisibility(View.GONE);
                myHolder.imageLayout.setVisibility(View.GONE);
                myHolder.text1Layout.setVisibility(View.GONE);
                myHolder.text2Layout.setVisibility(View.GONE);
                myHolder.text3Layout.setVisibility(View.GONE);
            } else {
                myHolder.colorLayout.setVisibility(View.VISIBLE);
                myHolder.imageLayout.setVisibility(View.VISIBLE);
                myHolder.text1Layout.setVisibility(View.VISIBLE);
                myHolder.text2Layout.setVisibility(View.VISIBLE);
                myHolder.text3Layout.setVisibility(View.VISIBLE);
            }

            myHolder.tvTextName1.setText(current.getTextName1());
            myHolder.tvTextValue1.setText(current.getTextValue1());

            myHolder.tvTextName2.setText(current.getTextName2());
            myHolder.tvTextValue2.setText(current.getTextValue2());

            myHolder.tvTextName3.setText(current.getTextName3());
            myHolder.tvTextValue3.setText(current.getTextValue3());

            myHolder.tvColorOption.setText(current.getColorOption());
            myHolder.tvColorName.setText(current.getColorName());

            try {
                myHolder.tvDiscount.setText(current.getDiscount() + " " + General.currency);
            } catch (Exception e) {
            }

            try {

                // An empty colour value is replaced with "noColor", which Color.parseColor rejects
                // with IllegalArgumentException, and the catch leaves the swatch background
                // untouched. A value such as "#FF0000" is applied directly.
                String colorValue = current.getColorValue().length() < 1 ? "noColor" : current.getColorValue();
                myHolder.ivColor.setBackgroundColor(Color.parseColor(colorValue));
            } catch (Exception e) {
            }

            // String concatenation turns a null image value into the text "null" rather than
            // passing null to Glide. The placeholder shows while loading and the error drawable
            // shows if the load fails.
            String variationImage = "" + current.getImageValue();
            Glide.with(General.context)
                    .load(variationImage)
                    .apply(new RequestOptions().placeholder(R.drawable.no_pic_onliner).error(R.drawable.booked_circle))
                    .into(myHolder.ivVariationImage);

            String productImage = "" + current.getProductImage();
            Glide.with(General.context)
                    .load(productImage)
                    .apply(new RequestOptions().placeholder(R.drawable.no_pic_onliner).error(R.drawable.booked_circle))
                    .into(myHolder.product_image);

            myHolder.tvImageName.setText(current.getImageName());
            myHolder.tvImageValue.setText(current.getImageOption());


            // The literal string "null" marks a product without a sale price: the regular and
            // discount rows are hidden and the regular price is shown in the sale-price slot.
            if (current.getSalePrice().equals("null")) {

                myHolder.regularPriceLayout.setVisibility(View.GONE);
                myHolder.discountLayout.setVisibility(View.GONE);
                myHolder.tvSalePrice.setText(current.getRegularPrice() + " " + General.currency);

            }


            // Each attribute row stays visible only if its tax field is non-empty; a null tax
            // field throws here and ends the shared try early.
            if (current.getTextTax1().length() < 1) {
                myHolder.text1Layout.setVisibility(View.GONE);

            }
            if (current.getTextTax2().length() < 1) {
                myHolder.text2Layout.setVisibility(View.GONE);

            }
            if (current.getTextTax3().length() < 1) {
                myHolder.text3Layout.setVisibility(View.GONE);

            }

            if (current.getColorValue().length() < 1) {
                myHolder.colorLayout.setVisibility(View.GONE);

            }

            if (current.getImageTax().length() < 1) {
                myHolder.imageLayout.setVisibility(View.GONE);

            }

//-------------هزینه ارسال------
            try {

                current.getShippingTotal().equals("0");
            } catch (Exception e) {


                e.printStackTrace();
            }


//--------------
            try {

                // Spinner choices run from "1" up to the stock when stock is 1 to 10, otherwise
                // from "1" to "10". For example, stock 4 gives four entries, and stock 25 or -1
                // gives ten.
                List<String> data_spinner = new ArrayList<String>();
                int stockQuantity = 1;
                try {

                    // This repeats the earlier parse of the same string, which must already have
                    // succeeded for the bind to reach this point, so the default of 1 is not used.
                    stockQuantity = Integer.parseInt(current.getStockQuantity());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                if (stockQuantity > 0 && stockQuantity <= 10) {


                    for (int value = 1; value <= Integer.parseInt(current.getStockQuantity()); value++) {
                        data_spinner.add(value + "");
                    }
                } else {


                    for (int value = 1; value <= 10; value++) {
                        data_spinner.add(value + "");
                    }
                }


                arrayRender(myHolder.spinner_product, data_spinner);
                // Preselects the stored quantity as a zero-based index, so quantity "3" selects
                // index 2. This runs before the listener is attached; if the spinner still reports
                // the preset item, newQuantity equals the stored quantity and the total changes by
                // zero.
                myHolder.spinner_product.setSelection(Integer.parseInt(current.getQuantity()) - 1, true);

                myHolder.spinner_product.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    public void onItemSelected(AdapterView<?> adapter, View arg1, int pos, long id) {
                        // Defaults to 1 if the stored quantity does not parse.
                        int oldQuantity = 1;
                        try {
                            oldQuantity = Integer.parseInt(current.getQuantity());
                        } catch (Exception e) {
                        }

                        int price = 0;
                        final boolean isSalePriceNull = current.getSalePrice().equals("null");
                        // The unit price comes from the regular price when there is no sale,
                        // otherwise from the sale price, with commas and dots stripped before
                        // parsing, so "12,500" becomes 12500. A parse failure leaves price at 0,
                        // so the quantity still updates but the total does not move.
                        try {
                            if (isSalePriceNull) {
                                price = Integer.parseInt((current.getRegularPrice() + "").replace(",", "").replace(".", ""));
                            } else {
                                price = Integer.parseInt((current.getSalePrice() + "").replace(",", "").replace(".", ""));
                            }
                        } catch (Exception e) {

                        }


                        // Spinner entries start at "1", so position pos means quantity pos + 1.
                        int newQuantity = pos + 1;

                        try {
                            // Rewrites this row's slot in the shared General.countProducts list as
                            // "variationId/quantity". The slot is chosen by the adapter position
                            // captured at bind time, and an out-of-range index is caught and
                            // printed.
                            General.countProducts.set(position, current.getVariationId() + "/" + newQuantity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        // Only the difference is added: going from 2 to 5 at price 12500 adds 3 ×
                        // 12500 = 37500 to runningTotal, and going back from 5 to 2 subtracts the
                        // same amount. The model's quantity is stored so the next change measures
                        // from the new value.
                        int plus = newQuantity - oldQuantity;
                        try {
                            current.setQuantity("" + newQuantity);
                            runningTotal = runningTotal + (plus * (price));


                            activityAddToCard.changeTotalNumber(runningTotal);



                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }

                    public void onNothingSelected(AdapterView<?> adapter) {
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
//---------------
            // حذف محصول از سبد خرید
            myHolder.delete_product_basket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The confirmation dialog is built on the adapter's activity; only the
                    // positive button starts removal.
                    AlertDialog.Builder alert = new AlertDialog.Builder(context);

                    alert.setTitle("حذف محصول از سبد خرید");
                    alert.setMessage("آیا از حذف این محصول از سبد خرید مطمئن هستید ؟");
                    alert.setPositiveButton("بله", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                            // The variation id, not the row position, identifies the item to
                            // remove on the server.
                            String add_id = current.getVariationId() + "";
                            // Each confirmation starts a new task instance, since an AsyncTask can
                            // execute only once.
                            new removeFromCard(add_id).execute();
                            dialog.dismiss();
                        }
                    });
                    alert.setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Canceled.
                            dialog.dismiss();
                        }
                    });
                    alert.create().show();

                }
            });

        } catch (Exception e) {

            e.printStackTrace();
        }


        try {
            // Holders are recycled, so the watcher left by an earlier bind still refers to that
            // bind's model and position. Without removing it, the setText below and any later
            // typing would also change another row's quantity and the total.
            myHolder.customEditTextQuantity.removeTextChangedListener(myHolder.quantityWatcher);

            // Text-field entry is used when stock is above 10 or exactly 0, and the spinner
            // otherwise. Stock 7 shows the spinner; stock 0 or 40 shows the field with plus and
            // minus.
            if (stockQuantityProduct > 10 || stockQuantityProduct == 0) {

                myHolder.quantityLayout.setVisibility(View.GONE);
                myHolder.quantityLayout2.setVisibility(View.VISIBLE);
                myHolder.layout_custom_quantity.setVisibility(View.VISIBLE);
                myHolder.error_quantity.setVisibility(View.GONE);
                myHolder.customEditTextQuantity.setFocusableInTouchMode(true);

                try {

                    // Set before the new watcher is attached, so filling the field with the stored
                    // quantity does not count as a change to the total.
                    myHolder.customEditTextQuantity.setText(current.getQuantity());
                } catch (NumberFormatException e) {
                    try {
                        myHolder.customEditTextQuantity.setText("1");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }


                }


                // The watcher is stored on the holder so the next bind of this holder can remove
                // it.
                myHolder.customEditTextQuantity.addTextChangedListener(myHolder.quantityWatcher = new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {


                        try {
                            // Validation runs first and only toggles the error view; a non-numeric
                            // entry throws out of checkNumber and is ignored here.
                            checkNumber("" + s, myHolder.error_quantity, stockQuantityProduct, in_stockProduct);
                        } catch (Exception e) {

                        }

                        // The current field text is used, and an empty field counts as "1".
                        // Clearing the field from 3 therefore subtracts two units, and typing 5
                        // afterwards adds four.
                        String typedQuantity = "1";
                        try {

                            typedQuantity = "" + myHolder.customEditTextQuantity.getText();
                        } catch (Exception e) {

                        }
                        if (typedQuantity.length() < 1) {
                            typedQuantity = "1";
                        }

                        int price = 0;
                        // Unlike the spinner path, an unparseable stored quantity counts as 0
                        // here, so the whole new quantity is added.
                        int oldQuantity = 0;
                        try {
                            oldQuantity = Integer.parseInt(current.getQuantity());
                        } catch (Exception e) {

                        }

                        final boolean isSalePriceNull = current.getSalePrice().equals("null");

                        try {
                            if (isSalePriceNull) {
                                price = Integer.parseInt((current.getRegularPrice() + "").replace(",", "").replace(".", ""));
                            } else {
                                price = Integer.parseInt((current.getSalePrice() + "").replace(",", "").replace(".", ""));
                            }
                        } catch (Exception e) {

                        }
                        try {

                            // countProducts is written before the parse below, so it receives the
                            // typed text even when that text is not a number; the failing parse
                            // then leaves the model and total unchanged.
                            General.countProducts.set(position, current.getVariationId() + "/" + typedQuantity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            int newQuantity = Integer.parseInt(typedQuantity);

                            int plus = newQuantity - oldQuantity;
                            current.setQuantity("" + typedQuantity);


                            // Same delta rule as the spinner: at price 9000, going from a stored 2
                            // to a typed 4 adds 18000.
                            runningTotal = runningTotal + (plus * price);

                            activityAddToCard.changeTotalNumber(runningTotal);



                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


                    }

                    @Override
                    public void afterTextChanged(Editable s) {


                    }
                });
                //افزایش تعداد
                myHolder.plus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the field, treats empty as 1 and writes the incremented value. The
                        // setText fires the watcher, which does the countProducts, model and total
                        // updates, so this handler changes none of them itself. For example, "3"
                        // becomes "4" and adds one unit price.
                        String typedQuantity = "1";
                        try {

                            typedQuantity = "" + myHolder.customEditTextQuantity.getText();
                            if (typedQuantity.length() < 1) {
                                typedQuantity = "1";

                            }
                        } catch (Exception e) {

                            e.printStackTrace();
                        }


                        int count = Integer.parseInt(typedQuantity);

                        myHolder.customEditTextQuantity.setText("" + (count + 1));

                        try {
                            // Focus moves to the field but the soft keyboard is hidden, so the
                            // button press does not open it.
                            myHolder.customEditTextQuantity.requestFocus();


                            InputMethodManager imm = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(myHolder.customEditTextQuantity.getWindowToken(), 0);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
                myHolder.minus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String typedQuantity = "1";
                        try {

                            typedQuantity = "" + myHolder.customEditTextQuantity.getText();
                            if (typedQuantity.length() < 1) {
                                typedQuantity = "1";

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        int count = Integer.parseInt(typedQuantity);
                        // Decrements only above 1, so the buttons never take the quantity below 1;
                        // at 1 the field and total stay as they are.
                        if (count > 1)
                            myHolder.customEditTextQuantity.setText("" + (count - 1));

                        try {
                            myHolder.customEditTextQuantity.requestFocus();
                            InputMethodManager imm = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(myHolder.customEditTextQuantity.getWindowToken(), 0);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


            } else {
                // Spinner rows hide the text-field controls. The watcher removed above is not
                // re-added, so only the spinner listener changes quantities for this row.
                myHolder.quantityLayout.setVisibility(View.VISIBLE);
                myHolder.quantityLayout2.setVisibility(View.GONE);
                myHolder.layout_custom_quantity.setVisibility(View.GONE);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }


    }

    /**
     * Shows the error view when a non-empty entry exceeds the stock and hides it otherwise; with
     * stock 15, "12" hides it and "20" shows it. Stock 0 with in_stock true hides the error for
     * any entry, while stock 0 with in_stock false flags any entry above 0. Empty input leaves
     * visibility as it was, and non-numeric input throws NumberFormatException to the caller.
     */
    public void checkNumber(String check, TextView error_quantity, int stockQuantityProduct, boolean in_stockProduct) {

        if (stockQuantityProduct == 0 && in_stockProduct) {
            error_quantity.setVisibility(View.GONE);
        } else {
            if (check != null && check.length() > 0) {

                if (Integer.parseInt(check) <= stockQuantityProduct) {
                    error_quantity.setVisibility(View.GONE);
                } else {

                    error_quantity.setVisibility(View.VISIBLE);

                }

            }
        }

    }


    @Override
    public int getItemCount() {
        // The row count follows the list given to the constructor.
        return data.size();
    }

    /**
     * Holds one row's views, looked up once by id in the constructor; the listeners set in
     * onBindViewHolder capture both the holder and that bind's model.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        // Variables for all rows
        TextView tvNameFa, tvNameEn, tvRegularPrice, tvDiscount, tvSalePrice,
                tvColorOption, tvColorName,
                tvImageName, tvImageValue,
                tvTextName1, tvTextValue1, tvTextName2, tvTextValue2
                , tvTextName3, tvTextValue3, delete_product_basket, add_to_card_shipping_price, tvColorValue, tv_seller_name;
        ImageView ivVariationImage, product_image, ivColor; // Thumb
        LinearLayout colorLayout, imageLayout, text1Layout, text2Layout, text3Layout,
                discountLayout, regularPriceLayout, salePriceLayout, quantityLayout, quantityLayout2, shipping_layout;
        Spinner spinner_product;
        EditText customEditTextQuantity;
        // the quantity field's watcher from the latest bind, taken off before the next one
        TextWatcher quantityWatcher;
        TextView error_quantity, plus, minus;
        LinearLayout layout_custom_quantity;

        // Create Constructor to initialize all rows
        MyHolder(View itemView) {
            super(itemView);

            layout_custom_quantity = (LinearLayout) itemView.findViewById(R.id.layout_custom_quantity);
            plus = (TextView) itemView.findViewById(R.id.quantity_plus);
            minus = (TextView) itemView.findViewById(R.id.quantity_minus);
            error_quantity = (TextView) itemView.findViewById(R.id.error_quantity);
            customEditTextQuantity = (EditText) itemView.findViewById(R.id.quantity_edit_text);
            tvNameFa = (TextView) itemView.findViewById(R.id.add_to_card_name_fa);
            tvNameEn = (TextView) itemView.findViewById(R.id.add_to_card_name_en);
            product_image = (ImageView) itemView.findViewById(R.id.product_image);
            quantityLayout = (LinearLayout) itemView.findViewById(R.id.quantity_layout);
            quantityLayout2 = (LinearLayout) itemView.findViewById(R.id.quantity_layout_2);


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
//----------------------------عدد محصول----------------------------------//
            spinner_product = (Spinner) itemView.findViewById(R.id.spinner_product);
            delete_product_basket = (TextView) itemView.findViewById(R.id.delete_product_basket);

            add_to_card_shipping_price = (TextView) itemView.findViewById(R.id.add_to_card_shipping_price);

        }
    }


    /**
     * Background removal request for one variation id. doInBackground sends the POST and stores
     * the body in resultt, and onPostExecute treats any non-null body as success.
     */
    public class removeFromCard extends AsyncTask {
        private String resultt;
        private String linkcon = General.HOST_ADDRESS;
        private String phoneSabet;
        private String addressET;
        private String familyET;
        private String nameVET;
        private String phoneET;
        private String deviceId;
        int countCategory;
        private int orderid;
        ArrayList<String> nameCategories;
        ArrayList<Integer> idCategories;
        private String id;

        /**
         * add_id is the variation id taken from the row's model.
         */
        removeFromCard(String add_id) {
            id = add_id;
        }


        @Override
        protected String doInBackground(Object[] objects) {

            // Any failure in encoding, connecting or reading returns null and leaves resultt null,
            // which skips the success path. For example, a null user token makes URLEncoder.encode
            // throw here.
            try {

                // Send POST data request
                String data = URLEncoder.encode("action", "utf8") + "=" + URLEncoder.encode("removeFromCart", "utf8");

                data += "&" + URLEncoder.encode("id", "utf8") + "=" + URLEncoder.encode("" + id, "utf8");
                data += "&" + URLEncoder.encode("googleID", "utf8") + "=" + URLEncoder.encode("" + session.getUserEmail(), "utf8");
                data += "&" + URLEncoder.encode("userToken", "utf8") + "=" + URLEncoder.encode(session.getUserToken(), "utf8");
                // master_vendor_id is read from string resources through General.context.
                data += "&" + URLEncoder.encode("master_vendor_id", "utf8") + "=" + URLEncoder.encode("" + General.context.getResources().getString(R.string.master_vendor_id), "utf8");


                URL url = new URL(linkcon + "");
                URLConnection conn = url.openConnection();

                // setDoOutput makes the connection send a request body, which for an HTTP URL
                // turns the request into a POST.
                conn.setDoOutput(true);
                conn.setConnectTimeout(12 * 1000);

                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                // Flushing sends the form body before the response stream is opened.
                wr.flush();


                // The response is decoded as UTF-8 and read through an 8-character buffer.
                // Lines are joined without separators.
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"), 8);
                StringBuilder sb = new StringBuilder();
                String line;

                // Read Server Response
                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    sb.append(line);
                }

                reader.close();

                resultt = "" + sb;


                return sb.toString();

            } catch (Exception ex) {
                return null;
            }

        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            try {
                // Checks the field set in doInBackground rather than the result parameter; both
                // are null together on failure. Success restarts ActivityAddToCard with action
                // "retrive_cart" and finishes this activity, so the cart is shown by a fresh
                // activity rather than by removing the row from this adapter.
                if (resultt != null) {
                    Toast.makeText(context, "حذف با موفقیت انجام شد", Toast.LENGTH_SHORT).show();
                    Intent a = new Intent(context, ActivityAddToCard.class);
                    a.putExtra("action", "retrive_cart");
                    context.startActivity(a);
                    context.finish();

                }

            } catch (Exception ignored) {

            }
        }

    }

    /**
     * Fills the spinner with the given strings, using the platform's simple item layout for the
     * closed view and row_item_spinner for the drop-down rows. A new ArrayAdapter is built on each
     * call, which means on each bind.
     */
    public void arrayRender(Spinner sp, List<String> str) {


        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, str);

        // Drop down layout style
        dataAdapter.setDropDownViewResource(R.layout.row_item_spinner);

        // attaching data adapter to spinner
        sp.setAdapter(dataAdapter);
    }
}
