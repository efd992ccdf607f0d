/*
 * A checkout screen that walks through numbered steps: a row of four step indicators, a fragment
 * container that shows the address, review and payment fragments, and one button that moves
 * forward. The string field parentLayout holds the current step; the button moves it forward,
 * while the back press and the menu item move it back, each through initView, which redraws the
 * indicators and swaps the fragment. On the last step, FinnishPayment posts the chosen payment
 * method to General.HOST_ADDRESS, keeps the JSON reply in General.jsonResult and opens the
 * returned redirect in a browser. When the user comes back, onResume reads that stored reply and
 * opens ActivityPaymentResult on success, sharing the order id through static fields.
 */
package onliner.ir.talebian.woocommerce.addToCard;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import onliner.ir.talebian.woocommerce.AllLayout;
import onliner.ir.talebian.woocommerce.General;
import onliner.ir.talebian.woocommerce.R;
import onliner.ir.talebian.woocommerce.fonts.TypeFaceUtil;
import onliner.ir.talebian.woocommerce.profile.ActivityProfilePager;
import onliner.ir.talebian.woocommerce.sharedprefrence.Session;

import org.json.JSONObject;

public class ActivityInformation extends AppCompatActivity {
    private static String TAG = "ActivityInformation";
     /**
      * Filled from the data object of a goPayment reply whose status is true, in
      * FinnishPayment.onPostExecute; onResume later reads payOrderId to build the result intent.
      */
     public static String payStatus;
     public static String payOrderId;
     public static String payRedirect;

    /**
     * Takes the value of payOrderId once onResume sees a success status, so the order id stays
     * reachable after this activity finishes.
     */
    public static String pay_id_static="";
    /**
     * Must be longer than one character before the step-four button starts FinnishPayment, and is
     * cleared after every reply. It is public static, so code outside this class can set it.
     */
    public static String paymentMethodId="";

    /**
     * The numbered circle for each step; with the titles and check icons below, enable, disable
     * and success toggle these per step.
     */
    private TextView level_1,level_2,level_3,level_4;
    private TextView title_level_1,title_level_2,title_level_3,title_level_4;
    private ImageView level_1_success,level_2_success,level_3_success,level_4_success;
    /**
     * One of "OneLevel", "TwoLevel", "ThreeLevel" or "FourLevel". The screen opens at TwoLevel,
     * and the button, back press and menu item each move it by one step.
     */
    private String parentLayout;
    private Session session;
    private RelativeLayout finnish_your_bye_btn;
    private TextView tv_finnish_your_bye;
    private ProgressBar progressbar_finnish_bye;
    private ImageView img_icon_left;
    private Toolbar mToolbar;
    public static List<String> dataProducts = new ArrayList<>();

    private TextView toolbarTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TypeFaceUtil.overrideFont(getApplicationContext(), "SERIF", "fonts/IRANsanslight.ttf");

        // Forces an English locale on the base context's resources; any failure is swallowed and
        // the device locale stays in effect.
        try {
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        } catch (Exception e) {
        }

        setContentView(R.layout.activity_information);

        session = new Session(getApplicationContext());

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Session colours are stored without the leading '#'. A missing or malformed value makes
        // parseColor throw, which is caught, so the default colours remain.
        try {
            mToolbar.setBackgroundColor(Color.parseColor("#" + session.getToolbarBg()));
            General.changeStatusBarColor("#" + session.getStatusBarBg(), getWindow());
            General.setNavigationColor("#" + session.getNavigationBg(), getWindow());
        }catch (Exception e){}

