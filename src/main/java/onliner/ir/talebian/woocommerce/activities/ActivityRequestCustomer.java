/*
 * Runs a two-step request for a trial of the app. First, a mobile number and a domain are posted
 * to the licence address; then a six-character code is posted back with that same domain for
 * verification. The submit button and a watcher on the code field start the two background tasks.
 * statusRequest decides which step the button performs, and statusServerRequest blocks overlapping
 * requests. urlVerify carries the domain from the first call to the second. A successful
 * verification clears the stored user, saves a time for the domain and restarts the app at
 * FullscreenActivity.
 */
package onliner.ir.talebian.woocommerce.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Locale;

import onliner.ir.talebian.woocommerce.FullscreenActivity;
import onliner.ir.talebian.woocommerce.General;
import onliner.ir.talebian.woocommerce.R;
import onliner.ir.talebian.woocommerce.sharedprefrence.Session;

import org.json.JSONObject;

public class ActivityRequestCustomer extends AppCompatActivity
{
    private Session session;
    Toolbar mToolbar;
    TextView toolbarTitle;
    private RelativeLayout progressBar,layoutDemo,layoutDemoForm;
    private LinearLayout layoutTimer;
    private EditText etCode;
    private TextView tvTimer;
    private AutoCompleteTextView etUrl,etNumber;
    private TextView textCode,textChange,buttonText;
    /**
     * Empty while the form asks for number and domain; set to "verify" once the server accepts
     * them, after which submit validates and sends the code instead.
     */
    private String statusRequest="";
    /**
     * Domain captured when the first request is sent; the verify task posts it again so the server
     * can match the code to that domain.
     */
    private String urlVerify="";
    /**
     * Raised at the start of either task's background work and lowered in its onPostExecute; the
     * click and text handlers read it to show a wait toast instead of starting a second request.
     */
    private boolean statusServerRequest=false;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forces the English locale onto the base context's resources before the layout is
        // inflated; any failure is only logged.
        try {
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }catch (Exception es){es.printStackTrace();}
        session=new Session(ActivityRequestCustomer.this);
        setContentView(R.layout.activity_request_customer);
        mToolbar = findViewById(R.id.toolbar);
        toolbarTitle=mToolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("درخواست تست اپلیکیشن");
        // The session keeps colours as hex digits without '#', so the prefix is added here; a
        // missing or malformed value makes parsing throw, and the default colours stay.
        try {
            mToolbar.setBackgroundColor(Color.parseColor("#"+session.getToolbarBg()));
            General.setNavigationColor("#"+session.getNavigationBg(),getWindow());
            General.changeStatusBarColor("#"+session.getStatusBarBg(),getWindow());
        } catch (Exception ex){ex.printStackTrace();}
        layoutTimer=findViewById(R.id.layout_timer);
        layoutDemo=findViewById(R.id.layout_demo);
        layoutDemoForm=findViewById(R.id.layout_form_demo);
        progressBar=findViewById(R.id.progressBar);
        textCode=findViewById(R.id.code_text);
        textChange=findViewById(R.id.change_text);
        buttonText=findViewById(R.id.button_text);
        buttonText.setText("دریافت کد فعال سازی");
        etCode=findViewById(R.id.customer_request_code);
        etNumber=findViewById(R.id.customer_request_mobile);
        etUrl=findViewById(R.id.customer_request_url);
        tvTimer=findViewById(R.id.tv_timer);
        findViewById(R.id.submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Verify step: a code shorter than six characters is rejected in place; otherwise
                // the code is sent unless a request is still running.
                if (statusRequest.equals("verify")) {
                    if (etCode.length() < 6) {
                        etCode.setError("لطفا کد صحیح را وارد کنید");
                        etCode.requestFocus();
                    } else if (!statusServerRequest) {
                        String code = "" + etCode.getText().toString();
                        new ActivityRequestCustomer.CustomerRequestVerify(code).execute();
                        progressBar.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(ActivityRequestCustomer.this, "لطفا صبر کنید", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The first step checks, in order, that the number has at least 11 characters,
                    // starts with "09", and that the domain has at least 2 characters and a dot.
                    // The length check comes first so substring(0, 2) always has two characters to
                    // take; for example "0912345678" has 10 characters and stops at the first
                    // check.
                    if (etNumber.getText().toString().length() < 11) {
                        etNumber.setError("شماره تلفن را صحیح وارد نمایید");
                        etNumber.requestFocus();
                    } else if (!etNumber.getText().toString().substring(0, 2).equals("09")) {
                        etNumber.setError("شماره تلفن را صحیح وارد نمایید");
                        etNumber.requestFocus();
                    } else if (etUrl.getText().toString().length() < 2) {
                        etUrl.setError("لطفا دامین خود را وارد نمایید");
                        etUrl.requestFocus();
                    } else if (!etUrl.getText().toString().contains(".")) {
                        etUrl.setError("لطفا دامین صحیح را وارد نمایید");
                        etUrl.requestFocus();
                    } else if (!statusServerRequest){
                        // Saving the domain here lets the later verify call send exactly what the
                        // server was given, because the fields are disabled only after a
                        // successful reply.
                        String url = "" + etUrl.getText().toString();
                        urlVerify = url;
                        String phone = "" + etNumber.getText().toString();
                        progressBar.setVisibility(View.VISIBLE);
                        new CustomerRequest(url, phone).execute();
                    }else {
                        Toast.makeText(ActivityRequestCustomer.this, "لطفا صبر کنید", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Returns the form to the first step: clears the step marker, re-enables both fields,
        // hides the code widgets and empties the code.
        findViewById(R.id.change_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusRequest="";
                etNumber.setEnabled(true);
                etUrl.setEnabled(true);
                progressBar.setVisibility(View.GONE);
                textCode.setVisibility(View.GONE);
                textChange.setVisibility(View.GONE);
                etCode.setVisibility(View.GONE);
                etCode.setText("");
                buttonText.setText("دریافت کد فعال سازی");
            }
        });
        // Submit the verification automatically once six characters have been typed.
        etCode.addTextChangedListener(new TextWatcher() {
            String TempcountText="";
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Fires only when the text is exactly six characters long, so typing a seventh or
                // deleting characters does not send again.
                TempcountText = ""+etCode.getText();
                if (TempcountText.length() == 6) {
                    if (!statusServerRequest) {
                        String code = "" + etCode.getText().toString();
                        new ActivityRequestCustomer.CustomerRequestVerify(code).execute();
                        progressBar.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(ActivityRequestCustomer.this, "لطفا صبر کنید", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
    /**
     * Sends the number and domain with action, url, phone and master_vendor_id fields; the raw
     * reply is stored in result for onPostExecute.
     */
    public class CustomerRequest extends AsyncTask {
        private String result;
        /**
         * Resolved when the task object is built, on the UI thread at the time of the tap.
         */
        private String linkcon = General.context.getString(R.string.licence_address);
        private String phone;
        private String url;
        CustomerRequest(String url, String phone) {
            this.phone=phone;
            this.url=url;
        }

        @Override
        protected String doInBackground(Object[] params) {
            StringBuilder sb = null;
            ActivityRequestCustomer.this.statusServerRequest=true;
            try {
                // Each key and value is URL-encoded as UTF-8 and joined with '&' into a form body;
                // the "" + prefix turns a null into the text "null" instead of throwing.
                String data = URLEncoder.encode("action", "utf8") + "=" + URLEncoder.encode("ReaquestTest", "utf8");
                data += "&" + URLEncoder.encode("url", "utf8") + "=" + URLEncoder.encode("" + url, "utf8");
                data+= "&" + URLEncoder.encode("phone", "utf8") + "=" + URLEncoder.encode(""+phone , "utf8");
                data += "&" + URLEncoder.encode("master_vendor_id", "utf8") + "=" + URLEncoder.encode("" + General.context.getResources().getString(R.string.master_vendor_id), "utf8");
                URL url = new URL(linkcon);
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                // Only the connect timeout is set, to 12000 ms; no read timeout is set here.
                int i=12000;
                conn.setConnectTimeout(i);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                // Each byte is decoded as one ISO-8859-1 character, and readLine drops line
                // breaks, so a multi-line reply arrives as one joined string.
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "iso-8859-1"), 8);
                sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                result = "";
                result = "" +sb;
                reader.close();
                return "" + sb;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // On any exception, result stays null; onPostExecute then fails to parse, logs the
            // error and still hides the progress bar and lowers the busy flag.
            return null;
        }
        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            try {
                progressBar.setVisibility(View.GONE);
            }catch (Exception es){};
            // Drop anything the server printed before the JSON payload.
            try {
                // Keeps everything from the first "status": key onward. For example, a reply of
                // Notice{"status":"TRUE"} splits into "TRUE"} and is rebuilt as {"status":"TRUE"}.
                // If the key is absent, index 1 throws and result is left unchanged.
                result = "{\"status\":" + result.split("\"status\":", 2)[1];
            }catch (Exception es){}
            try {
                statusServerRequest=false;
                JSONObject jsonObject = new JSONObject(result);
                // Only the exact value "TRUE" moves the form to the code step and locks the number
                // and domain. Any other value shows error.message in a dialog; if that path is
                // missing, the error is only logged.
                if (jsonObject.getString("status").equals("TRUE")) {
                    textCode.setVisibility(View.VISIBLE);
                    etCode.setVisibility(View.VISIBLE);
                    textChange.setVisibility(View.VISIBLE);
                    statusRequest="verify";
                    etNumber.setEnabled(false);
                    etUrl.setEnabled(false);
                    buttonText.setText("تایید و ادامه");
                } else {
                    try {
                        String faildMessage =  jsonObject.getJSONObject("error").getString("message");
                        runDialog(""+faildMessage);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } catch (Exception ex) {ex.printStackTrace(); }
        }
    }
    /**
     * Shows a server message in a custom dialog whose OK button dismisses it; both tasks call it
     * from onPostExecute on the UI thread.
     */
    public void runDialog(String message)
    {
        final Dialog dialog = new Dialog(ActivityRequestCustomer.this);
        dialog.setTitle("");
        dialog.setContentView(R.layout.dialog_error_request_customer);
        TextView text = (TextView) dialog.findViewById(R.id.dialog_text);
        TextView dialogOkBtn = (TextView) dialog.findViewById(R.id.ok_btn);
        text.setText(""+message);
        dialogOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();
    }




    /**
     * Same transport as CustomerRequest, but posts action Verify with the code and the domain
     * saved in urlVerify.
     */
    public class CustomerRequestVerify extends AsyncTask {

        String message;
        private String code;
        private String result;
        private String linkcon = General.context.getString(R.string.licence_address);

        CustomerRequestVerify(String code) {
            this.code=code;
        }

        @Override
        protected String doInBackground(Object[] params) {
            StringBuilder sb = null;
            statusServerRequest=true;
            try {
                String data = URLEncoder.encode("action", "utf8") + "=" + URLEncoder.encode("Verify", "utf8");
                data += "&" + URLEncoder.encode("verify_code", "utf8") + "=" + URLEncoder.encode("" + code, "utf8");
                data += "&" + URLEncoder.encode("url", "utf8") + "=" + URLEncoder.encode("" + urlVerify, "utf8");
                data += "&" + URLEncoder.encode("master_vendor_id", "utf8") + "=" + URLEncoder.encode("" + General.context.getResources().getString(R.string.master_vendor_id), "utf8");
                URL url = new URL(linkcon);
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                int i=12000;
                conn.setConnectTimeout(i);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "iso-8859-1"), 8);
                sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                result = "";
                result = "" + sb;
                reader.close();
                return "" + sb;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            try {
                // Lowered first inside the try, so a later parse failure does not leave the form
                // blocked.
                statusServerRequest=false;
                progressBar.setVisibility(View.GONE);
                // Drop anything the server printed before the JSON payload.
                try {
                    result = "{\"status\":" + result.split("\"status\":", 2)[1];
                }catch (Exception es){}
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getString("status").equals("TRUE")) {
                    message = jsonObject.getString("message");
                    try {
                        // Keeps the first nine digits of the millisecond clock; while that count
                        // has 13 digits this is the time in ten-second units. For example,
                        // 1234567890123 becomes 123456789. A parse failure skips saving the time.
                        String time = ("" + System.currentTimeMillis()).substring(0,9);
                        int timeInt=Integer.parseInt(time);
                        session.setTime(timeInt,urlVerify);
                    } catch (Exception ex) {}
                    // Clears the stored email and token, finishes the activity held in
                    // General.alllayout and restarts at FullscreenActivity; the transition
                    // override is applied around both starting it and finishing this one so
                    // neither animates.
                    session.setUserEmail("");
                    session.setUserToken("");
                    General.alllayout.finish();
                    Intent intent = new Intent(ActivityRequestCustomer.this,FullscreenActivity.class);
                    overridePendingTransition(0, 0);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(0, 0);
                } else {
                    // On failure the top-level message field is shown, unlike the first request,
                    // which reads error.message; if the field is absent, the exception is caught
                    // and no dialog appears.
                    message = jsonObject.getString("message");
                    runDialog(""+message);

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }




}
