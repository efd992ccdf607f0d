package onliner.ir.talebian.woocommerce.activities;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import java.util.Locale;

import onliner.ir.talebian.woocommerce.General;
import onliner.ir.talebian.woocommerce.R;
import onliner.ir.talebian.woocommerce.fonts.TextViewSans;
import onliner.ir.talebian.woocommerce.fonts.TextViewSansBold;
import onliner.ir.talebian.woocommerce.fonts.TypeFaceUtil;
import onliner.ir.talebian.woocommerce.sharedprefrence.Session;

import org.json.JSONObject;

public class AboutActivity extends AppCompatActivity {

    private TextViewSans about_name_app, about_matn_app;
    private TextView btnEmail, btnCall, btnPerson, btnLicence, btnUse, btnBug, btn_telegram;
    private ImageView about_image_top;
    private TextViewSansBold about_title_top;
    /**
     * Loading panel; onPostExecute hides it as its first step, so it goes away even when the
     * request failed or the reply does not parse.
     */
    private LinearLayout progres_about;
    private TextView toolbarTitle;
    private Toolbar mToolbar;
    /**
     * Shared-preference wrapper that hands data from the server refresh to the cached render:
     * SignIn writes it and both render passes and all click handlers read it.
     */
    private Session session;
    private ProgressBar progressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        //..for switch font app
        TypeFaceUtil.overrideFont(getApplicationContext(), "SERIF", "fonts/IRANsanslight.ttf");

        //..force the English locale
        try {
            // Switching the default locale and the base resources to English before setContentView
            // means the layout inflates with English resources; any exception is ignored and the
            // device locale stays.
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
        } catch (Exception e) {
        }

        setContentView(R.layout.activity_about);

        // Built on General.context, the app-wide context, not on this activity.
        session = new Session(General.context);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // setIndeterminateTintList exists only from API 21, so older devices keep the bar's
        // default tint. The stored color has no leading '#', so one is prepended.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor("#" + session.getStatusBarBg())));

        try {
            // Any exception from these two calls is swallowed, so a bad stored color leaves the
            // system bar colors as they were.
            General.changeStatusBarColor("#" + session.getStatusBarBg(), getWindow());
            General.setNavigationColor("#" + session.getNavigationBg(), getWindow());
        } catch (Exception e) {
        }

        // Starting the task before the views are found is fine: onPostExecute runs on the main
        // thread only after onCreate returns, so every field it touches is set by then.
        new SignIn().execute();

        btnEmail = (TextView) findViewById(R.id.btn_email);

        about_image_top = (ImageView) findViewById(R.id.about_image_top);
        about_title_top = (TextViewSansBold) findViewById(R.id.about_title_top);

        about_name_app = (TextViewSans) findViewById(R.id.about_name_app);
        about_name_app.setText("" + session.getAppTitle());

        about_matn_app = (TextViewSans) findViewById(R.id.about_matn_app);

        btnCall = (TextView) findViewById(R.id.btn_call);
        btnBug = (TextView) findViewById(R.id.btn_bug);
        btnUse = (TextView) findViewById(R.id.btn_use);


        TextView version_app = (TextView) findViewById(R.id.version_name_about);

        String versionName = "";
        String versionCode = "";
        PackageInfo pInfo = null;

