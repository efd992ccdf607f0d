/*
 * Shows the user's favorite products in a RecyclerView and lets the user remove one through the
 * server. The row count comes from mItems, while every displayed field is read by position from
 * parallel string lists that addPosts replaces together. If a list is shorter than mItems, that
 * field is skipped for the row, the exception is logged, and the view keeps its old text. Binding
 * fills in titles, image and prices, and wires a delete button to a confirmation dialog.
 * Confirming clears FragmentFave's static lists and starts removeWishListItem, which posts the
 * removal and shows a toast with the outcome. It then finishes the activity and starts
 * ActivityProfilePager with currentFragment set to FragmentFave.
 */
package onliner.ir.talebian.woocommerce.favoriteProduct;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import onliner.ir.talebian.woocommerce.General;
import onliner.ir.talebian.woocommerce.ImmersiveDetailActivity;
import onliner.ir.talebian.woocommerce.R;
import onliner.ir.talebian.woocommerce.profile.ActivityProfilePager;
import onliner.ir.talebian.woocommerce.profile.FragmentFave;
import onliner.ir.talebian.woocommerce.sharedprefrence.Session;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"unused", "DanglingJavadoc", "SpellCheckingInspection", "TryFinallyCanBeTryWithResources", "LoopStatementThatDoesntLoop", "RedundantExplicitVariableType", "InstantiationOfUtilityClass", "ForLoopReplaceableByForEach", "ConstantConditions"})
public class FavoriteProductAdapter extends RecyclerView.Adapter<FavoriteProductAdapter.ItemViewHolder> {

    // getItemViewType picks the view type: a one-column grid gives VIEW_TYPE_BIG and any other
    // span count gives VIEW_TYPE_SMALL.
    private static final int VIEW_TYPE_SMALL = 1;
    private static final int VIEW_TYPE_BIG = 2;
    public static final int SPAN_COUNT_TWO = 2;
    public static final int SPAN_COUNT_ONE = 1;
    // Parallel per-product lists. Index i of each list describes the product at mItems position i,
    // and each is read with the bind position.
    public ArrayList<String> imgResIdS = new ArrayList<>();
    public ArrayList<String> titleFAS = new ArrayList<>();
    public ArrayList<String> titleENS = new ArrayList<>();
    public ArrayList<String> salePriceS = new ArrayList<>();
    public ArrayList<String> regularPriceS = new ArrayList<>();
    public ArrayList<String> idS = new ArrayList<>();
    public ArrayList<String> pishnahadVijeS = new ArrayList<>();
    public ArrayList<String> inStock = new ArrayList<>();
    public ArrayList<String> currencyS = new ArrayList<>();
    // getItemCount returns the size of this list, so it alone decides how many rows exist. The
    // parallel lists do not.
    public List<FavoriteProductDataModel> mItems = new ArrayList<>();
    public List<String> mItemsS = new ArrayList<>();
    private GridLayoutManager mLayoutManager;
    private String sale;
    private int positionProduct;
    // Taken from the last item view inflated in onCreateViewHolder, which RecyclerView runs before
    // any bind. It is then used for Session, Glide, dialogs, toasts and starting activities.
    private Context context;
    // Rebuilt on every bind. removeWishListItem reads the user token from it.
    private Session session;
    private ActivityFavoriteProduct categoryTwo;
    // Set only by addPosts. removeWishListItem finishes this activity and starts the next screen
    // through it.
    private Activity activity;

