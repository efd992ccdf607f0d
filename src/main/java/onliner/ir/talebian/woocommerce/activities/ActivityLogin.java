/*
 * Collects an email and password, posts them to the shop server on a background task and, when the
 * reply's status is true, stores the returned token, email and name in Session before leaving.
 * onCreate wires the login button. The progress bar's visibility is the busy flag: it is shown
 * when a Login task starts and hidden in onPostExecute, so only one request runs at a time and a
 * failed attempt can be retried. On success goOn sends the ActivityName extra through tabOf and
 * chooses a profile tab, the checkout screen or neither, and it always finishes this activity.
 * Network and parse failures all end in one generic toast.
 */
package onliner.ir.talebian.woocommerce.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import onliner.ir.talebian.woocommerce.General;
import onliner.ir.talebian.woocommerce.R;
import onliner.ir.talebian.woocommerce.addToCard.ActivityInformation;
import onliner.ir.talebian.woocommerce.profile.ActivityProfilePager;
import onliner.ir.talebian.woocommerce.sharedprefrence.Session;

import org.json.JSONObject;

/**
 * Signs the user in against the shop server (action doLogin) and keeps the token, email and name
 * in the session. Then it goes on to the screen the ActivityName extra names: a profile tab, the
 * checkout ("addToCard"), or back to the screen that sent the user here (drawer, blog, comments).
 */
public class ActivityLogin extends AppCompatActivity {

    private AutoCompleteTextView et_login_email, et_login_pass;
    private ProgressBar progress_bar;
    private Session session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        session = new Session(this);
        // Theme colours come from Session as hex digits without the leading hash. Any failure
        // here, such as a value Color.parseColor cannot read, is caught and printed, so the screen
        // still opens with the layout's own colours.
        try {
            Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
            mToolbar.setBackgroundColor(Color.parseColor("#" + session.getToolbarBg()));
            General.changeStatusBarColor("#" + session.getStatusBarBg(), getWindow());
            General.setNavigationColor("#" + session.getNavigationBg(), getWindow());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.toolbar_title)).setText("ورود به حساب کاربری");
        et_login_email = (AutoCompleteTextView) findViewById(R.id.et_login_email);
        et_login_pass = (AutoCompleteTextView) findViewById(R.id.et_login_pass);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields only have to be non-empty; the email's format is not checked here.
                if (et_login_email.getText().length() < 1 || et_login_pass.getText().length() < 1) {
                    Toast.makeText(ActivityLogin.this, "ایمیل و رمز عبور را وارد کنید", Toast.LENGTH_SHORT).show();
                } else if (progress_bar.getVisibility() != View.VISIBLE) {
                    progress_bar.setVisibility(View.VISIBLE);
                    // The order matters: doInBackground reads the email as params[0] and the
                    // password as params[1].
                    new Login().execute(et_login_email.getText().toString(), et_login_pass.getText().toString());
                }
            }
        });
    }

    /** The profile tab each ActivityName opens; null for the ones that go back or to checkout. */
    private static String tabOf(String activityName) {
        // Prefixing the empty string turns a missing extra into the text "null". A switch on a
        // null String would throw, so a missing extra now falls through to default.
        switch ("" + activityName) {
            case "profile":
            case "setting":
            case "panel":
                return "FragmentPanelKarbari";
            case "favorite":
                return "FragmentFave";
            case "lastView":
                return "FragmentLastView";
            case "orders":
                return "ActivityTrackingOrders";
            case "notif":
                return "FragmentEtelaeye";
            default:
                return null;
        }
    }

    /**
     * Runs only after a successful login. A non-null tab opens ActivityProfilePager on that tab
     * and "addToCard" opens ActivityInformation. Any other value, including a missing extra,
     * starts nothing, so the user returns to the screen below in the back stack.
     */
    private void goOn() {
        String activityName = getIntent().getStringExtra("ActivityName");
        String tab = tabOf(activityName);
        if (tab != null) {
            Intent intent = new Intent(ActivityLogin.this, ActivityProfilePager.class);
            intent.putExtra("currentFragment", tab);
            startActivity(intent);
        } else if ("addToCard".equals(activityName)) {
            startActivity(new Intent(ActivityLogin.this, ActivityInformation.class));
        }
        // finish runs in every branch, so Back from the next screen skips the login form.
        finish();
    }

    /**
     * Posts email and password. The answer is {"status":true,"data":{"token","email","name"}} or
     * {"status":false,"message":...}, which is shown as it is.
     */
    public class Login extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                // The body is form-encoded by hand. Each name and value goes through URLEncoder as
                // UTF-8 and the pairs are joined as action=doLogin&email=...&password=...
                String data = URLEncoder.encode("action", "utf8") + "=" + URLEncoder.encode("doLogin", "utf8");
                data += "&" + URLEncoder.encode("email", "utf8") + "=" + URLEncoder.encode(params[0], "utf8");
                data += "&" + URLEncoder.encode("password", "utf8") + "=" + URLEncoder.encode(params[1], "utf8");
                // If the stored email is null, the empty-string prefix sends the text "null"
                // instead of making URLEncoder throw.
                data += "&" + URLEncoder.encode("googleID", "utf8") + "=" + URLEncoder.encode("" + session.getUserEmail(), "utf8");
                data += "&" + URLEncoder.encode("master_vendor_id", "utf8") + "=" + URLEncoder.encode("" + General.context.getResources().getString(R.string.master_vendor_id), "utf8");
                URLConnection conn = new URL(General.HOST_ADDRESS).openConnection();
                // setDoOutput makes the connection send a request body, so the request goes out as
                // a POST.
                conn.setDoOutput(true);
                conn.setConnectTimeout(12000);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                // The reply is read line by line with the line breaks dropped, so the result is
                // all lines joined into one string.
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"), 8);
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
                return sb.toString();
            } catch (Exception e) {
                // Any network or encoding error returns null. In onPostExecute, result.split then
                // throws, which leads to the generic connection toast.
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Hidden first, whatever the outcome, so the button accepts a new attempt.
            progress_bar.setVisibility(View.GONE);
            try {
                // Everything before the first "status": key is dropped and the object is rebuilt
                // from there, so text the server prints ahead of the JSON is ignored. For example,
                // noise{"status":true,...} becomes {"status":true,...}. A reply without that key
                // has no index 1 and lands in the catch.
                JSONObject jsonObject = new JSONObject("{\"status\":" + result.split("\"status\":", 2)[1]);
                if (jsonObject.getBoolean("status")) {
                    JSONObject user = jsonObject.getJSONObject("data");
                    // All three keys must be present. If a later key is missing, the exception
                    // comes after the earlier values are already stored, and goOn is not reached.
                    session.setUserToken(user.getString("token"));
                    session.setUserEmail(user.getString("email"));
                    session.setUserName(user.getString("name"));
                    Toast.makeText(ActivityLogin.this, "خوش آمدید", Toast.LENGTH_SHORT).show();
                    goOn();
                } else {
                    // A false status without a message key throws and shows the connection toast
                    // instead.
                    Toast.makeText(ActivityLogin.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(ActivityLogin.this, "ارتباط با سرور برقرار نشد", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
