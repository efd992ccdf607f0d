package onliner.ir.talebian.woocommerce;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import onliner.ir.talebian.woocommerce.bannerslider.views.BannerSlider;
import onliner.ir.talebian.woocommerce.categoryone.ActivityMain;
import onliner.ir.talebian.woocommerce.sharedprefrence.Session;
import onliner.ir.talebian.woocommerce.widget.PullRefreshLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllLayout extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Static, so every instance shares it. It holds the last cartCount the server returned.
     */
    public static int countProduct = 0;
    private PullRefreshLayout mPullToRefreshView;
    private ArrayList<Integer> countItemJsonType = new ArrayList<>();
    private Session session;
    private ProgressBar progress_all_layout;
    private JSONArray dataJsonAll;
    private String resulttJson;
    private boolean onresumeruned;
    private TextView drawer_item_count_add_to_card;

    /**
     * The type picks the click action in DrawerAdapter. The data holds a URL, channel name,
     * product or category id, or phone number, depending on the type.
     */
    public class DrawerDataModel {
        private String data;
        private String menuTitle;
        private String type;

        public void setMenuTitle(String menuTitle) {
            this.menuTitle = menuTitle;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getMenuTitle() {
            return menuTitle;
        }

        public String getType() {
            return type;
        }

        public String getData() {
            return data;
        }
    }

    /**
     * Posts the index request to General.HOST_ADDRESS. On a true status it stores the "home" rows
     * and the cart count and updates the counters.
     */
    public class RegisterToServer extends AsyncTask {
        private String linkcon = General.HOST_ADDRESS;
        private String resultt;
        ProgressBar pb;
        private int orderid;

        @Override
        protected String doInBackground(Object[] params) {
            String line = null;
            try {
                // Builds a form-urlencoded body: action=index, then googleID and master_vendor_id.
                String data = URLEncoder.encode("action", "utf8") + "="
                        + URLEncoder.encode("index", "utf8");
                // Appending "" turns a null email into the text "null" rather than failing the
                // encode.
                data += "&" + URLEncoder.encode("googleID", "utf8") + "=" + URLEncoder.encode(session.getUserEmail() + "", "utf8");
                data += "&" + URLEncoder.encode("master_vendor_id", "utf8") + "=" + URLEncoder.encode(General.context.getResources().getString(R.string.master_vendor_id) + "", "utf8");

                URL url = new URL(linkcon + "");
                URLConnection urlConnection = url.openConnection();
                urlConnection.setDoOutput(true);
                // Bounds only the connect phase, at 12000 ms, which is 12 s.
                urlConnection.setConnectTimeout(12000);
                OutputStreamWriter outputStreamWriterx = new OutputStreamWriter(urlConnection.getOutputStream());
                outputStreamWriterx.write(data);
                outputStreamWriterx.flush();
                // readLine strips line breaks, so the joined body is one line. Bytes are decoded
                // as ISO-8859-1.
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "iso-8859-1"), 8);
                StringBuilder sb = new StringBuilder();
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
                resultt = sb + "";
                return sb.toString();

            } catch (Exception ex) {
            }
            // Any failure ends here with null. onPostExecute reads the resultt field rather than
            // its argument, so success is judged by resultt.
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // The progress bar is hidden whatever the response turns out to be.
            if (progress_all_layout.getVisibility() == View.VISIBLE) {
                progress_all_layout.setVisibility(View.GONE);
            }
            try {
                try {
                    if (resultt != null) {
                        // drop anything the server printed before the JSON body
                        try {
                            // The server may print text before the JSON, so the body is split on
                            // the status key and rebuilt from the second piece. For example,
                            // "junk{\"status\":true,\"data\":{...}}" yields
                            // "{\"status\":true,\"data\":{...}}". Text after a second occurrence
                            // of the key is dropped. If the key is absent, the index throws, the
                            // catch swallows it, and resulttJson keeps whatever it held before.
                            String spliter = "\"status\":";
                            String[] versionOrg = resultt.split(spliter);
                            resulttJson = "{\"status\":" + versionOrg[1];
                        } catch (Exception e) {
                        }

                        if (resulttJson != null) {
                            JSONObject jobj = new JSONObject(resulttJson);
                            boolean successgetdata = jobj.getBoolean("status");
                            if (successgetdata) {
                                JSONObject dataobj = jobj.getJSONObject("data");
                                dataJsonAll = dataobj.getJSONArray("home");
                                countProduct = dataobj.getInt("cartCount");
                                try {
                                    // The home list is only filled from this response while
                                    // onresumeruned is false. The cart count below is updated
                                    // either way.
                                    if (!onresumeruned) {
                                        fillDataFromServer();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // This runs outside the try around fillDataFromServer, so the
                                // badge and drawer counter still get cartCount if filling the list
                                // throws.
                                setCount(AllLayout.this, countProduct + "");
                                drawer_item_count_add_to_card.setText("" + countProduct);

                            }
                        }
                    }
                } catch (Exception e) {

                }
            } catch (Exception e) {

            }
            // Stops the pull-to-refresh spinner even when the response was null or failed to
            // parse.
            try {
                mPullToRefreshView.setRefreshing(false);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Every item in data must be a DrawerDataModel, because binding casts each item to it.
     */
    public class DrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Activity context;
        /**
         * The empty default only applies until the constructor replaces it with the given list.
         */
        private List data = Collections.emptyList();
        private LayoutInflater inflater;
        private Session session;

        public DrawerAdapter(Activity context, List data) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.data = data;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            View view = inflater.inflate(R.layout.row_item_drawer, parent, false);
            MyHolder holder = new MyHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final MyHolder myHolder = (MyHolder) holder;
            final DrawerDataModel current = (DrawerDataModel) data.get(position);
            try {
                // A missing title shows as the text "null".
                myHolder.text.setText("" + current.getMenuTitle());
                myHolder.layout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            // A null type makes the string switch throw, and the outer catch
                            // handles it. Types that match no case do nothing.
                            switch (current.getType()) {
                                case "OpenWebsite":
                                    try {
                                        General.startBrowserr(context, current.getData() + "");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case "OpenInstagram":
                                    try {
                                        Uri uriUrl = Uri.parse("" + current.getData());
                                        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                                        // Pins the Instagram app. If it is not installed,
                                        // ActivityNotFoundException falls back to opening the same
                                        // link in a browser.
                                        launchBrowser.setPackage("com.instagram.android");
                                        try {
                                            context.startActivity(launchBrowser);
                                        } catch (ActivityNotFoundException e) {
                                            General.startBrowserr(context, current.getData() + "");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case "OpenTelegramChannel":
                                    // try each known Telegram client in turn
                                    try {
                                        Intent tlgrm = new Intent(Intent.ACTION_VIEW);
                                        String linkgroup = current.getData() + "";
                                        // Data of three or more characters is taken as the channel
                                        // name. Shorter data, such as "ab", opens the default
                                        // channel.
                                        if (linkgroup.length() > 2) {
                                            tlgrm.setData(Uri.parse("http://telegram.me/" + linkgroup));
                                        } else {
                                            tlgrm.setData(Uri.parse("http://telegram.me/ExampleChannel"));
                                        }
                                        tlgrm.setPackage("org.thunderdog.challegram");
                                        context.startActivity(tlgrm);
                                    } catch (Exception e1) {
                                        try {
                                            Intent tlgrm = new Intent(Intent.ACTION_VIEW);
                                            String linkgroup = current.getData() + "";
                                            if (linkgroup.length() > 2) {
                                                tlgrm.setData(Uri.parse("http://telegram.me/" + linkgroup));
                                            } else {
                                                tlgrm.setData(Uri.parse("http://telegram.me/ExampleChannel"));
                                            }
                                            tlgrm.setPackage("com.hanista.mobogram");
                                            context.startActivity(tlgrm);
                                        } catch (Exception e2) {
                                            try {
                                                Intent tlgrm = new Intent(Intent.ACTION_VIEW);
                                                String linkgroup = current.getData() + "";
                                                if (linkgroup.length() > 2) {
                                                    tlgrm.setData(Uri.parse("http://telegram.me/" + linkgroup));
                                                } else {
                                                    tlgrm.setData(Uri.parse("http://telegram.me/ExampleChannel"));
                                                }
                                                tlgrm.setPackage("org.telegram.messenger");
                                                context.startActivity(tlgrm);
                                            } catch (Exception e3) {
                                                try {
                                                    Intent tlgrm = new Intent(Intent.ACTION_VIEW);
                                                    // This branch has no + "" and calls length()
                                                    // directly, so null data throws here and drops into
                                                    // the toast branch. The earlier branches turn null
                                                    // into the text "null".
                                                    String linkgroup = current.getData();
                                                    if (linkgroup.length() > 2) {
                                                        tlgrm.setData(Uri.parse("http://telegram.me/" + linkgroup));
                                                    } else {
                                                        tlgrm.setData(Uri.parse("http://telegram.me/ExampleChannel"));
                                                    }
                                                    tlgrm.setPackage("ir.persianfox.messenger");
                                                    context.startActivity(tlgrm);
                                                } catch (Exception e4) {
                                                    try {
                                                        Toast.makeText(context, "تلگرام روی دستگاه شما نصب نیست", Toast.LENGTH_LONG).show();
                                                    } catch (Exception l) {
                                                        l.printStackTrace();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case "DeepLinkSingle":
                                    // The id travels as a string extra under the key "id", the
                                    // same key used for ActivityMain below.
                                    Intent toSingleProductPage = new Intent(context, ImmersiveDetailActivity.class);
                                    toSingleProductPage.putExtra("id", current.getData() + "");
                                    context.startActivity(toSingleProductPage);
                                    break;
                                case "DeepLinkArchive":
                                    Intent toActivityMain = new Intent(context, ActivityMain.class);
                                    toActivityMain.putExtra("id", current.getData() + "");
                                    context.startActivity(toActivityMain);
                                    break;
                                case "CallNumber":
                                    try {
                                        // ACTION_VIEW with a tel: URI opens the dialer with the
                                        // number filled in but does not place the call.
                                        Intent callIntent = new Intent(Intent.ACTION_VIEW);
                                        callIntent.setData(Uri.parse("tel:" + current.getData()));
                                        context.startActivity(callIntent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class MyHolder extends RecyclerView.ViewHolder {
            LinearLayout layout;
            TextView text;

            MyHolder(View itemView) {
                super(itemView);
                layout = (LinearLayout) itemView.findViewById(R.id.drawer_item_layout);
                text = (TextView) itemView.findViewById(R.id.drawer_text);

            }

        }

    }

    /**
     * Each home row's view type comes from countItemJsonType, and its content from the matching
     * entry in dataJsonAll.
     */
    public class DifferentRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        String inStock = "";
        private JSONArray datafinul;
        private int countScrooll;
        private JSONObject category;

        @Override
        public int getItemViewType(int position) {
            // The position indexes both countItemJsonType and dataJsonAll, so the two must stay
            // aligned in length and order.
            if (countItemJsonType != null)
                return countItemJsonType.get(position);
            else
                return 0;

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Types 0 to 6 each inflate their own layout. Types outside that range have no holder.
            switch (viewType) {
                case 0:
                    View tempull = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_slider, parent, false);
                    return new SliderViewHolder(tempull);
                case 1:
                    View dastebandi_view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_dastebandi, parent, false);
                    return new CategoryViewHolder(dastebandi_view);
                case 2:
                    View shegeftview = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_featured, parent, false);
                    return new ShegeftViewHolder(shegeftview);
                case 3:
                    View ADSview = LayoutInflater.from(parent.getContext()).inflate(R.layout.layoutads_two, parent, false);
                    return new ADSViewHolder(ADSview);
                case 4:
                    View categoryview = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_productbox, parent, false);
                    return new ProductViewHolder(categoryview);
                case 5:
                    View spaceview = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_tempp, parent, false);
                    return new SpaceViewHolder(spaceview);
                case 6:
                    View lineview = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_line, parent, false);
                    return new LineViewHolder(lineview);
                default:
                    return null;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            try {
                JSONObject dataOBJ = dataJsonAll.getJSONObject(position);
                // datafinul is cleared first, so a row whose "data" array is missing reaches its
                // binder as null rather than the previous row's array.
                datafinul = null;
                datafinul = dataOBJ.getJSONArray("data");
                try {
                    category = dataOBJ.getJSONObject("category");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Types 5 and 6 are spacer and line rows with nothing to bind. Any failure inside a
            // binder is swallowed, so a bad row stays unfilled without stopping the list.
            switch (countItemJsonType.get(position)) {
                case 0:
                    try {
                        getSliderDataFromServer(datafinul, ((SliderViewHolder) holder).bannerSlider);
                    } catch (Exception ignored) {

                    }
                    break;
                case 1:
                    try {
                        getDasteBandiFromServer(datafinul, holder);
                    } catch (Exception ignored) {

                    }
                    break;
                case 2:
                    try {
                        getShegeftAngizFromServer(datafinul, holder);
                    } catch (Exception ignored) {

                    }
                    break;
                case 3:
                    try {
                        getADSFromServer(datafinul, holder);
                    } catch (Exception ignored) {

                    }
                    break;
                case 4:
                    try {
                        getCategoryFromServer(datafinul, category, holder);
                    } catch (Exception ignored) {

                    }
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // A null type list shows an empty home screen instead of throwing.
            if (countItemJsonType == null) {
                return 0;
            } else {
                return countItemJsonType.size();
            }
        }

        public class SpaceViewHolder extends RecyclerView.ViewHolder {
            public SpaceViewHolder(View itemView) {
                super(itemView);
            }
        }

        public class SliderViewHolder extends RecyclerView.ViewHolder {
            private BannerSlider bannerSlider;

            public SliderViewHolder(View itemView) {
                super(itemView);
                bannerSlider = (BannerSlider) itemView.findViewById(R.id.banner_sliderok);
            }
        }

        public class LineViewHolder extends RecyclerView.ViewHolder {
            public LineViewHolder(View itemView) {
                super(itemView);
            }
        }

        public class ADSViewHolder extends RecyclerView.ViewHolder {
            ImageView tablighat_two_one;
            ImageView tablighat_two_two;
            CardView tablighat_card_two;

            public ADSViewHolder(View itemView) {
                super(itemView);
                tablighat_card_two = (CardView) itemView.findViewById(R.id.tablighat_card_two);
                tablighat_two_one = (ImageView) itemView.findViewById(R.id.tablighat_two_one);
                tablighat_two_two = (ImageView) itemView.findViewById(R.id.tablighat_two_two);
            }
        }
    }

}