    // Every list starts empty, so no rows show until addPosts fills them.
    public FavoriteProductAdapter(GridLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    // The given list object itself becomes mItems. Later clear and addAll calls in addPosts
    // therefore change the caller's list too.
    public FavoriteProductAdapter(List<FavoriteProductDataModel> items, GridLayoutManager layoutManager) {
        this.mItems = items;
        mLayoutManager = layoutManager;
    }

    // Works as a reset, not an append: every list is cleared first, then refilled from the
    // arguments, and notifyDataSetChanged redraws all rows. If a caller passes one of this
    // adapter's own lists, clearing empties it before addAll copies it, so that list ends up
    // empty.
    public void addPosts(List<FavoriteProductDataModel> postItems, ArrayList<String> imgResIdS, ArrayList<String> titleFAS, ArrayList<String> titleENS, ArrayList<String> salePriceS, ArrayList<String> regularPriceS, ArrayList<String> id, ArrayList<String> pishnahadVije, ArrayList<String> currency, ArrayList<String> inStock, Activity activity) {
        this.imgResIdS.clear();
        this.titleFAS.clear();
        this.titleENS.clear();
        this.salePriceS.clear();
        this.regularPriceS.clear();
        this.idS.clear();
        this.pishnahadVijeS.clear();
        this.currencyS.clear();
        this.inStock.clear();
        mItems.clear();

        this.imgResIdS.addAll(imgResIdS);
        this.titleFAS.addAll(titleFAS);
        this.titleENS.addAll(titleENS);
        this.salePriceS.addAll(salePriceS);
        this.regularPriceS.addAll(regularPriceS);
        this.idS.addAll(id);
        this.pishnahadVijeS.addAll(pishnahadVije);
        this.currencyS.addAll(currency);
        this.inStock.addAll(inStock);
        this.activity = activity;
        mItems.addAll(postItems);

        notifyDataSetChanged();
    }

    // Appends to mItems only and does not notify the adapter. The parallel string lists stay as
    // they are.
    public void addPostss(List<FavoriteProductDataModel> postItems) {
        mItems.addAll(postItems);

    }

    @Override
    public int getItemViewType(int position) {
        // The span count is read on every call. After the layout manager switches between one and
        // two columns, a notify rebinds the rows with the other layout.
        if (mLayoutManager.getSpanCount() == SPAN_COUNT_ONE) {
            return VIEW_TYPE_BIG;
        }
        return VIEW_TYPE_SMALL;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        if (viewType == VIEW_TYPE_BIG) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_big_fav, parent, false);
            context = itemView.getContext();
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_small_fav, parent, false);
            context = itemView.getContext();
        }
        return new ItemViewHolder(itemView, viewType);
    }
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        final FavoriteProductDataModel data = mItems.get(position);
        positionProduct = position;
        session = new Session(context);
        try {
            // Each field sits in its own try block, so an IndexOutOfBoundsException from one short
            // list skips only that field. The "" + prefix turns a null entry into the text "null".
            holder.titleProductEN.setText("" + titleENS.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            holder.titleProductFA.setText("" + titleFAS.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The same drawable shows while loading and on failure. Exceptions thrown while
            // starting the request are dropped without logging.
            Glide.with(context).load(imgResIdS.get(position)).apply(new RequestOptions()
                    .placeholder(R.drawable.no_pic_onliner)
                    .error(R.drawable.no_pic_onliner)
            ).into(holder.imageProduct);
        } catch (Exception e) {
        }

        try {
            holder.product_discount_text.setText("" + pishnahadVijeS.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The raw sale and regular strings are written first. The formatting block further down
        // overwrites them, and if parsing there throws, these raw strings stay visible.
        try {
            holder.price.setText("" + salePriceS.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            holder.discountPrice.setText("" + regularPriceS.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            holder.product_discount_text.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A new listener is attached on every bind. It captures this bind's position, so the
            // dialog acts on idS at that index.
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("");
                    builder.setMessage("آیا از حذف این محصول از موردعلاقه ها مطمئن هستید ؟");
                    builder.setPositiveButton("بله", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The request runs off the main thread, and its reply is handled later
                            // in onPostExecute. By then this handler has already cleared the
                            // favorites page below.
                            new removeWishListItem(idS.get(position)).execute();
                            FragmentFave.progressBar.setVisibility(View.VISIBLE);
                            // Empties FragmentFave's static lists and notifies its adapter, so the
                            // page shows nothing while the removal runs. Any exception here is
                            // ignored, and the dialog is still dismissed.
                            try {
                                FragmentFave.progressBar.setVisibility(View.VISIBLE);
                                FragmentFave.imgResIdS.clear();
                                FragmentFave.titleFAS.clear();
                                FragmentFave.titleENS.clear();
                                FragmentFave.salePriceS.clear();
                                FragmentFave.regularPriceS.clear();
                                FragmentFave.idS.clear();
                                FragmentFave.pishnahadVijeS.clear();
                                FragmentFave.currencyS.clear();
                                FragmentFave.itemAdapter.notifyDataSetChanged();
                            } catch (Exception ignored) {

                            }
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });

                    final AlertDialog alert = builder.create();
                    alert.show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            holder.layout_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen and passes the product id as the string extra "id".
                    Intent intent = new Intent(context, ImmersiveDetailActivity.class);
                    intent.putExtra("id", idS.get(position) + "");
                    context.startActivity(intent);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {


            // With regular "1250000" and an empty sale, price shows "1,250,000 " plus
            // General.currency (comma grouping in an English locale) and discountPrice is blank.
            // With sale "990000", price shows "990,000 …" and discountPrice shows "1,250,000 …". A
            // non-numeric or out-of-range value makes Long.parseLong throw, and the raw texts set
            // above remain.
            if (salePriceS.get(position).length() < 1) {

                @SuppressLint("DefaultLocale") NumberFormat formatter = new DecimalFormat("###,###,###.###");
                long price = Long.parseLong("" + regularPriceS.get(position));

                holder.price.setText(formatter.format(price) + " " + General.currency);
                holder.discountPrice.setText("");
            } else {

                @SuppressLint("DefaultLocale") NumberFormat formatter = new DecimalFormat("###,###,###.###");
                long price = Long.parseLong("" + regularPriceS.get(position));
                long sale = Long.parseLong("" + salePriceS.get(position));

                holder.price.setText(formatter.format(sale) + " " + General.currency);
                holder.discountPrice.setText(formatter.format(price) + " " + General.currency);


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @SuppressLint("StaticFieldLeak")
    public class removeWishListItem extends AsyncTask {
        String id;
        private int orderid;
        /**
         * The raw reply body, set only when the request completes. It stays null after any
         * failure, which lets onPostExecute tell the two cases apart.
         */
        private String resultt;
        private String linkcon = General.HOST_ADDRESS;

        ArrayList<String> nameCategories;
        ArrayList<Integer> idCategories;
        int countCategory;


        removeWishListItem(String id) {
            this.id = id;
        }

        @Override
        protected String doInBackground(Object[] objects) {

            try {

                String line;

                // Builds an application/x-www-form-urlencoded body with four UTF-8 fields: action,
                // the session's userToken, product_id, and master_vendor_id from a string
                // resource. The "" + prefix turns a null token or id into "null".
                String data = URLEncoder.encode("action", "utf8") + "=" + URLEncoder.encode("removeFromWishlist", "utf8");
                data += "&" + URLEncoder.encode("userToken", "utf8") + "=" + URLEncoder.encode("" + session.getUserToken(), "utf8");
                data += "&" + URLEncoder.encode("product_id", "utf8") + "=" + URLEncoder.encode("" + id, "utf8");
                data += "&" + URLEncoder.encode("master_vendor_id", "utf8") + "=" + URLEncoder.encode("" + General.context.getResources().getString(R.string.master_vendor_id), "utf8");

                // linkcon holds General.HOST_ADDRESS. setDoOutput makes an HTTP connection send
                // the body as a POST. The 12000 ms limit applies to connecting only.
                URL url = new URL(linkcon + "");
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                conn.setConnectTimeout(12000);

                // flush pushes the written body out before getInputStream waits for the reply.
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();


                // The response is decoded as UTF-8. Lines are joined without separators.
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"), 8);

                StringBuilder sb = new StringBuilder();


                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
                resultt = "" + sb;


                // Any exception along the way, such as a bad URL, timeout or I/O error, returns
                // null and leaves resultt null.
                return sb.toString();
            } catch (Exception k) {
                return null;
            }


        }


        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            try {
                // A failed request is reported as a refusal. Its empty text parses to nothing, and
                // the list opens again below, as after any reply.
                if (resultt == null) {
                    Toast.makeText(context, "حذف انجام نشد", Toast.LENGTH_SHORT).show();
                    resultt = "";
                }

                if (resultt != null) {
                    // keep only the JSON part starting at the status field
                    try {
                        // Example: <br>{"status":true} becomes {"status":true}. Without a
                        // "status": marker, index 1 throws and resultt stays as received.
                        resultt = "{\"status\":" + resultt.split("\"status\":", 2)[1];
                    } catch (Exception e) {
                    }

                    // Only a JSON object whose status is true counts as success, and false shows
                    // the failure toast. Text that is not JSON or lacks a boolean status throws
                    // JSONException and shows no toast here. The empty text left by a failed
                    // request is one such case.
                    try {
                        JSONObject jsonObject = new JSONObject(resultt);
                        if (jsonObject.getBoolean("status")) {
                            Toast.makeText(context, "محصول با موفقیت حذف شد", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "حذف انجام نشد", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    // overridePendingTransition(0, 0) removes the animation between the finished
                    // activity and ActivityProfilePager. activity is the one last given to
                    // addPosts. If it is null, the outer catch drops the exception and no screen
                    // is started.
                    if (resultt != null) {
                        activity.finish();
                        Intent intent = new Intent(context, ActivityProfilePager.class);
                        intent.putExtra("currentFragment", "FragmentFave");
                        activity.startActivity(intent);
                        activity.overridePendingTransition(0, 0);

                    }

                }
            } catch (Exception ignored) {
            }

        }
    }


    // Holds one row's views. Both layouts bind the same views, except that only the big layout
    // binds tv_no_stock; in the small one it stays null.
    class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView imageProduct;
        TextView titleProductEN;
        TextView titleProductFA;
        TextView price;
        TextView discountPrice;
        TextView product_discount_text;
        TextView delete;
        TextView tv_no_stock;
        LinearLayout layout_content;

        ItemViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == VIEW_TYPE_BIG) {
                imageProduct = itemView.findViewById(R.id.product_image);
                titleProductEN = itemView.findViewById(R.id.product_en_title);
                titleProductFA = itemView.findViewById(R.id.product_fa_title);
                price = itemView.findViewById(R.id.product_price);
                discountPrice = itemView.findViewById(R.id.product_discount_price);
                product_discount_text = itemView.findViewById(R.id.product_discount_text);
                delete = itemView.findViewById(R.id.tv_delete);
                layout_content = itemView.findViewById(R.id.layout_content);
                tv_no_stock = itemView.findViewById(R.id.tv_no_stock);
            } else {
                imageProduct = itemView.findViewById(R.id.product_image);
                titleProductEN = itemView.findViewById(R.id.product_en_title);
                titleProductFA = itemView.findViewById(R.id.product_fa_title);
                price = itemView.findViewById(R.id.product_price);
                discountPrice = itemView.findViewById(R.id.product_discount_price);
                product_discount_text = itemView.findViewById(R.id.product_discount_text);
                delete = itemView.findViewById(R.id.tv_delete);
                layout_content = itemView.findViewById(R.id.layout_content);
            }
        }
    }
}
