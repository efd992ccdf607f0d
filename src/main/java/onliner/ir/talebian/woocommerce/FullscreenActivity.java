/*
 * Boot screen that fetches the shop's start-up payload and then hands off to the home screen.
 * IndexFromServer POSTs an index request with the user's email and the vendor id from resources.
 * Its onPostExecute stores colours, title, images and currency in Session and fills General's
 * static settings. It then starts AllLayout with the home rows and the cart count, and closes
 * itself. Any failure while fetching or parsing swaps the progress view for a retry button, which
 * runs the same task again.
 */
package onliner.ir.talebian.woocommerce;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import onliner.ir.talebian.woocommerce.sharedprefrence.Session;

/**
 * The launcher: posts index, keeps the shop's settings (colours, title, logo, currency, browse
 * modes, drawer rows and social icons) and the home rows, then opens the home screen with them.
 */
public class FullscreenActivity extends AppCompatActivity {

    /**
     * Preferences wrapper shared with the background task, which reads the email from it and
     * writes the settings back into it.
     */
    private Session session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen);
        session = new Session(getApplicationContext());
        findViewById(R.id.fullscreen_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays hidden until this attempt fails, so a second tap cannot start a
                // parallel request; the catch in onPostExecute shows it again.
                v.setVisibility(View.GONE);
                findViewById(R.id.fullscreen_progress).setVisibility(View.VISIBLE);
                new IndexFromServer().execute();
            }
        });
        new IndexFromServer().execute();
    }

    public class IndexFromServer extends AsyncTask {
        private String linkcon = General.HOST_ADDRESS;

        @Override
        protected String doInBackground(Object[] params) {
            try {
                String data = URLEncoder.encode("action", "utf8") + "=" + URLEncoder.encode("index", "utf8");
                // Concatenating with "" turns a null email into the text null instead of throwing.
                data += "&" + URLEncoder.encode("googleID", "utf8") + "=" + URLEncoder.encode(session.getUserEmail() + "", "utf8");
                data += "&" + URLEncoder.encode("master_vendor_id", "utf8") + "=" + URLEncoder.encode(getString(R.string.master_vendor_id), "utf8");
                URLConnection urlConnection = new URL(linkcon).openConnection();
                urlConnection.setDoOutput(true);
                // If connecting takes longer than 12 seconds, the exception lands in the catch and
                // the task returns null.
                urlConnection.setConnectTimeout(12000);
                OutputStreamWriter writer = new OutputStreamWriter(urlConnection.getOutputStream());
                writer.write(data);
                writer.flush();
                // readLine strips line breaks, so a multi-line reply arrives as one joined string.
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"), 8);
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
                return sb.toString();
            } catch (Exception ex) {
                // Null stands for any network or I/O failure, and onPostExecute turns it into the
                // retry state.
                return null;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            try {
                // Everything before the first "status": key is dropped and the object is rebuilt
                // from that key on, so stray output ahead of the JSON does not break parsing. A
                // null result, or a reply without that key, throws here and goes to the catch.
                JSONObject jobj = new JSONObject("{\"status\":" + ((String) result).split("\"status\":", 2)[1]);
                JSONObject data = jobj.getJSONObject("data");
                JSONObject settings = data.getJSONObject("settings");
                JSONObject colors = settings.getJSONObject("colors");
                session.setStatusBarBg(colors.getString("statusBar"));
                session.setToolbarBg(colors.getString("toolbar"));
                session.setActionTopCategoryBg(colors.getString("actionTopCategory"));
                session.setDrawerBg(colors.getString("drawer"));
                session.setFullScreenBg(colors.getString("fullScreen"));
                session.setNavigationBg(colors.getString("navigation"));
                session.setProgressBarBg(colors.getString("progressBar"));
                session.setAppTitle(settings.getString("appTitle"));
                session.setIndexLogo(settings.getString("indexLogo"));
                session.setSplashImage(settings.getString("splashImage"));
                session.setCurrencyGeneral(settings.getString("currency"));
                // Currency goes both to Session and to General, which is the copy other screens in
                // this process read.
                General.currency = settings.getString("currency");
                General.noPriceString = settings.getString("noPriceString");
                General.typeBrowser = settings.getString("typeBrowser");
                General.archiveBrowse = settings.getString("archiveBrowse");
                General.menuItemJson = settings.getJSONArray("menuItems").toString();
                JSONArray icons = settings.getJSONArray("socialIcons");
                // Cleared first so that a retry in the same process does not append the icons
                // twice.
                General.socialIconsArray.clear();
                for (int i = 0; i < icons.length(); i++) {
                    General.socialIconsArray.add(icons.getString(i));
                }
                // The home rows travel as JSON text, both in Session and in the resultJson extra.
                String home = data.getJSONArray("home").toString();
                session.setHomeResult(home);

                Intent intent = new Intent(FullscreenActivity.this, AllLayout.class);
                intent.putExtra("resultJson", home);
                intent.putExtra("cartCount", data.getInt("cartCount"));
                startActivity(intent);
                finish();
            } catch (Exception ex) {
                // A missing key, a wrong type or an unreadable reply ends here: the progress view
                // hides and the retry button appears.
                findViewById(R.id.fullscreen_progress).setVisibility(View.GONE);
                findViewById(R.id.fullscreen_retry).setVisibility(View.VISIBLE);
            }
        }
    }
}
