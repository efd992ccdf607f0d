package onliner.ir.talebian.woocommerce;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.aesion.snapupdowntimerview.SnapUpCountDownTimerView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import onliner.ir.talebian.woocommerce.bannerslider.views.BannerSlider;
import onliner.ir.talebian.woocommerce.sharedprefrence.Session;

/**
 * Host screen with a navigation drawer. It also loads the layered categories and handles user
 * logout.
 */
public class AllLayout extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private DrawerLayout mDrawerLayout;
    boolean exitClicked = false;
    private ProgressBar drawer_exit_progres;
    private Session session;
    /**
     * Static, so every instance of this activity shares it and a recreated activity still sees it.
     * Stays "" until a layered-categories response holding a "status" key has been parsed.
     */
    public static String layeredCategories = "";

    /**
     * Adapter whose rows use different view types, each bound to its own holder below.
     */
    public class DifferentRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Holds the banner slider row. The layout must contain banner_sliderok, or the field is
         * null.
         */
        public class SliderViewHolder extends RecyclerView.ViewHolder {
            private BannerSlider bannerSlider;

            public SliderViewHolder(View itemView) {
                super(itemView);
                bannerSlider = (BannerSlider) itemView.findViewById(R.id.banner_sliderok);
            }
        }

        /**
         * Row with a fixed set of 15 category labels inside a horizontal scroll. The slot count is
         * set by these ids, not by the data.
         */
        public class CategoryViewHolder extends RecyclerView.ViewHolder {
            public TextView dastebandi01, dastebandi02, dastebandi03, dastebandi04, dastebandi05, dastebandi06, dastebandi07, dastebandi08, dastebandi09, dastebandi10, dastebandi11, dastebandi12, dastebandi13, dastebandi14, dastebandi15;
            HorizontalScrollView dastebandi_scrol;

            /**
             * findViewById returns null for any id absent from the row layout, so every
             * dastebandiNN id must exist there.
             */
            public CategoryViewHolder(View itemView) {
                super(itemView);

                dastebandi01 = (TextView) itemView.findViewById(R.id.dastebandi01);
                dastebandi02 = (TextView) itemView.findViewById(R.id.dastebandi02);
                dastebandi03 = (TextView) itemView.findViewById(R.id.dastebandi03);
                dastebandi04 = (TextView) itemView.findViewById(R.id.dastebandi04);
                dastebandi05 = (TextView) itemView.findViewById(R.id.dastebandi05);
                dastebandi06 = (TextView) itemView.findViewById(R.id.dastebandi06);
                dastebandi07 = (TextView) itemView.findViewById(R.id.dastebandi07);
                dastebandi08 = (TextView) itemView.findViewById(R.id.dastebandi08);
                dastebandi09 = (TextView) itemView.findViewById(R.id.dastebandi09);
                dastebandi10 = (TextView) itemView.findViewById(R.id.dastebandi10);
                dastebandi11 = (TextView) itemView.findViewById(R.id.dastebandi11);
                dastebandi12 = (TextView) itemView.findViewById(R.id.dastebandi12);
                dastebandi13 = (TextView) itemView.findViewById(R.id.dastebandi13);
                dastebandi14 = (TextView) itemView.findViewById(R.id.dastebandi14);
                dastebandi15 = (TextView) itemView.findViewById(R.id.dastebandi15);
                dastebandi_scrol = (HorizontalScrollView) itemView.findViewById(R.id.parent_dastebandi_scrol);
            }

        }

        /**
         * Row with 12 fixed product slots in a horizontal scroll. Slot n pairs a cover view, a
         * cover image, a card, a picture, a title, two price labels and a countdown timer.
         */
        public class ShegeftViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout shegeftangiz_hame_titr;
            private HorizontalScrollView shegeftangiz_scroll;
            private View view_no_product_1, view_no_product_2, view_no_product_3, view_no_product_4, view_no_product_5, view_no_product_6, view_no_product_7, view_no_product_8, view_no_product_9, view_no_product_10, view_no_product_11, view_no_product_12;
            private ImageView image_no_product_1, image_no_product_2, image_no_product_3, image_no_product_4, image_no_product_5, image_no_product_6, image_no_product_7, image_no_product_8, image_no_product_9, image_no_product_10, image_no_product_11, image_no_product_12;
            private CardView card_ashnayi01, card_ashnayi02, card_ashnayi03, card_ashnayi04, card_ashnayi05, card_ashnayi06, card_ashnayi07, card_ashnayi08, card_ashnayi09, card_ashnayi10, card_ashnayi11, card_ashnayi12;
            private ImageView pic_ashnayi01, pic_ashnayi02, pic_ashnayi03, pic_ashnayi04, pic_ashnayi05, pic_ashnayi06, pic_ashnayi07, pic_ashnayi08, pic_ashnayi09, pic_ashnayi10, pic_ashnayi11, pic_ashnayi12;
            private TextView text_ashnayi01, text_ashnayi02, text_ashnayi03, text_ashnayi04, text_ashnayi05, text_ashnayi06, text_ashnayi07, text_ashnayi08, text_ashnayi09, text_ashnayi10, text_ashnayi11, text_ashnayi12;
            private TextView text_ashnayi_pricefirst01, text_ashnayi_pricefirst02, text_ashnayi_pricefirst03, text_ashnayi_pricefirst04, text_ashnayi_pricefirst05, text_ashnayi_pricefirst06, text_ashnayi_pricefirst07, text_ashnayi_pricefirst08, text_ashnayi_pricefirst09, text_ashnayi_pricefirst10, text_ashnayi_pricefirst11, text_ashnayi_pricefirst12;
            private TextView text_ashnayi_price01, text_ashnayi_price02, text_ashnayi_price03, text_ashnayi_price04, text_ashnayi_price05, text_ashnayi_price06, text_ashnayi_price07, text_ashnayi_price08, text_ashnayi_price09, text_ashnayi_price10, text_ashnayi_price11, text_ashnayi_price12;
            private SnapUpCountDownTimerView CountDownTimer01, CountDownTimer02, CountDownTimer03, CountDownTimer04, CountDownTimer05, CountDownTimer06, CountDownTimer07, CountDownTimer08, CountDownTimer09, CountDownTimer10, CountDownTimer11, CountDownTimer12;

            /**
             * Each slot's fields are looked up by ids carrying the same index. A mismatched suffix
             * would wire one slot's data into another slot's view.
             */
            public ShegeftViewHolder(View itemView) {
                super(itemView);
                shegeftangiz_hame_titr = (LinearLayout) itemView.findViewById(R.id.shegeftangiz_hame_titr);
                shegeftangiz_scroll = (HorizontalScrollView) itemView.findViewById(R.id.shegeftangiz_scroll);
                // Cover images for slots that have no product to show, indexed 1 to 12 without
                // zero padding.
                image_no_product_1 = (ImageView) itemView.findViewById(R.id.image_no_product_1);
                image_no_product_2 = (ImageView) itemView.findViewById(R.id.image_no_product_2);
                image_no_product_3 = (ImageView) itemView.findViewById(R.id.image_no_product_3);
                image_no_product_4 = (ImageView) itemView.findViewById(R.id.image_no_product_4);
                image_no_product_5 = (ImageView) itemView.findViewById(R.id.image_no_product_5);
                image_no_product_6 = (ImageView) itemView.findViewById(R.id.image_no_product_6);
                image_no_product_7 = (ImageView) itemView.findViewById(R.id.image_no_product_7);
                image_no_product_8 = (ImageView) itemView.findViewById(R.id.image_no_product_8);
                image_no_product_9 = (ImageView) itemView.findViewById(R.id.image_no_product_9);
                image_no_product_10 = (ImageView) itemView.findViewById(R.id.image_no_product_10);
                image_no_product_11 = (ImageView) itemView.findViewById(R.id.image_no_product_11);
                image_no_product_12 = (ImageView) itemView.findViewById(R.id.image_no_product_12);
                // Cover views use no_product_cover_N ids, not view_no_product_N, so the field
                // names and the ids differ.
                view_no_product_1 = (View) itemView.findViewById(R.id.no_product_cover_1);
                view_no_product_2 = (View) itemView.findViewById(R.id.no_product_cover_2);
                view_no_product_3 = (View) itemView.findViewById(R.id.no_product_cover_3);
                view_no_product_4 = (View) itemView.findViewById(R.id.no_product_cover_4);
                view_no_product_5 = (View) itemView.findViewById(R.id.no_product_cover_5);
                view_no_product_6 = (View) itemView.findViewById(R.id.no_product_cover_6);
                view_no_product_7 = (View) itemView.findViewById(R.id.no_product_cover_7);
                view_no_product_8 = (View) itemView.findViewById(R.id.no_product_cover_8);
                view_no_product_9 = (View) itemView.findViewById(R.id.no_product_cover_9);
                view_no_product_10 = (View) itemView.findViewById(R.id.no_product_cover_10);
                view_no_product_11 = (View) itemView.findViewById(R.id.no_product_cover_11);
                view_no_product_12 = (View) itemView.findViewById(R.id.no_product_cover_12);
                // From here on, ids use two-digit suffixes 01 to 12. Each group of six lookups
                // belongs to one slot.
                card_ashnayi01 = (CardView) itemView.findViewById(R.id.card_ashnayi01);
                pic_ashnayi01 = (ImageView) itemView.findViewById(R.id.pic_ashnayi01);
                text_ashnayi01 = (TextView) itemView.findViewById(R.id.text_ashnayi01);
                text_ashnayi_pricefirst01 = (TextView) itemView.findViewById(R.id.text_ashnayi_pricefirst01);
                text_ashnayi_price01 = (TextView) itemView.findViewById(R.id.text_ashnayi_price01);
                CountDownTimer01 = (SnapUpCountDownTimerView) itemView.findViewById(R.id.CountDownTimer01);
                card_ashnayi02 = (CardView) itemView.findViewById(R.id.card_ashnayi02);
                pic_ashnayi02 = (ImageView) itemView.findViewById(R.id.pic_ashnayi02);
                text_ashnayi02 = (TextView) itemView.findViewById(R.id.text_ashnayi02);
                text_ashnayi_pricefirst02 = (TextView) itemView.findViewById(R.id.text_ashnayi_pricefirst02);
                text_ashnayi_price02 = (TextView) itemView.findViewById(R.id.text_ashnayi_price02);
                CountDownTimer02 = (SnapUpCountDownTimerView) itemView.findViewById(R.id.CountDownTimer02);
                card_ashnayi03 = (CardView) itemView.findViewById(R.id.card_ashnayi03);
                pic_ashnayi03 = (ImageView) itemView.findViewById(R.id.pic_ashnayi03);
                text_ashnayi03 = (TextView) itemView.findViewById(R.id.text_ashnayi03);
                text_ashnayi_pricefirst03 = (TextView) itemView.findViewById(R.id.text_ashnayi_pricefirst03);
                text_ashnayi_price03 = (TextView) itemView.findViewById(R.id.text_ashnayi_price03);
                CountDownTimer03 = (SnapUpCountDownTimerView) itemView.findViewById(R.id.CountDownTimer03);
                card_ashnayi04 = (CardView) itemView.findViewById(R.id.card_ashnayi04);
                pic_ashnayi04 = (ImageView) itemView.findViewById(R.id.pic_ashnayi04);
                text_ashnayi04 = (TextView) itemView.findViewById(R.id.text_ashnayi04);
                text_ashnayi_pricefirst04 = (TextView) itemView.findViewById(R.id.text_ashnayi_pricefirst04);
                text_ashnayi_price04 = (TextView) itemView.findViewById(R.id.text_ashnayi_price04);
                CountDownTimer04 = (SnapUpCountDownTimerView) itemView.findViewById(R.id.CountDownTimer04);
                card_ashnayi05 = (CardView) itemView.findViewById(R.id.card_ashnayi05);
                pic_ashnayi05 = (ImageView) itemView.findViewById(R.id.pic_ashnayi05);
                text_ashnayi05 = (TextView) itemView.findViewById(R.id.text_ashnayi05);
                text_ashnayi_pricefirst05 = (TextView) itemView.findViewById(R.id.text_ashnayi_pricefirst05);
                text_ashnayi_price05 = (TextView) itemView.findViewById(R.id.text_ashnayi_price05);
                CountDownTimer05 = (SnapUpCountDownTimerView) itemView.findViewById(R.id.CountDownTimer05);
                card_ashnayi06 = (CardView) itemView.findViewById(R.id.card_ashnayi06);
                pic_ashnayi06 = (ImageView) itemView.findViewById(R.id.pic_ashnayi06);
                text_ashnayi06 = (TextView) itemView.findViewById(R.id.text_ashnayi06);
                text_ashnayi_pricefirst06 = (TextView) itemView.findViewById(R.id.text_ashnayi_pricefirst06);
                text_ashnayi_price06 = (TextView) itemView.findViewById(R.id.text_ashnayi_price06);
                CountDownTimer06 = (SnapUpCountDownTimerView) itemView.findViewById(R.id.CountDownTimer06);
                card_ashnayi07 = (CardView) itemView.findViewById(R.id.card_ashnayi07);
                pic_ashnayi07 = (ImageView) itemView.findViewById(R.id.pic_ashnayi07);
                text_ashnayi07 = (TextView) itemView.findViewById(R.id.text_ashnayi07);
                text_ashnayi_pricefirst07 = (TextView) itemView.findViewById(R.id.text_ashnayi_pricefirst07);
                text_ashnayi_price07 = (TextView) itemView.findViewById(R.id.text_ashnayi_price07);
                CountDownTimer07 = (SnapUpCountDownTimerView) itemView.findViewById(R.id.CountDownTimer07);
                card_ashnayi08 = (CardView) itemView.findViewById(R.id.card_ashnayi08);
                pic_ashnayi08 = (ImageView) itemView.findViewById(R.id.pic_ashnayi08);
                text_ashnayi08 = (TextView) itemView.findViewById(R.id.text_ashnayi08);
                text_ashnayi_pricefirst08 = (TextView) itemView.findViewById(R.id.text_ashnayi_pricefirst08);
                text_ashnayi_price08 = (TextView) itemView.findViewById(R.id.text_ashnayi_price08);
                CountDownTimer08 = (SnapUpCountDownTimerView) itemView.findViewById(R.id.CountDownTimer08);
                card_ashnayi09 = (CardView) itemView.findViewById(R.id.card_ashnayi09);
                pic_ashnayi09 = (ImageView) itemView.findViewById(R.id.pic_ashnayi09);
                text_ashnayi09 = (TextView) itemView.findViewById(R.id.text_ashnayi09);
                text_ashnayi_pricefirst09 = (TextView) itemView.findViewById(R.id.text_ashnayi_pricefirst09);
                text_ashnayi_price09 = (TextView) itemView.findViewById(R.id.text_ashnayi_price09);
                CountDownTimer09 = (SnapUpCountDownTimerView) itemView.findViewById(R.id.CountDownTimer09);
                card_ashnayi10 = (CardView) itemView.findViewById(R.id.card_ashnayi10);
                pic_ashnayi10 = (ImageView) itemView.findViewById(R.id.pic_ashnayi10);
                text_ashnayi10 = (TextView) itemView.findViewById(R.id.text_ashnayi10);
                text_ashnayi_pricefirst10 = (TextView) itemView.findViewById(R.id.text_ashnayi_pricefirst10);
                text_ashnayi_price10 = (TextView) itemView.findViewById(R.id.text_ashnayi_price10);
                CountDownTimer10 = (SnapUpCountDownTimerView) itemView.findViewById(R.id.CountDownTimer10);
                card_ashnayi11 = (CardView) itemView.findViewById(R.id.card_ashnayi11);
                pic_ashnayi11 = (ImageView) itemView.findViewById(R.id.pic_ashnayi11);
                text_ashnayi11 = (TextView) itemView.findViewById(R.id.text_ashnayi11);
                text_ashnayi_pricefirst11 = (TextView) itemView.findViewById(R.id.text_ashnayi_pricefirst11);
                text_ashnayi_price11 = (TextView) itemView.findViewById(R.id.text_ashnayi_price11);
                CountDownTimer11 = (SnapUpCountDownTimerView) itemView.findViewById(R.id.CountDownTimer11);
                card_ashnayi12 = (CardView) itemView.findViewById(R.id.card_ashnayi12);
                pic_ashnayi12 = (ImageView) itemView.findViewById(R.id.pic_ashnayi12);
                text_ashnayi12 = (TextView) itemView.findViewById(R.id.text_ashnayi12);
                text_ashnayi_pricefirst12 = (TextView) itemView.findViewById(R.id.text_ashnayi_pricefirst12);
                text_ashnayi_price12 = (TextView) itemView.findViewById(R.id.text_ashnayi_price12);
                CountDownTimer12 = (SnapUpCountDownTimerView) itemView.findViewById(R.id.CountDownTimer12);
            }
        }
    }

    //---------------- GET LAYERED CATEGORIES DATA ----------------

    public class CategoryFromServer extends AsyncTask {

        /**
         * Fetches the layered category list from General.HOST_ADDRESS. On success it stores the
         * JSON in layeredCategories.
         */
        private String linkcon = General.HOST_ADDRESS, resultt;
        int countCategory;
        private String familyET, phoneET, nameVET, phoneSabet, addressET, deviceId;
        private int orderid;
        ArrayList<String> nameCategories;
        ArrayList<Integer> idCategories;

        @Override
        protected String doInBackground(Object[] params) {
            String data = "";
            try {
                // "" + turns a null into the text "null", so the parameter is never null. The
                // vendor id comes from a string resource, which makes it fixed per build.
                String action = "layeredCategories", master_vendor_id = "" + General.context.getResources().getString(R.string.master_vendor_id);
                // Builds a form-encoded body, for example
                // action=layeredCategories&master_vendor_id=<id>. Names and values are URL-encoded
                // as UTF-8.
                data = URLEncoder.encode("action", "utf8") + "=" + URLEncoder.encode(action, "utf8");
                data += "&" + URLEncoder.encode("master_vendor_id", "utf8") + "=" + URLEncoder.encode(master_vendor_id, "utf8");

                URL url = new URL(linkcon + "");
                URLConnection conn = url.openConnection();
                // Enabling output turns an HTTP request into a POST carrying the body written
                // below.
                conn.setDoOutput(true);
                // 12000 ms is 12 seconds, and it covers only establishing the connection.
                conn.setConnectTimeout(12000);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                // ISO-8859-1 maps each byte to exactly one char, so multi-byte UTF-8 text arrives
                // as several chars. The 8 is the reader's buffer size in chars.
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "iso-8859-1"), 8);
                StringBuilder sb = new StringBuilder();
                String line;
                // readLine strips line breaks, so the stored body is every line joined with no
                // separator.
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
                // Set only after the full read. Any exception skips this line and leaves the field
                // null.
                resultt = "" + sb;
                return sb.toString();
            } catch (Exception e) {
                // Every failure, whether encoding, connecting, writing or reading, ends here.
                // onPostExecute still runs and sees the field unset.
                return null;
            }
        }

        /**
         * Runs on the main thread after doInBackground returns.
         */
        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            try {
                // Checks the field, not the result argument. The field is set only after the whole
                // body was read, so it stays null when the request failed.
                if (resultt != null) {
                    // keep only the JSON object starting at the "status" key
                    String test[] = resultt.split("\"status\":");
                    // Rebuilds the object from the text after the first "status" key. Example: a
                    // body of abc{"status":1,"data":[]} splits into "abc{" and 1,"data":[]},
                    // giving {"status":1,"data":[]}. Text after a second "status" key is dropped.
                    // With no such key, test[1] throws, the catch swallows it, and
                    // layeredCategories keeps its old value.
                    layeredCategories = "{\"status\":" + "" + test[1];
                }
            } catch (Exception ex) {
            }
        }
    }


    //---------------- LOGOUT ----------------

    public class exitUser extends AsyncTask {

        /**
         * Tells the server to log out the current user, then clears the local session and restarts
         * this activity.
         */
        private String linkcon = General.HOST_ADDRESS, resultt;
        int countCategory;
        private String familyET, phoneET, nameVET, phoneSabet, addressET, deviceId;
        private int orderid;
        ArrayList<String> nameCategories;
        ArrayList<Integer> idCategories;

        @Override
        protected String doInBackground(Object[] params) {
            String data = "";
            try {
                drawer_exit_progres.setVisibility(View.VISIBLE);
                // "" + sends the text "null" as googleID when the session has no stored email.
                String action = "doLogout", googleID = "" + session.getUserEmail(), master_vendor_id = "" + General.context.getResources().getString(R.string.master_vendor_id);
                data = URLEncoder.encode("action", "utf8") + "=" + URLEncoder.encode(action, "utf8");
                data += "&" + URLEncoder.encode("googleID", "utf8") + "=" + URLEncoder.encode(googleID, "utf8");
                data += "&" + URLEncoder.encode("master_vendor_id", "utf8") + "=" + URLEncoder.encode(master_vendor_id, "utf8");

                URL url = new URL(linkcon + "");
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                conn.setConnectTimeout(12000);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "iso-8859-1"), 8);
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
                resultt = "" + sb;
                return sb.toString();
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * Runs on the main thread. It hides the progress bar, closes the drawer, clears the
         * session and restarts the screen, and the empty catch swallows any failure along the way.
         */
        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            try {
                // Runs first so the flag is cleared even if a later step throws into the empty
                // catch.
                exitClicked = false;
                drawer_exit_progres.setVisibility(View.GONE);
                mDrawerLayout.closeDrawers();
                // This and the restart below run for any outcome of the request, including a
                // failed one, so the session is always cleared locally.
                session.exiteProfile();
                Toast.makeText(AllLayout.this, "خروج با موفقیت انجام شد", Toast.LENGTH_SHORT).show();
                // Finishing and then starting the same intent reloads this screen, so it redraws
                // in the logged-out state.
                Intent intent = getIntent();
                finish();
                startActivity(intent);
            } catch (Exception ex) {
            }
        }
    }

}