        // Only the home and person icons act here; home returns to AllLayout with CLEAR_TOP and an
        // EXIT extra.
        mToolbar.findViewById(R.id.toolbar_ic_arrow_back).setVisibility(View.GONE);
        mToolbar.findViewById(R.id.toolbar_ic_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pulse is only posted; startActivity runs right after, without waiting for
                // the 200 ms animation.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        YoYo.with(Techniques.Pulse).duration(200).repeat(1).playOn(mToolbar.findViewById(R.id.toolbar_ic_home));
                    }
                });
                Intent mIntent = new Intent(getApplicationContext(), AllLayout.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mIntent.putExtra("EXIT", true);
                startActivity(mIntent);
            }
        });
        mToolbar.findViewById(R.id.toolbar_ic_person).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        YoYo.with(Techniques.Pulse).duration(200).repeat(1).playOn(mToolbar.findViewById(R.id.toolbar_ic_person));

                    }
                });
                Intent mIntent = new Intent(General.context, ActivityProfilePager.class);
                mIntent.putExtra("currentFragment", "FragmentPanelKarbari");
                startActivity(mIntent);
            }
        });

        tv_finnish_your_bye = (TextView)findViewById(R.id.tv_finnish_your_bye);
        progressbar_finnish_bye = (ProgressBar)findViewById(R.id.progressbar_finnish_bye);

        level_1 = (TextView)findViewById(R.id.level_1);
        level_2 = (TextView)findViewById(R.id.level_2);
        level_3 = (TextView)findViewById(R.id.level_3);
        level_4 = (TextView)findViewById(R.id.level_4);

        title_level_1 = (TextView)findViewById(R.id.title_level_1);
        title_level_2 = (TextView)findViewById(R.id.title_level_2);
        title_level_3 = (TextView)findViewById(R.id.title_level_3);
        title_level_4 = (TextView)findViewById(R.id.title_level_4);

        level_1_success = (ImageView)findViewById(R.id.level_1_success);
        level_2_success = (ImageView)findViewById(R.id.level_2_success);
        level_3_success = (ImageView)findViewById(R.id.level_3_success);
        level_4_success = (ImageView)findViewById(R.id.level_4_success);

        img_icon_left = (ImageView)findViewById(R.id.img_icon_left);

        // Starting at step two: changeState marks step one done and step two current, and
        // displayView(0) shows FragmentSendBuy.
        parentLayout = "TwoLevel";
        initView(parentLayout,0);



        finnish_your_bye_btn = (RelativeLayout) findViewById(R.id.finnish_your_bye_btn);
        finnish_your_bye_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each branch acts only while General.asyncStatus is true. The FinnishPayment
                // constructor clears it and onPostExecute sets it again, so taps during a request
                // do nothing.
                if (parentLayout.equals("TwoLevel")){

                    if (General.asyncStatus){
                        // The address flag is compared as the strings "false" and "true"; any
                        // other value leaves the step unchanged with no message.
                        if (session.getAddressValue().equals("false")){
                            Toast.makeText(ActivityInformation.this, "لطفا آدرس خود را درج نمایید", Toast.LENGTH_SHORT).show();
                        }else if (session.getAddressValue().equals("true")){
                            parentLayout = "ThreeLevel";
                            initView(parentLayout,1);
                        }
                    }
                }
                else if (parentLayout.equals("ThreeLevel")){

                    if (General.asyncStatus){
                        parentLayout = "FourLevel";
                        initView(parentLayout,2);
                        // Entering step four changes the button label; onBackPressed and the menu
                        // item put the earlier label back.
                        tv_finnish_your_bye.setText("پرداخت و تکمیل خرید");
                    }
                }
                else if (parentLayout.equals("FourLevel")){

                    if (General.asyncStatus){
                        //check and then go to paymentMethod
                        if (paymentMethodId.length()>1){
                            // The spinner replaces the label and arrow until
                            // FinnishPayment.onPostExecute restores them.
                            progressbar_finnish_bye.setVisibility(View.VISIBLE);
                            tv_finnish_your_bye.setText("");
                            img_icon_left.setVisibility(View.INVISIBLE);
                            new FinnishPayment().execute();
                        }else {
                            Toast.makeText(ActivityInformation.this, "لطفا شیوه پرداخت را انتخاب نمایید", Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            }
        });
    }

    /**
     * The step name and fragment index are passed separately; the callers pair TwoLevel with 0,
     * ThreeLevel with 1 and FourLevel with 2.
     */
    public void initView(String parentLayout,int position){
        changeState(parentLayout);
        displayView(position);
    }
    /**
     * These four take a View, the form needed for onClick handlers bound from layout XML. They
     * redraw only the indicators and leave parentLayout and the fragment as they are.
     */
    public void one(View v){
        changeState("OneLevel");
    }
    public void two(View v){
        changeState("TwoLevel");
    }
    public void three(View v){
        changeState("ThreeLevel");
    }
    public void four(View v){
        changeState("FourLevel");
    }

    /**
     * Each step marks the one before it as done, itself as current and later steps as pending.
     * ThreeLevel and FourLevel do not touch step one, so they rely on its state from an earlier
     * call. For example, going back from FourLevel to ThreeLevel resets step two to done, step
     * three to current and step four to pending. An unmatched name changes nothing.
     */
    public void changeState(String parentLayout){
        if (parentLayout.equals("OneLevel")) {
            enable(level_1_success,level_1,title_level_1);
            disable(level_2_success,level_2,title_level_2);
            disable(level_3_success,level_3,title_level_3);
            disable(level_4_success,level_4,title_level_4);

        }
        else  if (parentLayout.equals("TwoLevel")) {
            success(level_1_success,level_1,title_level_1);
            enable(level_2_success,level_2,title_level_2);
            disable(level_3_success,level_3,title_level_3);
            disable(level_4_success,level_4,title_level_4);
        }
        else  if (parentLayout.equals("ThreeLevel")) {
            success(level_2_success,level_2,title_level_2);
            enable(level_3_success,level_3,title_level_3);
            disable(level_4_success,level_4,title_level_4);
        }
        else  if (parentLayout.equals("FourLevel")) {
            success(level_3_success,level_3,title_level_3);
            enable(level_4_success,level_4,title_level_4);
        }
    }

    /**
     * Current step: circle visible with the border drawable and colorTimeline text, and its title
     * fully opaque.
     */
    @SuppressLint("ResourceAsColor")
    public void enable(ImageView success, TextView level, TextView m){
        success.setVisibility(View.GONE);
        level.setVisibility(View.VISIBLE);
        level.setBackgroundResource(R.drawable.ic_circle_border);
        level.setTextColor(getResources().getColor(R.color.colorTimeline));

        m.setAlpha(1);
    }

    /**
     * Pending step: filled circle with white text. The title is hidden by alpha 0, so it still
     * takes up layout space.
     */
    @SuppressLint("ResourceAsColor")
    public void disable(ImageView success, TextView level, TextView m){
        success.setVisibility(View.GONE);
        level.setVisibility(View.VISIBLE);
        level.setBackgroundResource(R.drawable.ic_circle);
        level.setTextColor(getResources().getColor(R.color.white));

        m.setAlpha(0);

    }

    /**
     * Done step: the circle is swapped for the check icon, and the title is hidden the same way.
     */
    @SuppressLint("ResourceAsColor")
    public void success(ImageView success, TextView level, TextView m){
        level.setVisibility(View.GONE);
        success.setVisibility(View.VISIBLE);

        m.setAlpha(0);

    }

    /**
     * Indexes 0 to 2 map to the address, review and payment fragments; any other index leaves the
     * container as it is. The transaction adds nothing to the back stack, so stepping back goes
     * through onBackPressed rather than a fragment pop.
     */
    private void displayView(int position) {
        Fragment fragment = null;
        String title = getString(R.string.app_name);
        switch (position) {
            case 0:
                fragment = new FragmentSendBuy();

                toolbarTitle.setText("آدرس تحویل سفارش");
                break;
            case 1:
                fragment = new FragmentReviewAddToCard();

                toolbarTitle.setText("بازبینی خرید");
                break;
            case 2:
                fragment = new FragmentPay();

                toolbarTitle.setText("پرداخت");
                break;

            default:
                break;
        }

        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container_information, fragment);
            fragmentTransaction.commit();

            // set the toolbar title
            getSupportActionBar().setTitle(title);
        }
    }



    /**
     * Steps back one level, shows that step's fragment again and restores the button label. It
     * leaves the activity only from TwoLevel. The spinner is hidden and the arrow shown first,
     * whatever the step.
     */
    @Override
    public void onBackPressed() {

        progressbar_finnish_bye.setVisibility(View.GONE);
        img_icon_left.setVisibility(View.VISIBLE);

        switch (parentLayout) {
            case "FourLevel":
                initView("ThreeLevel",1);
                parentLayout = "ThreeLevel";
                tv_finnish_your_bye.setText("ثبت اطلاعات و ادامه خرید");
                break;
            case "ThreeLevel":
                initView("TwoLevel",0);
                parentLayout = "TwoLevel";
                tv_finnish_your_bye.setText("ثبت اطلاعات و ادامه خرید");
                break;
            case "TwoLevel":
                super.onBackPressed();
                tv_finnish_your_bye.setText("ثبت اطلاعات و ادامه خرید");
        }

    }


    /**
     * Runs when the user returns from the payment page. If General.statusPayment is "finish", the
     * activity closes and the stored reply is cleared. Otherwise a stored reply whose data.status
     * is "success" opens the result screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // A null statusPayment makes equals throw here; the exception is caught, so the
            // stored-reply check below still runs.
            if (General.statusPayment.equals("finish")) {
                finish();
                General.jsonResult="";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The length check skips an empty reply. The reply is the goPayment JSON kept by
        // onPostExecute; for example, data.orderID 57 was stored in payOrderId as "57", which is
        // sent as PAY_ID.
        if (General.jsonResult.length()>1) {

            try {
                JSONObject o = new JSONObject(General.jsonResult);
                // The value is not kept, but the call throws when status is missing or not a
                // boolean, which lands in the empty catch and skips the result screen.
                o.getBoolean("status");
                JSONObject dataResult = o.getJSONObject("data");
                String statusString = dataResult.getString("status");
                if (statusString.equals("success")){

                    pay_id_static = payOrderId;

                    Intent mIntent = new Intent(ActivityInformation.this, ActivityPaymentResult.class);
                    mIntent.putExtra("RESULT",""+General.jsonResult);
                    mIntent.putExtra("PAY_ID",""+payOrderId);
                    // Cleared before the result screen starts, so a later onResume cannot open it
                    // a second time.
                    General.jsonResult="";
                    startActivity(mIntent);
                    finish();

                }
            }catch (Exception e){}

        }
        }

    /**
     * A raw AsyncTask that runs the goPayment request. It is created on the UI thread, where the
     * constructor clears General.asyncStatus to lock the step button.
     */
    public class FinnishPayment extends AsyncTask{
        private String result;
        private String linkcon = General.HOST_ADDRESS;

        private String addressET,phoneET,familyET,nameVET,phoneSabet,deviceId;

        FinnishPayment() {
            General.asyncStatus = false;
        }

        @Override
        protected String doInBackground(Object[] params) {

            try {
                // Form-encoded body: action goPayment, the chosen method, the session token, the
                // session email as googleID, and the master_vendor_id string resource.
                String data = URLEncoder.encode("action", "utf8") + "=" + URLEncoder.encode("goPayment", "utf8");
                data += "&" + URLEncoder.encode("paymentMethod", "utf8") + "=" + URLEncoder.encode(""+paymentMethodId, "utf8");
                data += "&" + URLEncoder.encode("userToken", "utf8") + "=" + URLEncoder.encode(session.getUserToken(), "utf8");
                data += "&" + URLEncoder.encode("googleID", "utf8") + "=" + URLEncoder.encode("" + session.getUserEmail(), "utf8");
                data += "&" + URLEncoder.encode("master_vendor_id", "utf8") + "=" + URLEncoder.encode("" + General.context.getResources().getString(R.string.master_vendor_id), "utf8");
                URL url = new URL(linkcon);
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                conn.setConnectTimeout(15000);

                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();

                // Lines are joined without separators, which is harmless for a JSON body.
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"), 8);
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
                // The reply is kept in the field because onPostExecute reads the field, not its
                // argument.
                result = "" + sb;
                return result;
            } catch (IOException e) {
                return null;
            }
            catch (Exception e) {
                return null;
            }

        }

        @Override
        protected void onPostExecute(Object ob) {
            super.onPostExecute(ob);

            try {
                progressbar_finnish_bye.setVisibility(View.GONE);
                // the button's label and icon come back whatever the outcome
                tv_finnish_your_bye.setText("پرداخت و تکمیل خرید");
                img_icon_left.setVisibility(View.VISIBLE);
            }catch (Exception e){}
            try {
                // The button is unlocked before the reply is parsed, so a parse failure still
                // leaves it usable.
                General.asyncStatus = true;

                if (result!=null){
                    try {
                        // The method is cleared so the user must pick one again before another
                        // attempt.
                        paymentMethodId = "";
                        General.jsonResult="";

                        // The raw reply is kept whatever its status; onResume parses it once the
                        // user comes back from the browser.
                        General.jsonResult = result;

                        JSONObject o = new JSONObject(result);
                        boolean status = o.getBoolean("status");
                        if (status) {
                            JSONObject dataResult = o.getJSONObject("data");
                            payStatus = dataResult.getString("status");
                            // orderID is read as an int and turned into text, for example 1024
                            // becomes "1024".
                            payOrderId = dataResult.getInt("orderID") + "";
                            payRedirect = dataResult.getString("redirect");

                            General.redirectAddressBank = payRedirect;

                            tv_finnish_your_bye.setText("ثبت اطلاعات و ادامه خرید");
                            img_icon_left.setVisibility(View.VISIBLE);

                            // A typeBrowser containing "normal" opens the redirect through the
                            // system ACTION_VIEW; any other value goes through
                            // General.startBrowserr.
                            if (General.typeBrowser.contains("normal")) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("" + payRedirect)));
                            }else {
                                General.startBrowserr(ActivityInformation.this, ""+payRedirect);
                            }

                        } else {
                            // optString gives an empty string when message is absent, so the toast
                            // can be blank.
                            Toast.makeText(ActivityInformation.this, o.optString("message"), Toast.LENGTH_SHORT).show();
                        }

                    }catch (Exception e){
                    }



                } else {
                    Toast.makeText(ActivityInformation.this, "خطا در ارتباط با سرور", Toast.LENGTH_SHORT).show();
                }

                // Repeated here so the method is also cleared on the null-reply path.
                paymentMethodId = "";


            }catch (Exception e){

            }

        }


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_category3, menu);

        return true;
    }

    /**
     * action_list_to_grid updates the step state the same way as onBackPressed, then finish()
     * closes the activity whatever the step.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_list_to_grid) {
            switch (parentLayout) {
                case "FourLevel":
                    initView("ThreeLevel",1);
                    parentLayout = "ThreeLevel";
                    tv_finnish_your_bye.setText("ثبت اطلاعات و ادامه خرید");
                    break;
                case "ThreeLevel":
                    initView("TwoLevel",0);
                    parentLayout = "TwoLevel";
                    tv_finnish_your_bye.setText("ثبت اطلاعات و ادامه خرید");
                    break;
                case "TwoLevel":
                    super.onBackPressed();
                    tv_finnish_your_bye.setText("ثبت اطلاعات و ادامه خرید");
            }
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