        try {
            // Flag 0 asks only for basic package data. If the lookup throws, versionName and
            // versionCode stay empty and the label shows only its fixed parts.
            pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            versionName = pInfo.versionName + "";
            versionCode = pInfo.versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Example: versionName "1.2" and versionCode 5 give the prefix word, then "1.2", then "  ~
        // ", then "5".
        version_app.setText(" نسخه " + versionName + "  ~  " + versionCode);


        progres_about = (LinearLayout) findViewById(R.id.progres_about);
        btnLicence = (TextView) findViewById(R.id.btn_licence);
        btnPerson = (TextView) findViewById(R.id.btn_person);
        btn_telegram = (TextView) findViewById(R.id.btn_telegram);

        btnPerson.setText(" درباره " + session.getAppTitle());


        String top_logo = session.gettop_logo();


        // Length checks serve as "is it set" tests: a logo URL of 5 characters or fewer is skipped
        // and the layout's own image stays. Glide shows the placeholder while loading and the same
        // image on error.
        if (top_logo.length() > 5) {
            Glide.with(General.context)
                    .load(top_logo)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.no_pic_onliner)
                            .error(R.drawable.no_pic_onliner))
                    .into(about_image_top);
        }

        String app_slogan = session.getapp_slogan();
        if (app_slogan.length() > 2)
            about_title_top.setText(app_slogan);

        String app_copyright = session.getapp_copyright();
        if (app_copyright.length() > 2)
            about_matn_app.setText(app_copyright);

        String app_Email = session.getapp_Email();
        if (app_Email.length() > 2)
            btnEmail.setText(app_Email);

        String app_name = session.getAppTitle() + "";
        if (app_name.length() > 0)
            about_name_app.setText(app_name);


        btnEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The address must be longer than 5 characters here, while 3 is enough to display
                // it at 152, so a 3–5 character address is shown but a click does nothing.
                String emailAddress = session.getapp_Email() + "";
                if (emailAddress.length() > 5) {
                    email(emailAddress, " پیام از اپلیکیشن " +
                            General.context.getString(R.string.app_name));

                }
            }
        });


        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String app_phone = session.getapp_phone();

                // The number is used only when longer than 2 characters; call opens the dialer
                // with it.
                if (app_phone.length() > 2)
                    call(app_phone);
            }
        });


        // try the known Telegram clients one after another
        btn_telegram.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Each nested try builds the same link and pins it to a different client package.
                // startActivity throws when that package is not installed, and control falls into
                // the next catch. Four packages are tried in this order; the toast appears only
                // after all four fail. The stored ID is used when longer than 2 characters,
                // otherwise a fixed fallback channel.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    String telegramID = session.getapp_telegramID();
                    if (telegramID.length() > 2) {
                        intent.setData(Uri.parse("http://telegram.me/" + telegramID));
                    } else {
                        intent.setData(Uri.parse("http://telegram.me/" + "SampleStoreChannel"));
                    }
                    intent.setPackage("org.thunderdog.challegram");

                    startActivity(intent);
                } catch (Exception e) {

                   try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        String telegramID = session.getapp_telegramID();
                        if (telegramID.length() > 2) {
                            intent.setData(Uri.parse("http://telegram.me/" + telegramID));
                        } else {
                            intent.setData(Uri.parse("http://telegram.me/" + "SampleStoreChannel"));
                        }
                        intent.setPackage("com.hanista.mobogram");
                        startActivity(intent);
                    } catch (Exception e2) {
                         try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            String telegramID = session.getapp_telegramID();
                            if (telegramID.length() > 2) {
                                intent.setData(Uri.parse("http://telegram.me/" + telegramID));
                            } else {
                                intent.setData(Uri.parse("http://telegram.me/" + "SampleStoreChannel"));
                            }
                            intent.setPackage("org.telegram.messenger");
                            startActivity(intent);
                        } catch (Exception e3) {
                             try {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                String telegramID = session.getapp_telegramID();
                                if (telegramID.length() > 2) {
                                    intent.setData(Uri.parse("http://telegram.me/" + telegramID));
                                } else {
                                    intent.setData(Uri.parse("http://telegram.me/" + "SampleStoreChannel"));
                                }
                                intent.setPackage("ir.persianfox.messenger");
                                startActivity(intent);
                            } catch (Exception e4) {
                                 Toast.makeText(getApplicationContext(), "تلگرام روی دستگاه شما نصب نیست", Toast.LENGTH_LONG)
                                        .show();
                            }
                        }
                    }
                }

            }
        });

        // The bug-report button dials the same stored phone number as the call button.
        btnBug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String app_phone = session.getapp_phone();
                if (app_phone.length() > 2)
                    call(app_phone);
            }
        });


        btnLicence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each link button opens its stored URL through General.startBrowserr only when
                // the URL is longer than 2 characters.
                String app_privacyLink = session.getapp_privacyLink();
                if (app_privacyLink.length() > 2)
                    General.startBrowserr(AboutActivity.this, app_privacyLink);
            }
        });

        btnUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String app_termsLink = session.getapp_termsLink();
                if (app_termsLink.length() > 2)
                    General.startBrowserr(AboutActivity.this, app_termsLink);
            }
        });

        btnPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String app_aboutLink = session.getapp_aboutLink();
                if (app_aboutLink.length() > 2)
                    General.startBrowserr(AboutActivity.this, app_aboutLink);
            }
        });


    }

    /**
     * The shared text is also used as the chooser's title, with a fixed subject line.
     */
    public void shareText(String s) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "گزارش ...");
        sendIntent.putExtra(Intent.EXTRA_TEXT, s);
        startActivity(Intent.createChooser(sendIntent, s));
    }

    public void email(String toStart, String text) {

        try {
            // ACTION_SENDTO with a mailto: URI offers only apps that handle that scheme. The
            // subject is the given text and the body is a fixed greeting that includes the app
            // name from resources.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri
                    .fromParts(
                            "mailto", toStart, null));

            emailIntent.putExtra(Intent.EXTRA_SUBJECT, text);
            emailIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    "به مدیر اپلیکیشن " + General.context.getString(R.string.app_name) + "\n"

            );

            startActivity(Intent.createChooser(emailIntent,
                    "پیام از اپلیکیشن"));

        } catch (Exception ex) {
            // Any exception while starting the chooser shows this toast instead of crashing.
            Toast.makeText(this, "برنامه ارسال ایمیل روی وسیله شما نصب نیست", Toast.LENGTH_LONG).show();
        }
    }

    public void call(String s) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // ACTION_VIEW on a tel: URI opens the dialer with the number filled in but does not
            // place the call, so no call permission is involved. Failures are silently ignored.
            intent.setData(Uri.parse("tel:" + s));
            startActivity(intent);
        } catch (Exception ex) {
        }
    }

    /**
     * Fetches the about-page settings. doInBackground returns the whole reply and also stores it
     * in result; onPostExecute reads that field, not its parameter. A network or I/O failure
     * returns null and leaves result null, which makes onPostExecute skip parsing.
     */
    public class SignIn extends AsyncTask {

        private String linkcon = General.HOST_ADDRESS;

        private String email;

        private String result;

        private String password;


        @Override
        protected String doInBackground(Object[] objects) {

            try {
                // Builds a form body such as action=about&master_vendor_id=<id>, each name and
                // value URL-encoded as UTF-8; the vendor id comes from string resources.
                String data = URLEncoder.encode("action", "utf8") + "=" + URLEncoder.encode("about", "utf8");

                data += "&" + URLEncoder.encode("master_vendor_id", "utf8") + "=" + URLEncoder.encode(General.context.getResources().getString(R.string.master_vendor_id) + "", "utf8");


                URL url = new URL(linkcon + "");
                URLConnection conn = url.openConnection();
                // Enabling output and then writing the body turns an HTTP request into a POST.
                conn.setDoOutput(true);

                // The 12-second limit covers only setting up the connection.
                conn.setConnectTimeout(12000);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();

                // The reply is decoded as UTF-8. readLine drops line breaks, so the reply
                // is joined into one line with no separators.
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(conn.getInputStream(), "UTF-8"), 8);

                StringBuilder sb = new StringBuilder();
                String line = null;

                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();

                // Assigned on the background thread; onPostExecute reads it later on the main
                // thread.
                return (result = "" + sb);

            } catch (Exception ex) {

                return null;

            }
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            try {
                progres_about.setVisibility(View.GONE);
                if (result != null) {

                    // Example: a reply "Notice...{"status":true,"data":{...}}" splits at the first
                    // "status": into "true,"data":{...}}", which is rebuilt as
                    // {"status":true,"data":{...}}. If the marker is absent, index [1] throws, the
                    // catch keeps result unchanged, and the JSONObject constructor then parses it
                    // or throws.
                    try {
                        // drop any output in front of the JSON status field
                        result = "{\"status\":" + result.split("\"status\":", 2)[1];
                    } catch (Exception e) {
                    }


                    JSONObject jsonRootObj = new JSONObject(result);

                    // getBoolean throws when status is missing or not boolean. The outer catch
                    // then swallows it and the screen keeps showing the cached values.
                    final boolean status = jsonRootObj.getBoolean("status");

                    if (status) {
                        // Each getString throws on a missing key, which jumps to the outer catch
                        // and skips the rest. Fields already saved to Session stay saved, so a
                        // partial reply can update only the first few.
                        JSONObject fromServer = jsonRootObj.getJSONObject("data");


                        String top_logo = fromServer.getString("top_logo") + "";
                        session.settop_logo(top_logo);

                        String app_slogan = fromServer.getString("app_slogan") + "";
                        session.setapp_slogan(app_slogan);

                        String app_Email = fromServer.getString("app_Email") + "";
                        session.setapp_Email(app_Email);

                        String app_telegramID = fromServer.getString("app_telegramID") + "";
                        session.setapp_telegramID(app_telegramID);

                        String app_phone = fromServer.getString("app_phone") + "";
                        session.setapp_phone(app_phone);

                        String app_copyright = fromServer.getString("app_copyright") + "";
                        session.setapp_copyright(app_copyright);

                        String app_privacyLink = fromServer.getString("app_privacyLink") + "";
                        session.setapp_privacyLink(app_privacyLink);

                        String app_termsLink = fromServer.getString("app_termsLink") + "";
                        session.setapp_termsLink(app_termsLink);

                        String app_aboutLink = fromServer.getString("app_aboutLink") + "";
                        session.setapp_aboutLink(app_aboutLink);


                        // Read back from Session, so the image uses the value just stored and the
                        // same 5-character test as onCreate.
                        String logo = session.gettop_logo();

                        if (logo.length() > 5) {
                            Glide.with(General.context)
                                    .load(logo)
                                    .apply(new RequestOptions()
                                            .placeholder(R.drawable.no_pic_onliner)
                                            .error(R.drawable.no_pic_onliner))
                                    .into(about_image_top);

                        }

                        final LinearLayout dynamic_btn_layout = (LinearLayout) findViewById(R.id.dynamic_btn_layout);

                        try {
                            // customButton is optional. If it or its text or link is missing, the
                            // catch hides the row. Text that is empty or contains "null" anywhere,
                            // such as a JSON null read as the string "null", also hides it.
                            JSONObject fromServerCustomButton = fromServer.getJSONObject("customButton");


                            String customButton_text = fromServerCustomButton.getString("text") + "";
                            final String customButton_link = fromServerCustomButton.getString("link") + "";

                            // Shown before the text check and hidden again in the else branch when
                            // the text fails it.
                            dynamic_btn_layout.setVisibility(View.VISIBLE);

                            TextView btn_dynamic = (TextView) findViewById(R.id.btn_dynamic);

                            if (customButton_text.length() > 0 && !customButton_text.contains("null")) {
                                try {
                                    btn_dynamic.setText("" + customButton_text);

                                    // The click listener sits on the whole row layout, not on
                                    // btn_dynamic, so a tap anywhere in the row opens the link.
                                    dynamic_btn_layout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            General.startBrowserr(AboutActivity.this, "" + customButton_link);
                                        }
                                    });

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                dynamic_btn_layout.setVisibility(View.GONE);

                            }

                        } catch (Exception e) {
                            dynamic_btn_layout.setVisibility(View.GONE);
                            e.printStackTrace();
                        }



                        // Repeats onCreate's render with the same length thresholds, now from the
                        // refreshed Session values.
                        String app_slogan_var = session.getapp_slogan();
                        if (app_slogan_var.length() > 2)
                            about_title_top.setText(app_slogan_var);

                        String app_copyright_var = session.getapp_copyright();
                        if (app_copyright_var.length() > 2)
                            about_matn_app.setText(app_copyright_var);


                        String app_Email_var = session.getapp_Email();
                        if (app_Email_var.length() > 2)
                            btnEmail.setText(app_Email_var);

                        String app_name_var = session.getAppTitle() + "";
                        if (app_name_var.length() > 0)
                            about_name_app.setText(app_name_var);

                    } else {
                        // A false status means the server has no about page configured; the toast
                        // uses the app context because the activity is closing.
                        Toast.makeText(General.context, "صفحه درباره ما تنظیم نشده است", Toast.LENGTH_LONG).show();
                        finish();
                    }
                }

            } catch (Exception ex) {
            }

        }
    }

}
